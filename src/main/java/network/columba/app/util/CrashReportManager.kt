package network.columba.app.util

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class CrashReportManager
    @Inject
    constructor(
        @ApplicationContext context: Context,
    )
