package network.columba.app.ui.screens

// Default item key/content type: every item maps to null.
/** Lookup that always returns null. */
object NullItemKey : (Any?) -> Any? {
    /**
     * Ignores its argument, so all items share one null result.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
