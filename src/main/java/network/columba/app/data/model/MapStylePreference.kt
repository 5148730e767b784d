package network.columba.app.data.model

/**
 * The user's choice of map style, stored by name in the settings.
 */
enum class MapStylePreference
