package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.CallHistoryRepository

class NewCallPickerViewModel
    @Inject
    constructor(
        callHistoryRepository: CallHistoryRepository,
    ) : ViewModel()
