/*
 * Hilt creates one app-wide instance, built with the application context.
 */
package network.columba.app.map

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class MapLibreOfflineManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
    )
