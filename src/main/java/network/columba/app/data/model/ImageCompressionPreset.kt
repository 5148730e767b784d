package network.columba.app.data.model

/** How strongly images are compressed before sending; AUTO takes the preset that the interfaces suit. */
enum class ImageCompressionPreset {
    AUTO,
    LOW,
    MEDIUM,
    HIGH,
}
