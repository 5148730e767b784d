package network.columba.app.viewmodel

import android.content.Context
import network.columba.app.util.MediaStoreUtils

/**
 * Loads recent device photos into the recent photos state.
 */
internal fun MessagingViewModel.updateRecentPhotos(context: Context) {
    // Uses the application context rather than the passed one, such as an Activity.
    _recentPhotos.value = MediaStoreUtils.getRecentPhotos(context.applicationContext)
}
