package network.columba.app.viewmodel

/** The steps of the RNode flasher, in order. */
enum class FlasherStep {
    DEVICE_SELECTION,
    FIRMWARE_SELECTION,
    FLASHING,
    TNC_CONFIGURATION,
    COMPLETE,
}
