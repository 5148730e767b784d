/*
 * Checks how ReticulumService brings up the app's stack from the saved active identity. One test
 * stores a separate node's identity with its full key and expects the app's stack to reach READY
 * as that identity, with that key. The other stores an identity with no key and expects
 * initialisation to fail with no identity loaded.
 */
package network.columba.app.rns.host.persistence

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.awaitValue
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.HostBackendModule
import network.columba.app.rns.host.ReticulumService
import network.columba.app.startRequestedService
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class BackendInitializerTest {
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }

    @Test
    fun theServiceStartsTheStackWithTheActiveIdentityAndReportsReady() =
        runBlocking {
            // A node made elsewhere; the app stores its identity, with its key, as the active one.
            val node = HostBackendModule.provideChaquopyRnsBackend(app, HostBackendModule.provideCallCoordinator())
            node.initialize(null).getOrThrow()
            val hash = node.getLxmfIdentity().getOrThrow().hash.toHex()
            val destination = node.getLxmfDestination().getOrThrow().hash.toHex()
            // The hashes are stored as lowercase hex, the same form toHex gives, together with the
            // node's full key.
            app.identityRepository.createIdentity(hash, "Node", destination, "", node.getFullIdentityKey()).getOrThrow()
            app.identityRepository.switchActiveIdentity(hash)

            startRequestedService(app)
            // Waits until the app's core reports READY before comparing identities.
            awaitValue { app.rnsCore.networkStatus.value.takeIf { it == NetworkStatus.READY } }

            assertEquals(hash, app.rnsLxmf.getLxmfIdentity().getOrThrow().hash.toHex())
            assertEquals(destination, app.rnsLxmf.getLxmfDestination().getOrThrow().hash.toHex())
            // The app's stack holds exactly the stored private key.
            assertArrayEquals(node.getFullIdentityKey(), app.rnsCore.getFullIdentityKey())
        }

    @Test
    fun anActiveIdentityWithoutKeyIsNotReplacedByANewOne() =
        runBlocking {
            // Identity and destination hashes of 32 hex characters, created with a null key.
            app.identityRepository.createIdentity("ab".repeat(16), "Node", "cd".repeat(16), "", null).getOrThrow()
            app.identityRepository.switchActiveIdentity("ab".repeat(16))

            // The service is built and created without a start command. Initialisation is then
            // called directly on the service's own backend.
            val service = Robolectric.buildService(ReticulumService::class.java).create().get()
            // Initialisation reports the missing key as a failed Result and brings up no
            // replacement identity.
            assertTrue(service.backendInitializer.initialize(service.rnsBackend).isFailure)
            assertNotEquals(NetworkStatus.READY, app.rnsCore.networkStatus.value)
            assertTrue(app.rnsLxmf.getLxmfIdentity().isFailure)
        }
}
