// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.notifications.ui.containers

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import io.rover.sdk.core.Rover
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.notifications.NotificationOpenInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import org.reactivestreams.Subscription

/**
 * Rover's default message centre: the stored notifications (title, else body), newest first;
 * picking one marks it read and opens it.
 */
class InboxActivity : Activity() {
    private var subscription: Subscription? = null
    private var notifications = emptyList<Notification>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val store = Rover.shared.resolveSingletonOrFail(NotificationStoreInterface::class.java)
        val adapter = ArrayAdapter<String>(this, android.R.layout.simple_list_item_1)
        val list = ListView(this)
        list.adapter = adapter
        list.setOnItemClickListener { _, _, position, _ ->
            val notification = notifications[position]
            store.markRead(notification)
            Rover.shared.resolve(NotificationOpenInterface::class.java)
                ?.intentForOpeningNotificationDirectly(notification)
                ?.let { startActivity(it) }
        }
        setContentView(list)
        store.notifications().subscribe(
            { items ->
                runOnUiThread {
                    notifications = items
                    adapter.clear()
                    adapter.addAll(items.map { it.title ?: it.body })
                }
            },
            null,
            { subscription = it }
        )
    }

    override fun onDestroy() {
        subscription?.cancel()
        super.onDestroy()
    }

    companion object {
        fun makeIntent(packageContext: Context): Intent = Intent(packageContext, InboxActivity::class.java)
    }
}
