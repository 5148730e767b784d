package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import javax.inject.Inject
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager

class ContactsViewModel
    @Inject
    constructor(
        contactRepository: ContactRepository,
        propagationNodeManager: PropagationNodeManager,
        receivedLocationRepository: ReceivedLocationRepository,
        identityResolutionManager: IdentityResolutionManager,
    ) : ViewModel()
