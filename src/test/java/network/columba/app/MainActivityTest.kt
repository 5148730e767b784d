/*
 * Drives MainActivity through its Compose UI under Robolectric. It covers tab switching, the
 * resulting back stack, screen state kept across tabs, and the screens opened by intents delivered
 * to the running activity. Tabs are found by label plus the Tab role. Route checks read the
 * activity's navController directly, so the tests check both what is drawn and where navigation
 * stands.
 */
package network.columba.app

import android.content.Intent
import android.hardware.usb.IUsbSerialReader
import android.hardware.usb.UsbDevice
import android.hardware.usb.UsbManager
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import network.columba.app.navigation.AppDestination
import network.columba.app.navigation.NavTab
import network.columba.app.viewmodel.ChatsInterfaceStatusViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    /**
     * Matches nodes whose semantics role is Tab. Combined with a label, it picks the tab rather
     * than a screen title with the same text.
     */
    private val isTab = SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Tab)

    private fun tab(tab: NavTab) = rule.onNode(hasText(tab.label) and isTab)

    @Test
    fun eachTabOpensItsScreenOnceAndReturningToATabKeepsItsState() {
        val navController = rule.activity.navController
        tab(NavTab.CHATS).assertIsSelected()
        val screens =
            mapOf(
                NavTab.CHATS to hasText("Chats"),
                NavTab.CONTACTS to hasText("Контакты"),
                NavTab.ANNOUNCES to hasText("Announces"),
                NavTab.MAP to hasContentDescription("Map"),
                NavTab.NOMADNET to hasText("NomadNet"),
                NavTab.SETTINGS to hasText("Профиль"),
            )

        // Each tab opens its screen; coming back to Chats keeps a single entry for each tab.
        (NavTab.entries + NavTab.CHATS).forEach {
            // Visits every tab in order, then Chats again. Each click is followed by waiting for
            // idle before checking the selection and the screen.
            tab(it).performClick()
            rule.waitForIdle()
            tab(it).assertIsSelected()
            // The screen marker must match a node that is not a tab, so a tab's own label, such as
            // Chats, can't satisfy it.
            rule.onNode(screens.getValue(it) and !isTab).assertExists()
        }
        // After the round trip the back stack holds only the Chats route. mapNotNull drops entries
        // whose destination has no route.
        assertEquals(
            listOf(AppDestination.CHATS.routePattern),
            navController.currentBackStack.value.mapNotNull { it.destination.route },
        )

        // A search entered on Contacts is there again after a visit to another tab.
        tab(NavTab.CONTACTS).performClick()
        // The Contacts screen's text field is found by its set-text action. The same matcher plus
        // the text later shows the search survived the visit to Settings.
        rule.onNode(hasSetTextAction()).performTextInput("Alice")
        tab(NavTab.SETTINGS).performClick()
        tab(NavTab.CONTACTS).performClick()
        rule.onNode(hasSetTextAction() and hasText("Alice")).assertExists()
        // The activity's view-model factory is Hilt's, which builds the component's view models.
        assertNotNull(ViewModelProvider(rule.activity)[ChatsInterfaceStatusViewModel::class.java])
    }

    /** Hands the running activity [intent] as the system does (single top); gives the route it opens. */
    private fun deliver(intent: Intent): String? {
        // onNewIntent is not public on the activity, so it is called by reflection on the UI
        // thread. waitForIdle lets navigation settle before the route is read.
        rule.runOnUiThread { ReflectionHelpers.callInstanceMethod<Unit>(rule.activity, "onNewIntent", ClassParameter.from(Intent::class.java, intent)) }
        rule.waitForIdle()
        // The route is the destination's pattern with its placeholders, not a filled-in path,
        // which is why the tests compare against patterns.
        return rule.activity.navController.currentDestination?.route
    }

    @Test
    fun eachPendingNavigationKindOpensItsScreen() {
        startRequestedService(ApplicationProvider.getApplicationContext())
        // An import intent opens the identity manager and shows its extra text on that screen.
        assertEquals("identity_manager", deliver(Intent(MainActivity.ACTION_IMPORT_IDENTITY).putExtra(Intent.EXTRA_TEXT, "MFRGGZDF")))
        rule.onNodeWithText("MFRGGZDF").assertExists()
        // A destination hash of 32 hex characters, made by repeating one pair.
        val announce = Intent(MainActivity.ACTION_OPEN_ANNOUNCE).putExtra(MainActivity.EXTRA_DESTINATION_HASH, "ab".repeat(16))
        assertEquals(AppDestination.ANNOUNCE_DETAIL.routePattern, deliver(announce))
        val stats = Intent(MainActivity.ACTION_OPEN_INTERFACE_STATS).putExtra(MainActivity.EXTRA_INTERFACE_ID, 1L)
        assertEquals("interface_stats/{interfaceId}", deliver(stats))
        // A USB device built through the platform builder, carried by the flash intent under
        // UsbManager.EXTRA_DEVICE.
        val device =
            UsbDevice.Builder("/dev/bus/usb/001/006", 0x1a86, 0x55d4, 0, 0, 0, "WCH", "RNode", "1.0", arrayOf(), "1", false, false, false, false, false)
                .build(IUsbSerialReader.Default())
        val flash = Intent(MainActivity.ACTION_FLASH_USB_DEVICE).putExtra(UsbManager.EXTRA_DEVICE, device)
        assertEquals("rnode_flasher?usbDeviceId={usbDeviceId}", deliver(flash))
    }
}
