package com.belravel.android.integrations.rover

import android.Manifest
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.text.TextUtils
import android.util.Log
import com.google.firebase.messaging.RemoteMessage
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.bus.events.AXSLoginEvent
import com.belravel.common.android.bus.events.AXSLogoutEvent
import com.belravel.common.android.bus.events.SeatGeekLogoutRoverEvent
import com.belravel.common.android.bus.events.TicketMasterLogOutEvent
import com.belravel.common.android.data.Message
import com.belravel.common.android.interfaces.YCThirdPartyNotificationListener
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegration
import com.belravel.common.android.thirdparty.YinzThirdPartyIntegrationManager
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.ProcessUtil
import com.belravel.common.android.util.RxBus
import io.rover.sdk.core.CoreAssembler
import io.rover.sdk.core.Rover
import io.rover.sdk.core.events.EventQueueServiceInterface
import io.rover.sdk.core.permissions.PermissionsNotifierInterface
import io.rover.sdk.core.routing.TransientLinkLaunchActivity
import io.rover.sdk.core.streams.subscribe
import io.rover.sdk.core.userInfoManager
import io.rover.sdk.debug.DebugAssembler
import io.rover.sdk.experiences.ExperiencesAssembler
import io.rover.sdk.experiences.registerScreenViewedCallback
import io.rover.sdk.location.LocationAssembler
import io.rover.sdk.notifications.NotificationOpenInterface
import io.rover.sdk.notifications.NotificationsAssembler
import io.rover.sdk.notifications.PushReceiverInterface
import io.rover.sdk.notifications.domain.Notification
import io.rover.sdk.notifications.ui.concerns.NotificationStoreInterface
import io.rover.sdk.notifications.ui.containers.InboxActivity
import io.rover.sdk.ticketmaster.TicketmasterAssembler
import io.rover.sdk.ticketmaster.ticketmasterAuthorizer
import org.reactivestreams.Subscription
import java.io.IOException

object RoverIntegration : YinzThirdPartyIntegration() {

    private val ROVER_RESOURCE_MAJOR = "ROVER_SCREEN"

    private lateinit var application: Application
    private lateinit var sdkToken: String
    private lateinit var urlSchemes: List<String>
    private lateinit var messageCenterActivityIntent: Intent
    private lateinit var tokenRoverCallBack: ((String) -> Unit) -> Unit

    private var notificationIconResId = 0
    private var automaticGeofenceMonitoring = false
    private var automaticBeaconMonitoring = false
    private var automaticLocationTracking = false

    internal val TAG = RoverIntegration::class.simpleName

    var initialized = false
    internal val subscriptions = HashMap<YCThirdPartyNotificationListener, Subscription>()

    internal val PUSH_TAG_KEY = "tags"
    internal val EMAIL_KEY = "email"
    internal val YINZ_ID_KEY = "belraVelID"


    /**
     * Initialize Rover SDK.
     *
     * @param application application
     * @param sdkToken your rover marketing token
     * @param urlSchemes url schemes for your App.
     * @param notificationIconResId the resource id of the drawable
     * for the notification icon.
     * @param messageCenterActivityIntent Android intent to launch message center. If null,
     * default message center will be used.
     * @param automaticGeofenceMonitoring Enable or disable automatic region geofence monitoring
     * @param automaticBeaconMonitoring Enable or disable automatic beacon monitoring
     * @param automaticLocationTracking Enable or disable automatic location tracking
     * @param pushTokenResetCallback A function that will receive a parameter: a lambda to subscribe
     * to be notified about when the user's Push token is refreshed.
     */
    @JvmOverloads
    @Throws(PackageManager.NameNotFoundException::class, IOException::class)
    fun initRoverIntegration(sdkToken: String,
                             application: Application,
                             urlSchemes: List<String>,
                             associatedDomains: List<String>,
                             notificationIconResId: Int,
                             messageCenterActivityIntent: Intent?,
                             automaticGeofenceMonitoring: Boolean = true,
                             automaticBeaconMonitoring: Boolean = true,
                             automaticLocationTracking: Boolean = true,
                             pushTokenResetCallback: ((String) -> Unit) -> Unit) {

        // Rover is set up only in the main process. In every other process `initialized` stays
        // false, so every public method there does nothing or returns its default.
        if (ProcessUtil.isRunningInMainProcess(application)) {
            Log.w(TAG, "Initializing Rover from main process")

            YinzThirdPartyIntegrationManager.getInstance().addProfileListener(this)

            this.sdkToken = sdkToken
            this.application = application
            this.urlSchemes = urlSchemes
            this.notificationIconResId = notificationIconResId
            this.automaticBeaconMonitoring = automaticBeaconMonitoring
            this.automaticLocationTracking = automaticLocationTracking
            this.automaticGeofenceMonitoring = automaticGeofenceMonitoring
            this.tokenRoverCallBack = pushTokenResetCallback
            // A null intent falls back to Rover's InboxActivity. The stored value is never null,
            // and it is the one passed to NotificationsAssembler.
            this.messageCenterActivityIntent = messageCenterActivityIntent
                    ?: InboxActivity.makeIntent(application)
            Rover
                    .initialize(CoreAssembler(sdkToken, application, urlSchemes, associatedDomains),
                            NotificationsAssembler(
                                    application,
                                    notificationIconResId,
                                    messageCenterActivityIntent = this.messageCenterActivityIntent,
                                    pushNotificationReceivedCallback =  this.tokenRoverCallBack
                            ),
                            ExperiencesAssembler(),
                            LocationAssembler(
                                    regionsEnabled = automaticGeofenceMonitoring,
                                    beaconsEnabled = automaticBeaconMonitoring,
                                    locationUpdatesEnabled = automaticLocationTracking
                            ),
                            DebugAssembler(),
                            TicketmasterAssembler())
            // This runs after `Rover.initialize`, so that the SDK is already configured when the
            // HTTP cache is installed.
            Rover.installSaneGlobalHttpCache(application)

            RxBus.getInstance().register(AXSLoginEvent::class.java) { event ->
                if (!event.axsId.isNullOrEmpty() && !event.firstName.isNullOrEmpty()) {
                    // AXS info is pushed only when both the AXS fields and the FlashSeats fields
                    // are filled in. A memberID of 0 or less, or an empty FlashSeats first name,
                    // skips the whole update, AXS part included.
                    if (event.flashSeatsInfo.memberID > 0L && !event.flashSeatsInfo.firstName.isNullOrEmpty()) {
                        setAXSInfo(
                                event.axsId,
                                event.firstName,
                                event.flashSeatsInfo.memberID,
                                event.flashSeatsInfo.firstName)
                    }
                }
            }

            RxBus.getInstance().register(TicketMasterLogOutEvent::class.java) {
                clearTMCredentials()
            }

            RxBus.getInstance().register(SeatGeekLogoutRoverEvent::class.java) {
                clearSeatGeekCredentials()
            }

            RxBus.getInstance().register(AXSLogoutEvent::class.java) {
                clearAXSInfo()
            }

            // The flag is set only after the SDK and the bus listeners are in place. Every guarded
            // method returns early until then.
            initialized = true

            // Register for Rover screen viewed analytics
            Rover.shared.registerScreenViewedCallback(screenViewedCallback(application))
        } else {
            Log.w(TAG, "Not initializing Rover from non-main process")
        }
    }

    /**
     * Set push token.
     *
     * @param pushToken push token
     */
    override fun setPushToken(pushToken: String) {
        if (!initialized) {
            return
        }
        // An empty token is logged and dropped, so it is never passed to `onTokenRefresh`.
        if (TextUtils.isEmpty(pushToken)) {
            Log.w(TAG, "Trying to set empty push token")
            return
        }
        DLog.v(TAG, "Setting push token in Rover.")
        Rover.shared.resolve(PushReceiverInterface::class.java)?.onTokenRefresh(pushToken)
    }

    /**
     * Called when FCM push notification is received.
     *
     * @param remoteMessage firebase remote message
     * @return true if this push was handled, false if not
     */
    override fun handleThirdPartyPush(remoteMessage: RemoteMessage): Boolean {
        // Returning false when uninitialized lets the caller try other integrations. A push
        // reaching a non-main process also returns false, because initialization only happens in
        // the main process.
        if (!initialized) {
            return false
        }

        // A push can arrive while no analytics session is open. A session is opened before the
        // message is handed on.
        if (!AnalyticsManager.hasCurrentSession()) {
            AnalyticsManager.startSession(application, true)
        }

        DLog.v(TAG, "Processing notification from Rover.")
        // Only payloads whose data map has a "rover" key are treated as Rover pushes. The
        // analytics session above is started even for pushes that are then declined here.
        if (!remoteMessage.data.containsKey("rover"))
            return false

        Rover.shared.resolve(PushReceiverInterface::class.java)?.onMessageReceivedData(remoteMessage.data)

        return true
    }

    /**
     * Notifies Rover that the location permission has been granted.
     * Should only be called after location permission
     * has been granted via system dialog.
     */
    fun setLocationPermissionGranted() {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Location permission granted to Rover.")
        Rover.shared?.resolve(PermissionsNotifierInterface::class.java)?.permissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)
    }

    /**
     * Subscribe to third party push notifications from Rover.
     *
     * @param listener YCThirdPartyNotificationListener defined by calling class
     */
    override fun subscribeToThirdPartyPush(listener: YCThirdPartyNotificationListener) {
        if (!initialized) {
            return
        }
        // The subscription object comes from `notificationSubscriber`.
        // `unsubscribeToThirdPartyPush` can only cancel what ends up stored in `subscriptions`
        // under this listener.
        Rover.shared.resolveSingletonOrFail(NotificationStoreInterface::class.java).notifications().subscribe(notificationSubscriber(listener))
    }

    /**
     * Unsubscribe from third party push notifications from Rover.
     *
     * @param listener YCThirdPartyNotificationListener defined by calling class
     */
    override fun unsubscribeToThirdPartyPush(listener: YCThirdPartyNotificationListener) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Unsubscribed from Rover notifications.")
        // A listener with no stored subscription is a no-op. The map entry is kept after cancel.
        subscriptions[listener]?.cancel()
    }


    /**
     * Mark Rover message as read.
     *
     * Will mark a Rover [Notification] as read.
     *
     * @param message Rover Notification
     */
    fun markReadRoverMessage(message: Notification) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Rover notification read.")
        Rover.shared.resolve(NotificationStoreInterface::class.java)?.markRead(message)
    }

    /**
     * Resolve the intent for opening a Rover notification.
     *
     * @param notification Rover notification
     */
    fun resolveNotification(notification: Notification): Intent? {
        if (!initialized) {
            return null
        }
        DLog.v(TAG, "Resolving Rover notification.")
        return Rover.shared.resolve(NotificationOpenInterface::class.java)?.intentForOpeningNotificationDirectly(notification)
    }

    /**
     * Set information for the current user.
     *
     * @param tags third party push tags activated for the user
     */
    override fun setPushTags(tags: Set<String>) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Adding push tags to Rover.")
        Rover.shared.userInfoManager.update(pushTagsUserInfoUpdate(tags))
    }

    /**
     * Set information for the current user.
     *
     * @param email BelraVel user email address
     * @param yinzId BelraVel user yinzId
     */
    private fun setUserCredentials(yinzId: String, email: String) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Adding YC user email and yinzID from Rover.")
        Rover.shared.userInfoManager.update(userCredentialsUpdate(yinzId, email))
    }

    /**
     * Clear information for the current user.
     */
    private fun clearUserCredentials() {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Removing YC user email and yinzID from Rover.")
        Rover.shared.userInfoManager.clear()
    }

    fun setTMCredentials(memberId: String, email: String, firstName: String) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Adding user Ticketmaster memberId, email, and firstName from Rover.")
        // Only the member id is sent to Rover. The email and first name are accepted but not
        // forwarded.
        Rover.shared?.ticketmasterAuthorizer?.setTicketmasterId(memberId)
    }

    fun clearTMCredentials(){
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Removing user Ticketmaster memberId, email, and firstName from" +
                " Rover.")
        Rover.shared?.ticketmasterAuthorizer?.clearCredentials()
    }

    fun setSeatGeekCredentials(userId: String, crmId: String) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Adding user SeatGeek seatGeekID and crmID from Rover.")
        // Only the CRM id reaches Rover. The userId parameter is not used here.
        Rover.shared.userInfoManager.update(seatGeekCredentialsUpdate(crmId))
    }

    fun clearSeatGeekCredentials() {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Removing user SeatGeek seatGeekID and crmID from Rover.")
        Rover.shared.userInfoManager?.update(clearSeatGeekCredentialsUpdate())
    }


    fun setAXSInfo(axsId: String, axsFirstName: String, flashId: Long, flashFirstName: String) {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Adding user AXS/FlashSeats id and firstName from Rover.")
        // These are two separate user-info updates, AXS first and then FlashSeats.
        Rover.shared.userInfoManager.update(axsInfoIdUpdate(axsId, axsFirstName))
        Rover.shared.userInfoManager.update(flashInfoUpdate(flashId, flashFirstName))
    }


    fun clearAXSInfo() {
        if (!initialized) {
            return
        }
        DLog.v(TAG, "Removing user AXS/FlashSeats id and firstName from Rover.")
        Rover.shared.userInfoManager.update(clearAxsIdUpdate())
        Rover.shared.userInfoManager?.update(clearFlashInfoUpdate())
    }

    /**
     * Called when user profile segment information is fetched from BelraVel backend.
     *
     * @param success true if information was successfully received, false if not
     * @param linked true if segment information is added, false if segment information has been removed
     * @param segment third party segment that the user has just joined or left
     * @param profileMap additional information associated with new segment added
     */
    override fun linkedProfileAvailable(success: Boolean, linked: Boolean, segment: String?, profileMap: HashMap<String, String>?) {
        // The super call runs before the guard, so the base class sees every callback, including
        // failed ones and ones with no segment.
        DLog.v(YinzThirdPartyIntegration.TAG, "Calling segmentProfileAvailable from " + this.TAG + ".")
        super.linkedProfileAvailable(success, linked, segment, profileMap)

        // A failed fetch, or a missing segment, changes nothing in Rover.
        if (!success || segment.isNullOrEmpty()) {
            return
        }

        if (linked) {
            // BelraVel credentials are set on every successful link, before the segment-specific
            // data.
            setUserCredentials(yinzID, email)

            when {
                // The `false` argument means the match is case-sensitive. "seatgeek" would not
                // match.
                segment.equals("TICKETMASTER_ARCHTICS", false) -> {
                    setTMCredentials(sdkID, email, firstName)
                }

                segment.equals("SEATGEEK", false) -> {
                    setSeatGeekCredentials(sdkID, sgCRMID)
                }

                // This case is an intentional no-op, because AXS data arrives through the
                // AXSLoginEvent registered in `initRoverIntegration`.
                segment.equals("AXS", false) -> {
                    // AXS info is set from the AXS login event
                }
            }
        } else { // !linked
            when {
                segment.equals("TICKETMASTER_ARCHTICS", false) -> {
                    clearTMCredentials()
                }

                segment.equals("SEATGEEK", false) -> {
                    clearSeatGeekCredentials()
                }

                segment.equals("AXS", false) -> {
                    clearAXSInfo()
                }

                else -> {
                    // Only an unknown segment clears the BelraVel user info. Unlinking
                    // Ticketmaster, SeatGeek or AXS keeps the email and yinzID.
                    clearUserCredentials()
                }
            }
        }
    }

    override fun ycSSOLogout() {
        super.ycSSOLogout()
        // Logout clears all four credential groups. Each clear call checks `initialized` on its
        // own.
        clearUserCredentials()
        clearTMCredentials()
        clearSeatGeekCredentials()
        clearAXSInfo()
    }


    /**
     * Subscribe to push analytics events
     *
     * @param appId   The app id for the session
     * @param context android context
     */
    fun subscribeForRoverPushAnalytics(appId: String, context: Context) {
        if (!initialized) {
            return
        }

        // Every step is null-checked, so a missing service or publisher silently skips
        // subscribing.
        val shared = Rover.shared
        if (shared != null) {
            val eventQueueServiceInterface = shared.resolve(EventQueueServiceInterface::class.java)

            if (eventQueueServiceInterface != null) {
                val trackedEventsPublisher = eventQueueServiceInterface.trackedEvents

                if (trackedEventsPublisher != null)
                    trackedEventsPublisher.subscribe(pushAnalyticsSubscriber(context, appId))
            }
        }
    }


    /**
     * Called when an intent is received from Rover. Links whose host is one of the
     * associated domains are opened through Rover's link launch activity.
     *
     * @param context android context
     * @param intent android intent
     * @return the intent to launch
     */
    override fun handleThirdPartyIntent(context: Context, intent: Intent): Intent? {
        intent.data?.also {
            // Both the primary and the alternate associated-domain hosts are routed through
            // Rover's TransientLinkLaunchActivity, carrying the same data URI.
            if (intent.data?.host == context.getString(R.string.JUDO_ASSOCIATED_DOMAIN)
                    || intent.data?.host == context.getString(R.string.JUDO_ASSOCIATED_DOMAIN_ALT)) {

                return Intent(context, TransientLinkLaunchActivity::class.java).setData(intent.data)
            }
        }

        // Intents without data, or with another host, go to the base class.
        return super.handleThirdPartyIntent(context, intent)
    }

    /**
     * Delete third party message from BelraVelMessageCenter
     *
     * @param message Message object
     */
    override fun deleteThirdPartyMessage(message: Message) {
        // Messages that are not Rover messages are ignored, so other integrations can handle their
        // own.
        if (message is RoverMessage && initialized) {
            DLog.v(TAG, "Rover notification deleted.")
            Rover.shared.resolve(NotificationStoreInterface::class.java)?.delete(message.roverMessage)
        }
    }

    /**
     * Checks whether two messages are the same Rover message.
     *
     * @see com.belravel.common.android.data.Message
     */
    override fun isDuplicateThirdPartyMessage(message1: Message, message2: Message): Boolean {
        // The result is false unless both messages are Rover messages. Equality is decided by the
        // Rover notification id alone.
        if (!initialized || message1 !is RoverMessage || message2 !is RoverMessage) return false

        DLog.v(TAG, "Checking for duplicate Rover Messages.")
        return message1.roverMessage.id == message2.roverMessage.id
    }


    override fun thirdPartyNotificationClick(message: Message): Intent? {
        if (!initialized || message !is RoverMessage) {
            // Clicks that are not from Rover, or that arrive before initialization, fall back to
            // the base handler.
            return super.thirdPartyNotificationClick(message)
        }

        DLog.v(TAG, "Resolving Rover notification.")
        return Rover.shared.resolve(NotificationOpenInterface::class.java)?.intentForOpeningNotificationDirectly(message.roverMessage)
    }
}
