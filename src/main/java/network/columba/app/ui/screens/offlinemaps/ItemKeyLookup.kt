package network.columba.app.ui.screens.offlinemaps

// Maps a lazy list index to the key of the item at that index.
class ItemKeyLookup(
    val key: (Any?) -> Any?,
    val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items, so items must match the list's
     * item count.
     */
    override operator fun invoke(index: Int): Any? = key(items[index])
}
