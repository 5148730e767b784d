package network.columba.app.data.storage

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class AttachmentStorageManager
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
    )
