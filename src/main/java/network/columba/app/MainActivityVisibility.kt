package network.columba.app

/**
 * Whether MainActivity is on screen, so that other parts of the app can tell the user is in it.
 */
class MainActivityVisibility {
    @Volatile
    var isVisible: Boolean = false
}
