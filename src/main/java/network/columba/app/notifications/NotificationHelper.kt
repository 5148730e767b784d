package network.columba.app.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.first
import network.columba.app.MainActivity
import network.columba.app.repository.SettingsRepository
import network.columba.app.service.ActiveConversationManager

@Singleton
class NotificationHelper
    @Inject
    constructor(
        @ApplicationContext private val context: Context,
        private val settingsRepository: SettingsRepository,
        private val activeConversationManager: ActiveConversationManager,
    ) {
        /**
         * Posts a notification for a message from [peerHash], unless that conversation is open;
         * one notification per peer, replaced by the next message.
         */
        suspend fun notifyMessageReceived(
            peerHash: String,
            peerName: String,
            content: String,
        ) {
            if (activeConversationManager.activeConversation.value == peerHash) return
            if (!settingsRepository.notificationsEnabledFlow.first()) return
            val manager = NotificationManagerCompat.from(context)
            if (!manager.areNotificationsEnabled()) return
            manager.createNotificationChannel(
                NotificationChannel(CHANNEL_MESSAGES, "Messages", NotificationManager.IMPORTANCE_HIGH),
            )
            val intent =
                Intent(context, MainActivity::class.java)
                    .setAction(MainActivity.ACTION_OPEN_CONVERSATION)
                    .putExtra(MainActivity.EXTRA_DESTINATION_HASH, peerHash)
                    .putExtra(MainActivity.EXTRA_PEER_NAME, peerName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            val notification =
                NotificationCompat
                    .Builder(context, CHANNEL_MESSAGES)
                    .setSmallIcon(android.R.drawable.stat_notify_chat)
                    .setContentTitle(peerName)
                    .setContentText(content)
                    .setAutoCancel(true)
                    .setContentIntent(PendingIntent.getActivity(context, peerHash.hashCode(), intent, PendingIntent.FLAG_IMMUTABLE))
                    .build()
            try {
                manager.notify(peerHash, NOTIFICATION_ID_MESSAGE, notification)
            } catch (e: SecurityException) {
                Log.w("NotificationHelper", "Notification permission missing", e)
            }
        }

        private companion object {
            const val CHANNEL_MESSAGES = "messages"
            const val NOTIFICATION_ID_MESSAGE = 1
        }
    }
