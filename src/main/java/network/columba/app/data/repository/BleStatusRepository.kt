/*
 * Reports the state of the app's BLE links by asking the transport admin, and drops a link on
 * request. connectionsState re-runs currentState on the IO dispatcher while it is collected.
 * currentState asks the system Bluetooth adapter first, so a missing or disabled adapter gives
 * BluetoothDisabled without calling the transport, and a failing transport call gives Error.
 */
package network.columba.app.data.repository

import android.bluetooth.BluetoothManager
import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import network.columba.app.data.model.BleConnectionsState
import network.columba.app.rns.api.RnsTransportAdmin

@Singleton
class BleStatusRepository
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val transportAdmin: RnsTransportAdmin,
    ) {
        /** The BLE links, read again every [POLL_INTERVAL_MS] while collected. */
        fun connectionsState(): Flow<BleConnectionsState> =
            flow {
                // Runs until the collector cancels; the first state is emitted at once, before any
                // delay.
                while (true) {
                    emit(currentState())
                    delay(POLL_INTERVAL_MS)
                }
            }.flowOn(Dispatchers.IO)

        suspend fun currentState(): BleConnectionsState {
            val adapter = context.getSystemService(BluetoothManager::class.java)?.adapter
            if (adapter?.isEnabled != true) return BleConnectionsState.BluetoothDisabled
            // Error carries the exception's message, or its toString when the message is null.
            return runCatching { BleConnectionsState.Success(transportAdmin.getBleConnections()) }
                .getOrElse { BleConnectionsState.Error(it.message ?: it.toString()) }
        }

        suspend fun disconnect(address: String) = transportAdmin.disconnectBlePeer(address)

        private companion object {
            const val POLL_INTERVAL_MS = 1_000L
        }
    }
