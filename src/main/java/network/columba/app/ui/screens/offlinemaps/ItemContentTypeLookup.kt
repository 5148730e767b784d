package network.columba.app.ui.screens.offlinemaps

// Maps a lazy list index to the content type of the item at that index.
class ItemContentTypeLookup(
    val contentType: (Any?) -> Any?,
    val items: List<*>,
) : (Int) -> Any? {
    /**
     * Throws IndexOutOfBoundsException if index is outside items, so items must match the list's
     * item count.
     */
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
