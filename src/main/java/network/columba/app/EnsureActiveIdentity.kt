package network.columba.app

import android.util.Log
import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that ensures an active identity exists in Room.
 *
 * This is responsible for:
 * 1. Doing nothing when Room already has an active identity
 * 2. Otherwise creating an identity record in Room from the LXMF identity and
 *    destination, storing the full identity key, and making it active
 * 3. Migrating the default identity when either hash is unavailable
 */
class EnsureActiveIdentity(
    private val app: ColumbaApplication,
    private val displayName: String?,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        try {
            val activeIdentity = app.identityRepository.getActiveIdentitySync()
            if (activeIdentity != null) {
                Log.d("ColumbaApplication", "Active identity already in Room: ${activeIdentity.identityHash.take(8)}")
                return
            }

            // No active identity in Room yet — fetch the LXMF identity and destination
            val lxmfIdentity = app.rnsLxmf.getLxmfIdentity().getOrNull()
            val destination = app.rnsLxmf.getLxmfDestination().getOrNull()

            // Each byte becomes two lowercase hex digits, so bytes 0x0a and 0xff give "0aff".
            val identityHash = lxmfIdentity?.hash?.joinToString("") { "%02x".format(it) }
            val destHash = destination?.hash?.joinToString("") { "%02x".format(it) }

            // A record is created only when both hashes are known.
            if (identityHash != null && destHash != null) {
                // The full identity key may be null; it is passed on as is.
                val fullPrivateKeyBytes: ByteArray? = app.rnsCore.getFullIdentityKey()

                val result =
                    app.identityRepository.createIdentity(
                        identityHash = identityHash,
                        displayName = displayName ?: "Анонимный узел",
                        destinationHash = destHash,
                        filePath = "",
                        privateKeyBytes = fullPrivateKeyBytes,
                    )

                // The active identity is switched only after a successful create; a failure is
                // logged and not retried.
                if (result.isSuccess) {
                    app.identityRepository.switchActiveIdentity(identityHash)
                    Log.i(
                        "ColumbaApplication",
                        "Created active identity in Room: ${identityHash.take(8)} " +
                            "(key encrypted: ${fullPrivateKeyBytes != null})",
                    )
                } else {
                    Log.e("ColumbaApplication", "Failed to create identity in Room: ${result.exceptionOrNull()}")
                }
            } else {
                // At least one hash is missing: let the repository migrate the default identity.
                app.identityRepository.migrateDefaultIdentityIfNeeded(
                    defaultIdentityHash = identityHash,
                    defaultDestinationHash = destHash,
                )
            }
        } catch (e: Exception) {
            // Any exception is logged and swallowed, so the caller always completes normally.
            Log.e("ColumbaApplication", "Error ensuring identity in Room", e)
        }
    }
}
