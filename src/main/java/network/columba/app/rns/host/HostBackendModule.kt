/*
 * Wires the app-wide singletons that make up the stack in this process: one CallCoordinator, the
 * Python backend, a network transport over that backend, the call manager over both, and the
 * LocalRnsBackend that bundles backend and call manager. As each is a singleton, the transport,
 * the call manager and LocalRnsBackend all share one backend instance.
 */
package network.columba.app.rns.host

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.call.CallLifecycleRecorder
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.rns.host.persistence.CallsFromContactsGate
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor
import tech.torlando.lxst.core.CallCoordinator

/** Builds the stack that runs in the service's process. */
@Module
@InstallIn(SingletonComponent::class)
object HostBackendModule {
    /**
     * One coordinator is handed to both the Python backend and the call manager, so both drive the
     * same audio.
     */
    @Provides
    @Singleton
    fun provideCallCoordinator(): CallCoordinator = CallCoordinator()

    @Provides
    @Singleton
    fun provideChaquopyRnsBackend(
        @ApplicationContext context: Context,
        callCoordinator: CallCoordinator,
    ): ChaquopyRnsBackend = ChaquopyRnsBackend(context, callCoordinator)

    @Provides
    @Singleton
    fun providePythonNetworkTransport(backend: ChaquopyRnsBackend): PythonNetworkTransport = PythonNetworkTransport(backend)

    @Provides
    @Singleton
    fun providePythonCallManager(
        @ApplicationContext context: Context,
        backend: ChaquopyRnsBackend,
        networkTransport: PythonNetworkTransport,
        callLifecycleRecorder: CallLifecycleRecorder,
        callCoordinator: CallCoordinator,
        settingsAccessor: ServiceSettingsAccessor,
        callsFromContactsGate: CallsFromContactsGate,
    ): PythonCallManager =
        PythonCallManager(
            context,
            backend,
            networkTransport,
            callLifecycleRecorder,
            callCoordinator,
            settingsAccessor,
            callsFromContactsGate,
        )

    /**
     * Consumers get this bundle only by asking for RnsBackend with the name "local".
     */
    @Provides
    @Singleton
    @Named("local")
    fun provideLocalRnsBackend(
        backend: ChaquopyRnsBackend,
        callManager: PythonCallManager,
    ): RnsBackend = LocalRnsBackend(backend, callManager)
}
