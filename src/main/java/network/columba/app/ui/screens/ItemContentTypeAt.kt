package network.columba.app.ui.screens

// Maps a list index to the content type of the item at that index.
class ItemContentTypeAt(private val contentType: Function1<Any?, Any>, private val items: List<Any>) : Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        // Index must lie within items, or get throws before contentType runs.
        return contentType(items[index])
    }
}
