/*
 * Browses NomadNet pages. loadPage serves a page from the page cache or requests it from the node,
 * turning request status and progress into browserState and downloadState. On success it caches a
 * freshly fetched page and saves the last visited node and path. fetchEpoch is bumped by every
 * fetch and by cancelLoading, and a fetch whose epoch no longer matches drops its result, so only
 * the latest fetch is shown. Images load on their own into a map keyed by path. The init block
 * starts two collectors that live as long as viewModelScope.
 */
package network.columba.app.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import network.columba.app.nomadnet.NomadNetImageCache
import network.columba.app.nomadnet.NomadNetPageCache
import network.columba.app.repository.SettingsRepository
import network.columba.app.rns.api.RnsCore
import network.columba.app.rns.api.RnsNomadnet

class NomadNetBrowserViewModel
    @Inject
    constructor(
        internal val nomadnet: RnsNomadnet,
        private val pageCache: NomadNetPageCache,
        private val imageCache: NomadNetImageCache,
        private val settingsRepository: SettingsRepository,
        rnsCore: RnsCore,
    ) : ViewModel() {
        // Initial before any load, then Loading, PageLoaded or Error for the latest fetch.
        sealed class BrowserState {
            data object Initial : BrowserState()

            data class Loading(
                val status: String,
            ) : BrowserState()

            /**
             * path is currentPath, where an empty path has been replaced by DEFAULT_PATH.
             */
            data class PageLoaded(
                val nodeHash: String,
                val path: String,
                val content: String,
            ) : BrowserState()

            /**
             * Holds the failure's message, or "Cancelled" after cancelLoading.
             */
            data class Error(
                val message: String,
            ) : BrowserState()
        }

        // Reset to zero progress at the start of each fetch.
        data class DownloadState(
            val progress: Float = 0f,
        )

        // Internal rather than private, so it can be written from outside the class within the
        // module, for instance by the collectors that are handed this view model.
        internal val _browserState = MutableStateFlow<BrowserState>(BrowserState.Initial)
        val browserState: StateFlow<BrowserState> = _browserState.asStateFlow()

        internal val _downloadState = MutableStateFlow(DownloadState())
        val downloadState: StateFlow<DownloadState> = _downloadState.asStateFlow()

        // Read on each successful load: a node in this set counts as identified.
        internal val _autoIdentifyNodes = MutableStateFlow<Set<String>>(emptySet())

        // Only ever set to true within this class, after a successful identified load.
        internal val _isIdentified = MutableStateFlow(false)
        val isIdentified: StateFlow<Boolean> = _isIdentified.asStateFlow()

        /** Bumped by every fetch, so progress and status of a superseded fetch are dropped. */
        @Volatile
        internal var fetchEpoch: Int = 0

        // Null until the first loadPage; while it is null, reload, identifyRefresh and loadImage
        // do nothing.
        internal var currentNodeHash: String? = null
        private var currentPath: String = DEFAULT_PATH
        // When this equals the node of a successful load, it is cleared and identifyRefresh
        // fetches the page again, this time identified.
        internal var pendingIdentifyRefreshFor: String? = null
        // The running fetch, cancelled by the next loadPage and by cancelLoading.
        private var fetchJob: Job? = null

        init {
            viewModelScope.launch {
                settingsRepository.nomadNetAutoIdentifyNodes.collect(
                    NomadNetAutoIdentifyCollector(this@NomadNetBrowserViewModel, this, Ref.ObjectRef<Set<String>>().apply { element = emptySet() }),
                )
            }
            viewModelScope.launch {
                rnsCore.networkStatus.collect(NomadNetReadyCollector(Ref.BooleanRef(), this, this@NomadNetBrowserViewModel))
            }
        }

        /**
         * Loads [path] from [nodeHash]; a node in the auto-identify set is identified to on the way.
         * A page fetched before comes from the page cache unless [useCache] is false.
         */
        fun loadPage(
            nodeHash: String,
            path: String = DEFAULT_PATH,
            identify: Boolean = false,
            useCache: Boolean = !identify,
        ) {
            currentNodeHash = nodeHash
            currentPath = path.ifEmpty { DEFAULT_PATH }
            // The epoch is captured for this fetch. With fetchEpoch at 3, this fetch holds 4, and
            // a later loadPage that raises it to 5 makes the check after the request return early.
            val epoch = ++fetchEpoch
            fetchJob?.cancel()
            _downloadState.value = DownloadState()
            _browserState.value = BrowserState.Loading(formatNomadnetStatus("path_requested"))
            fetchJob =
                viewModelScope.launch {
                    // Subscribed before the request starts and run on the emitting thread, so every
                    // emission is handled before the request returns.
                    val path = currentPath
                    // useCache defaults to !identify, so identified loads skip the cache unless
                    // told otherwise. path is the currentPath captured at launch.
                    val cached = if (useCache) withContext(Dispatchers.IO) { pageCache.get(nodeHash, path) } else null
                    val result =
                        cached?.let { Result.success(it) } ?: run {
                            val progress = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { nomadnet.nomadnetProgress.collect(NomadNetProgressCollector(this@NomadNetBrowserViewModel, epoch)) }
                            val status = launch(Dispatchers.Unconfined, start = CoroutineStart.UNDISPATCHED) { nomadnet.nomadnetStatus.collect(NomadNetStatusCollector(this@NomadNetBrowserViewModel, epoch)) }
                            // also runs on the returned Result, so both collectors stop once the
                            // request returns, whether it succeeded or failed.
                            nomadnet.requestNomadnetPage(nodeHash, path, identify).also {
                                progress.cancel()
                                status.cancel()
                            }
                        }
                    if (fetchEpoch != epoch) return@launch
                    result
                        .onSuccess { content ->
                            if (cached == null) withContext(Dispatchers.IO) { pageCache.put(nodeHash, path, content) }
                            if (identify || nodeHash in _autoIdentifyNodes.value) _isIdentified.value = true
                            // A matching epoch means no later loadPage has changed currentPath
                            // since this fetch began.
                            _browserState.value = BrowserState.PageLoaded(nodeHash, currentPath, content)
                            settingsRepository.saveNomadNetLastPage(nodeHash, currentPath)
                            if (pendingIdentifyRefreshFor == nodeHash) {
                                pendingIdentifyRefreshFor = null
                                // identifyRefresh starts a new fetch, which replaces fetchJob and
                                // cancels this one, so it must remain the last step here.
                                identifyRefresh()
                            }
                        }.onFailure { _browserState.value = BrowserState.Error(it.message ?: it.toString()) }
                }
        }

        // Fetches the same node and path again, bypassing the cache and without identifying.
        fun reload() {
            currentNodeHash?.let { loadPage(it, currentPath, useCache = false) }
        }

        /** The stored image-loading mode: [IMAGES_AUTOMATIC] loads a page's images at once, else on a tap. */
        val imageLoadingMode: StateFlow<String?> =
            settingsRepository.nomadNetImageLoadingMode.stateIn(viewModelScope, SharingStarted.Eagerly, null)

        // Accumulates images across loads; only clearImageCache empties it.
        private val _images = MutableStateFlow<Map<String, ByteArray>>(emptyMap())

        /** The loaded images of the current node's pages, by path. */
        val images: StateFlow<Map<String, ByteArray>> = _images.asStateFlow()

        /** Loads the image [path] of the current node, from the image cache unless [refresh]. */
        fun loadImage(
            path: String,
            refresh: Boolean = false,
        ) {
            // Does nothing until a node has been loaded.
            val node = currentNodeHash ?: return
            viewModelScope.launch {
                // refresh skips the cache read. A failed request yields null and returns without
                // change, and fetched bytes are written to the image cache.
                val data =
                    (if (refresh) null else withContext(Dispatchers.IO) { imageCache.get(node, path) })
                        ?: nomadnet.requestNomadnetFile(node, path).getOrNull()?.also { withContext(Dispatchers.IO) { imageCache.put(node, path, it) } }
                        ?: return@launch
                // Loading the same path again replaces its earlier bytes.
                _images.update { it + (path to data) }
            }
        }

        fun clearImageCache() {
            // The map is emptied at once, while the disk cache is cleared later on the IO
            // dispatcher.
            _images.value = emptyMap()
            viewModelScope.launch(Dispatchers.IO) { imageCache.clear() }
        }

        /** Identifies to the current node by fetching the current page again over an identified link. */
        fun identifyRefresh() {
            // identify = true also makes useCache false by default, so the page is always
            // requested again.
            currentNodeHash?.let { loadPage(it, currentPath, identify = true) }
        }

        fun cancelLoading() {
            // Bumping the epoch makes any late result or status from the cancelled fetch be
            // dropped.
            fetchEpoch++
            fetchJob?.cancel()
            _browserState.value = BrowserState.Error("Cancelled")
        }

        /** The user text for a raw request status of the stack. */
        internal fun formatNomadnetStatus(s: String): String =
            when (s) {
                "path_requested" -> "Requesting path…"
                "link_established" -> "Link established"
                "requesting" -> "Requesting page…"
                "receiving" -> "Receiving page…"
                else -> s
            }

        companion object {
            /**
             * Used whenever loadPage is given an empty path.
             */
            const val DEFAULT_PATH = "/page/index.mu"
            const val IMAGES_AUTOMATIC = "automatic"
        }
    }
