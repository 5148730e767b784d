/*
 * Builds IdentityRepository by hand from a Room database, the key encryptor, the migrator and the
 * provider, then checks creation, switching and key storage. The key provider shares the
 * repository's DAO and encryptor, so it can decrypt what the repository stored.
 */
package network.columba.app.data.repository

import kotlinx.coroutines.runBlocking
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyMigrator
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.di.DatabaseModule
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class IdentityRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideColumbaDatabase(context)
    private val encryptor = IdentityKeyEncryptor()
    private val keyProvider = IdentityKeyProvider(context, db.localIdentityDao(), encryptor)
    private val repository =
        IdentityRepository(
            db.localIdentityDao(),
            db,
            context,
            DatabaseModule.provideIODispatcher(),
            encryptor,
            IdentityKeyMigrator(context, db.localIdentityDao(), encryptor),
            keyProvider,
        )

    @After
    fun close() = db.close()

    @Test
    fun createdIdentityBecomesTheOnlyActiveOneWithItsKeyStoredEncrypted() =
        runBlocking {
            // A 64-byte key holding bytes 0 through 63, easy to tell apart from its encrypted
            // copy.
            val key = ByteArray(64) { it.toByte() }
            assertNull(repository.getActiveIdentitySync())
            assertTrue(repository.createIdentity("id1", "Одна", "dest1", "", key).isSuccess)
            assertTrue(repository.createIdentity("id2", "Two", "dest2", "", null).isSuccess)
            // A second identity with an existing hash is refused as a failed Result rather than
            // thrown.
            assertFalse(repository.createIdentity("id1", "Again", "dest1", "", null).isSuccess)
            // Switching away and back leaves only the last switched identity active, and id2 is
            // turned off.
            repository.switchActiveIdentity("id2")
            repository.switchActiveIdentity("id1")

            val active = repository.getActiveIdentitySync()!!
            assertEquals("id1", active.identityHash)
            assertFalse(db.localIdentityDao().getIdentity("id2")!!.isActive)
            // Only the encrypted key is stored. It differs from the raw key yet decrypts back to
            // it, while id2, created without a key, gives null.
            assertNull(active.keyData)
            assertFalse(active.encryptedKeyData!!.contentEquals(key))
            assertArrayEquals(key, keyProvider.getDecryptedKey("id1"))
            assertNull(keyProvider.getDecryptedKey("id2"))
        }
}
