package network.columba.app.rns.host.persistence

import dagger.Lazy
import kotlinx.coroutines.runBlocking
import network.columba.app.data.crypto.IdentityKeyEncryptor
import network.columba.app.data.crypto.IdentityKeyMigrator
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.di.DatabaseModule
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.HostBackendModule
import network.columba.app.rns.host.call.ServiceCallLifecycle
import network.columba.app.rns.host.call.ServiceProcessIdentity
import network.columba.app.rns.host.di.PersistenceModule
import network.columba.app.rns.host.di.ProcessAwareBackendModule
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class BackendInitializerTest {
    private val context = RuntimeEnvironment.getApplication()
    private val db = DatabaseModule.provideColumbaDatabase(context)
    private val encryptor = IdentityKeyEncryptor()
    private val keyProvider = IdentityKeyProvider(context, db.localIdentityDao(), encryptor)
    private val identities =
        IdentityRepository(
            db.localIdentityDao(),
            db,
            context,
            DatabaseModule.provideIODispatcher(),
            encryptor,
            IdentityKeyMigrator(context, db.localIdentityDao(), encryptor),
            keyProvider,
        )

    /** The backend as the app's component wires it for this process. */
    private fun appBackend(): RnsBackend {
        val coordinator = HostBackendModule.provideCallCoordinator()
        val python = HostBackendModule.provideChaquopyRnsBackend(context, coordinator)
        val settings = PersistenceModule.provideServiceSettingsAccessor(context)
        val recorder =
            PersistenceModule.provideCallLifecycleRecorder(
                ServiceCallLifecycle(PersistenceModule.provideCallHistoryDao(context), ServiceProcessIdentity()),
            )
        val calls =
            HostBackendModule.providePythonCallManager(
                context,
                python,
                HostBackendModule.providePythonNetworkTransport(python),
                recorder,
                coordinator,
                settings,
                PersistenceModule.provideCallsFromContactsGate(context, settings),
            )
        val local = Lazy { HostBackendModule.provideLocalRnsBackend(python, calls) }
        return ProcessAwareBackendModule.provideRnsBackend(ProcessAwareBackendModule.provideProcessType(context), context, local)
    }

    @After
    fun close() = db.close()

    @Test
    fun startsWithTheActiveIdentityAndReportsReady() =
        runBlocking {
            // A peer node makes an identity; the app stores it, with its key, as the active one.
            val peer = appBackend()
            peer.initialize(null).getOrThrow()
            val hash = peer.lxmf.getLxmfIdentity().getOrThrow().hash.toHex()
            val destination = peer.lxmf.getLxmfDestination().getOrThrow().hash.toHex()
            identities.createIdentity(hash, "Node", destination, "", peer.core.getFullIdentityKey()).getOrThrow()
            identities.switchActiveIdentity(hash)

            val backend = appBackend()
            BackendInitializer(context, identities, keyProvider).initialize(backend).getOrThrow()

            assertEquals(NetworkStatus.READY, backend.core.networkStatus.value)
            assertEquals(hash, backend.lxmf.getLxmfIdentity().getOrThrow().hash.toHex())
            assertEquals(destination, backend.lxmf.getLxmfDestination().getOrThrow().hash.toHex())
            assertArrayEquals(peer.core.getFullIdentityKey(), backend.core.getFullIdentityKey())
        }

    @Test
    fun anActiveIdentityWithoutKeyIsNotReplacedByANewOne() =
        runBlocking {
            identities.createIdentity("ab".repeat(16), "Node", "cd".repeat(16), "", null).getOrThrow()
            identities.switchActiveIdentity("ab".repeat(16))

            val backend = appBackend()
            assertTrue(BackendInitializer(context, identities, keyProvider).initialize(backend).isFailure)
            assertEquals(NetworkStatus.SHUTDOWN, backend.core.networkStatus.value)
            assertTrue(backend.lxmf.getLxmfIdentity().isFailure)
        }

    private fun ByteArray.toHex() = joinToString("") { "%02x".format(it) }
}
