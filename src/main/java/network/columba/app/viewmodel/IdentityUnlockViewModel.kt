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
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.ColumbaApplication
import network.columba.app.EnsureActiveIdentity
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.host.ReticulumService

class IdentityUnlockViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val identityRepository: IdentityRepository,
        settingsRepository: SettingsRepository,
        private val rnsCore: RnsCore,
    ) : ViewModel() {
        private val _restarted = MutableStateFlow(false)

        /** True once the network service was asked to start again with a usable identity. */
        val restarted: StateFlow<Boolean> = _restarted.asStateFlow()

        /**
         * Drops the identity whose key can't be decrypted; the stack starts again with a new
         * identity, which becomes the active one.
         */
        fun startFresh() {
            viewModelScope.launch {
                identityRepository.deactivateAllIdentities()
                rnsCore.shutdown()
                context.startService(Intent(context, ReticulumService::class.java))
                rnsCore.networkStatus.first { it == NetworkStatus.READY }
                EnsureActiveIdentity(context as ColumbaApplication, null)(this)
                _restarted.value = true
            }
        }

        private val _importFailed = MutableStateFlow(false)

        /** True when the picked file held no identity key. */
        val importFailed: StateFlow<Boolean> = _importFailed.asStateFlow()

        /**
         * Imports an identity file (the raw key bytes, as the identity manager exports it) under the
         * locked identity's name, makes it the active identity and starts the stack with it. The
         * file of an identity already stored (the locked one) wraps its key with this device's key.
         */
        fun importIdentityFile(uri: Uri) {
            viewModelScope.launch {
                val key = runCatching { withContext(Dispatchers.IO) { context.contentResolver.openInputStream(uri)!!.use { it.readBytes() } } }.getOrNull()
                val hashes = key?.let { rnsCore.identityHashesOf(it).getOrNull() }
                _importFailed.value = hashes == null
                if (hashes == null) return@launch
                val name = identityRepository.getActiveIdentitySync()?.displayName.orEmpty()
                if (identityRepository.createIdentity(hashes.first, name, hashes.second, "", key).isFailure) {
                    identityRepository.rewrapIdentityKey(hashes.first, key)
                }
                identityRepository.switchActiveIdentity(hashes.first)
                rnsCore.shutdown()
                context.startService(Intent(context, ReticulumService::class.java))
                _restarted.value = true
            }
        }

        /** Starts the network service again, which tries the active identity's key once more. */
        fun retry() {
            context.startService(Intent(context, ReticulumService::class.java))
            _restarted.value = true
        }
    }
