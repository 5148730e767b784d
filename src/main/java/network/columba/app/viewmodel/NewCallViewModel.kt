/*
 * Validates the typed hash synchronously and sets Invalid at once when it fails. A valid hash is
 * normalized, and its peer name is then looked up in a coroutine, which sets Found or NotFound.
 * The flow stays None until the first lookUp call.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import network.columba.app.data.repository.AnnounceRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.util.DestinationHashValidator

/** Finds the identity to call from the hash the user enters. */
class NewCallViewModel
    @Inject
    constructor(
        private val announceRepository: AnnounceRepository,
        rnsCore: RnsCore,
    ) : ViewModel() {
        /** The outcome of looking up an identity hash. */
        sealed class Lookup {
            /**
             * Shown before any lookup has run.
             */
            object None : Lookup()

            object Invalid : Lookup()

            data class NotFound(
                val identityHash: String,
            ) : Lookup()

            data class Found(
                val identityHash: String,
                val peerName: String,
            ) : Lookup()
        }

        private val _lookup = MutableStateFlow<Lookup>(Lookup.None)
        val lookup: StateFlow<Lookup> = _lookup.asStateFlow()

        /** Checks [input] is an identity hash (32 hex digits) and finds its announced name. */
        fun lookUp(input: String) {
            // Any result other than Valid fails the cast and gives null. Found and NotFound carry
            // the normalized hash, not the raw input.
            val hash = (DestinationHashValidator.validate(input) as? DestinationHashValidator.ValidationResult.Valid)?.normalizedHash
            if (hash == null) {
                _lookup.value = Lookup.Invalid
                return
            }
            viewModelScope.launch {
                // A null name means no name was found; that gives NotFound, which keeps the hash
                // for the screen.
                val name = callPeerName(hash, announceRepository, null)
                _lookup.value = if (name != null) Lookup.Found(hash, name) else Lookup.NotFound(hash)
            }
        }
    }
