/*
 * Keeps page images as files in one cache folder, one file per node and path, named by cacheKey.
 * get reads a file, put writes one and clear removes the whole folder.
 */
package network.columba.app.nomadnet

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import javax.inject.Inject
import javax.inject.Singleton

/** Images of NomadNet pages, by node and path, kept in the app's cache folder until cleared. */
@Singleton
class NomadNetImageCache
    @Inject
    constructor(
        @ApplicationContext context: Context,
    ) {
        private val dir = File(context.cacheDir, "nomadnet_images")

        // Gives null when no file exists for that node and path.
        fun get(
            nodeHash: String,
            path: String,
        ): ByteArray? = File(dir, cacheKey(nodeHash, path)).takeIf { it.isFile }?.readBytes()

        fun put(
            nodeHash: String,
            path: String,
            data: ByteArray,
        ) {
            // The folder is recreated on each write, since clear deletes it.
            dir.mkdirs()
            File(dir, cacheKey(nodeHash, path)).writeBytes(data)
        }

        fun clear() {
            dir.deleteRecursively()
        }
    }
