/*
 * Checks the text PropagationFailureReason.explanation gives for a propagation state, chosen by
 * its code and, for code 0, by its state name.
 */
package network.columba.app.service

import network.columba.app.rns.api.model.PropagationState
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PropagationFailureReasonTest {
    private fun explain(
        code: Int,
        name: String = "failed",
    ) = PropagationFailureReason.explanation(PropagationState(code, name))

    @Test
    fun knownCodesAndStatesAreExplainedAndUnknownCodesShowTheirHexCode() {
        assertEquals("No path to relay", explain(0, "no_path"))
        assertEquals("No link to relay", explain(0, "no_link"))
        assertEquals("Relay unreachable", explain(8))
        assertEquals("No path to relay", explain(240))
        assertEquals("Access denied", explain(244))
        // 245 gets the generic unreachable text with its code in hex, since 245 is 0xf5.
        assertEquals("Relay unreachable (code 0xf5)", explain(245))
        // On code 0, a name other than no_path or no_link is shown in parentheses after "Sync
        // failed".
        assertEquals("Sync failed (idle)", explain(0, "idle"))
    }
}
