/*
 * Runs a wizard that sets up an RNode LoRa interface. It finds a device either by BLE scan or
 * among attached USB devices, then pairs it or asks for USB access. The user then picks a region,
 * a channel slot or custom frequency, a modem preset and a name, and the result is stored through
 * InterfaceRepository. Everything the UI reads sits in one RNodeWizardState held in _state. The
 * top-level pairing functions write into that flow directly, and the helper classes are handed the
 * view model or an update lambda. loadInterface must run before saveConfiguration for an edit to
 * update the stored row instead of inserting a new one.
 */
package network.columba.app.viewmodel

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import android.util.Log
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import network.columba.app.data.model.BluetoothType
import network.columba.app.data.model.CommunitySlot
import network.columba.app.data.model.CommunitySlots
import network.columba.app.data.model.DiscoveredRNode
import network.columba.app.data.model.DiscoveredUsbDevice
import network.columba.app.data.model.FrequencyRegion
import network.columba.app.data.model.FrequencySlotCalculator
import network.columba.app.data.model.ModemPreset
import network.columba.app.data.model.RNodeFrequencyBands
import network.columba.app.data.model.RNodeRegionalPreset
import network.columba.app.data.model.RNodeRegionalPresets
import network.columba.app.repository.InterfaceRepository
import network.columba.app.repository.toInterfaceConfig
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.service.InterfaceConfigManager

/** The RNode wizard: the device (BLE or USB), its region and channel slot, modem preset and name. */
data class RNodeWizardState(
    val discoveredDevices: List<DiscoveredRNode> = emptyList(),
    val selectedDevice: DiscoveredRNode? = null,
    val isScanning: Boolean = false,
    val scanError: String? = null,
    val isPairing: Boolean = false,
    val isAssociating: Boolean = false,
    val pairingError: String? = null,
    val connectionStatus: String? = null,
    val usbDevices: List<DiscoveredUsbDevice> = emptyList(),
    val selectedUsbDevice: DiscoveredUsbDevice? = null,
    val isRequestingUsbPermission: Boolean = false,
    val showEnhancedDeviceDialog: Boolean = false,
    val usbScanError: String? = null,
    val selectedRegion: FrequencyRegion? = null,
    val selectedSlot: Int = 0,
    val customFrequency: Long? = null,
    val modemPreset: ModemPreset = ModemPreset.DEFAULT,
    val interfaceName: String = "RNode LoRa",
    val saved: Boolean = false,
) {
    val isPairingInProgress: Boolean get() = isPairing

    /**
     * onPairingSucceeded uses this to reset interfaceName to the device's advertised name.
     */
    fun defaultInterfaceNameFor(node: DiscoveredRNode): String = node.name
}

/** Receives the pairing PIN request of a device being paired, while registered. */
fun interface PairingHandler {
    fun unregister()
}

class RNodeWizardViewModel
    @Inject
    constructor(
        @ApplicationContext internal val context: Context,
        private val interfaceRepository: InterfaceRepository,
        interfaceConfigManager: InterfaceConfigManager,
    ) : ViewModel() {
        // Internal so that onPairingSucceeded, onPairingFailed and the helper classes handed this
        // view model can update the state; the UI only sees the read-only state.
        internal val _state = MutableStateFlow(RNodeWizardState())
        val state: StateFlow<RNodeWizardState> = _state.asStateFlow()

        // At most one bond-state receiver is kept here: selectBluetoothDevice unregisters the
        // previous one before storing a new one, and onCleared unregisters the last.
        var bondReceiver: BroadcastReceiver? = null
        var pairingHandler: PairingHandler? = null
        // Passed to every BleScanCallback; loadInterface also seeds it with the stored device's
        // address.
        private val foundDevices = mutableSetOf<String>()
        private var scanCallback: BleScanCallback? = null
        private var usbPermissionReceiver: BroadcastReceiver? = null

        // Both getters look the system service up on each access; the adapter is null on hardware
        // without Bluetooth.
        private val bluetoothAdapter get() = context.getSystemService(BluetoothManager::class.java)?.adapter
        private val usbManager get() = context.getSystemService(UsbManager::class.java)

        // The stored interface being edited: its id, whether it is on, and its frequency when off the grid.
        private var editingId: Long? = null
        private var editingEnabled = true
        // Read by savedChannelOutsideGrid and selectSavedChannel.
        private var savedFrequency: Long? = null

        /** Opens the stored RNode interface [id] on its device, name, region, preset and frequency. */
        @SuppressLint("MissingPermission")
        fun loadInterface(id: Long) {
            viewModelScope.launch {
                // Reads only the first emission of the stored interfaces; an unknown id ends the
                // load with the state untouched.
                val entity = interfaceRepository.allInterfaceEntities.first().firstOrNull { it.id == id } ?: return@launch
                // A stored interface that isn't an RNode is ignored the same way.
                val config = entity.toInterfaceConfig() as? InterfaceConfig.RNode ?: return@launch
                // Set only after both checks pass, so a failed load leaves saveConfiguration
                // inserting a new interface.
                editingId = id
                editingEnabled = entity.enabled
                val region = RNodeFrequencyBands.forSavedChannel(config.frequency, config.bandwidth)
                // slot is null when the stored frequency falls on no grid slot of the region at
                // that bandwidth.
                val slot = FrequencySlotCalculator.slotForFrequency(region, config.bandwidth, config.frequency)
                // In that case the exact frequency is kept, selectedSlot falls back to 0 and
                // customFrequency carries the real value.
                savedFrequency = config.frequency.takeIf { slot == null }
                // The config stores only the device name, so the bonded device is found by name;
                // with no match the address becomes an empty string.
                val bonded = bluetoothAdapter?.bondedDevices?.firstOrNull { it.name == config.targetDeviceName }
                // Only a "ble" interface yields a BLE node; for "usb" a placeholder USB selection
                // is built below instead.
                val node = DiscoveredRNode(config.targetDeviceName, bonded?.address.orEmpty(), BluetoothType.BLE, null, true, bonded).takeIf { config.connectionMode == "ble" }
                node?.let { foundDevices.add(it.address) }
                _state.update {
                    // A spreading factor, bandwidth and coding rate that match no preset fall back
                    // to ModemPreset.DEFAULT.
                    it.copy(
                        discoveredDevices = listOfNotNull(node),
                        selectedDevice = node,
                        selectedUsbDevice = DiscoveredUsbDevice(-1, config.targetDeviceName, true).takeIf { config.connectionMode == "usb" },
                        selectedRegion = region,
                        selectedSlot = slot ?: 0,
                        customFrequency = savedFrequency,
                        modemPreset = ModemPreset.findByParams(config.spreadingFactor, config.bandwidth, config.codingRate) ?: ModemPreset.DEFAULT,
                        interfaceName = config.name,
                    )
                }
            }
        }

        /** Scans over BLE for devices named "RNode …". */
        @SuppressLint("MissingPermission")
        fun startBleScan() {
            // The scanner is null when there is no adapter or Bluetooth is disabled; then only an
            // error is shown.
            val scanner = bluetoothAdapter?.takeIf { it.isEnabled }?.bluetoothLeScanner
            if (scanner == null) {
                setScanError("Bluetooth is off")
                return
            }
            // The lambda only appends each node that the callback reports; the callback shares
            // foundDevices.
            val callback = BleScanCallback(foundDevices, this) { node -> _state.update { it.copy(discoveredDevices = it.discoveredDevices + node) } }
            // Kept so that stopBleScan can stop this same callback.
            scanCallback = callback
            _state.update { it.copy(isScanning = true, scanError = null) }
            scanner.startScan(callback)
        }

        @SuppressLint("MissingPermission")
        fun stopBleScan() {
            // With no scan running, only isScanning is cleared.
            scanCallback?.let { bluetoothAdapter?.bluetoothLeScanner?.stopScan(it) }
            scanCallback = null
            _state.update { it.copy(isScanning = false) }
        }

        // Replaces the rssi of the entries whose address matches; an unknown address leaves the
        // list as it was.
        fun updateDeviceRssi(
            address: String,
            rssi: Int,
        ) = _state.update { state -> state.copy(discoveredDevices = state.discoveredDevices.map { if (it.address == address) it.copy(rssi = rssi) else it }) }

        // An error also ends the scanning state.
        fun setScanError(message: String) = _state.update { it.copy(scanError = message, isScanning = false) }

        /** Selects [device]; a device that isn't bonded yet is paired first. */
        @SuppressLint("MissingPermission")
        fun selectBluetoothDevice(device: DiscoveredRNode) {
            // A node without a BluetoothDevice handle is ignored entirely, and the scan keeps
            // running.
            val bluetoothDevice = device.bluetoothDevice ?: return
            stopBleScan()
            // Either the discovery flag or the live bond state counts as bonded; then no receiver
            // is registered and no bond is requested.
            if (device.isPaired || bluetoothDevice.bondState == BluetoothDevice.BOND_BONDED) {
                BleAlreadyBondedUpdate(this, device.name, device.copy(isPaired = true), bluetoothDevice).execute()
                return
            }
            _state.update { it.copy(selectedDevice = device, isPairing = true, pairingError = null) }
            val receiver = BondStateReceiver(bluetoothDevice, this, device.name)
            // Context.unregisterReceiver throws if the receiver is no longer registered, so that
            // failure is swallowed.
            bondReceiver?.let { runCatching { context.unregisterReceiver(it) } }
            bondReceiver = receiver
            // Registered before the bond request so that the bond-state broadcasts it triggers can
            // reach the receiver; exported because the sender is the system.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(BluetoothDevice.ACTION_BOND_STATE_CHANGED), ContextCompat.RECEIVER_EXPORTED)
            BleCreateBondAction(this, bluetoothDevice, device.name).execute()
        }

        /** The alias of the bonded device at [address], if it is bonded. */
        @SuppressLint("MissingPermission")
        fun getPairedDeviceName(address: String): String? = bluetoothAdapter?.bondedDevices?.firstOrNull { it.address == address }?.alias

        @SuppressLint("MissingPermission")
        fun renamePairedDevice(
            address: String,
            newName: String?,
        ) {
            // When the device is not bonded, the alias change is skipped silently; a non-null name
            // still becomes the interface name.
            bluetoothAdapter?.bondedDevices?.firstOrNull { it.address == address }?.alias = newName
            newName?.let(::updateInterfaceName)
        }

        /** Lists the attached USB devices. */
        fun scanUsbDevices() {
            // A missing UsbManager yields an empty list; any earlier USB error is cleared.
            val devices = usbManager?.discoveredDevices().orEmpty()
            _state.update { it.copy(usbDevices = devices, usbScanError = null) }
        }

        /** Selects a USB device; without access the system is asked for it first. */
        fun selectUsbDevice(device: DiscoveredUsbDevice) {
            // A device that already has access skips the permission broadcast.
            if (device.hasPermission) {
                UsbPermissionUpdate(true, device, this).execute()
                return
            }
            // A device id that UsbManager no longer knows ends the call with no state change.
            val usbDevice = usbManager?.device(device.deviceId) ?: return
            val receiver =
                object : BroadcastReceiver() {
                    override fun onReceive(
                        ctx: Context,
                        intent: Intent,
                    ) {
                        // The permission action is shared by every request, so answers for other
                        // devices are ignored and the receiver stays registered.
                        if (intent.getParcelableExtra(UsbManager.EXTRA_DEVICE, UsbDevice::class.java)?.deviceId != device.deviceId) return
                        // The receiver unregisters itself on its matching answer.
                        runCatching { context.unregisterReceiver(this) }
                        usbPermissionReceiver = null
                        _state.update { it.copy(isRequestingUsbPermission = false) }
                        // A missing grant extra counts as denied.
                        UsbPermissionUpdate(intent.getBooleanExtra(UsbManager.EXTRA_PERMISSION_GRANTED, false), device, this@RNodeWizardViewModel).execute()
                    }
                }
            // A new request replaces a receiver still waiting for an earlier answer.
            usbPermissionReceiver?.let { runCatching { context.unregisterReceiver(it) } }
            usbPermissionReceiver = receiver
            // Not exported; together with setPackage on the intent, the answer stays inside this
            // app.
            ContextCompat.registerReceiver(context, receiver, IntentFilter(ACTION_USB_PERMISSION), ContextCompat.RECEIVER_NOT_EXPORTED)
            _state.update { it.copy(isRequestingUsbPermission = true, showEnhancedDeviceDialog = true, usbScanError = null) }
            val answer = Intent(ACTION_USB_PERMISSION).setPackage(context.packageName)
            // FLAG_MUTABLE lets UsbManager add EXTRA_DEVICE and EXTRA_PERMISSION_GRANTED to the
            // intent; request code 0 means every request reuses the same PendingIntent.
            runCatching { usbManager?.requestPermission(usbDevice, PendingIntent.getBroadcast(context, 0, answer, PendingIntent.FLAG_MUTABLE)) }
                .onFailure { Log.w("RNodeWizardVM", "USB permission request failed", it) }
        }

        val regions: List<FrequencyRegion> get() = RNodeFrequencyBands.bands

        // The slot and the custom frequency are cleared because both depend on the region.
        fun selectRegion(region: FrequencyRegion) =
            _state.update { it.copy(selectedRegion = region, selectedSlot = 0, customFrequency = null) }

        // The count depends on the region and the preset's bandwidth; it is 0 while no region is
        // chosen.
        val numSlots: Int
            get() = _state.value.selectedRegion?.let { FrequencySlotCalculator.numSlots(it, _state.value.modemPreset.bandwidth) } ?: 0

        // Returns 0 without a region; saveConfiguration returns before this is reached in that
        // case.
        fun getFrequencyForSlot(index: Int): Long =
            _state.value.selectedRegion?.let { FrequencySlotCalculator.frequencyForSlot(it, _state.value.modemPreset.bandwidth, index) } ?: 0

        // Clearing customFrequency makes the slot's frequency the one saved.
        fun selectSlot(index: Int) = _state.update { it.copy(selectedSlot = index, customFrequency = null) }

        /** The custom frequency when it lies off the region's slot grid (kept from an earlier setting). */
        val savedChannelOutsideGrid: Long?
            get() {
                val state = _state.value
                val region = state.selectedRegion ?: return null
                // This is checked again against the current bandwidth, so a preset change can put
                // the saved frequency on the grid, and then null is returned.
                return savedFrequency?.takeIf { FrequencySlotCalculator.slotForFrequency(region, state.modemPreset.bandwidth, it) == null }
            }

        // Restores the frequency loaded by loadInterface; when that frequency lay on the grid,
        // savedFrequency is null and this clears the custom frequency.
        fun selectSavedChannel() = _state.update { it.copy(customFrequency = savedFrequency) }

        /** The regional presets of the selected region. */
        val regionalPresets: List<RNodeRegionalPreset>
            get() = _state.value.selectedRegion?.let(RNodeRegionalPresets::forRegion).orEmpty()

        /** The community slots of the selected region (by its presets' region ids). */
        val communitySlots: List<CommunitySlot> get() = regionalPresets.flatMap { CommunitySlots.forRegion(it.id) }

        /** Takes a regional preset's frequency and, where one matches, its modem preset. */
        fun selectRegionalPreset(preset: RNodeRegionalPreset) =
            _state.update {
                // A regional preset whose parameters match no modem preset keeps the current one.
                it.copy(customFrequency = preset.frequency, modemPreset = ModemPreset.findByParams(preset.spreadingFactor, preset.bandwidth, preset.codingRate) ?: it.modemPreset)
            }

        // The slot is reset because the slot grid depends on the preset's bandwidth;
        // customFrequency is kept.
        fun selectModemPreset(preset: ModemPreset) = _state.update { it.copy(modemPreset = preset, selectedSlot = 0) }

        fun updateInterfaceName(name: String) = _state.update { it.copy(interfaceName = name) }

        /** Stores the RNode as an interface over the selected device with the chosen radio settings. */
        fun saveConfiguration() {
            val state = _state.value
            // Without a region nothing is saved and saved stays false.
            val region = state.selectedRegion ?: return
            val (mode, target) =
                state.selectedUsbDevice?.let { "usb" to it.name } ?: state.selectedDevice?.let { "ble" to it.name } ?: return
            val config =
                InterfaceConfig.RNode(
                    state.interfaceName.trim().ifEmpty { target }, mode, null, 0, target,
                    frequency = state.customFrequency ?: getFrequencyForSlot(state.selectedSlot),
                    bandwidth = state.modemPreset.bandwidth, spreadingFactor = state.modemPreset.spreadingFactor,
                    codingRate = state.modemPreset.codingRate, txPower = region.defaultTxPower,
                )
            viewModelScope.launch {
                // Editing keeps the enabled flag read by loadInterface; without an editingId a new
                // interface is inserted.
                editingId?.let { interfaceRepository.updateConfig(it, config, editingEnabled) } ?: interfaceRepository.insertConfig(config)
                // Set only after the repository call returns.
                _state.update { it.copy(saved = true) }
            }
        }

        override fun onCleared() {
            stopBleScan()
            // Receivers already unregistered make unregisterReceiver throw, which is swallowed.
            listOfNotNull(bondReceiver, usbPermissionReceiver).forEach { runCatching { context.unregisterReceiver(it) } }
        }

        companion object {
            /**
             * The permission intent and the receiver's filter must both use this action.
             */
            const val ACTION_USB_PERMISSION = "network.columba.app.USB_PERMISSION"
        }
    }

/** Ends a pairing that bonded: the device is selected as paired. */
fun onPairingSucceeded(
    deviceName: String,
    device: BluetoothDevice,
    viewModel: RNodeWizardViewModel,
) {
    // If the selected device has changed address since the pairing started, the state is returned
    // unchanged.
    viewModel._state.update { state ->
        val node = (state.selectedDevice?.takeIf { it.address == device.address } ?: return@update state).copy(isPaired = true)
        // interfaceName is reset to the device's name, replacing any name typed meanwhile.
        state.copy(
            isPairing = false,
            pairingError = null,
            connectionStatus = "Device $deviceName paired",
            selectedDevice = node,
            discoveredDevices = state.discoveredDevices.map { if (it.address == device.address) node else it },
            interfaceName = state.defaultInterfaceNameFor(node),
        )
    }
}

/** Ends a pairing that failed: the device stays unselected. */
fun onPairingFailed(
    viewModel: RNodeWizardViewModel,
    deviceName: String,
) {
    // The selection is cleared regardless of which device is selected now.
    viewModel._state.update { it.copy(isPairing = false, selectedDevice = null, pairingError = "Pairing with $deviceName failed") }
}
