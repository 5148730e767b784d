package network.columba.app.nomadnet

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.MessageDigest
import javax.inject.Inject
import javax.inject.Singleton

/** The NomadNet pages last fetched, by node and path, kept in the app's cache folder. */
@Singleton
class NomadNetPageCache
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) {
        private val dir = File(context.cacheDir, "nomadnet_pages")

        fun get(
            nodeHash: String,
            path: String,
        ): String? = fileOf(nodeHash, path).takeIf { it.isFile }?.readText()

        fun put(
            nodeHash: String,
            path: String,
            content: String,
        ) {
            dir.mkdirs()
            fileOf(nodeHash, path).writeText(content)
        }

        private fun fileOf(
            nodeHash: String,
            path: String,
        ) = File(dir, cacheKey(nodeHash, path))
    }

/** A file name for the resource [path] of [nodeHash]: the hex SHA-256 of both. */
internal fun cacheKey(
    nodeHash: String,
    path: String,
): String = MessageDigest.getInstance("SHA-256").digest("${nodeHash.lowercase()}:$path".toByteArray()).toHexString()
