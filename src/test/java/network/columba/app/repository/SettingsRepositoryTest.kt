/*
 * Checks SettingsRepository against the real preferences DataStore. It covers the defaults of
 * unset keys and how map, NomadNet and onboarding-related settings are written, normalised and
 * read back. now() takes a flow's first value, so each check sees the stored state at that moment.
 */
package network.columba.app.repository

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.columba.app.data.di.DatabaseModule
import network.columba.app.data.repository.CustomThemeRepository
import org.junit.Assert.assertEquals
import androidx.datastore.preferences.core.edit
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsRepositoryTest {
    private val context = RuntimeEnvironment.getApplication()
    private val settings =
        SettingsRepository(context, CustomThemeRepository(DatabaseModule.provideColumbaDatabase(context).customThemeDao()))

    private fun <T> Flow<T>.now(): T = runBlocking { first() }

    @Test
    fun writtenSettingsAreReadBackAndUnsetOnesGiveTheirDefaults() =
        runBlocking {
            // The settings store is one per process: start from what an earlier test left empty.
            context.dataStore.edit { it.clear() }
            assertEquals(true, settings.allowCallsFromContactsOnly.now())
            assertEquals(true, settings.blockUnknownSenders.now())
            assertEquals(true, settings.mapSourceHttpEnabled.now())
            assertEquals(false, settings.mapSourceRmspEnabled.now())
            listOf(
                settings.hasCompletedOnboardingFlow,
                settings.crashReportingConsentFlow,
                settings.hasSeenCrashReportingPromptFlow,
                settings.hasDismissedLocationPermissionSheetFlow,
                settings.preferredNodesImportOfferedFlow,
            ).forEach { assertEquals(false, it.now()) }

            // saveHttpEnabledForDownload writes the value mapSourceHttpEnabled reads, so false
            // shows up there.
            settings.saveHttpEnabledForDownload(false)
            assertEquals(false, settings.mapSourceHttpEnabled.now())
            settings.saveMapSourceHttpEnabled(true)
            settings.saveMapSourceRmspEnabled(true)
            settings.saveMapMarkerDeclutterEnabled(true)
            assertEquals(true, settings.mapSourceHttpEnabled.now())
            assertEquals(true, settings.mapSourceRmspEnabled.now())
            assertEquals(true, settings.mapMarkerDeclutterEnabled.now())

            settings.saveNomadNetRenderingMode("MONOSPACE")
            // The image loading mode is stored lowercased, so "Always" reads back as "always",
            // while the rendering mode keeps its case.
            settings.saveNomadNetImageLoadingMode("Always")
            assertEquals("MONOSPACE", settings.nomadNetRenderingMode.now())
            assertEquals("always", settings.nomadNetImageLoadingMode.now())

            val node = "0123456789ABCDEF0123456789ABCDEF"
            // Node hashes are trimmed and lowercased, and a value that isn't a hash, such as "not
            // a hash", is dropped. Only the one node is kept.
            settings.setNomadNetAutoIdentifyNode(" $node ", true)
            settings.setNomadNetAutoIdentifyNode("not a hash", true)
            assertEquals(setOf(node.lowercase()), settings.nomadNetAutoIdentifyNodes.now())
            // The node is passed in uppercase but stored in lowercase, and it is still removed, so
            // removal normalises its argument the same way.
            settings.setNomadNetAutoIdentifyNode(node, false)
            assertEquals(emptySet<String>(), settings.nomadNetAutoIdentifyNodes.now())
            // Saving a whole set filters it the same way: "bad" is dropped and the node is
            // lowercased.
            settings.saveNomadNetAutoIdentifyNodes(setOf(node, "bad"))
            assertEquals(setOf(node.lowercase()), settings.nomadNetAutoIdentifyNodes.now())

            settings.saveNomadNetLastPage(node, "/page/index.mu")
            assertEquals(NomadNetLastPage(node, "/page/index.mu"), settings.nomadNetLastPage.now())
            // Clearing the node hash also clears the saved page path, so both read back null.
            settings.clearNomadNetLastNodeHash()
            assertEquals(NomadNetLastPage(null, null), settings.nomadNetLastPage.now())
        }
}
