package network.columba.app.notifications

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.ActiveConversationManager

@Singleton
class NotificationHelper
    @Inject
    constructor(
        @ApplicationContext context: Context,
        settingsRepository: SettingsRepository,
        activeConversationManager: ActiveConversationManager,
    )
