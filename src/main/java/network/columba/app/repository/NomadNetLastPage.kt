/*
 * Pairs a node hash with a view path; either may be null.
 */
package network.columba.app.repository

data class NomadNetLastPage(
    val nodeHash: String?,
    val viewPath: String?,
)
