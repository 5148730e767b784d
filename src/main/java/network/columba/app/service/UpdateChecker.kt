package network.columba.app.service

import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Checks for and downloads app updates off the main thread, through [RadioCraftUpdates]. */
@Singleton
class UpdateChecker
    @Inject
    constructor(
        private val radioCraftUpdates: RadioCraftUpdates,
    ) {
        /** The update server has one channel, of preview builds, so [includePrerelease] selects no other. */
        @Suppress("UNUSED_PARAMETER")
        suspend fun check(includePrerelease: Boolean): AppUpdateResult = withContext(Dispatchers.IO) { radioCraftUpdates.check() }

        suspend fun download(
            update: AppUpdateResult.RadioCraftUpdate,
            onProgress: (Long) -> Unit,
        ): AppUpdateResult = withContext(Dispatchers.IO) { radioCraftUpdates.download(update, onProgress) }
    }
