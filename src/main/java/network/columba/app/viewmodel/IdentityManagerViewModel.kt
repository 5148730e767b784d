/*
 * Manages local identities: listing them, switching the active one, renaming, deleting, and moving
 * private keys in and out as Base32 text or raw key files. Every key that comes in, whether new
 * from the stack, typed or read from a file, goes through storeKey. storeKey has the stack derive
 * the identity and destination hashes before the repository saves it. Failures don't throw to the
 * caller: each public call runs in viewModelScope and reports through the error flow, while an
 * exported text key stays in exportedKey until clearExportedKey.
 */
package network.columba.app.viewmodel

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.db.entity.LocalIdentityEntity
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.host.ReticulumService
import network.columba.app.service.InterfaceConfigManager

class IdentityManagerViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val identityRepository: IdentityRepository,
        private val identityKeyProvider: IdentityKeyProvider,
        private val rnsCore: RnsCore,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel() {
        // Eager sharing starts collecting at creation, so value follows the repository even before
        // the UI collects. deleteIdentity reads activeIdentity this way.
        val identities: StateFlow<List<LocalIdentityEntity>> =
            identityRepository.allIdentities.stateIn(viewModelScope, SharingStarted.Eagerly, emptyList())

        val activeIdentity: StateFlow<LocalIdentityEntity?> =
            identityRepository.activeIdentity.stateIn(viewModelScope, SharingStarted.Eagerly, null)

        private val _exportedKey = MutableStateFlow<String?>(null)

        /** The Base32 text of the identity key last exported as text, while its dialog is open. */
        val exportedKey: StateFlow<String?> = _exportedKey.asStateFlow()

        private val _error = MutableStateFlow<String?>(null)
        val error: StateFlow<String?> = _error.asStateFlow()

        /** Stores a new identity made by the stack; it stays inactive until switched to. */
        fun createIdentity(displayName: String) {
            // The new key goes through storeKey like an imported one, so hash derivation and
            // saving follow the same path.
            viewModelScope.launch { storeKey(rnsCore.newIdentityKey(), displayName) }
        }

        /** Makes the identity active and restarts the network service so the stack runs with it. */
        fun switchToIdentity(identityHash: String) {
            viewModelScope.launch {
                // These steps run in order in one coroutine: the service is started only after the
                // switch call and the shutdown have returned.
                identityRepository.switchActiveIdentity(identityHash)
                rnsCore.shutdown()
                context.startService(Intent(context, ReticulumService::class.java))
            }
        }

        fun renameIdentity(
            identityHash: String,
            displayName: String,
        ) {
            viewModelScope.launch { identityRepository.renameIdentity(identityHash, displayName) }
        }

        fun exportIdentityText(identityHash: String) {
            viewModelScope.launch {
                // A thrown exception and a null key both end as the error message, and exportedKey
                // is left unchanged.
                val key = runCatching { identityKeyProvider.getDecryptedKey(identityHash) }.getOrNull()
                if (key == null) _error.value = "Ключ этой личности недоступен" else _exportedKey.value = base32Encode(key)
            }
        }

        /** Writes the identity's private key to [uri] as an identity file (the raw key bytes). */
        fun exportIdentityToFile(
            identityHash: String,
            uri: Uri,
        ) {
            viewModelScope.launch {
                runCatching {
                    // A null key or a null output stream throws inside runCatching, so every
                    // failure sets the same export error.
                    val key = checkNotNull(identityKeyProvider.getDecryptedKey(identityHash))
                    withContext(Dispatchers.IO) { context.contentResolver.openOutputStream(uri)!!.use { it.write(key) } }
                }.onFailure { _error.value = "Экспорт не удался" }
            }
        }

        fun clearExportedKey() {
            _exportedKey.value = null
        }

        /** Deletes an identity; the active one can't be deleted. */
        fun deleteIdentity(identityHash: String) {
            viewModelScope.launch {
                // Compared against the eagerly collected active identity. A match sets the error
                // and nothing is deleted.
                if (activeIdentity.value?.identityHash == identityHash) {
                    _error.value = "Нельзя удалить активную личность"
                } else {
                    identityRepository.deleteIdentity(identityHash)
                }
            }
        }

        /** Imports an identity key given as Base32 text; malformed text is refused with an error. */
        fun importIdentityFromText(
            base32Text: String,
            displayName: String,
        ) {
            viewModelScope.launch {
                // base32Decode throws on bad or empty input, and runCatching turns that into null.
                val key = runCatching { base32Decode(base32Text) }.getOrNull()
                if (key == null) {
                    _error.value = "Неверный ключ Base32"
                } else {
                    storeKey(key, displayName)
                }
            }
        }

        /** Imports an identity file picked by the user (the raw key bytes, as exported to a file). */
        fun importIdentityFromFile(
            uri: Uri,
            displayName: String,
        ) {
            viewModelScope.launch {
                // The file's bytes go to storeKey unchanged. A null stream or a read failure sets
                // the read error.
                val key = runCatching { withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } } }.getOrNull()
                if (key == null) _error.value = "Не удалось прочитать файл" else storeKey(key, displayName)
            }
        }

        private suspend fun storeKey(
            key: ByteArray,
            displayName: String,
        ) {
            // The stack derives both hashes from the key. A failed Result sets the error with its
            // message and returns before anything is saved.
            val (identityHash, destinationHash) =
                rnsCore.identityHashesOf(key).getOrElse {
                    _error.value = "Неверный ключ: ${it.message}"
                    return
                }
            // A blank display name is replaced by a default. A repository failure sets one error
            // for both a duplicate and a failed save.
            identityRepository
                .createIdentity(identityHash, displayName.ifBlank { "Анонимный узел" }, destinationHash, "", key)
                .onFailure { _error.value = "Личность уже есть или не сохранена" }
        }

        private companion object {
            /**
             * The RFC 4648 Base32 alphabet, shared by encode and decode so the two stay inverse.
             */
            const val ALPHABET = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567"

            fun base32Encode(data: ByteArray): String {
                val out = StringBuilder()
                var buffer = 0
                var bits = 0
                for (b in data) {
                    // Each byte is pushed into a bit buffer, and each five bits read from the top
                    // of the unread bits give one character. Bits above that window may overflow
                    // the Int but are never read.
                    buffer = (buffer shl 8) or (b.toInt() and 0xff)
                    bits += 8
                    while (bits >= 5) {
                        out.append(ALPHABET[(buffer shr (bits - 5)) and 31])
                        bits -= 5
                    }
                }
                // Leftover bits are padded with zeros on the right, and no '=' padding is written.
                // The byte 0xFF gives '7' from its top five bits, then 111 shifted to 11100 = 28
                // gives '4', so "74".
                if (bits > 0) out.append(ALPHABET[(buffer shl (5 - bits)) and 31])
                return out.toString()
            }

            /** Decodes RFC 4648 Base32 (case and padding ignored); throws on any other character. */
            fun base32Decode(text: String): ByteArray {
                val clean = text.filterNot { it.isWhitespace() || it == '=' }.uppercase()
                // Text that is empty after cleaning is refused.
                require(clean.isNotEmpty()) { "empty" }
                val out = java.io.ByteArrayOutputStream()
                var buffer = 0
                var bits = 0
                for (c in clean) {
                    val v = ALPHABET.indexOf(c)
                    require(v >= 0) { "invalid character" }
                    buffer = (buffer shl 5) or v
                    bits += 5
                    // A byte is written each time eight bits gather, and fewer than eight left at
                    // the end are dropped. Decoding "74" gives 31, then 31 shl 5 or 28 = 1020 with
                    // 10 bits, and 1020 shr 2 = 255: one byte 0xFF with two bits left over.
                    if (bits >= 8) {
                        out.write((buffer shr (bits - 8)) and 0xff)
                        bits -= 8
                    }
                }
                return out.toByteArray()
            }
        }
    }
