/*
 * An injectable singleton built from the application context, which it takes only as a constructor
 * parameter.
 */
package network.columba.app.startup

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class ConfigApplyFlagManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
    )
