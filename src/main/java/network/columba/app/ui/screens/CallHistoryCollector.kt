/*
 * Routes each emitted call-history navigation event to one of two callbacks supplied by the
 * screen. A Details event passes only the attempt id, while an ActiveCall event passes the attempt
 * id, both identity hashes and the profile code.
 */
package network.columba.app.ui.screens

import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.viewmodel.CallHistoryNavigation

internal class CallHistoryCollector(
    private val onCallHistoryClick: (String) -> Unit,
    private val onActiveCallHistoryClick: (String, String, String, Int) -> Unit
) : FlowCollector<CallHistoryNavigation> {
    override suspend fun emit(value: CallHistoryNavigation) {
        when (value) {
            is CallHistoryNavigation.Details -> {
                onCallHistoryClick(value.callAttemptId)
            }
            is CallHistoryNavigation.ActiveCall -> {
                // The arguments go in the order attempt id, local hash, remote hash, profile code;
                // all three are Strings, so swapping them would still compile.
                onActiveCallHistoryClick(
                    value.callAttemptId,
                    value.localIdentityHash,
                    value.remoteIdentityHash,
                    value.profileCode,
                )
            }
        }
    }

}
