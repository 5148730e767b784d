/*
 * Holds one snapshot of the network stack's state for display. Defaults describe a stack that is
 * still loading, not initialized and has no interfaces, and both age fields default to -1.
 */
package network.columba.app.viewmodel

data class DebugInfo(
    val isLoading: Boolean = true,
    val initialized: Boolean = false,
    val reticulumAvailable: Boolean = false,
    val storagePath: String = "",
    val interfaceCount: Int = 0,
    val interfaces: List<InterfaceInfo> = emptyList(),
    val transportEnabled: Boolean = false,
    val multicastLockHeld: Boolean = false,
    val wakeLockHeld: Boolean = false,
    val error: String? = null,
    val heartbeatAgeSeconds: Long = -1L,
    val healthCheckRunning: Boolean = false,
    val networkMonitorRunning: Boolean = false,
    val maintenanceRunning: Boolean = false,
    val lastLockRefreshAgeSeconds: Long = -1L,
    val failedInterfaceCount: Int = 0,
)
