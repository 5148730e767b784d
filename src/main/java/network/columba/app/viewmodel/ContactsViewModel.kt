package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import network.columba.app.data.model.EnrichedContact
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ReceivedLocationRepository
import network.columba.app.rns.api.model.NodeType
import network.columba.app.rns.api.util.StampGenerator
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.PropagationNodeManager
import network.columba.app.util.DestinationHashValidator

class ContactsViewModel
    @Inject
    constructor(
        private val contactRepository: ContactRepository,
        private val propagationNodeManager: PropagationNodeManager,
        private val receivedLocationRepository: ReceivedLocationRepository,
        private val identityResolutionManager: IdentityResolutionManager,
    ) : ViewModel() {
        private val _searchQuery = MutableStateFlow("")
        val searchQuery: StateFlow<String> = _searchQuery.asStateFlow()

        private val _selectedContactTypes = MutableStateFlow<Set<NodeType>>(emptySet())
        val selectedContactTypes: StateFlow<Set<NodeType>> = _selectedContactTypes.asStateFlow()

        /**
         * The contacts that match the search and the node-type filter, pinned ones first. An empty
         * type selection shows all; a contact never heard announcing counts as a messenger peer.
         */
        val contacts: StateFlow<List<EnrichedContact>> =
            combine(contactRepository.getEnrichedContacts(), _searchQuery, _selectedContactTypes) { all, query, types ->
                all.filter { contact ->
                    (types.isEmpty() || (contact.nodeType ?: NodeType.PEER) in types) &&
                        (
                            query.isBlank() ||
                                contact.displayName.contains(query.trim(), ignoreCase = true) ||
                                contact.destinationHash.contains(query.trim(), ignoreCase = true)
                        )
                }
            }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5_000L), emptyList())

        init {
            // Pending contacts are resolved as the network learns their identities.
            viewModelScope.launch {
                while (true) {
                    identityResolutionManager.resolvePendingContacts()
                    delay(RESOLVE_INTERVAL_MS)
                }
            }
        }

        fun updateSearchQuery(query: String) {
            _searchQuery.value = query
        }

        fun updateSelectedContactTypes(types: Set<NodeType>) {
            _selectedContactTypes.value = types
        }

        fun togglePin(destinationHash: String) {
            viewModelScope.launch {
                val contact = contactRepository.getContact(destinationHash) ?: return@launch
                contactRepository.setPinned(destinationHash, !contact.isPinned)
            }
        }

        /** Deletes the contact; the active relay is only deleted after [confirmRelayDeletion]. */
        fun deleteContact(destinationHash: String) {
            viewModelScope.launch {
                if (contactRepository.getMyRelayHash() == destinationHash) {
                    _pendingRelayDeletion.value = destinationHash
                } else {
                    contactRepository.deleteContact(destinationHash)
                }
            }
        }

        // Deleting the relay contact

        private val _pendingRelayDeletion = MutableStateFlow<String?>(null)

        /** The relay contact whose deletion waits for the user's choice, or null. */
        val pendingRelayDeletion: StateFlow<String?> = _pendingRelayDeletion.asStateFlow()

        /** Deletes the waiting relay contact; with [autoSelect] another relay is picked. */
        fun confirmRelayDeletion(autoSelect: Boolean) {
            val destinationHash = _pendingRelayDeletion.value ?: return
            _pendingRelayDeletion.value = null
            viewModelScope.launch {
                propagationNodeManager.removeRelay(destinationHash, autoSelect)
                contactRepository.deleteContact(destinationHash)
            }
        }

        fun cancelRelayDeletion() {
            _pendingRelayDeletion.value = null
        }

        fun updateNickname(
            destinationHash: String,
            nickname: String,
        ) {
            viewModelScope.launch { contactRepository.updateNickname(destinationHash, nickname) }
        }

        /** Latitude and longitude of the newest location the contact shared, or null if none. */
        suspend fun getContactLocation(destinationHash: String): Pair<Double, Double>? =
            receivedLocationRepository.getLatestLocation(destinationHash)?.let { it.latitude to it.longitude }

        /**
         * Adds a contact from a 32-character destination hash or an `lxma://<hash>[:<public key>]`
         * URL. Without a public key the network is asked for the identity; if it doesn't know it
         * yet, the contact is saved as pending.
         */
        suspend fun addContactFromInput(
            identityString: String,
            nickname: String,
        ): AddContactResult {
            val input = identityString.trim()
            if (input.isEmpty()) return AddContactResult.Error("Enter an identity string or lxma:// URL")
            val isUrl = input.startsWith(LXMA_SCHEME, ignoreCase = true)
            val body = if (isUrl) input.substring(LXMA_SCHEME.length) else input
            val parts = body.split(':')
            val hash = (DestinationHashValidator.validate(parts[0]) as? DestinationHashValidator.ValidationResult.Valid)?.normalizedHash
            if (parts.size > 2 || hash == null) {
                return AddContactResult.Error("Invalid identity: expected a 32-character hex hash")
            }
            val givenKey = parts.getOrNull(1)?.lowercase()
            if (givenKey != null && (!KEY_PATTERN.matches(givenKey) || !lxmfDestinationHash(givenKey.hexToByteArray()).contentEquals(hash.hexToByteArray()))) {
                return AddContactResult.Error("Invalid identity: the public key does not match the hash")
            }
            contactRepository.getContact(hash)?.let { return AddContactResult.AlreadyExists(it) }
            val publicKey = givenKey?.hexToByteArray() ?: identityResolutionManager.recallIdentity(hash)
            return runCatching {
                contactRepository.addContact(hash, publicKey, nickname.trim().ifBlank { null }, if (isUrl) "LXMA_URL" else "MANUAL")
                if (publicKey == null) AddContactResult.PendingIdentity else AddContactResult.Success
            }.getOrElse { AddContactResult.Error(it.message ?: it.toString()) }
        }

        private companion object {
            const val LXMA_SCHEME = "lxma://"
            const val RESOLVE_INTERVAL_MS = 30_000L
            val KEY_PATTERN = Regex("[0-9a-f]{128}")

            /** The LXMF delivery destination of an identity: hash of the name hash and identity hash. */
            fun lxmfDestinationHash(publicKey: ByteArray): ByteArray =
                with(StampGenerator()) {
                    val identityHash = sha256(publicKey).copyOf(16)
                    sha256(sha256("lxmf.delivery".toByteArray()).copyOf(10) + identityHash).copyOf(16)
                }
        }
    }
