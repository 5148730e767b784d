package network.columba.app.ui.screens

/** Projects [items] to stable keys via [key]. */
class ItemKeyMapper(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    /**
     * The index must lie within items or the lookup throws, and the key is non-null.
     */
    override fun invoke(index: Int): Any = key(items[index])
}
