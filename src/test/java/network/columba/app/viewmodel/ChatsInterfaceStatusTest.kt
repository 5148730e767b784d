/*
 * Checks how ChatsInterfaceStatusViewModel merges the stored interfaces with the stack's debug
 * snapshot. Admin delegates everything to the app's transport admin except getDebugInfo, which
 * returns a fixed interface list, or throws while failing is set. statusesOf builds a new view
 * model for each snapshot and reads its statuses once all four stored interfaces appear.
 */
package network.columba.app.viewmodel

import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.awaitValue
import network.columba.app.data.database.entity.InterfaceEntity
import network.columba.app.rns.api.RnsTransportAdmin
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChatsInterfaceStatusTest {
    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    /** The stack's answer: a fixed snapshot, or a failure while [failing] is set. */
    private inner class Admin(
        val interfaces: List<Map<String, Any?>>,
    ) : RnsTransportAdmin by app.rnsTransportAdmin {
        var failing = false

        override suspend fun getDebugInfo(): Map<String, Any?> {
            check(!failing) { "stack not reachable" }
            return mapOf("interfaces" to interfaces)
        }
    }

    /** The statuses of a new view model once the first snapshot of [admin] has been read. */
    private fun statusesOf(admin: Admin): List<ChatsInterfaceStatus> {
        val viewModel = ChatsInterfaceStatusViewModel(app.interfaceRepository, admin)
        // A collector keeps the statuses flow active so that its value updates.
        CoroutineScope(Dispatchers.Main).launch { viewModel.statuses.collect {} }
        awaitValue { viewModel.statuses.value?.takeIf { it.size == 4 } }
        // Gives the view model time to apply the snapshot after the four stored interfaces first
        // appear.
        Thread.sleep(500)
        return awaitValue { viewModel.statuses.value }
    }

    @Test
    fun batteryOnlyForAnEnabledOnlineRNodeWithAPlausibleLevel() {
        runBlocking {
            listOf("Good" to true, "Bogus" to true, "Off" to false, "Tcp" to true).forEach { (name, enabled) ->
                app.interfaceRepository.insertInterface(InterfaceEntity(name = name, type = if (name == "Tcp") "TCPClient" else "RNode", enabled = enabled))
            }
        }
        val admin =
            Admin(
                listOf(
                    mapOf("name" to "Good", "online" to true, "battery" to 57),
                    mapOf("name" to "Bogus", "online" to true, "battery" to 150),
                    mapOf("name" to "Off", "online" to true, "battery" to 80),
                ),
            )
        val statuses = statusesOf(admin)
        // Only Good shows a battery level: Bogus reports 150, outside the plausible range, Off is
        // disabled, and Tcp is not an RNode and is missing from the snapshot. Statuses follow
        // insertion order.
        assertEquals(listOf(57, null, null, null), statuses.map { it.batteryPercent })
        // The three interfaces in the snapshot report online; Tcp is missing from it and counts as
        // offline.
        assertEquals(listOf(true, true, true, false), statuses.map { it.online })

        // A snapshot that cannot be read leaves every interface pending (online unknown).
        admin.failing = true
        // failing is set before the new view model is built, so its first getDebugInfo call
        // throws.
        assertEquals(listOf(null, null, null, null), statusesOf(admin).map { it.online })
    }
}
