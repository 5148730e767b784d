package network.columba.app.ui.screens.offlinemaps

// Default selector for lazy items: returns no value for any item.
object NullItemKey : (Any?) -> Void?

{
    /**
     * Void? can hold only null, so every item gets the same null.
     */
    override operator fun invoke(item: Any?): Void? = null
}
