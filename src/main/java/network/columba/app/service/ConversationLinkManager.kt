/*
 * A singleton that Hilt builds from RnsCore and a PeerActivityRepository. It takes both only as
 * constructor parameters.
 */
package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.PeerActivityRepository
import network.columba.app.rns.api.RnsCore

@Singleton
class ConversationLinkManager
    @Inject
    constructor(
        rnsCore: RnsCore,
        peerActivityRepository: PeerActivityRepository,
    )
