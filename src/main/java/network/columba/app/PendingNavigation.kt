package network.columba.app

import android.net.Uri

/** Represents a pending navigation action. */
sealed class PendingNavigation {
    /**
     * Open a conversation with a peer. When it is not opened from a notification, the defaults
     * leave fromNotification false and notificationEventId at 0L, so other callers need pass only
     * the hash and peer name.
     */
    data class Conversation(
        val destinationHash: String,
        val peerName: String,
        val fromNotification: Boolean = false,
        val notificationEventId: Long = 0L,
    ) : PendingNavigation()

    /**
     * Carries the text exactly as received. This class does no checking or decoding, so whatever
     * handles it must cope with malformed or empty input.
     */
    data class ImportIdentityFromText(
        val base32Text: String,
    ) : PendingNavigation()

    /** Navigate to the detail of a specific announce. */
    data class AnnounceDetail(
        val destinationHash: String,
    ) : PendingNavigation()

    /** Navigate to the stats of a specific interface. */
    data class InterfaceStats(
        val interfaceId: Long,
    ) : PendingNavigation()

    /**
     * Add a contact from an lxma:// URL.
     */
    data class AddContact(
        val lxmaUrl: String,
    ) : PendingNavigation()

    /**
     * Handle shared text.
     */
    data class SharedText(
        val text: String,
    ) : PendingNavigation()

    /**
     * Handle one or more shared images.
     */
    data class SharedImage(
        val uris: List<Uri>,
    ) : PendingNavigation()

    /**
     * Show the incoming call for the given identity.
     */
    data class IncomingCall(
        val identityHash: String,
    ) : PendingNavigation()

    /**
     * Answer the call from the given identity.
     */
    data class AnswerCall(
        val identityHash: String,
    ) : PendingNavigation()

    /** Navigate to the NomadNet browser at the given node and path. */
    data class NomadNetBrowser(
        val nodeHash: String,
        val path: String,
    ) : PendingNavigation()

    /** Show the actions for a USB device. */
    data class UsbDeviceAction(
        val usbDeviceId: Int,
        val vendorId: Int,
        val productId: Int,
        val deviceName: String,
        val pyxisVersion: String? = null,
    ) : PendingNavigation()

    /** Flash a USB device directly. */
    data class DirectFlash(
        val usbDeviceId: Int,
        val vendorId: Int,
        val productId: Int,
        val deviceName: String,
    ) : PendingNavigation()

    /** Open the RNode wizard for a USB device. */
    data class RNodeWizardWithUsb(
        val usbDeviceId: Int,
        val vendorId: Int,
        val productId: Int,
        val deviceName: String,
    ) : PendingNavigation()
}
