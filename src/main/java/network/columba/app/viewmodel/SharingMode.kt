package network.columba.app.viewmodel

/** How the APK is offered to a device without internet: on the local Wi-Fi or on the phone's hotspot. */
enum class SharingMode { LOCAL_WIFI, HOTSPOT }
