package network.columba.app.viewmodel

import kotlinx.coroutines.flow.Flow

/**
 * Creator used by combine to build the [Array] holding the latest emission of each upstream flow.
 */
internal class MapViewModelCombineFlowArray(
    private val flows: Array<out Flow<*>>,
) : () -> Array<Any?> {
    /**
     * One null slot per upstream flow, indexed in flow order.
     */
    override fun invoke(): Array<Any?> = arrayOfNulls(flows.size)
}
