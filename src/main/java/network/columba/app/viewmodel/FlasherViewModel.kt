/*
 * Drives the RNode flasher screen through the FlasherStep sequence: picking an attached USB
 * device, choosing a firmware ZIP by file or URL, flashing it over USB serial, then writing a TNC
 * radio configuration. All screen data lives in one FlasherState flow. startFlashing runs flash on
 * the IO dispatcher, which opens the port, writes the image and provisions the device, pausing in
 * awaitReset until confirmReset answers a RESET prompt. onFlashResult maps the outcome to the next
 * step, and the opened port is kept so saveTncConfig later writes to the same device. TncInput
 * keeps the form as typed text, and outOfRange checks it against the chosen region before any
 * write.
 */
package network.columba.app.viewmodel

import android.content.Context
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.R
import network.columba.app.data.model.DiscoveredUsbDevice
import network.columba.app.data.model.FrequencyRegion
import network.columba.app.data.model.ModemPreset
import network.columba.app.data.model.RNodeFrequencyBands
import network.columba.app.rns.host.flasher.FirmwarePackage
import network.columba.app.rns.host.flasher.RNodeDeviceInfo
import network.columba.app.rns.host.flasher.TncConfig
import network.columba.app.rns.host.flasher.UsbSerialRNode
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.coroutineContext
import kotlin.math.roundToInt
import kotlin.math.roundToLong

class FlasherViewModel
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    ) : ViewModel() {
        // Null when the system gives no USB service. Then the device list is empty and flash fails
        // with the device-unavailable message.
        private val usbManager: UsbManager? = context.getSystemService(UsbManager::class.java)
        private val _state = MutableStateFlow(FlasherState())
        val state: StateFlow<FlasherState> = _state.asStateFlow()
        // Kept so cancelFlashing can cancel the running flash. Cancelling also ends a wait at a
        // RESET prompt, since that wait suspends in await.
        private var flashJob: Job? = null
        // awaitReset replaces this with a fresh deferred for each prompt, and confirmReset
        // completes whichever one is current.
        private var resetSignal: CompletableDeferred<Unit>? = null
        // Set once flash opens the device and kept afterwards, so saveTncConfig writes the radio
        // settings over the same link.
        private var port: UsbSerialRNode? = null

        init {
            refreshDevices()
        }

        fun refreshDevices() {
            // Sorted by device id so the list order stays stable between refreshes.
            val devices = usbManager?.discoveredDevices().orEmpty()
            _state.update { s ->
                s.copy(devices = devices.sortedBy { it.deviceId })
            }
        }

        /** Preselects the USB device that the system handed over (a direct flash). */
        fun selectDevice(deviceId: Int) {
            // Refreshing first makes the handed-over device appear in the list it is selected
            // from.
            refreshDevices()
            _state.update { it.copy(selectedDeviceId = deviceId) }
        }

        fun goToStep(step: FlasherStep) = _state.update { it.copy(step = step) }

        fun setBand433(band433: Boolean) = _state.update { it.copy(band433 = band433) }

        // A URL and a local file exclude each other: setting one clears the other, and
        // loadFirmware checks the file first.
        fun setFirmwareUrl(url: String) = _state.update { it.copy(firmwareUrl = url, firmwareUri = null) }

        /** Takes a local ZIP once it reads as a firmware package; anything else is refused. */
        fun selectFirmwareFile(uri: Uri) {
            viewModelScope.launch(Dispatchers.IO) {
                // Parses the whole ZIP on the IO dispatcher just to check it. An exception or a
                // null stream counts as not firmware.
                val valid = runCatching { context.contentResolver.openInputStream(uri)?.use(FirmwarePackage::read) }.getOrNull() != null
                _state.update {
                    if (valid) it.copy(firmwareUri = uri, firmwareUrl = "") else it.copy(firmwareUri = null, error = context.getString(R.string.flasher_not_firmware))
                }
            }
        }

        fun dismissError() = _state.update { it.copy(error = null) }

        /** Flashes the chosen firmware, or with [provisionOnly] only provisions the firmware the device runs. */
        fun startFlashing(provisionOnly: Boolean = false) {
            // Progress and the provisioning flag are reset before the coroutine starts, so the
            // flashing screen doesn't show the last run's values.
            _state.update { it.copy(step = FlasherStep.FLASHING, progress = 0, provisioning = false) }
            flashJob =
                viewModelScope.launch(Dispatchers.IO) {
                    val result =
                        try {
                            flash(provisionOnly)
                        } catch (e: CancellationException) {
                            FlashResult.Cancelled
                        } catch (e: IOException) {
                            FlashResult.Failure(e.message ?: e.toString())
                        }
                    onFlashResult(result)
                }
        }

        fun cancelFlashing() {
            flashJob?.cancel()
        }

        /** The user pressed RESET on the device as the prompt asked. */
        fun confirmReset() {
            resetSignal?.complete(Unit)
        }

        private suspend fun flash(provisionOnly: Boolean): FlashResult {
            val device = usbManager?.device(_state.value.selectedDeviceId)
            // A device that is gone or won't open ends the run here as a failure.
            val link = device?.let(UsbSerialRNode::open) ?: return FlashResult.Failure(context.getString(R.string.flasher_device_unavailable))
            port = link
            if (provisionOnly) {
                if (!link.isRunningFirmware()) return FlashResult.Failure(context.getString(R.string.flasher_no_firmware))
            } else {
                val firmware = loadFirmware() ?: return FlashResult.Failure(context.getString(R.string.flasher_not_firmware))
                // When the device can't be put into its bootloader over serial, the user is asked
                // to press RESET until isInBootloader reports it.
                if (!link.enterBootloader()) awaitReset(bootloader = true) { link.isInBootloader() }
                val image = firmware.image
                link.writeImage(image) { progress -> _state.update { it.copy(progress = progress) } }
                // finishImage gets the image size and the package's crc32. A false result ends the
                // run before any reset prompt.
                if (!link.finishImage(image.size, firmware.crc32)) return FlashResult.Failure(context.getString(R.string.flasher_image_rejected))
                // After the write, the device must run firmware before provisioning. If it doesn't
                // yet, the user is prompted to reset.
                if (!link.isRunningFirmware()) awaitReset(bootloader = false) { link.isRunningFirmware() }
            }
            // Set only for the last step. onFlashResult clears it again for every outcome.
            _state.update { it.copy(provisioning = true) }
            return FlashResult.Success(link.provision())
        }

        /** Shows the manual RESET prompt until [done] holds after the user says the device was reset. */
        private suspend fun awaitReset(
            bootloader: Boolean,
            done: () -> Boolean,
        ) {
            // done is checked before any prompt, so a device already in the wanted state never
            // shows one. After each confirmation it is checked again, and the prompt returns if it
            // still fails.
            while (!done()) {
                val signal = CompletableDeferred<Unit>()
                resetSignal = signal
                // The bootloader flag picks which of the two prompts is shown. Only one of them is
                // true here.
                _state.update { it.copy(awaitingBootloaderReset = bootloader, awaitingReset = !bootloader) }
                signal.await()
            }
            _state.update { it.copy(awaitingBootloaderReset = false, awaitingReset = false) }
        }

        /** The local ZIP, or the one at the URL, downloaded now that flashing starts. */
        private fun loadFirmware(): FirmwarePackage? {
            val s = _state.value
            // The return inside let leaves loadFirmware. A null stream yields null, which flash
            // reports as not firmware.
            s.firmwareUri?.let { uri -> return context.contentResolver.openInputStream(uri)?.use(FirmwarePackage::read) }
            try {
                val connection = URL(s.firmwareUrl.trim()).openConnection() as HttpURLConnection
                // Timeouts in milliseconds: 15 s to connect, 30 s between reads.
                connection.connectTimeout = 15_000
                connection.readTimeout = 30_000
                try {
                    // Any status other than 200 becomes an IOException, so it is reported through
                    // the same download-failed message.
                    if (connection.responseCode != HttpURLConnection.HTTP_OK) throw IOException("HTTP ${connection.responseCode}")
                    return connection.inputStream.use(FirmwarePackage::read)
                } finally {
                    connection.disconnect()
                }
            } catch (e: IOException) {
                // MalformedURLException is an IOException too, so an empty or bad URL also lands
                // here. The wrapped message becomes the Failure text in startFlashing.
                throw IOException(context.getString(R.string.flasher_download_failed, e.message ?: e.toString()), e)
            }
        }

        private fun onFlashResult(result: FlashResult) {
            _state.update { s ->
                val base = s.copy(awaitingBootloaderReset = false, awaitingReset = false, provisioning = false)
                when (result) {
                    is FlashResult.Success -> {
                        // The first recommended region for the chosen band becomes the default,
                        // and the TNC form is filled from it.
                        val region = recommendedRegions(s.band433).first()
                        base.copy(step = FlasherStep.TNC_CONFIGURATION, deviceInfo = result.deviceInfo, regionId = region.id, tnc = TncInput.defaultsFor(region))
                    }
                    is FlashResult.Failure -> base.copy(step = FlasherStep.FIRMWARE_SELECTION, error = result.error)
                    FlashResult.Cancelled -> base.copy(step = FlasherStep.FIRMWARE_SELECTION)
                }
            }
        }

        fun toggleShowAllRegions() = _state.update { it.copy(showAllRegions = !it.showAllRegions) }

        fun selectRegion(region: FrequencyRegion) = _state.update { it.copy(regionId = region.id, tnc = TncInput.defaultsFor(region), tncErrors = emptySet()) }

        fun updateTnc(input: TncInput) = _state.update { it.copy(tnc = input, tncErrors = emptySet()) }

        /** Writes the TNC configuration to the device when every value is in range. */
        fun saveTncConfig() {
            val s = _state.value
            // An unknown or unset region id leaves without validating or writing.
            val region = RNodeFrequencyBands.bands.firstOrNull { it.id == s.regionId } ?: return
            val errors = s.tnc.outOfRange(region)
            // Stored even when empty, so a valid save clears earlier error marks.
            _state.update { it.copy(tncErrors = errors) }
            if (errors.isNotEmpty()) return
            val t = s.tnc
            // Frequency and bandwidth passed outOfRange, so mhz returns a number for both here.
            // For example, 868.1 MHz becomes 868_100_000 Hz and 125 kHz becomes 125_000 Hz.
            val config = TncConfig((mhz(t.frequencyMhz)!! * 1_000_000).roundToLong(), (mhz(t.bandwidthKhz)!! * 1000).roundToInt(), t.spreadingFactor.toInt(), t.codingRate.toInt(), t.txPower.toInt())
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    // A missing port, when no flash in this view model opened one, becomes an
                    // IOException and ends up in error like a failed write.
                    port?.writeTncConfig(config) ?: throw IOException(context.getString(R.string.flasher_device_unavailable))
                    _state.update { it.copy(step = FlasherStep.COMPLETE) }
                } catch (e: IOException) {
                    _state.update { it.copy(error = e.message ?: e.toString()) }
                }
            }
        }

        companion object {
            /** The LoRa bandwidths an RNode's radio supports, in Hz. */
            val LORA_BANDWIDTHS = setOf(7_800, 10_400, 15_600, 20_800, 31_250, 41_700, 62_500, 125_000, 250_000, 500_000)

            /** The bands that fit the firmware's radio: 433 MHz, or 868/915 MHz. */
            fun recommendedRegions(band433: Boolean): List<FrequencyRegion> =
                RNodeFrequencyBands.bands.filter { if (band433) it.id == "band_433" else it.id == "band_868" || it.id == "band_915" }

            /**
             * Trims the text and accepts a decimal comma, so "868,5" reads as 868.5. It is used
             * for the kHz field as well as MHz, and unparseable text gives null.
             */
            internal fun mhz(text: String): Double? = text.trim().replace(',', '.').toDoubleOrNull()
        }
    }

/**
 * progress runs from 0 to 100. The two awaiting flags drive the RESET prompts, and tncErrors marks
 * the fields that outOfRange rejected.
 */
data class FlasherState(
    val step: FlasherStep = FlasherStep.DEVICE_SELECTION,
    val devices: List<DiscoveredUsbDevice> = emptyList(),
    val selectedDeviceId: Int? = null,
    val band433: Boolean = false,
    val firmwareUri: Uri? = null,
    val firmwareUrl: String = "",
    val progress: Int = 0,
    val awaitingBootloaderReset: Boolean = false,
    val awaitingReset: Boolean = false,
    val provisioning: Boolean = false,
    val deviceInfo: RNodeDeviceInfo? = null,
    val error: String? = null,
    val regionId: String? = null,
    val showAllRegions: Boolean = false,
    val tnc: TncInput = TncInput(),
    val tncErrors: Set<TncField> = emptySet(),
)

/**
 * Names the form fields that outOfRange can reject.
 */
enum class TncField { FREQUENCY, BANDWIDTH, SPREADING_FACTOR, CODING_RATE, TX_POWER }

/** The TNC form as typed: frequency in MHz, bandwidth in kHz. */
data class TncInput(
    val frequencyMhz: String = "",
    val bandwidthKhz: String = "",
    val spreadingFactor: String = "",
    val codingRate: String = "",
    val txPower: String = "",
) {
    /** The fields whose values the radio or [region] don't allow. */
    fun outOfRange(region: FrequencyRegion): Set<TncField> =
        buildSet {
            // Frequency is compared in Hz: "868.1" gives 868_100_000, which must lie within the
            // region's start and end.
            val hz = FlasherViewModel.mhz(frequencyMhz)?.let { (it * 1_000_000).roundToLong() }
            if (hz == null || hz !in region.frequencyStart..region.frequencyEnd) add(TncField.FREQUENCY)
            val bw = FlasherViewModel.mhz(bandwidthKhz)?.let { (it * 1000).roundToInt() }
            // A null bandwidth is never in the set, so unparseable text is rejected too. "7.8"
            // gives 7_800 and passes.
            if (bw !in FlasherViewModel.LORA_BANDWIDTHS) add(TncField.BANDWIDTH)
            // Null from unparseable text falls outside each range, so those fields are flagged
            // too.
            if (spreadingFactor.trim().toIntOrNull() !in 7..12) add(TncField.SPREADING_FACTOR)
            if (codingRate.trim().toIntOrNull() !in 5..8) add(TncField.CODING_RATE)
            if (txPower.trim().toIntOrNull() !in 0..region.maxTxPower) add(TncField.TX_POWER)
        }

    companion object {
        fun defaultsFor(region: FrequencyRegion): TncInput {
            val preset = ModemPreset.DEFAULT
            // Integer division truncates the midpoint to whole kHz. A region of 433_050_000 to
            // 434_790_000 Hz gives 433_920_000, shown as "433.920".
            val centre = (region.frequencyStart + region.frequencyEnd) / 2 / 1000 * 1000
            // Locale.US keeps a decimal point in the frequency text whatever the device locale,
            // and mhz parses that form. The preset bandwidth, in Hz, is cut to whole kHz.
            return TncInput(
                frequencyMhz = String.format(Locale.US, "%.3f", centre / 1_000_000.0),
                bandwidthKhz = (preset.bandwidth / 1000).toString(),
                spreadingFactor = preset.spreadingFactor.toString(),
                codingRate = preset.codingRate.toString(),
                txPower = region.defaultTxPower.toString(),
            )
        }
    }
}

/** The attached USB devices, with whether the app may open each. */
internal fun UsbManager.discoveredDevices(): List<DiscoveredUsbDevice> =
    deviceList.values.map { DiscoveredUsbDevice(it.deviceId, it.productName ?: it.deviceName, hasPermission(it)) }

/** The attached USB device [deviceId], or null when it is gone. */
internal fun UsbManager.device(deviceId: Int?): UsbDevice? = deviceList.values.firstOrNull { it.deviceId == deviceId }

/** Writes [image] to the device's bootloader chunk by chunk; [progress] gets the percent written after each. */
internal suspend fun UsbSerialRNode.writeImage(
    image: ByteArray,
    progress: (Int) -> Unit,
) {
    var offset = 0
    while (offset < image.size) {
        // Checked before each chunk, so cancelFlashing stops the write between chunks. The
        // CancellationException it throws is turned into Cancelled by startFlashing.
        coroutineContext.ensureActive()
        // Each chunk runs from offset for up to IMAGE_CHUNK_SIZE bytes and is shorter at the end.
        // writeChunk's return value becomes the next offset.
        offset = writeChunk(image.copyOfRange(offset, minOf(offset + IMAGE_CHUNK_SIZE, image.size)))
        // Integer percent: an offset of 4096 in a 10_000-byte image reports 40.
        progress(offset * 100 / image.size)
    }
}

/**
 * Chunk size in bytes.
 */
private const val IMAGE_CHUNK_SIZE = 4096
