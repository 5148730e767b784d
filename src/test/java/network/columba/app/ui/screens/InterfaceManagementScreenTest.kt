/*
 * Tests the interface management screen. The first test adds a TCP client, has its port checked,
 * then edits, applies, disables and deletes it. The second imports interfaces from pasted config
 * text. openInterfaces starts the service and navigates Settings, Network, Network interfaces.
 * entities() reads the stored interface rows so each UI step can be checked against the
 * repository, and configuredInterfaces on the running backend shows what was applied to the stack.
 */
package network.columba.app.ui.screens

import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.filterToOne
import androidx.compose.ui.test.hasAnyAncestor
import androidx.compose.ui.test.isDialog
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.ColumbaApplication
import network.columba.app.MainActivity
import network.columba.app.awaitValue
import network.columba.app.navigation.NavTab
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.rns.backend.py.ChaquopyRnsBackend
import network.columba.app.startRequestedService
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class InterfaceManagementScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    private val app: ColumbaApplication = ApplicationProvider.getApplicationContext()

    private fun shown(text: String) = runCatching { rule.onNodeWithText(text).assertIsDisplayed() }.isSuccess

    private fun openInterfaces() {
        startRequestedService(app)
        awaitValue { app.identityRepository.getActiveIdentitySync() }
        rule.onNodeWithText(NavTab.SETTINGS.label).performClick()
        rule.onNodeWithText("Network").performScrollTo().performClick()
        rule.onNodeWithText("Network interfaces").performScrollTo().performClick()
        rule.waitUntil(15_000) { shown("Сетевые интерфейсы") }
    }

    /**
     * Unlike shown, only requires the node to be in the tree, for text that may sit outside the
     * visible area.
     */
    private fun exists(text: String) = runCatching { rule.onNodeWithText(text).assertExists() }.isSuccess

    /**
     * Reads the current list of stored interface rows once from the repository flow.
     */
    private fun entities() = runBlocking { app.interfaceRepository.allInterfaceEntities.first() }

    @Test
    fun tcpClientIsAddedEditedDisabledDeletedAndAppliedToTheStack() {
        openInterfaces()
        rule.onNodeWithContentDescription("Добавить интерфейс").performClick()
        rule.onNodeWithText("TCP client").performClick()
        rule.waitUntil(15_000) { shown("Host") }
        rule.onNodeWithText("Host").performTextInput("127.0.0.1")
        // 70000 is above 65535, so Save must show the range error instead of saving.
        rule.onNodeWithText("Port").performTextReplacement("70000")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { shown("Port must be 1–65535") }
        rule.onNodeWithText("Port").performTextReplacement("4965")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { shown("TCP client · 127.0.0.1:4965") }

        rule.onNodeWithContentDescription("Interface actions").performClick()
        rule.onNodeWithText("Edit interface").performClick()
        rule.waitUntil(15_000) { shown("127.0.0.1") }
        // The port field is found by its current text, 4965, so the replacement changes only the
        // port.
        rule.onNodeWithText("4965").performTextReplacement("4242")
        rule.onNodeWithText("Save").performClick()
        rule.waitUntil(15_000) { shown("TCP client · 127.0.0.1:4242") }

        rule.onNodeWithText("Apply & Restart скачать").performClick()
        rule.onNodeWithText("Применять изменения").assertIsDisplayed()
        // The same label is on the screen button and in the confirm dialog; filterToOne with a
        // dialog ancestor selects the dialog's button.
        rule.onAllNodesWithText("Apply & Restart скачать").filterToOne(hasAnyAncestor(isDialog())).performClick()
        val stack = app.rnsTransportAdmin as ChaquopyRnsBackend
        awaitValue { stack.configuredInterfaces.takeIf { it.isNotEmpty() } }
        // No name was entered, so the applied interface is expected under the name "TCP Client"
        // with the edited port 4242.
        assertEquals(listOf(InterfaceConfig.TCPClient("TCP Client", "127.0.0.1", 4242)), stack.configuredInterfaces)

        // The only toggleable node is the interface's enable switch; turning it off must store
        // enabled = false on the single row.
        rule.onNode(isToggleable()).performClick()
        awaitValue { entities().takeIf { it.single().enabled.not() } }
        rule.onNodeWithContentDescription("Interface actions").performClick()
        rule.onNodeWithText("Delete interface").performClick()
        rule.onNodeWithText("Удалить").performClick()
        // Deleting after confirming must leave no stored rows, and then the list entry must
        // disappear.
        awaitValue { entities().takeIf { it.isEmpty() } }
        rule.waitUntil(15_000) { !shown("TCP client · 127.0.0.1:4242") }
    }

    @Test
    fun pastedConfigListsBothInterfacesMarksTheDuplicateAndImportsTheOther() {
        // A stored Hub row with the same host and port makes the pasted Hub section a duplicate.
        runBlocking { app.interfaceRepository.insertConfig(InterfaceConfig.TCPClient("Hub", "127.0.0.1", 4242)) }
        openInterfaces()
        rule.onNodeWithContentDescription("Добавить интерфейс").performClick()
        rule.onNodeWithText("Paste a config").performClick()
        // A config holding only a [reticulum] section has no interface sections, so nothing is
        // found.
        rule.onNodeWithText("Interface config").performTextInput("[reticulum]\n  enable_transport = no\n")
        rule.waitUntil(15_000) { exists("No interfaces found") }
        // Two [[...]] sections: one matches the stored Hub, the other is a UDP interface given
        // only ports.
        rule.onNodeWithText("Interface config").performTextReplacement(
            "[[Hub]]\n type = TCPClientInterface\n target_host = 127.0.0.1\n target_port = 4242\n" +
                "[[Local]]\n type = UDPInterface\n listen_port = 4965\n forward_port = 4965\n",
        )
        rule.waitUntil(15_000) { exists("Found 2 interfaces") }
        // The Hub section is marked as already present, so adding imports only Local and leaves
        // two rows, Hub first and Local second.
        rule.onNodeWithText("Already in your interfaces").assertExists()
        rule.onNodeWithText("Add interface").performClick()
        awaitValue { entities().takeIf { it.size == 2 } }
        assertEquals(listOf("Hub", "Local"), entities().map { it.name })
        rule.waitUntil(15_000) { shown("UDP · listen 0.0.0.0:4965 → 255.255.255.255:4965") }
    }
}
