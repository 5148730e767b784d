package network.columba.app.rns.host.flasher

import android.hardware.usb.UsbDevice
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.CRC32

/**
 * Stands in for an RNode radio attached over USB serial: the device's side of the flashing
 * protocol (bootloader, image transfer with a CRC check, reset, provisioning, TNC configuration).
 * A test or the launcher attaches one for a USB device id; the app opens it for the UsbDevice
 * that the system lists. A board without [autoReset] enters and leaves its bootloader only
 * when [pressReset] is called, as a person pressing its RESET button.
 */
class UsbSerialRNode(
    val deviceId: Int,
    private val autoReset: Boolean = true,
) {
    private var inBootloader = false
    private var received = ByteArrayOutputStream()
    private var firmware: ByteArray? = null
    private var running = false

    /** The TNC configuration stored on the device, null until one is written. */
    @Volatile var tncConfig: TncConfig? = null
        private set

    /** The user pressing RESET: into the bootloader from the firmware, out of it into the firmware. */
    @Synchronized fun pressReset() {
        if (inBootloader && firmware != null) {
            inBootloader = false
            running = true
        } else {
            inBootloader = true
            running = false
            received = ByteArrayOutputStream()
        }
    }

    /** The 1200-baud touch: a board with auto reset jumps into its bootloader. */
    @Synchronized fun enterBootloader(): Boolean {
        if (autoReset) {
            inBootloader = true
            running = false
        }
        if (inBootloader) received = ByteArrayOutputStream()
        return inBootloader
    }

    @Synchronized fun isInBootloader(): Boolean = inBootloader

    /** Takes the next image chunk; returns the count of bytes received so far. */
    @Synchronized fun writeChunk(chunk: ByteArray): Int {
        if (!inBootloader) throw IOException("not in bootloader")
        received.write(chunk)
        return received.size()
    }

    /** Checks the received image against [size] and [crc32] and installs it. */
    @Synchronized fun finishImage(
        size: Int,
        crc32: Long,
    ): Boolean {
        val image = received.toByteArray()
        val crc = CRC32().apply { update(image) }.value
        if (!inBootloader || image.size != size || crc != crc32) return false
        firmware = image
        if (autoReset) {
            inBootloader = false
            running = true
        }
        return true
    }

    @Synchronized fun isRunningFirmware(): Boolean = running

    /** Sets up the device identity and reports the board and the running firmware's hash. */
    @Synchronized fun provision(): RNodeDeviceInfo {
        val image = firmware
        if (!running || image == null) throw IOException("no firmware running")
        val hash = MessageDigest.getInstance("SHA-256").digest(image)
        return RNodeDeviceInfo(board = "RNode USB $deviceId", firmwareHash = hash.toHexString())
    }

    @Synchronized fun writeTncConfig(config: TncConfig) {
        if (!running) throw IOException("no firmware running")
        tncConfig = config
    }

    /** Deletes the stored TNC configuration and resets: the firmware restarts host-controlled. */
    @Synchronized fun deleteTncConfigAndReset() {
        if (!running) throw IOException("no firmware running")
        tncConfig = null
    }

    companion object {
        private val attached = ConcurrentHashMap<Int, UsbSerialRNode>()

        fun attach(device: UsbSerialRNode) {
            attached[device.deviceId] = device
        }

        /** Opens the serial link to [device], or null when no RNode answers on it. */
        fun open(device: UsbDevice): UsbSerialRNode? = attached[device.deviceId]
    }
}
