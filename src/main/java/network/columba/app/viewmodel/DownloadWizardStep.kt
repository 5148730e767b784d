package network.columba.app.viewmodel

/**
 * Download wizard step.
 */
enum class DownloadWizardStep {
    /**
     * Declaration order sets ordinal and compareTo; reordering changes step comparisons.
     */
    LOCATION,
    RADIUS,
    CONFIRM,
    DOWNLOADING,
}
