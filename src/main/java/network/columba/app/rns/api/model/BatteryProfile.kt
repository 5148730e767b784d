package network.columba.app.rns.api.model

/** How much the stack may spend on battery. */
enum class BatteryProfile {
    MAXIMUM_BATTERY,
    BALANCED,
    PERFORMANCE,
}
