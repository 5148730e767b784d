/*
 * Reports an import's counts of identities and interfaces, or else an error message.
 */
package network.columba.app.migration

/** The outcome of an import. */
sealed class ImportResult {
    data class Success(
        val identityCount: Int,
        val interfaceCount: Int,
    ) : ImportResult()

    data class Error(
        val message: String,
    ) : ImportResult()
}
