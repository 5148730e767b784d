/*
 * A singleton that Hilt builds from the application Context and a ConversationRepository. It takes
 * both only as constructor parameters, not as properties.
 */
package network.columba.app.service

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import network.columba.app.data.repository.ConversationRepository

@Singleton
class AttachmentStorageService
    @Inject
    constructor(
        @ApplicationContext context: Context,
        conversationRepository: ConversationRepository,
    )
