package network.columba.app.viewmodel

import network.columba.app.data.model.InterfaceType
import network.columba.app.data.repository.Announce

internal fun matchesRecentInterfaceFilter(
    announce: Announce,
    selectedInterfaces: Set<InterfaceType>,
): Boolean {
    // An empty selection means no filter, so every announce passes.
    if (selectedInterfaces.isEmpty()) return true

    // Fall back to the receiving interface when no recent interface types were recorded
    val observedInterfaces =
        announce.recentInterfaceTypes.ifEmpty {
            setOf(InterfaceType.fromName(announce.receivingInterface))
        }
    // One matching interface type is enough.
    return observedInterfaces.any { it in selectedInterfaces }
}
