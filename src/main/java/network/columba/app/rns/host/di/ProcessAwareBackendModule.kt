/*
 * Decides once per process whether it is the service's process and builds RnsBackend only there;
 * any other process fails as soon as it asks for a backend. The facade providers each read one
 * property of that singleton backend, so RnsCore, RnsLxmf and the others all come from one stack.
 */
package network.columba.app.rns.host.di

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.pm.PackageManager
import dagger.Lazy
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Named
import javax.inject.Singleton
import network.columba.app.rns.api.RnsBackend
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsNomadnet
import network.columba.app.rns.api.RnsTelemetry
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.host.ReticulumService
import network.columba.app.rns.host.process.ProcessType

/** Gives each process the stack it can reach, and the API facades over it. */
@Module
@InstallIn(SingletonComponent::class)
object ProcessAwareBackendModule {
    /** SERVICE when this process is the one the manifest runs [ReticulumService] in. */
    @Provides
    @Singleton
    fun provideProcessType(
        @ApplicationContext context: Context,
    ): ProcessType {
        // Looks up the process that the manifest assigns to ReticulumService;
        // PackageManager.ComponentInfoFlags requires API 33.
        val service =
            context.packageManager.getServiceInfo(
                ComponentName(context, ReticulumService::class.java),
                PackageManager.ComponentInfoFlags.of(0),
            )
        // Example: for a service declared in a process ":net", processName is the package name
        // plus ":net", so the main process, named only by the package, is APP. A service without
        // its own process shares the package name, and the main process is then SERVICE.
        return if (Application.getProcessName() == service.processName) ProcessType.SERVICE else ProcessType.APP
    }

    @Provides
    @Singleton
    fun provideRnsBackend(
        processType: ProcessType,
        @ApplicationContext context: Context,
        @Named("local") localBackend: Lazy<RnsBackend>,
    ): RnsBackend =
        when (processType) {
            // Lazy defers building the local backend until this branch, so a process that takes
            // the APP branch never constructs it.
            ProcessType.SERVICE -> localBackend.get()
            // error throws IllegalStateException, so injecting RnsBackend, or any facade below, in
            // an APP process fails at that point.
            ProcessType.APP -> error("${context.packageName} runs the network service in another process, which this build does not reach")
        }

    /**
     * Unscoped: each injection reads rnsBackend.core again, while rnsBackend itself stays the
     * singleton.
     */
    @Provides
    fun provideRnsCore(rnsBackend: RnsBackend): RnsCore = rnsBackend.core

    @Provides
    fun provideRnsLxmf(rnsBackend: RnsBackend): RnsLxmf = rnsBackend.lxmf

    @Provides
    fun provideRnsTransportAdmin(rnsBackend: RnsBackend): RnsTransportAdmin = rnsBackend.transportAdmin

    @Provides
    fun provideRnsNomadnet(rnsBackend: RnsBackend): RnsNomadnet = rnsBackend.nomadnet

    @Provides
    fun provideRnsTelemetry(rnsBackend: RnsBackend): RnsTelemetry = rnsBackend.telemetry

    @Provides
    fun provideRnsTelephony(rnsBackend: RnsBackend): RnsTelephony = rnsBackend.telephony
}
