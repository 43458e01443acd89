// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import io.rover.sdk.core.Assembler
import io.rover.sdk.core.streams.LatestPublisher
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import org.json.JSONException
import org.json.JSONObject
import org.reactivestreams.Publisher
import java.util.Date

/**
 * Rover push notifications: a received Rover push is added to the notification store and shown in
 * the status bar (with [smallIconResId]); tapping it opens the app. The push token is asked from
 * the app at once through [pushNotificationReceivedCallback], which passes it a function to call
 * with each new token.
 */
class NotificationsAssembler(
    private val applicationContext: Context,
    private val smallIconResId: Int,
    private val messageCenterActivityIntent: Intent,
    private val pushNotificationReceivedCallback: ((String) -> Unit) -> Unit
) : Assembler {
    override fun assemble(services: MutableMap<Class<*>, Any>) {
        val notifications = RoverNotifications(applicationContext, smallIconResId, messageCenterActivityIntent)
        services[PushReceiverInterface::class.java] = notifications
        services[NotificationOpenInterface::class.java] = notifications
        services[NotificationStoreInterface::class.java] = notifications
        pushNotificationReceivedCallback { token -> notifications.onTokenRefresh(token) }
    }
}

private class RoverNotifications(
    private val context: Context,
    private val smallIconResId: Int,
    private val messageCenterActivityIntent: Intent
) : PushReceiverInterface, NotificationOpenInterface, NotificationStoreInterface {

    private var pushToken: String? = null
    /**
     * The list is held only in memory, so the store is empty at every launch; Rover's own store
     * keeps received notifications on the device across launches.
     */
    private var items = emptyList<Notification>()
    private val publisher = LatestPublisher<List<Notification>>().apply { publish(items) }

    @Synchronized
    override fun onTokenRefresh(token: String?) {
        // The token is only kept here and nothing sends it on, while Rover's own SDK passes it to
        // Rover's servers so that pushes can reach the device.
        pushToken = token
    }

    override fun onMessageReceivedData(parameters: Map<String, String>) {
        val payload = parameters["rover"] ?: return
        val notification = try {
            val json = JSONObject(payload).getJSONObject("notification")
            Notification(
                id = json.getString("id"),
                title = if (json.isNull("title")) null else json.getString("title"),
                body = json.getString("body"),
                isRead = false,
                deliveredAt = Date()
            )
        } catch (e: JSONException) {
            Log.w(TAG, "Ignoring a Rover push with an invalid payload: ${e.message}")
            return
        }
        change(listOf(notification) + items.filter { it.id != notification.id })
        show(notification)
    }

    /**
     * Rover notifications open the app (its launcher activity), or the message centre when the app
     * has none.
     */
    override fun intentForOpeningNotificationDirectly(notification: Notification): Intent? =
        context.packageManager.getLaunchIntentForPackage(context.packageName) ?: Intent(messageCenterActivityIntent)

    override fun notifications(): Publisher<List<Notification>> = publisher

    override fun markRead(notification: Notification) {
        change(items.map { if (it.id == notification.id) it.copy(isRead = true) else it })
    }

    override fun delete(notification: Notification) {
        change(items.filter { it.id != notification.id })
    }

    @Synchronized
    private fun change(newItems: List<Notification>) {
        items = newItems
        publisher.publish(newItems)
    }

    private fun show(notification: Notification) {
        val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        val builder = if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL_ID, "Rover", NotificationManager.IMPORTANCE_DEFAULT))
            android.app.Notification.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            android.app.Notification.Builder(context)
        }
        val tap = PendingIntent.getActivity(
            context, notification.id.hashCode(), intentForOpeningNotificationDirectly(notification),
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        builder.setSmallIcon(smallIconResId)
            .setContentTitle(notification.title)
            .setContentText(notification.body)
            .setContentIntent(tap)
            .setAutoCancel(true)
        manager.notify(notification.id, 0, builder.build())
    }

    companion object {
        private const val TAG = "Rover"
        private const val CHANNEL_ID = "rover"
    }
}
