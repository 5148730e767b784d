package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.BleStatusRepository

class BleConnectionsViewModel
    @Inject
    constructor(
        bleStatusRepository: BleStatusRepository,
    ) : ViewModel()
