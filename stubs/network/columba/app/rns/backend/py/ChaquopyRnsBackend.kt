// Stand-in for the embedded Python network stack (RNS and LXMF run through Chaquopy), which can't
// be had here. Each instance is one node with its own identity: a real X25519 + Ed25519 key pair,
// named by truncated SHA-256 hashes as the stack names identities and destinations. The running
// instances of one JVM are attached to one loopback network.
package network.columba.app.rns.backend.py

import android.content.Context
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.NamedParameterSpec
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsLxmf
import network.columba.app.rns.api.RnsNomadnet
import network.columba.app.rns.api.RnsTelemetry
import network.columba.app.rns.api.RnsTransportAdmin
import network.columba.app.rns.api.model.AnnounceEvent
import network.columba.app.rns.api.model.BackendCapabilities
import network.columba.app.rns.api.model.DeliveryStatusUpdate
import network.columba.app.rns.api.model.Destination
import network.columba.app.rns.api.model.DiscoveredInterface
import network.columba.app.rns.api.model.Identity
import network.columba.app.rns.api.model.InterfaceCapabilities
import network.columba.app.rns.api.model.InterfaceConfig
import network.columba.app.rns.api.model.LocationTelemetry
import network.columba.app.rns.api.model.NetworkStatus
import network.columba.app.rns.api.model.PropagationState
import network.columba.app.rns.api.model.ReceivedMessage
import network.columba.app.rns.api.model.TransferProgressUpdate
import network.columba.app.data.model.BleConnectionInfo
import org.json.JSONObject
import tech.torlando.lxst.core.CallCoordinator

class ChaquopyRnsBackend(
    private val context: Context,
    private val callCoordinator: CallCoordinator,
) : RnsCore, RnsLxmf, RnsTransportAdmin, RnsNomadnet, RnsTelemetry {
    private val _networkStatus = MutableStateFlow<NetworkStatus>(NetworkStatus.SHUTDOWN)
    override val networkStatus: StateFlow<NetworkStatus> = _networkStatus.asStateFlow()

    @Volatile
    private var identity: NodeIdentity? = null

    /** Starts the node with [privateKey] (64 bytes: X25519 then Ed25519), or a new identity. */
    suspend fun initialize(privateKey: ByteArray?): Result<Unit> =
        withContext(Dispatchers.Default) {
            _networkStatus.value = NetworkStatus.INITIALIZING
            loopback.remove(this@ChaquopyRnsBackend)
            identity = null
            runCatching { identity = NodeIdentity(privateKey ?: NodeIdentity.newPrivateKey()) }
                .onSuccess {
                    loopback.add(this@ChaquopyRnsBackend)
                    _networkStatus.value = NetworkStatus.READY
                }
                .onFailure { _networkStatus.value = NetworkStatus.ERROR(it.message ?: it.toString()) }
        }

    override suspend fun shutdown() {
        loopback.remove(this)
        identity = null
        _networkStatus.value = NetworkStatus.SHUTDOWN
    }

    override suspend fun newIdentityKey(): ByteArray = NodeIdentity.newPrivateKey()

    override suspend fun identityHashesOf(privateKey: ByteArray): Result<Pair<String, String>> =
        runCatching {
            val node = NodeIdentity(privateKey)
            node.hash.toHexString() to
                node.destinationHash(LXMF_DELIVERY).toHexString()
        }

    override suspend fun getFullIdentityKey(): ByteArray? = identity?.privateKey?.copyOf()

    override suspend fun getLxmfIdentity(): Result<Identity> = runCatching { Identity(running().hash) }

    override suspend fun getLxmfDestination(): Result<Destination> =
        runCatching { Destination(running().destinationHash(LXMF_DELIVERY)) }

    override suspend fun getDebugInfo(): Map<String, Any?> =
        mapOf(
            "interfaces" to
                listOf(mapOf("name" to LOOPBACK_INTERFACE, "online" to (this in loopback))) +
                // The configured interfaces have no transport or radio behind them here, so none is online.
                configuredInterfaces.map { mapOf("name" to it.name, "online" to false, "type" to it::class.simpleName) },
            "transport_enabled" to transportEnabled,
        )

    /** Whether this node routes for others, as the app set it before the start. */
    @Volatile
    private var transportEnabled = false

    override suspend fun setTransportEnabled(enabled: Boolean) {
        transportEnabled = enabled
    }

    /** The interfaces that the app last applied. */
    @Volatile
    var configuredInterfaces: List<InterfaceConfig> = emptyList()
        private set

    override suspend fun applyInterfaces(configs: List<InterfaceConfig>) {
        configuredInterfaces = configs.toList()
    }

    /** This stack changes its discovery settings while it runs. */
    val capabilities = BackendCapabilities(InterfaceCapabilities(liveDiscoveryManagement = true))

    @Volatile
    var autoconnectLimit: Int = 0
        private set

    override suspend fun setAutoconnectLimit(limit: Int) {
        autoconnectLimit = limit
    }

    /** The interfaces that the other loopback nodes run, as they would announce them for discovery. */
    override suspend fun getDiscoveredInterfaces(): List<DiscoveredInterface> =
        loopback.filter { it !== this }.flatMap { node ->
            node.configuredInterfaces.map { DiscoveredInterface(it.name, "${it::class.simpleName}Interface") }
        }

    /** BLE links by device address: the peer node at the other end and its signal (dBm). */
    private val bleLinks = ConcurrentHashMap<String, Pair<ChaquopyRnsBackend, Int>>()

    /** Links [peer] with this node over BLE, as a device at [address] connecting with [rssi] would. */
    fun connectBlePeer(
        peer: ChaquopyRnsBackend,
        address: String,
        rssi: Int,
    ) {
        bleLinks[address] = peer to rssi
    }

    override suspend fun getBleConnections(): List<BleConnectionInfo> =
        bleLinks.map { (address, link) ->
            BleConnectionInfo(address, link.first.identity?.hash?.toHexString(), link.second, isCentral = true)
        }

    override suspend fun disconnectBlePeer(address: String) {
        bleLinks.remove(address)
    }

    private val incoming = MutableSharedFlow<ReceivedMessage>(extraBufferCapacity = 64)

    override val receivedMessages: Flow<ReceivedMessage> = incoming.asSharedFlow()

    /** Delivers to the loopback node whose LXMF delivery destination is [destinationHash]. */
    override suspend fun sendLxmfMessage(
        destinationHash: ByteArray,
        content: String,
    ): Result<ByteArray> = sendLxmfMessage(destinationHash, content, null)

    private val deliveryReports = MutableSharedFlow<DeliveryStatusUpdate>(extraBufferCapacity = 64)

    override val deliveryStatusUpdates: Flow<DeliveryStatusUpdate> = deliveryReports.asSharedFlow()

    /** RSSI (dBm) and SNR (dB) with which this node's transmissions are received; null off-radio. */
    @Volatile
    private var linkQuality: Pair<Int, Float>? = null

    /** Sets the signal with which the other nodes receive this node, as a radio link would report it. */
    fun setLinkQuality(
        rssi: Int,
        snr: Float,
    ) {
        linkQuality = rssi to snr
    }

    /**
     * Delivers to the loopback node whose LXMF delivery destination is [destinationHash]; the
     * recipient's delivery proof comes back as a "delivered" status of the message hash.
     */
    override suspend fun sendLxmfMessage(
        destinationHash: ByteArray,
        content: String,
        replyToMessageId: String?,
    ): Result<ByteArray> =
        runCatching {
            val source = running()
            val target =
                loopback.firstOrNull { node ->
                    node.identity?.destinationHash(LXMF_DELIVERY)?.contentEquals(destinationHash) == true
                }
            val timestamp = System.currentTimeMillis()
            val sourceHash = source.destinationHash(LXMF_DELIVERY)
            val messageHash =
                NodeIdentity.sha256(destinationHash + sourceHash + timestamp.toString().toByteArray() + content.toByteArray())
            val quality = linkQuality
            val message =
                ReceivedMessage(
                    messageHash, content, sourceHash, destinationHash, timestamp, source.publicKey.copyOf(),
                    replyToMessageId, 0, LOOPBACK_INTERFACE, quality?.first, quality?.second,
                    if (target == null) "propagated" else "direct",
                )
            if (target == null) {
                // No path: with an outbound relay, the message is propagated and waits there for the recipient.
                relay()?.storeForRecipient(message) ?: error("No path to destination")
                return@runCatching messageHash
            }
            check(target.incoming.tryEmit(message)) { "Delivery failed" }
            deliveryReports.tryEmit(DeliveryStatusUpdate(messageHash.toHexString(), "delivered"))
            messageHash
        }

    /** As [sendLxmfMessage], with the LXMF fields (attachments) carried to the recipient as given. */
    override suspend fun sendLxmfMessageWithFields(
        destinationHash: ByteArray,
        content: String,
        fieldsJson: String,
        replyToMessageId: String?,
    ): Result<ByteArray> =
        runCatching {
            val source = running()
            val target =
                loopback.firstOrNull { it.identity?.destinationHash(LXMF_DELIVERY)?.contentEquals(destinationHash) == true }
                    ?: error("No path to destination")
            val timestamp = System.currentTimeMillis()
            val sourceHash = source.destinationHash(LXMF_DELIVERY)
            val messageHash =
                NodeIdentity.sha256(
                    destinationHash + sourceHash + timestamp.toString().toByteArray() + content.toByteArray() + fieldsJson.toByteArray(),
                )
            val quality = linkQuality
            val message =
                ReceivedMessage(
                    messageHash, content, sourceHash, destinationHash, timestamp, source.publicKey.copyOf(),
                    replyToMessageId, 0, LOOPBACK_INTERFACE, quality?.first, quality?.second, "direct", fieldsJson,
                )
            val hashHex = messageHash.toHexString()
            val parts = (content.length + fieldsJson.length + RESOURCE_PART_SIZE - 1) / RESOURCE_PART_SIZE
            if (parts > 1) {
                // A message larger than one packet goes over a link as a resource, part by part at the
                // link's rate, each part reported as it goes out; the proof comes after the last part.
                transfers.launch {
                    repeat(parts) {
                        transferReports.emit(TransferProgressUpdate(hashHex, hashHex, isTerminal = false))
                        delay(RESOURCE_PART_SIZE * 8_000L / LINK_BITRATE)
                    }
                    val delivered = target in loopback && target.incoming.tryEmit(message)
                    deliveryReports.emit(DeliveryStatusUpdate(hashHex, if (delivered) "delivered" else "failed"))
                    transferReports.emit(TransferProgressUpdate(hashHex, hashHex, isTerminal = true))
                }
            } else {
                check(target.incoming.tryEmit(message)) { "Delivery failed" }
                deliveryReports.tryEmit(DeliveryStatusUpdate(hashHex, "delivered"))
            }
            messageHash
        }

    /** The resource transfers under way, which outlast the call that started them. */
    private val transfers = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    private val transferReports = MutableSharedFlow<TransferProgressUpdate>(extraBufferCapacity = 64)

    override val transferProgressUpdates: Flow<TransferProgressUpdate> = transferReports.asSharedFlow()

    private val reactions = MutableSharedFlow<String>(extraBufferCapacity = 64)

    override val reactionsReceived: Flow<String> = reactions.asSharedFlow()

    /** Delivers the reaction to the loopback node whose LXMF delivery destination is [destinationHash]. */
    override suspend fun sendReaction(
        destinationHash: ByteArray,
        targetMessageId: String,
        emoji: String,
    ): Result<Unit> =
        runCatching {
            val source = running()
            val target =
                loopback.firstOrNull { it.identity?.destinationHash(LXMF_DELIVERY)?.contentEquals(destinationHash) == true }
                    ?: error("No path to destination")
            val reaction =
                JSONObject().put("target", targetMessageId).put("emoji", emoji)
                    .put("sender", source.destinationHash(LXMF_DELIVERY).toHexString())
            check(target.reactions.tryEmit(reaction.toString())) { "Delivery failed" }
        }

    // NomadNet: this node may serve micron pages on its "nomadnetwork.node" destination.
    private val servedPages = ConcurrentHashMap<String, String>()
    private val identifiedPeers: MutableSet<String> = CopyOnWriteArraySet()

    @Volatile
    private var identifyOnConnect: Set<String> = emptySet()

    private val pageProgress = MutableSharedFlow<Float>(extraBufferCapacity = 64)
    private val pageStatus = MutableSharedFlow<String>(extraBufferCapacity = 64)

    override val nomadnetProgress: Flow<Float> = pageProgress.asSharedFlow()

    override val nomadnetStatus: Flow<String> = pageStatus.asSharedFlow()

    /** Makes this node serve [pages] (path, e.g. "/page/index.mu", to micron markup). */
    fun servePages(pages: Map<String, String>) {
        servedPages.putAll(pages)
    }

    private val servedFiles = ConcurrentHashMap<String, ByteArray>()

    /** Makes this node serve [files] (path, e.g. "/file/logo.png", to its bytes). */
    fun serveFiles(files: Map<String, ByteArray>) {
        servedFiles.putAll(files)
    }

    override suspend fun requestNomadnetFile(
        nodeHash: String,
        path: String,
    ): Result<ByteArray> =
        withContext(Dispatchers.IO) {
            runCatching {
                running()
                val node =
                    loopback.firstOrNull { it.identity?.destinationHash(NOMADNET_NODE)?.toHexString() == nodeHash.lowercase() }
                        ?: error("No path to node")
                node.servedFiles[path]?.copyOf() ?: error("File not found: $path")
            }
        }

    /** The hex hash of this node's NomadNet node destination. */
    fun nomadnetNodeHash(): String = running().destinationHash(NOMADNET_NODE).toHexString()

    /** The hex hash of this node's relay (propagation) destination. */
    fun propagationNodeHash(): String = running().destinationHash(LXMF_PROPAGATION).toHexString()

    /** The identity hashes (hex) that identified to this node over a page link. */
    fun identifiedPeers(): Set<String> = identifiedPeers.toSet()

    override suspend fun setIdentifyOnConnectNodes(nodes: Set<String>) {
        identifyOnConnect = nodes.map { it.lowercase() }.toSet()
    }

    override suspend fun requestNomadnetPage(
        nodeHash: String,
        path: String,
        identify: Boolean,
    ): Result<String> =
        withContext(Dispatchers.IO) {
            runCatching {
                val source = running()
                pageStatus.emit("path_requested")
                val node =
                    loopback.firstOrNull { it.identity?.destinationHash(NOMADNET_NODE)?.toHexString() == nodeHash.lowercase() }
                        ?: error("No path to node")
                pageStatus.emit("link_established")
                if (identify || nodeHash.lowercase() in identifyOnConnect) {
                    node.identifiedPeers.add(source.hash.toHexString())
                }
                pageStatus.emit("requesting")
                val page = node.servedPages[path] ?: error("Page not found: $path")
                pageStatus.emit("receiving")
                // The response arrives in link-MTU sized parts; progress follows the bytes received.
                val size = page.toByteArray().size
                (PAGE_PART_SIZE..size + PAGE_PART_SIZE - 1 step PAGE_PART_SIZE).forEach { received ->
                    pageProgress.emit(minOf(received, size).toFloat() / size)
                }
                page
            }
        }

    /** Identities this node has learned, by hex destination hash. */
    private val knownIdentities = ConcurrentHashMap<String, ByteArray>()

    /** A path request on the loopback network: the running node that owns the destination answers. */
    override suspend fun recallIdentity(destinationHash: ByteArray): ByteArray? {
        val key = destinationHash.toHexString()
        knownIdentities[key]?.let { return it.copyOf() }
        val owner =
            loopback.firstNotNullOfOrNull { node ->
                node.identity?.takeIf { it.destinationHash(LXMF_DELIVERY).contentEquals(destinationHash) }
            } ?: return null
        knownIdentities[key] = owner.publicKey
        return owner.publicKey.copyOf()
    }

    /**
     * A relay on the loopback network is a node reached by its propagation destination. It hands
     * over the messages it keeps for this node, which arrive as received messages; gives their count.
     */
    override suspend fun requestMessagesFromPropagationNode(propagationNodeHash: ByteArray): Result<Int> =
        runCatching {
            val own = running().destinationHash(LXMF_DELIVERY).toHexString()
            val relay =
                loopback.firstOrNull { node ->
                    node.identity?.destinationHash(LXMF_PROPAGATION)?.contentEquals(propagationNodeHash) == true
                } ?: run {
                    propagationState = PropagationState(PR_NO_PATH, "no_path")
                    error("No path to relay")
                }
            val waiting = relay.propagatedMessages.remove(own).orEmpty()
            waiting.forEach { check(incoming.tryEmit(it)) { "Delivery failed" } }
            propagationState = PropagationState(PR_COMPLETE, "complete")
            waiting.size
        }

    /** The messages this node keeps as a relay, by the hex delivery destination of their recipient. */
    private val propagatedMessages = ConcurrentHashMap<String, List<ReceivedMessage>>()

    /** The relay that this node's messages go to when their recipient can't be reached. */
    @Volatile
    private var outboundPropagationNode: ByteArray? = null

    /** Makes the relay with propagation destination [propagationNodeHash] this node's outbound relay. */
    fun setOutboundPropagationNode(propagationNodeHash: ByteArray) {
        outboundPropagationNode = propagationNodeHash.copyOf()
    }

    /** The running outbound relay, when one is set and reachable. */
    private fun relay(): ChaquopyRnsBackend? =
        outboundPropagationNode?.let { hash ->
            loopback.firstOrNull { it.identity?.destinationHash(LXMF_PROPAGATION)?.contentEquals(hash) == true }
        }

    private fun storeForRecipient(message: ReceivedMessage) {
        propagatedMessages.merge(message.destinationHash.toHexString(), listOf(message)) { kept, new -> kept + new }
    }

    /** The state of the last relay transfer, with LXMF's transfer state codes. */
    @Volatile
    private var propagationState = PropagationState(PR_IDLE, "idle")

    override suspend fun getPropagationState(): Result<PropagationState> = Result.success(propagationState)

    private val heardAnnounces = MutableSharedFlow<AnnounceEvent>(extraBufferCapacity = 64)

    override val announces: Flow<AnnounceEvent> = heardAnnounces.asSharedFlow()

    /** The name of the interface on which the other nodes hear this node (one hop away). */
    @Volatile
    var linkName: String = LOOPBACK_INTERFACE

    override suspend fun announce(displayName: String): Result<Unit> = announce(LXMF_DELIVERY, displayName.toByteArray())

    /**
     * Announces this node's destination [aspect] (app name and aspects, dot-joined) with [appData]
     * to the other loopback nodes.
     */
    fun announce(
        aspect: String,
        appData: ByteArray?,
    ): Result<Unit> =
        runCatching {
            val source = running()
            val event =
                AnnounceEvent(
                    source.destinationHash(aspect), source.hash, source.publicKey.copyOf(), appData?.copyOf(),
                    aspect, 1, linkName, System.currentTimeMillis(),
                )
            loopback.filter { it !== this }.forEach { it.heardAnnounces.tryEmit(event) }
        }

    // Location telemetry: a node shares its position with another node's delivery destination. The
    // recipient keeps what arrived until the app collects it, as the stack queues received fields.
    private val incomingLocations = MutableSharedFlow<LocationTelemetry>(replay = 64)

    override val receivedLocations: Flow<LocationTelemetry> = incomingLocations.asSharedFlow()

    /** Delivers to the loopback node whose LXMF delivery destination is [destinationHash]. */
    override suspend fun sendLocationTelemetry(
        destinationHash: ByteArray,
        latitude: Double,
        longitude: Double,
        accuracy: Float,
        expiresAt: Long?,
        appearanceJson: String?,
    ): Result<Unit> =
        runCatching {
            val source = running()
            val target = deliveryNode(destinationHash)
            val telemetry =
                LocationTelemetry(
                    source.destinationHash(LXMF_DELIVERY), latitude, longitude, accuracy,
                    System.currentTimeMillis(), expiresAt, appearanceJson,
                )
            check(target.incomingLocations.tryEmit(telemetry)) { "Delivery failed" }
        }

    /** The loopback node whose LXMF delivery destination is [destinationHash]. */
    private fun deliveryNode(destinationHash: ByteArray): ChaquopyRnsBackend =
        loopback.firstOrNull { node -> node.identity?.destinationHash(LXMF_DELIVERY)?.contentEquals(destinationHash) == true }
            ?: error("No path to destination")

    // Location requests: a node asks another node's delivery destination for its position.
    private val incomingLocationRequests = MutableSharedFlow<ByteArray>(extraBufferCapacity = 64)

    override val locationRequests: Flow<ByteArray> = incomingLocationRequests.asSharedFlow()

    override suspend fun requestLocationTelemetry(destinationHash: ByteArray): Result<Unit> =
        runCatching {
            val source = running()
            val target = deliveryNode(destinationHash)
            check(target.incomingLocationRequests.tryEmit(source.destinationHash(LXMF_DELIVERY))) { "Delivery failed" }
        }

    // Telephony: a call runs over a link to the node of the called identity; each end sends its
    // packets (signalling and audio) to the other until one end closes the link.
    private val callLinkRequests = Channel<CallLink>(Channel.UNLIMITED)

    /** Links that other nodes opened to this node's telephony destination. */
    val incomingCallLinks: Flow<CallLink> = callLinkRequests.receiveAsFlow()

    /** Opens a link to the running node with identity [identityHash] (hex); fails when it can't be reached. */
    fun openCallLink(identityHash: String): Result<CallLink> =
        runCatching {
            val source = running()
            val target =
                loopback.firstOrNull { it !== this && it.identity?.hash?.toHexString() == identityHash.lowercase() }
                    ?: error("No path to identity")
            val local = CallLink(identityHash.lowercase())
            val remote = CallLink(source.hash.toHexString())
            local.peer = remote
            remote.peer = local
            check(target.callLinkRequests.trySend(remote).isSuccess) { "Link request failed" }
            local
        }

    /** One end of a call link; [remoteIdentityHash] is the identity at the other end. */
    class CallLink internal constructor(
        val remoteIdentityHash: String,
    ) {
        internal lateinit var peer: CallLink
        private val inbox = Channel<ByteArray>(Channel.UNLIMITED)

        /** The packets the other end sent, until the link closes. */
        val packets: Flow<ByteArray> = inbox.receiveAsFlow()

        /** Sends [packet] to the other end; false when the link is closed. */
        fun send(packet: ByteArray): Boolean = peer.inbox.trySend(packet.copyOf()).isSuccess

        /** Tears the link down at both ends. */
        fun close() {
            inbox.close()
            peer.inbox.close()
        }
    }

    private fun running(): NodeIdentity = checkNotNull(identity) { "Network stack is not running" }

    internal companion object {
        const val LOOPBACK_INTERFACE = "Loopback"
        const val LXMF_DELIVERY = "lxmf.delivery"
        const val NOMADNET_NODE = "nomadnetwork.node"
        const val PAGE_PART_SIZE = 500
        const val RESOURCE_PART_SIZE = 4096
        const val LINK_BITRATE = 1_000_000L
        const val LXMF_PROPAGATION = "lxmf.propagation"
        const val PR_IDLE = 0
        const val PR_COMPLETE = 7
        const val PR_NO_PATH = 0xf0

        /** The instances attached to the loopback network. */
        val loopback: MutableSet<ChaquopyRnsBackend> = CopyOnWriteArraySet()
    }

    /** An identity of the stack: its private key, public key and hash. */
    private class NodeIdentity(
        val privateKey: ByteArray,
    ) {
        val publicKey: ByteArray
        val hash: ByteArray

        init {
            require(privateKey.size == 2 * KEY_SIZE) { "Identity key must be ${2 * KEY_SIZE} bytes" }
            publicKey = publicKeyOf("X25519", privateKey.copyOfRange(0, KEY_SIZE)) +
                publicKeyOf("Ed25519", privateKey.copyOfRange(KEY_SIZE, 2 * KEY_SIZE))
            hash = truncatedHash(publicKey)
        }

        /** The hash of this identity's destination [fullName] (app name and aspects, dot-joined). */
        fun destinationHash(fullName: String): ByteArray =
            truncatedHash(sha256(fullName.toByteArray()).copyOf(NAME_HASH_SIZE) + hash)

        companion object {
            const val KEY_SIZE = 32
            const val HASH_SIZE = 16
            const val NAME_HASH_SIZE = 10

            fun newPrivateKey(): ByteArray = ByteArray(2 * KEY_SIZE).also { SecureRandom().nextBytes(it) }

            fun sha256(data: ByteArray): ByteArray = MessageDigest.getInstance("SHA-256").digest(data)

            fun truncatedHash(data: ByteArray): ByteArray = sha256(data).copyOf(HASH_SIZE)

            /**
             * The raw public key of a private key: the JDK's generator draws the private key from
             * its random source, so a source that yields [privateKey] derives the matching pair.
             */
            private fun publicKeyOf(
                algorithm: String,
                privateKey: ByteArray,
            ): ByteArray {
                val source =
                    object : SecureRandom() {
                        override fun nextBytes(bytes: ByteArray) {
                            privateKey.copyInto(bytes)
                        }
                    }
                val generator = KeyPairGenerator.getInstance(algorithm, "SunEC")
                generator.initialize(NamedParameterSpec(algorithm.uppercase()), source)
                val encoded = generator.generateKeyPair().public.encoded
                // The X.509 encoding of both key types ends with the 32 raw key bytes.
                return encoded.copyOfRange(encoded.size - KEY_SIZE, encoded.size)
            }
        }
    }
}
