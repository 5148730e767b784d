package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import network.columba.app.data.db.entity.CallHistoryEntity
import network.columba.app.data.repository.CallHistoryRepository

/** The peers of recent calls, to call one again from the new-call picker. */
class NewCallPickerViewModel
    @Inject
    constructor(
        callHistoryRepository: CallHistoryRepository,
    ) : ViewModel() {
        /** The latest call with each peer, newest first. */
        val recentPeers: StateFlow<List<CallHistoryEntity>> =
            callHistoryRepository
                .getCallHistory()
                .map { calls -> calls.distinctBy { it.remoteIdentityHash } }
                .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())
    }
