/*
 * Hosts the app's Compose UI and turns launching intents into navigation. onCreate parses the
 * start intent into a pending navigation held in Compose state, reads once whether onboarding is
 * done, and composes the theme, the nav host and the crash prompt. onNewIntent replaces the
 * pending navigation only when the new intent parses to a target. onStart and onStop mark the
 * activity visible or hidden in a shared holder. The companion defines the intent actions and
 * extras, together with the parser that maps them.
 */
package network.columba.app

import android.content.Intent
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.navigation.NavHostController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.ui.theme.AppTheme
import network.columba.app.ui.theme.ColumbaTheme
import network.columba.app.ui.screens.CrashReportPrompt
import network.columba.app.util.CrashReportManager

/**
 * The launcher activity: the app theme over the navigation shell. An intent that asks for a
 * place in the app becomes a [PendingNavigation] for the routes to act on.
 */
@AndroidEntryPoint
class MainActivity : Hilt_MainActivity() {
    @Inject lateinit var settingsRepository: SettingsRepository

    @Inject lateinit var interfaceRepository: InterfaceRepository

    @Inject lateinit var crashReportManager: CrashReportManager

    @Inject lateinit var transportAdmin: RnsTransportAdmin

    @Inject lateinit var mainActivityVisibility: MainActivityVisibility

    /** The controller of the NavHost, set when the content is first composed. */
    lateinit var navController: NavHostController

    /**
     * This is Compose state, so setting a new value recomposes ColumbaNavHost with the new target;
     * null means there is nowhere to go.
     */
    private val pendingNavigation = mutableStateOf<PendingNavigation?>(null)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The value is set before setContent, so the first composition already carries the start
        // intent's target.
        pendingNavigation.value = pendingNavigationFrom(intent)
        // Until onboarding is done, the app starts on the welcome page.
        val onboardingDone = runBlocking { settingsRepository.hasCompletedOnboardingFlow.first() }
        setContent {
            // Vibrant is shown until the preference flow emits its first value.
            val appTheme by settingsRepository.themePreferenceFlow.collectAsState(AppTheme.Vibrant)
            ColumbaTheme(appTheme = appTheme) {
                ColumbaNavHost(
                    pendingNavigation = pendingNavigation.value,
                    onNavController = { navController = it },
                    startOnboarding = !onboardingDone,
                )
                // After a crash of the app, this start offers the bug report.
                CrashReportPrompt(crashReportManager)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // An intent that parses to null keeps the current pending navigation rather than clearing
        // it.
        pendingNavigationFrom(intent)?.let { pendingNavigation.value = it }
    }

    override fun onStart() {
        super.onStart()
        mainActivityVisibility.isVisible = true
    }

    override fun onStop() {
        // The flag is cleared in onStop, so it is true only between onStart and onStop.
        mainActivityVisibility.isVisible = false
        super.onStop()
    }

    companion object {
        const val ACTION_OPEN_CONVERSATION = "network.columba.app.action.OPEN_CONVERSATION"
        const val ACTION_INCOMING_CALL = "network.columba.app.action.INCOMING_CALL"
        const val ACTION_ANSWER_CALL = "network.columba.app.action.ANSWER_CALL"
        const val ACTION_IMPORT_IDENTITY = "network.columba.app.action.IMPORT_IDENTITY"
        const val ACTION_OPEN_ANNOUNCE = "network.columba.app.action.OPEN_ANNOUNCE"
        const val ACTION_OPEN_INTERFACE_STATS = "network.columba.app.action.OPEN_INTERFACE_STATS"
        const val ACTION_FLASH_USB_DEVICE = "network.columba.app.action.FLASH_USB_DEVICE"
        const val EXTRA_DESTINATION_HASH = "destination_hash"
        const val EXTRA_PEER_NAME = "peer_name"
        const val EXTRA_NOTIFICATION_EVENT_ID = "notification_event_id"
        const val EXTRA_IDENTITY_HASH = "identity_hash"
        const val EXTRA_INTERFACE_ID = "interface_id"

        /**
         * The navigation an intent asks for: a conversation or call from a notification, an
         * `lxma://` contact link, text or images shared to the app, or an attached USB device; an
         * identity key as text (EXTRA_TEXT) to import, an announce, an interface's stats or a USB
         * device to flash. Anything else gives null.
         */
        fun pendingNavigationFrom(intent: Intent?): PendingNavigation? {
            // A missing type becomes the empty string, so the startsWith checks below fail for it.
            val type = intent?.type.orEmpty()
            // A null intent matches no action and yields null.
            return when (intent?.action) {
                // A missing destination hash gives null. fromNotification depends only on whether
                // the event-id extra is present; without that extra the id reads as 0.
                ACTION_OPEN_CONVERSATION ->
                    intent.getStringExtra(EXTRA_DESTINATION_HASH)?.let { hash ->
                        PendingNavigation.Conversation(
                            destinationHash = hash,
                            peerName = intent.getStringExtra(EXTRA_PEER_NAME).orEmpty(),
                            fromNotification = intent.hasExtra(EXTRA_NOTIFICATION_EVENT_ID),
                            notificationEventId = intent.getLongExtra(EXTRA_NOTIFICATION_EVENT_ID, 0L),
                        )
                    }
                ACTION_INCOMING_CALL -> intent.getStringExtra(EXTRA_IDENTITY_HASH)?.let { PendingNavigation.IncomingCall(it) }
                ACTION_ANSWER_CALL -> intent.getStringExtra(EXTRA_IDENTITY_HASH)?.let { PendingNavigation.AnswerCall(it) }
                // This is the only action that never yields null: missing text becomes an empty
                // string to import.
                ACTION_IMPORT_IDENTITY -> PendingNavigation.ImportIdentityFromText(intent.getStringExtra(Intent.EXTRA_TEXT).orEmpty())
                ACTION_OPEN_ANNOUNCE -> intent.getStringExtra(EXTRA_DESTINATION_HASH)?.let { PendingNavigation.AnnounceDetail(it) }
                ACTION_OPEN_INTERFACE_STATS ->
                    intent.getLongExtra(EXTRA_INTERFACE_ID, -1L).takeIf { it >= 0 }?.let { PendingNavigation.InterfaceStats(it) }
                ACTION_FLASH_USB_DEVICE ->
                    intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)?.let {
                        // A missing device extra gives null; otherwise the four device fields are
                        // copied out of the UsbDevice.
                        PendingNavigation.DirectFlash(it.deviceId, it.vendorId, it.productId, it.deviceName)
                    }
                Intent.ACTION_VIEW ->
                    intent.data?.takeIf { it.scheme.equals("lxma", ignoreCase = true) }?.let {
                        PendingNavigation.AddContact(it.toString())
                    }
                Intent.ACTION_SEND ->
                    when {
                        // A single shared image is wrapped in a one-element list, which is the
                        // same shape a multiple share produces.
                        type.startsWith("image/") ->
                            intent.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java)?.let {
                                PendingNavigation.SharedImage(listOf(it))
                            }
                        // Types other than image or text, and a text share without EXTRA_TEXT,
                        // yield null.
                        type.startsWith("text/") -> intent.getStringExtra(Intent.EXTRA_TEXT)?.let { PendingNavigation.SharedText(it) }
                        else -> null
                    }
                // A multiple share needs an image type and a non-empty list; a text type, an empty
                // list or a missing list yields null.
                Intent.ACTION_SEND_MULTIPLE ->
                    intent
                        .getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)
                        ?.takeIf { type.startsWith("image/") && it.isNotEmpty() }
                        ?.let { PendingNavigation.SharedImage(it) }
                // This reads the same four device fields as the flash action but maps them to a
                // different target.
                UsbManager.ACTION_USB_DEVICE_ATTACHED ->
                    intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)?.let {
                        PendingNavigation.UsbDeviceAction(it.deviceId, it.vendorId, it.productId, it.deviceName)
                    }
                else -> null
            }
        }
    }
}
