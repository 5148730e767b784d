package network.columba.app.ui.screens

// Maps a list index to the key of the item at that index.
class ItemKeyAt(private val key: Function1<Any?, Any>, private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must lie within items, or get throws before key runs.
        return key(items[index])
    }
}
