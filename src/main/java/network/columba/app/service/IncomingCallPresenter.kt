package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.MainActivityVisibility
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository
import network.columba.app.notifications.CallNotificationHelper
import network.columba.app.rns.api.RnsTelephony

@Singleton
class IncomingCallPresenter
    @Inject
    constructor(
        rnsTelephony: RnsTelephony,
        announceRepository: AnnounceRepository,
        contactRepository: ContactRepository,
        callNotificationHelper: CallNotificationHelper,
        mainActivityVisibility: MainActivityVisibility,
    )
