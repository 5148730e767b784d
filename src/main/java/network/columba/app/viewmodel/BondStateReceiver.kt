/*
 * Listens for bond-state broadcasts for one BLE device during pairing and turns the terminal
 * states into view-model outcomes. Broadcasts with another action or for another address are
 * ignored. On BOND_BONDED or BOND_NONE it launches the success or failure handler in the view
 * model's scope. It then unregisters itself, clears the view model's bondReceiver and releases its
 * pairingHandler. BOND_BONDING is only logged.
 */
package network.columba.app.viewmodel

import android.bluetooth.BluetoothDevice
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

/**
 * BroadcastReceiver for bond state changes during BLE pairing.
 */
class BondStateReceiver(
    private val device: BluetoothDevice,
    private val viewModel: RNodeWizardViewModel,
    private val deviceName: String,
) : BroadcastReceiver() {
    override fun onReceive(
        ctx: Context,
        intent: Intent,
    ) {
        if (intent.action != BluetoothDevice.ACTION_BOND_STATE_CHANGED) return

        // A missing device extra yields null, which fails the address comparison below and drops
        // the broadcast.
        val changedDevice =
            intent.getParcelableExtra(
                BluetoothDevice.EXTRA_DEVICE,
                BluetoothDevice::class.java,
            )

        if (changedDevice?.address != device.address) return

        // Both extras default to BOND_NONE when absent, so a broadcast without a bond state is
        // handled as a pairing failure.
        val bondState =
            intent.getIntExtra(
                BluetoothDevice.EXTRA_BOND_STATE,
                BluetoothDevice.BOND_NONE,
            )
        val previousState =
            intent.getIntExtra(
                BluetoothDevice.EXTRA_PREVIOUS_BOND_STATE,
                BluetoothDevice.BOND_NONE,
            )

        Log.d("RNodeWizardVM", "Bond state changed for ${device.name}: $previousState -> $bondState")

        when (bondState) {
            BluetoothDevice.BOND_BONDED -> {
                Log.i("RNodeWizardVM", "Successfully paired with ${device.name}!")
                // The handler runs in a launched coroutine and may not have finished when the
                // cleanup below runs.
                viewModel.viewModelScope.launch {
                    onPairingSucceeded(deviceName, device, viewModel)
                }
                // Unregister receiver
                try {
                    // unregisterReceiver throws if this receiver is not registered. In that case
                    // the catch only logs, and bondReceiver stays set because the throw skips the
                    // assignment.
                    viewModel.context.unregisterReceiver(this)
                    viewModel.bondReceiver = null
                } catch (e: Exception) {
                    Log.w("RNodeWizardVM", "Failed to unregister bond receiver", e)
                }
                // Unregister pairing handler
                viewModel.pairingHandler?.unregister()
                viewModel.pairingHandler = null
            }
            // Any transition to BOND_NONE is treated as failure, whatever the previous state was.
            BluetoothDevice.BOND_NONE -> {
                Log.e("RNodeWizardVM", "Pairing failed with ${device.name}")
                viewModel.viewModelScope.launch {
                    onPairingFailed(viewModel, deviceName)
                }
                // Unregister receiver
                try {
                    viewModel.context.unregisterReceiver(this)
                    viewModel.bondReceiver = null
                } catch (e: Exception) {
                    Log.w("RNodeWizardVM", "Failed to unregister bond receiver", e)
                }
                // Unregister pairing handler
                viewModel.pairingHandler?.unregister()
                viewModel.pairingHandler = null
            }
            BluetoothDevice.BOND_BONDING -> {
                Log.d("RNodeWizardVM", "Bonding in progress with ${device.name}...")
            }
        }
    }
}
