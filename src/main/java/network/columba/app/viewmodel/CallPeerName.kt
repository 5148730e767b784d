package network.columba.app.viewmodel

import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.data.repository.ContactRepository

/**
 * The name to show for the identity [identityHash] in a call: a contact's nickname, else the name
 * its destinations announced; null when the identity is unknown.
 */
suspend fun callPeerName(
    identityHash: String,
    announceRepository: AnnounceRepository,
    contactRepository: ContactRepository?,
): String? {
    val announces = announceRepository.getAnnouncesForIdentity(identityHash)
    return announces.firstNotNullOfOrNull { contactRepository?.getContact(it.destinationHash)?.customNickname }
        ?: announces.firstOrNull { !it.isAudio }?.peerName
        ?: announces.firstOrNull()?.peerName
}
