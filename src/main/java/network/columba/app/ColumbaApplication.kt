/*
 * Starts the app's long-lived work and holds the objects that other code reaches through the
 * application. After Hilt fills the injected fields in super.onCreate, onCreate installs the crash
 * handler, makes the service settings accessor and starts ReticulumService in the foreground. It
 * then launches two coroutines on applicationScope: one hands the networkStatus values to
 * NetworkStatusCollector, the other waits for READY and then runs the identity steps in order. The
 * notification helpers build and repost the service's ongoing notification on one channel and one
 * id.
 */
package network.columba.app

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Intent
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import network.columba.app.audio.CallMicrophoneAdmissionCoordinator
import network.columba.app.data.crypto.IdentityKeyProvider
import network.columba.app.data.repository.ContactRepository
import network.columba.app.data.repository.ConversationRepository
import network.columba.app.data.repository.IdentityRepository
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsTelephony
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.host.ReticulumService
import network.columba.app.rns.host.persistence.ServiceSettingsAccessor
import network.columba.app.service.AutoAnnounceManager
import network.columba.app.service.IdentityResolutionManager
import network.columba.app.service.IncomingCallPresenter
import network.columba.app.service.MessageCollector
import network.columba.app.service.PropagationNodeManager
import network.columba.app.service.TelemetryCollectorManager
import network.columba.app.service.manager.InterfaceTransportObserver
import network.columba.app.service.manager.RnsTransportRecoveryManager
import network.columba.app.startup.ConfigApplyFlagManager
import network.columba.app.startup.ServiceIdentityVerifier
import network.columba.app.startup.StartupConfigLoader
import network.columba.app.telemetry.AndroidMemoryDiagnosticsPlatform
import network.columba.app.telemetry.MemoryDiagnostics
import network.columba.app.util.CrashReportManager

/**
 * The application. Hilt_ColumbaApplication builds the component and injects the fields below;
 * onCreate then starts the network service, mirrors the backend's network status and, once the
 * stack is ready, runs the identity bootstrap.
 */
@HiltAndroidApp
open class ColumbaApplication : Hilt_ColumbaApplication() {
    /**
     * Source of networkStatus, which onCreate collects twice: once in full, once until the first
     * READY.
     */
    @Inject lateinit var rnsCore: RnsCore

    @Inject lateinit var rnsLxmf: RnsLxmf

    /**
     * ColumbaNavHost also reads this, watching its callState for a ringing caller.
     */
    @Inject lateinit var rnsTelephony: RnsTelephony

    @Inject lateinit var rnsTransportAdmin: RnsTransportAdmin

    @Inject lateinit var startupConfigLoader: StartupConfigLoader

    @Inject lateinit var configApplyFlagManager: ConfigApplyFlagManager

    @Inject lateinit var serviceIdentityVerifier: ServiceIdentityVerifier

    @Inject lateinit var messageCollector: MessageCollector

    @Inject lateinit var incomingCallPresenter: IncomingCallPresenter

    @Inject lateinit var conversationRepository: ConversationRepository

    @Inject lateinit var contactRepository: ContactRepository

    @Inject lateinit var interfaceRepository: InterfaceRepository

    @Inject lateinit var autoAnnounceManager: AutoAnnounceManager

    @Inject lateinit var identityRepository: IdentityRepository

    /**
     * ColumbaNavHost also reads this, opening the unlock screen when the active key can't be
     * decrypted.
     */
    @Inject lateinit var identityKeyProvider: IdentityKeyProvider

    @Inject lateinit var settingsRepository: SettingsRepository

    @Inject lateinit var identityResolutionManager: IdentityResolutionManager

    @Inject lateinit var propagationNodeManager: PropagationNodeManager

    @Inject lateinit var crashReportManager: CrashReportManager

    @Inject lateinit var telemetryCollectorManager: TelemetryCollectorManager

    @Inject lateinit var interfaceTransportObserver: InterfaceTransportObserver

    @Inject lateinit var rnsTransportRecoveryManager: RnsTransportRecoveryManager

    /** Runs from the start, so that a call takes the microphone from a recording whenever it comes. */
    @Inject lateinit var callMicrophoneAdmissionCoordinator: CallMicrophoneAdmissionCoordinator

    /** Not part of the component: the application makes its own. */
    lateinit var serviceSettingsAccessor: ServiceSettingsAccessor

    /**
     * SupervisorJob keeps a failure in one launched coroutine from cancelling the other.
     * Main.immediate runs a coroutine launched from onCreate at once, up to its first suspension.
     * Nothing in this class cancels the scope.
     */
    private val applicationScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    override fun onCreate() {
        // Hilt sets the @Inject fields inside this call, so none of them may be read before it; a
        // lateinit read that early throws UninitializedPropertyAccessException.
        super.onCreate()
        // Kept for a bug report at the next start (MainActivity's crash report prompt).
        crashReportManager.installCrashHandler()
        // Set here rather than injected, so reading serviceSettingsAccessor before onCreate throws
        // UninitializedPropertyAccessException.
        serviceSettingsAccessor = ServiceSettingsAccessor(this)
        MemoryDiagnostics.install(AndroidMemoryDiagnosticsPlatform(this))

        // Android expects a service started with startForegroundService to call startForeground
        // shortly after; serviceNotification gives a notification on SERVICE_CHANNEL_ID for it.
        startForegroundService(Intent(this, ReticulumService::class.java))
        messageCollector.startCollecting()
        incomingCallPresenter.startPresenting()
        // collect does not return while the flow is live, so it gets its own coroutine instead of
        // holding up the bootstrap below.
        applicationScope.launch { rnsCore.networkStatus.collect(NetworkStatusCollector(this@ColumbaApplication)) }
        applicationScope.launch {
            // The identity bootstrap needs the running stack's identity.
            rnsCore.networkStatus.first { it == NetworkStatus.READY }
            // These run once, at the first READY; a status that never reaches READY leaves them
            // waiting. They are invoked in this order, each with this coroutine's scope as its
            // argument.
            EnsureActiveIdentity(this@ColumbaApplication, null)(this)
            ServiceIdentityFetcher(this@ColumbaApplication)(this)
            NullStatusProvider()(this)
        }
    }

    /** The form in which a status is saved and shown: its name, and for an error its message. */
    fun networkStatusToServiceString(status: NetworkStatus): String =
        when (status) {
            // A when with no else over the NetworkStatus cases, so a new status case is a compile
            // error until it is mapped here. An ERROR with message "timeout" gives
            // "ERROR:timeout".
            NetworkStatus.SHUTDOWN -> "SHUTDOWN"
            NetworkStatus.INITIALIZING -> "INITIALIZING"
            NetworkStatus.READY -> "READY"
            is NetworkStatus.ERROR -> "ERROR:${status.message}"
        }

    /** The network service's foreground notification with [status] as its text. */
    fun serviceNotification(status: String): Notification {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).createNotificationChannel(
            NotificationChannel(SERVICE_CHANNEL_ID, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW),
        )
        // The channel is created on each call; for an id that already exists, Android only updates
        // its name and keeps its importance. IMPORTANCE_LOW posts without sound, and setOngoing
        // keeps the user from swiping it away.
        return Notification
            .Builder(this, SERVICE_CHANNEL_ID)
            .setSmallIcon(R.drawable.rnode_brand_mark)
            .setContentTitle(getString(R.string.app_name))
            .setContentText(status)
            .setOngoing(true)
            .build()
    }

    /** Updates the network service's notification with [status] as its text. */
    fun updateServiceNotification(status: String) {
        (getSystemService(NOTIFICATION_SERVICE) as NotificationManager).notify(SERVICE_NOTIFICATION_ID, serviceNotification(status))
    }

    /**
     * Posting again with SERVICE_NOTIFICATION_ID replaces the notification with that id instead of
     * adding a second one, which is how updateServiceNotification changes the text in place.
     */
    companion object {
        /**
         * Changing this id creates a new channel, and the old one stays in the system's
         * notification settings.
         */
        const val SERVICE_CHANNEL_ID = "reticulum_service"
        const val SERVICE_NOTIFICATION_ID = 1
    }
}
