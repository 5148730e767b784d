package network.columba.app.ui.screens

/** Lookup that always returns null. */
object NullItemKey : (Any?) -> Any? {
    /**
     * Every item, including null, maps to a null key.
     */
    override fun invoke(item: Any?): Any? = null
}
