// Stand-in for the Rover SDK (not served): only the members this app calls.
package io.rover.sdk.core.streams

import org.reactivestreams.Publisher
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Subscribes with callbacks: [onNext] gets every item; [subscriptionReceiver] gets the subscription,
 * to cancel it later. An error with no [onError] is thrown.
 */
fun <T> Publisher<T>.subscribe(
    onNext: (item: T) -> Unit,
    onError: ((throwable: Throwable) -> Unit)? = null,
    subscriptionReceiver: ((Subscription) -> Unit)? = null
) {
    this.subscribe(object : Subscriber<T> {
        override fun onSubscribe(subscription: Subscription) {
            subscription.request(Long.MAX_VALUE)
            subscriptionReceiver?.invoke(subscription)
        }

        override fun onNext(item: T) {
            onNext.invoke(item)
        }

        override fun onError(error: Throwable) {
            if (onError == null) throw RuntimeException("Undeliverable (unhandled) exception", error)
            onError.invoke(error)
        }

        override fun onComplete() {}
    })
}

/**
 * Hands each published item to every subscriber, on the publishing thread; a new subscriber first
 * gets the latest item, if any. Cancelling a subscription stops its deliveries. Demand (request)
 * is not counted: subscribers get every item.
 */
internal class LatestPublisher<T> : Publisher<T> {
    private val subscribers = CopyOnWriteArrayList<Subscriber<in T>>()
    private var latest: T? = null
    private var hasLatest = false

    @Synchronized
    fun publish(item: T) {
        latest = item
        hasLatest = true
        subscribers.forEach { it.onNext(item) }
    }

    @Synchronized
    override fun subscribe(subscriber: Subscriber<in T>) {
        subscribers.add(subscriber)
        subscriber.onSubscribe(object : Subscription {
            override fun request(n: Long) {}

            override fun cancel() {
                subscribers.remove(subscriber)
            }
        })
        @Suppress("UNCHECKED_CAST")
        if (hasLatest && subscribers.contains(subscriber)) subscriber.onNext(latest as T)
    }
}
