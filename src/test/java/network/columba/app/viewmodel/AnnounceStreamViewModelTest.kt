/*
 * Tests the announce interface filter: when no recent interface types are known, the receiving
 * interface name, here an RNode interface, decides the match.
 */
package network.columba.app.viewmodel

import network.columba.app.data.model.InterfaceType
import network.columba.app.data.repository.Announce
import network.columba.app.rns.api.model.NodeType
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnnounceStreamViewModelTest {
    private fun announce(recent: Set<InterfaceType>) =
        Announce("ab", "Peer", ByteArray(64), 1, 0L, NodeType.PEER, "RNodeInterface[LoRa 868]", "lxmf.delivery", null, recent)

    @Test
    fun interfaceFilterFallsBackToTheReceivingInterfaceWhenNoRecentTypesAreKnown() {
        val selected = setOf(InterfaceType.RNODE)
        assertTrue(matchesRecentInterfaceFilter(announce(emptySet()), selected))
        // Once TCP_CLIENT is known as a recent type, the RNode receiving interface no longer makes
        // a match.
        assertFalse(matchesRecentInterfaceFilter(announce(setOf(InterfaceType.TCP_CLIENT)), selected))
    }
}
