/*
 * Builds the map's marker list from four lists arriving together as one array: received locations,
 * contacts, announces and conversation names. Lookup maps are built once per call, then each
 * location from a non-local sender with a non-null marker state becomes one marker with a resolved
 * name, icon and key. The markers pass through destination deduplication before being emitted.
 */
package network.columba.app.viewmodel

import android.util.Log
import kotlinx.coroutines.flow.FlowCollector
import network.columba.app.data.model.ConversationPeerNameLookup
import network.columba.app.data.db.entity.ReceivedLocationEntity
import network.columba.app.data.model.EnrichedContact
import network.columba.app.data.model.MapAnnounceLookup

/**
 * Combine transform: builds the [List] of [ContactMarker] from received locations, contacts,
 * announces and conversation names, skipping the local identities' own locations.
 */
internal class MapViewModelCombineTransform(
    private val viewModel: MapViewModel,
) {
    suspend operator fun invoke(
        collector: FlowCollector<List<ContactMarker>>,
        values: Array<Any?>,
    ) {
        // The index order must match the order of flows handed to combine; these casts only check
        // that each value is a List, not its element type.
        val receivedLocations = values[0] as List<ReceivedLocationEntity>
        val contacts = values[1] as List<EnrichedContact>
        val announces = values[2] as List<MapAnnounceLookup>
        val conversationNames = values[3] as List<ConversationPeerNameLookup>
        // One timestamp for the whole pass, so every marker state is judged against the same
        // instant.
        val now = System.currentTimeMillis()

        // Each sender hash is lowercased before being tested against this set, so only lowercase
        // entries in it can match.
        val localHashes = viewModel.telemetryCollectorManager.getLocalIdentityHashes()

        // Index contacts by destination hash (exact + lowercase for case-insensitive matching)
        val contactByHash = contacts.associateBy { it.destinationHash }
        // With duplicate hashes associateBy keeps the last element, so a later contact or announce
        // wins.
        val contactByHashLower = contacts.associateBy { it.destinationHash.lowercase() }
        val announceByHash = announces.associateBy { it.destinationHash }
        val announceByHashLower = announces.associateBy { it.destinationHash.lowercase() }
        // Conversation names are keyed only by lowercase peer hash, so they always match
        // case-insensitively.
        val convNameByHash = conversationNames.associate { it.peerHash.lowercase() to it.peerName }
        Log.d(
            "MapViewModel",
            "Processing ${receivedLocations.size} locations, ${contacts.size} contacts, ${announces.size} announces, ${conversationNames.size} conversation names",
        )
        val markers =
            receivedLocations
                .mapNotNull { location ->
                    if (location.senderHash.lowercase() in localHashes) return@mapNotNull null

                    // A null state drops the location, just like a local sender.
                    val markerState =
                        MapViewModel.calculateMarkerState(location.timestamp, location.expiresAt, now)
                            ?: return@mapNotNull null

                    // Get announce data for fallback names/icons (exact + lowercase, once per location)
                    val announce =
                        announceByHash[location.senderHash]
                            ?: announceByHashLower[location.senderHash.lowercase()]

                    // Resolve display name
                    val clipLen = 8
                    // For example, a hash starting a1b2c3d4 gives "Peer A1B2C3D4"; hashes under
                    // eight characters give "Unknown Peer".
                    val fallbackName =
                        if (location.senderHash.length >= clipLen) {
                            "Peer ${location.senderHash.take(clipLen).uppercase()}"
                        } else {
                            "Unknown Peer"
                        }
                    // Precedence: exact contact match, case-insensitive contact match, non-blank
                    // announce name, conversation name, then fallback; only the announce name is
                    // checked for blankness.
                    val displayName =
                        contactByHash[location.senderHash]?.displayName
                            ?: contactByHashLower[location.senderHash.lowercase()]?.displayName
                            ?: announce?.peerName?.takeIf { it.isNotBlank() }
                            ?: convNameByHash[location.senderHash.lowercase()]
                            ?: fallbackName
                    // Compared by value, so a real name equal to the fallback text also logs this
                    // warning.
                    if (displayName == fallbackName) {
                        Log.w(
                            "MapViewModel",
                            "No name found for senderHash: ${location.senderHash} — no contact, announce, or conversation match",
                        )
                    }

                    // Resolve appearance: sender's appearance JSON > announce data
                    val contactAppearance = MapViewModel.parseAppearanceJson(location.appearanceJson)
                    // Icon, foreground and background each fall back to the announce
                    // independently, so a partial appearance mixes sources.
                    val resolvedIconName = contactAppearance?.first ?: announce?.iconName
                    val resolvedFg = contactAppearance?.second ?: announce?.iconForegroundColor
                    val resolvedBg = contactAppearance?.third ?: announce?.iconBackgroundColor
                    // The public key comes only from the announce and is null when none matched.
                    val resolvedPublicKey = announce?.publicKey

                    ContactMarker(
                        destinationHash = location.senderHash,
                        displayName = displayName,
                        latitude = location.latitude,
                        longitude = location.longitude,
                        accuracy = location.accuracy,
                        timestamp = location.timestamp,
                        expiresAt = location.expiresAt,
                        markerState = markerState,
                        approximateRadius = location.approximateRadius,
                        iconName = resolvedIconName,
                        iconForegroundColor = resolvedFg,
                        iconBackgroundColor = resolvedBg,
                        publicKey = resolvedPublicKey,
                    )
                }.let { markers ->
                    deduplicateContactMarkersByDestination(markers)
                }
        // One deduplicated list is emitted per invocation.
        collector.emit(markers)
    }
}
