/*
 * Checks the RNode wizard's radio model: preset lookup, the band chosen for a saved channel,
 * community slot classification, and the frequency slot step composed on its own with the
 * activity's view model.
 */
package network.columba.app.ui.screens.rnode

import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.lifecycle.ViewModelProvider
import network.columba.app.MainActivity
import network.columba.app.data.model.CommunitySlots
import network.columba.app.data.model.ModemPreset
import network.columba.app.data.model.RNodeFrequencyBands
import network.columba.app.viewmodel.RNodeWizardViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class RNodeRadioModelTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()

    @Test
    fun presetsAreFoundOnlyByAllThreeParameters() {
        assertEquals(ModemPreset.LONG_MODERATE, ModemPreset.findByParams(11, 125_000, 8))
        // Changing only the third parameter, from 8 to 5, finds no preset.
        assertNull(ModemPreset.findByParams(11, 125_000, 5))
    }

    @Test
    fun savedChannelMustFitABandWithItsWholeWidth() {
        assertEquals("band_868", RNodeFrequencyBands.forSavedChannel(868_100_000, 125_000).id)
        // 869.95 MHz at 250 kHz spans 869.825 to 870.075 MHz (125 kHz on each side), which
        // band_868 does not hold whole, so a band_saved band covering just that span comes back.
        val edge = RNodeFrequencyBands.forSavedChannel(869_950_000, 250_000)
        assertEquals(listOf("band_saved", 869_825_000L, 870_075_000L), listOf(edge.id, edge.frequencyStart, edge.frequencyEnd))
    }

    @Test
    fun meshtasticSlotsCountOnlyInUs915() {
        assertTrue(CommunitySlots.isMeshtasticSlot("us_915", 20))
        assertFalse(CommunitySlots.isMeshtasticSlot("eu_868", 20))
    }

    @Test
    fun frequencySlotStepOpensAtTheSelectedSlot() {
        // The provider gives the view model held in the activity's scope; the selections made
        // before setContent are what the step opens on.
        val viewModel = ViewModelProvider(rule.activity)[RNodeWizardViewModel::class.java]
        viewModel.selectRegion(RNodeFrequencyBands.bands.first { it.id == "band_868" })
        viewModel.selectSlot(12)
        // Replaces the activity's content with only this step.
        rule.activity.setContent { FrequencySlotStep(viewModel) }
        rule.onNodeWithText("Канал 12 · 867.125 МГц").assertIsDisplayed()
        // Slot 0 is not on screen, so the list has opened at slot 12 and not at its top.
        assertFalse(runCatching { rule.onNodeWithText("Канал 0 · 864.125 МГц").assertIsDisplayed() }.isSuccess)
    }
}
