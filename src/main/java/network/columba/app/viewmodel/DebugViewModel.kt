package network.columba.app.viewmodel

fun InterfaceInfo.isClickable(): Boolean = !online || error != null

fun InterfaceInfo.getDialogTitle(): String =
    when {
        error != null -> "Interface Failed"
        else -> "Interface Offline"
    }

fun InterfaceInfo.getIconType(): InterfaceIconType =
    when {
        // Checked first, so an online interface that carries an error still gets the check icon.
        online -> InterfaceIconType.CHECK_CIRCLE
        error != null -> InterfaceIconType.ERROR
        else -> InterfaceIconType.WARNING
    }
