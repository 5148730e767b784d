package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.audio.CallMicrophoneAdmissionCoordinator
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.rns.api.RnsTelephony

class CallViewModel
    @Inject
    constructor(
        contactRepository: ContactRepository,
        announceRepository: AnnounceRepository,
        rnsTelephony: RnsTelephony,
        callMicrophoneAdmissionCoordinator: CallMicrophoneAdmissionCoordinator,
    ) : ViewModel()
