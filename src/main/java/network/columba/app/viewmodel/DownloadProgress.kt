package network.columba.app.viewmodel

/**
 * Resource download progress.
 */
data class DownloadProgress(
    val progress: Float = 0f,
    val completedResources: Long = 0,
    val requiredResources: Long = 0,
    val isComplete: Boolean = false,
    val errorMessage: String? = null,
    val statusMessage: String? = null,
)
