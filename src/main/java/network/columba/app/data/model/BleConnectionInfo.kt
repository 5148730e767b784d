package network.columba.app.data.model

/** A BLE link to a nearby peer: its device [address], its identity hash once known and the signal. */
data class BleConnectionInfo(
    val address: String,
    val identityHash: String?,
    val rssi: Int,
    val isCentral: Boolean,
)
