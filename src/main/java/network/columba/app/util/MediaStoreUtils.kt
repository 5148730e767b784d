/*
 * Lists up to twenty of the newest images on shared storage as content URIs, ordered by DATE_ADDED
 * descending. Any failure, such as a missing read permission, yields an empty list.
 */
package network.columba.app.util

import android.content.ContentUris
import android.content.Context
import android.net.Uri
import android.provider.MediaStore

/** Queries of the device's media store. */
object MediaStoreUtils {
    private const val RECENT_PHOTO_COUNT = 20

    /** The device's newest photos, newest first; empty when they can't be read (no permission). */
    fun getRecentPhotos(context: Context): List<Uri> =
        runCatching {
            context.contentResolver
                .query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    arrayOf(MediaStore.Images.Media._ID),
                    null,
                    null,
                    "${MediaStore.Images.Media.DATE_ADDED} DESC",
                )?.use { cursor ->
                    buildList {
                        // Stops at twenty or at the cursor's end, whichever comes first; a null
                        // cursor gives an empty list.
                        while (size < RECENT_PHOTO_COUNT && cursor.moveToNext()) {
                            add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)))
                        }
                    }
                }.orEmpty()
        }.getOrDefault(emptyList())
}
