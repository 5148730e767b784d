/*
 * Unit-tests PendingContactClickHandler without any UI. A handler is built for each click on a
 * fixed contact "aa" and invoked at once, and the test records which callback ran. The shared text
 * and image view models and the sheet state are fields kept across all clicks of the single test,
 * so each assertion also sees what earlier clicks did.
 */
package network.columba.app.ui.screens

import androidx.compose.runtime.mutableStateOf
import network.columba.app.data.db.entity.ContactStatus
import network.columba.app.data.model.EnrichedContact
import network.columba.app.viewmodel.SharedImageViewModel
import network.columba.app.viewmodel.SharedTextViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ContactsScreenClickRoutingTest {
    private val calls = mutableListOf<String>()
    private val text = SharedTextViewModel()
    private val images = SharedImageViewModel()
    private val sheetContact = mutableStateOf<EnrichedContact?>(null)
    private val showSheet = mutableStateOf(false)

    private fun click(
        status: ContactStatus,
        sharedText: String?,
        hasImages: Boolean,
    ) {
        // Only the contact status varies between clicks; the hash is "aa" and the display name is
        // "Ann".
        val contact = EnrichedContact("aa", null, "Ann", null, null, false, status)
        // Builds the handler and invokes it straight away through the trailing ().
        PendingContactClickHandler(
            contact, sharedText, hasImages, text, images,
            onStartChat = { hash, _ -> calls += "chat:$hash" },
            onContactClick = { hash, _ -> calls += "open:$hash" },
            pendingContactToShow = sheetContact,
            showPendingContactSheet = showSheet,
        )()
    }

    @Test
    fun pendingOpensTheSheetSharedContentIsAssignedBeforeTheChatOtherwiseTheContactOpens() {
        // An UNRESOLVED contact counts as pending: the sheet opens with that contact, nothing is
        // assigned, and no callback runs.
        click(ContactStatus.UNRESOLVED, "hi", hasImages = true)
        assertTrue(showSheet.value)
        assertEquals("Ann", sheetContact.value?.displayName)
        assertNull(text.assignedDestination.value)

        // Blank text is not assigned; images alone still start the chat.
        click(ContactStatus.ACTIVE, " ", hasImages = true)
        assertNull(text.assignedDestination.value)
        assertEquals("aa", images.assignedDestination.value)

        // Non-blank text with no images is assigned to the contact before the chat starts.
        click(ContactStatus.ACTIVE, "hi", hasImages = false)
        assertEquals("aa", text.assignedDestination.value)

        click(ContactStatus.ACTIVE, null, hasImages = false)
        // Only the three ACTIVE clicks reach a callback: two with shared content start chats, and
        // the one with nothing shared opens the contact.
        assertEquals(listOf("chat:aa", "chat:aa", "open:aa"), calls)
    }
}
