/*
 * Builds the callbacks that the Rover integration hands to the Rover SDK. There are lambdas that
 * turn experience screen views into analytics page views, Reactive Streams subscribers that
 * forward notification lists to a listener and report opened pushes, and lambdas that edit a
 * user-info attribute map. Each factory only captures its arguments, and nothing runs until the
 * SDK invokes the returned function or subscriber. Both analytics paths start an analytics session
 * first when none is open, so the action or event is registered after a session exists. The
 * user-info lambdas only set or remove fixed keys in the map they are given, so a clear after its
 * matching set leaves the map without those keys.
 */
package com.belravel.android.integrations.rover

import android.app.Application
import android.content.Context
import com.belravel.common.android.analytics.AnalyticsAction
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.data.Message
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener
import com.belravel.common.android.util.DLog
import io.rover.sdk.core.events.domain.Event
import io.rover.sdk.experiences.ScreenViewDetails
import io.rover.sdk.notifications.domain.Notification
import org.reactivestreams.Subscriber
import org.reactivestreams.Subscription

// Callbacks and user-info updates that RoverIntegration hands to the Rover SDK.

private const val ROVER_SCREEN_MAJOR = "ROVER_SCREEN"
/**
 * Major names under which Rover screens and pushes are reported to analytics.
 */
private const val ROVER_PUSH_MAJOR = "ROVER_PUSH"
/**
 * Only events whose name equals this exactly, with the same case, pass the filter in
 * pushAnalyticsSubscriber.
 */
private const val NOTIFICATION_OPENED_EVENT = "Notification Opened"

/**
 * Attribute keys for ticketing-account details, written and removed only by the update lambdas
 * below; a set and its matching clear must use the same key.
 */
private const val SEATGEEK_CRM_ID_KEY = "seatGeekCRMID"
private const val AXS_ID_KEY = "axsID"
private const val AXS_FIRST_NAME_KEY = "axsFirstName"
private const val FLASH_SEATS_ID_KEY = "flashSeatsID"
private const val FLASH_SEATS_FIRST_NAME_KEY = "flashSeatsFirstName"

/**
 * A message-centre message that carries a Rover notification.
 */
class RoverMessage(val roverMessage: Notification) : Message()

/**
 * Reports each Rover experience screen the user views as a page view (major ROVER_SCREEN, minor the
 * screen name, else its id), opening an analytics session first when none is open.
 */
internal fun screenViewedCallback(application: Application): (ScreenViewDetails) -> Unit = { details ->
    if (!AnalyticsManager.hasCurrentSession()) {
        AnalyticsManager.startSession(application, true)
    }
    AnalyticsManager.registerAction(AnalyticsAction.ActionType.PAGE_VIEW.toString(), details.experienceName,
            ROVER_SCREEN_MAJOR, details.screenName ?: details.screenId)
}

/**
 * Hands the listener Rover's notifications, as message-centre messages, each time they change. The
 * subscription is kept in [RoverIntegration.subscriptions] under the listener so that it can be
 * cancelled.
 */
internal fun notificationSubscriber(listener: YCThirdPartyNotificationListener): Subscriber<List<Notification>> =
        object : Subscriber<List<Notification>> {
            // Stores the subscription under the listener, replacing any earlier one for that
            // listener, and requests an unbounded number of items so every change is delivered
            // without further request calls.
            override fun onSubscribe(subscription: Subscription) {
                DLog.v(RoverIntegration.TAG, "Subscribed to Rover notifications.")
                RoverIntegration.subscriptions[listener] = subscription
                subscription.request(Long.MAX_VALUE)
            }

            override fun onNext(notifications: List<Notification>) {
                // Each change delivers the whole current list, wrapped as one RoverMessage per
                // notification in the same order; an empty list is passed on as an empty list.
                listener.onThirdPartyNotificationsUpdated(notifications.map { RoverMessage(it) })
            }

            // Failures are only logged; the listener receives nothing further from this
            // subscriber.
            override fun onError(error: Throwable) {
                DLog.v(RoverIntegration.TAG, "Rover notifications failed: " + error.message)
            }

            override fun onComplete() {}
        }

/**
 * Reports each opened Rover push as an event (major ROVER_PUSH, minor the app id), opening an
 * analytics session first when none is open. Other Rover events are not reported.
 */
internal fun pushAnalyticsSubscriber(context: Context, appId: String): Subscriber<Event> =
        object : Subscriber<Event> {
            // Asks for every event without limit, because filtering happens in onNext rather than
            // through demand.
            override fun onSubscribe(subscription: Subscription) {
                subscription.request(Long.MAX_VALUE)
            }

            override fun onNext(event: Event) {
                // Drops every event whose name is not exactly the opened-notification name.
                if (event.name != NOTIFICATION_OPENED_EVENT) {
                    return
                }
                if (!AnalyticsManager.hasCurrentSession()) {
                    AnalyticsManager.startSession(context, true)
                }
                // The third argument is always the opened-notification name, since every other
                // event returned above.
                AnalyticsManager.registerEvent(ROVER_PUSH_MAJOR, appId, event.name)
            }

            override fun onError(error: Throwable) {
                DLog.v(RoverIntegration.TAG, "Rover push analytics failed: " + error.message)
            }

            override fun onComplete() {}
        }

/** Sets the user's push tags. */
internal fun pushTagsUserInfoUpdate(tags: Set<String>): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes[RoverIntegration.PUSH_TAG_KEY] = ArrayList(tags)
}

/** Sets the BelraVel id and email of the signed-in user. */
internal fun userCredentialsUpdate(yinzId: String, email: String): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes[RoverIntegration.YINZ_ID_KEY] = yinzId
    attributes[RoverIntegration.EMAIL_KEY] = email
}

/**
 * Sets the CRM id attribute; calling it again overwrites the earlier value.
 */
internal fun seatGeekCredentialsUpdate(crmId: String): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes[SEATGEEK_CRM_ID_KEY] = crmId
}

/**
 * Removes only the CRM id; removing an absent key leaves the map unchanged.
 */
internal fun clearSeatGeekCredentialsUpdate(): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes.remove(SEATGEEK_CRM_ID_KEY)
}

/**
 * Sets id and first name together so they stay paired; clearAxsIdUpdate removes both.
 */
internal fun axsInfoIdUpdate(axsId: String, axsFirstName: String): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes[AXS_ID_KEY] = axsId
    attributes[AXS_FIRST_NAME_KEY] = axsFirstName
}

/**
 * The id is stored as a Long, unlike the other account ids, which are Strings.
 */
internal fun flashInfoUpdate(flashId: Long, flashFirstName: String): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes[FLASH_SEATS_ID_KEY] = flashId
    attributes[FLASH_SEATS_FIRST_NAME_KEY] = flashFirstName
}

/**
 * Removes both attributes set by axsInfoIdUpdate.
 */
internal fun clearAxsIdUpdate(): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes.remove(AXS_ID_KEY)
    attributes.remove(AXS_FIRST_NAME_KEY)
}

/**
 * Removes both attributes set by flashInfoUpdate.
 */
internal fun clearFlashInfoUpdate(): (HashMap<String, Any>) -> Unit = { attributes ->
    attributes.remove(FLASH_SEATS_ID_KEY)
    attributes.remove(FLASH_SEATS_FIRST_NAME_KEY)
}
