package network.columba.app.ui.screens

/** Lookup that always returns null. */
object NullItemContentType : (Any?) -> Any? {
    /**
     * Every item, including null, maps to the same null content type.
     */
    override fun invoke(item: Any?): Any? = null
}
