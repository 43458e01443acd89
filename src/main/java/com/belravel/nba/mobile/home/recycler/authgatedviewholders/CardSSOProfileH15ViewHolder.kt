/*
 * Binds a home-feed profile card that shows the user's photo, a name or templated welcome line, an
 * optional logo and background image, and two buttons whose labels and link targets come from the
 * card's additional data. Signed-out and signed-in users get different data keys. When uploads are
 * allowed, tapping the photo opens a photo-selection popup. RxBus events for capture, selection
 * and removal then update the photo and a per-position bitmap cache, and turn the left button into
 * SAVE. Pressing SAVE uploads the bitmap, stores the resulting URL and shows a result popup. On
 * success it restores the left button and posts a card-list refresh event.
 */
package com.belravel.nba.mobile.home.recycler.authgatedviewholders

import android.graphics.Bitmap
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt

import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.bus.events.UserCaptureImageEvent
import com.belravel.common.android.bus.events.UserProfileRemoveImage
import com.belravel.common.android.bus.events.UserSelectedImageEvent
import com.belravel.common.android.ui.getStyledCircleDrawable
import com.belravel.common.android.ui.getStyledRectangleDrawable
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.makeInvisible
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.ProgressSpinner
import com.belravel.common.android.util.DLog
import com.belravel.common.android.util.KeyValuePair
import com.belravel.common.android.util.ProfileHeadShotManager
import com.belravel.common.android.util.RxBus
import com.belravel.nba.mobile.accounts.BelravelAccountManager
import com.belravel.nba.mobile.accounts.data.ProfileData
import com.belravel.nba.mobile.accounts.events.ForceRefreshCardsListEvent
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.RecyclerViewDataLoader
import com.belravel.nba.mobile.home.cards.RedesignCardsListPopup
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.ViewHolderCacheProvider
import com.belravel.nba.mobile.home.recycler.utils.UserProfileImageUpdateHelper
import com.belravel.nba.mobile.ui.ImageViewCircleTransformer
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import rx.subscriptions.CompositeSubscription

/**
 * Acts as a CoroutineScope on the main dispatcher bound to parentJob, which is cancelled when the
 * view detaches.
 */
class CardSSOProfileH15ViewHolder(
        itemView: View,
        private val loader: RecyclerViewDataLoader?,
        private val provider: MiscDataProvider?,
        viewHolderCache: ViewHolderCacheProvider?,
        private val popup: RedesignCardsListPopup?
) : BaseViewHolder(itemView), CoroutineScope {
    /**
     * Provides the photo-selection popup, permission request, image decoding, file conversion,
     * upload and profile save that the handlers and saveProfile call.
     */
    private val userProfileImageUpdateHelper: UserProfileImageUpdateHelper = UserProfileImageUpdateHelper()

    /**
     * Holds the three RxBus registrations made at the end of each bind, so a single clear drops
     * them all.
     */
    private val subscription: CompositeSubscription = CompositeSubscription()
    /**
     * Assigned on every bindSSOProfileData call. resetLeftButton reads it, which is only reachable
     * through a SAVE listener set up after a bind.
     */
    private lateinit var additionalData: HashMap<String, String>

    /**
     * Forced to false on the signed-out path. On the signed-in path it changes only when
     * allowImageUpload is present; otherwise it keeps the value from an earlier bind of this
     * recycled holder.
     */
    private var isEditable: Boolean = false
    /**
     * Set to true by the select and remove handlers and back to false by resetLeftButton. While
     * true, a signed-in bind leaves the left button's logged-in label and URL untouched so SAVE
     * survives rebinding.
     */
    private var saveEnabled: Boolean = false
    /**
     * Set to true whenever a bind restores the photo from the cache. Nothing in this class sets it
     * back to false.
     */
    private var isRefreshing = false

    private var parentJob = Job()
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main + parentJob

    /**
     * Passed to both the upload and the save call; the profileSegment data key replaces this
     * default.
     */
    private var profileSegment = "USER"

    /**
     * Keyed by adapter position and supplied by the cache provider, so it outlives a single
     * holder. It keeps a picked but unsaved photo so a rebind at that position still shows it.
     */
    internal val profileImageCache:  MutableMap<Int?, Bitmap?>
    internal val userProfileImage: ImageView
    private val userName: TextView
    private val button1 : TextView
    private val button2 : TextView
    private val bgImage: ImageView
    protected val bgImageRing: View

    private val logo: ImageView
    private val welcomeMessage: TextView

    private val userProfileImageEditButton : ImageView

    private val spinner: ProgressSpinner
    private val spinnerContainer: ViewGroup

    init {
        userProfileImage = itemView.findViewById(R.id.card_sso_profile_user_profile_image)
        userName = itemView.findViewById(R.id.card_sso_profile_user_name)
        button1 = itemView.findViewById(R.id.card_sso_profile_button1)
        button2 = itemView.findViewById(R.id.card_sso_profile_button2)

        bgImage = itemView.findViewById(R.id.card_sso_profile_bg_image)
        bgImageRing = itemView.findViewById(R.id.card_sso_profile_user_profile_image_ring)

        logo = itemView.findViewById(R.id.card_sso_profile_logo)
        welcomeMessage = itemView.findViewById(R.id.card_sso_profile_welcome_message)

        userProfileImageEditButton = itemView.findViewById(R.id.card_sso_profile_user_profile_image_edit)

        spinner = itemView.findViewById(R.id.spinner)
        spinnerContainer = itemView.findViewById(R.id.spinner_frame)

        // requireNotNull throws IllegalArgumentException with this message when no cache provider
        // is passed.
        profileImageCache = requireNotNull(viewHolderCache) {
            "Must provide profile image cache"
        }.h15ProfileImageCache

    }

    /**
     * Cards without profile data are handed to the loader with the current adapter position; cards
     * that have it are bound at once.
     */
    override fun bind(card: ShadowCard) {
        val style = card.style
        updateStyling(style)
        if (Card.getProfileDataItem(card) == null) {
            loader?.loadDataFor(card, adapterPosition)
        } else {
            Card.getProfileDataItem(card)?.let {
                bindSSOProfileData(it, card)
            }
        }
    }

    /**
     * Fills every view from the profile and the card's key/value data, then picks button labels
     * and link targets by sign-in state. It ends by replacing the bus subscriptions.
     */
    fun bindSSOProfileData(profileData: ProfileData, card: ShadowCard) {
        cardView.redesignAnalyticsReporter.apply {
            // Analytics minor type is built from the card's content type, analytics id and
            // carousel position, with an empty final argument.
            overrideAnalyticsTypeMinor(buildAnalyticsTypeMinor(card.contentType, card.analyticsId, card.carouselPosition, ""))
        }

        // A null or empty card map becomes a fresh empty map, so the key lookups below never meet
        // null. A non-empty map is the card's own instance.
        additionalData = if (card.additionalCardData != null && card.additionalCardData!!.isNotEmpty()) {
            card.additionalCardData!!
        } else {
            HashMap()
        }

        // Only a non-null cached bitmap counts as a hit. The null entry left by a removal falls
        // through to loading profileImage, or the placeholder when that is blank.
        if (profileImageCache.containsKey(adapterPosition) && profileImageCache[adapterPosition] != null) {
            DLog.v("H15: Fetch image from cache")
            val bitmapProfileImage = profileImageCache[adapterPosition]!!
            userProfileImage.setImageBitmap(bitmapProfileImage)
            isRefreshing = true
        } else {
            if (!profileData.profileImage.isNullOrBlank()) {
                Picasso.get().load(profileData.profileImage).transform(ImageViewCircleTransformer())
                    .into(userProfileImage)

            } else {
                Picasso.get().load(R.drawable.hi_res_player_profile_placeholder)
                    .transform(ImageViewCircleTransformer()).into(userProfileImage)
            }
        }

        userName.text = profileData.first + " " + profileData.last

        bgImageRing.background = getStyledCircleDrawable(
            GradientDrawable(),
            card.style.getCardBGColor(context),
            card.style.getCardTertiaryTintColor(context),
            1
        )

        // The card style's image URL is trimmed before loading. An empty value hides the
        // background view.
        if (card.style.cardImage.isNotEmpty()) {
            bgImage?.let {
                Picasso.get().load(card.style.cardImage.trim()).into(bgImage)
                it.show()
            }
        } else {
            bgImage?.hide()
        }

        // additionalData is never null here, so this only skips the block for an empty map. In
        // that case the logo, welcome text and buttons keep whatever state the recycled views
        // already had.
        if (!additionalData.isNullOrEmpty()) {
            if (additionalData.containsKey("topLogoUrl") && !additionalData["topLogoUrl"].isNullOrBlank()) {
                Picasso.get().load(additionalData["topLogoUrl"]!!.trim()).into(logo)
                logo.show()
            } else {
                logo.hide()
            }

            // The name is made invisible rather than hidden, so it keeps its layout space.
            // Example: "Hi {{firstName}} {{lastName}}" with first "Ana" and empty last becomes "Hi
            // Ana ". An empty first name uses the default welcome string resource.
            if (additionalData.containsKey("welcomeMessage") && !additionalData["welcomeMessage"].isNullOrEmpty()) {
                userName.makeInvisible()
                var welcomeString = additionalData["welcomeMessage"]!!
                if (welcomeString.contains("{{firstName}}")) {
                    val first = profileData.first
                    val userFirstName = if (first.isNullOrEmpty()) {
                        context.getString(R.string.h15_default_welcome_name)
                    } else first
                    welcomeString = welcomeString.replace("{{firstName}}", userFirstName)
                }
                if (welcomeString.contains("{{lastName}}")) {
                    val last = profileData.last
                    welcomeString = welcomeString.replace("{{lastName}}", if (last.isNullOrEmpty()) "" else last)
                }
                welcomeMessage.text = welcomeString
            } else {
                userName.show()
                welcomeMessage.makeInvisible()
            }

            // Signed-out users get the plain left/right keys, and uploads are switched off.
            if (!BelravelAccountManager.isUserAuthenticated()) {
                if (additionalData.containsKey("leftLabel") && !additionalData["leftLabel"].isNullOrBlank()) {
                    button1.text = additionalData["leftLabel"]
                    button1.show()
                } else {
                    button1.hide()
                }

                // The listener is attached whenever the URL key exists, even if the label key is
                // missing or blank. The URL is read from additionalData at tap time.
                if (additionalData.containsKey("leftUrl") && button1 != null) {
                    button1.setOnClickListener {
                        YCUrlResolver.get().resolveUrl(additionalData["leftUrl"], context)
                    }
                }

                if (additionalData.containsKey("rightLabel") && !additionalData["rightLabel"].isNullOrBlank()) {
                    button2.text = additionalData["rightLabel"]
                    button2.show()
                } else {
                    button2.hide()
                }

                if (additionalData.containsKey("rightUrl") && button2 != null) {
                    button2.setOnClickListener {
                        YCUrlResolver.get().resolveUrl(additionalData["rightUrl"], context)
                    }
                }
                isEditable = false
            } else {
                // With no pending save, the left button follows the loggedIn keys. A pending save
                // keeps SAVE visible only if this bind restored the photo from the cache.
                if (!saveEnabled) {
                    if (additionalData.containsKey("loggedInLeftLabel") && !additionalData["loggedInLeftLabel"].isNullOrBlank()) {
                        button1.text = card.additionalCardData!!["loggedInLeftLabel"]
                        button1.show()

                    } else {
                        button1.hide()
                    }
                    if (additionalData.containsKey("loggedInLeftUrl") && button1 != null) {
                        button1.setOnClickListener {
                            YCUrlResolver.get().resolveUrl(card.additionalCardData!!["loggedInLeftUrl"], context)
                        }
                    }
                } else {
                    if (!isRefreshing) {
                        button1.hide()
                    }
                }

                if (additionalData.containsKey("loggedInRightLabel") && !additionalData["loggedInRightLabel"].isNullOrBlank()) {
                    button2.text = card.additionalCardData!!["loggedInRightLabel"]
                    button2.show()
                } else {
                    button2.hide()
                }

                // Unlike the left button, a missing loggedInRightUrl hides the right button even
                // when its label was just shown.
                if (additionalData.containsKey("loggedInRightUrl") && button2 != null) {
                    button2.setOnClickListener {
                        YCUrlResolver.get().resolveUrl(card.additionalCardData!!["loggedInRightUrl"], context)
                    }
                } else {
                    button2.hide()
                }

                // String.toBoolean is true only for "true" in any letter case; any other value
                // disables editing.
                if (additionalData.containsKey("allowImageUpload")) {
                    isEditable = card.additionalCardData!!["allowImageUpload"]!!.toBoolean()
                }
            }

            if (additionalData.containsKey("profileSegment")) {
                profileSegment = card.additionalCardData!!["profileSegment"]!!
            }
        }

        // The edit badge reflects isEditable after both branches, including a value kept from an
        // earlier bind.
        if (isEditable) {
            userProfileImageEditButton.show()
        } else {
            userProfileImageEditButton.hide()
        }

        // isEditable is read at tap time, so a later bind that changes it also changes what this
        // listener does.
        userProfileImage.setOnClickListener {
            if (isEditable) {
                provider?.let {
                    val parentFragment = it.parentFragmentRef
                    userProfileImageUpdateHelper.photoSelectionOptionsPopup(
                        parentFragment,
                        card.style
                    )
                }
            }
        }
        // Bus subscriptions from an earlier bind are cleared before this bind registers its own.
        // They are also cleared on detach.
        subscription.clear()
        handleUserCaptureImageEvent()
        handleUserSelectedImageEvent()
        handleUserProfileImageRemoval()
    }

    /**
     * Reacts only when the event's fragment matches this card's parent fragment, so cards in other
     * fragments ignore it. It then asks for photo permissions.
     */
    private fun handleUserCaptureImageEvent() {
        subscription.add(
            RxBus.getInstance().register(UserCaptureImageEvent::class.java, {image ->
                image?.let {
                    // A camera capture asks for photo permissions; SAVE is shown once the photo
                    // comes back as a UserSelectedImageEvent.
                    provider?.let { provider ->
                        if(provider.parentFragmentRef != it.fragmentRef) return@register
                        val fragmentRef = provider.parentFragmentRef
                        userProfileImageUpdateHelper.requestPhotoPermissions(fragmentRef)
                    }
                }
            })
        )
    }

    /**
     * Decodes the chosen image through the helper and crops it to a circle, falling back to the
     * uncropped bitmap when the transform returns null. It then updates the view, the cache, the
     * SAVE listener and the label on the activity's UI thread.
     */
    private fun handleUserSelectedImageEvent() {
        subscription.add(
            RxBus.getInstance().register(UserSelectedImageEvent::class.java, {
                    image ->
                image?.let {

                    try {
                        provider?.let { provider->
                            if(provider.parentFragmentRef != it.fragmentRef) return@register
                            provider.activityRef?.let { activityRef ->
                                val updatedImage = userProfileImageUpdateHelper.consumeUpdatedImage(it.imageData, activityRef)
                                    ?: throw IllegalStateException("H15 card : Error loading selected image")
                                val transformedImage = ImageViewCircleTransformer().transform(updatedImage) ?: updatedImage
                                saveEnabled = true
                                activityRef.runOnUiThread {
                                    userProfileImage.setImageBitmap(transformedImage)
                                    // The bitmap is cached under the holder's adapter position
                                    // read when the runnable runs.
                                    profileImageCache[adapterPosition] = transformedImage
                                    setProfileBitmap(transformedImage)
                                    showSaveProfileOption()
                                }
                            }
                        }


                    } catch (ex: Exception) {
                        DLog.e("H15 card : Error loading selected image ", ex)
                        ex.printStackTrace()
                    }
                }
            })
        )

    }

    /**
     * Unlike the selection handler, this one has no fragment check, so every holder with live
     * subscriptions reacts. It shows the placeholder, stores null in the cache and arms SAVE with
     * a null bitmap.
     */
    private fun handleUserProfileImageRemoval() {
        subscription.add(
            RxBus.getInstance().register(UserProfileRemoveImage::class.java, { image ->
                image?.let {
                    try {
                        saveEnabled = true
                        // View.post puts the Picasso load and view changes on the UI thread
                        // whatever thread delivered the event.
                        userProfileImage.post(object : Runnable {
                            override fun run() {
                                Picasso.get().load(R.drawable.hi_res_player_profile_placeholder)
                                    .transform(ImageViewCircleTransformer()).into(userProfileImage)
                                profileImageCache[adapterPosition] = null
                                setProfileBitmap(null)
                                showSaveProfileOption()
                            }
                        })
                    } catch (ex: Exception) {
                        DLog.e("H15 card : Error loading selected image ", ex)
                        ex.printStackTrace()
                    }
                }
            })
        )
    }

    /**
     * The primary colour applies to both the name and the welcome text, because either can be the
     * visible one.
     */
    override fun updateCardPrimaryTextColor(@ColorInt color: Int) {
        userName.setTextColor(color)
        welcomeMessage.setTextColor(color)
    }

    override fun updateCardPrimaryTintTextColor(@ColorInt color: Int) {
        button1 ?: return
        button1.setTextColor(color)
    }

    /**
     * Primary tint styles the left button and secondary tint the right, each with the same colour
     * for fill and outline.
     */
    override fun updateCardPrimaryTintColor(@ColorInt color: Int) {
        button1 ?: return
        button1.background = getStyledRectangleDrawable(
            GradientDrawable(),
            color,
            color,
            1,
            5
        )
    }

    override fun updateCardSecondaryTintColor(@ColorInt color: Int) {
        button2 ?: return
        button2.background = getStyledRectangleDrawable(
            GradientDrawable(),
            color,
            color,
            1,
            5
        )
    }

    override fun updateCardSecondaryTintTextColor(@ColorInt color: Int) {
        button2 ?: return
        button2.setTextColor(color)
    }

    /**
     * Clearing the subscriptions stops handlers firing for a detached view. saveProfile launches
     * on GlobalScope, so cancelling parentJob does not stop a save already in flight.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        parentJob.cancel(CancellationException("H15 Card VH detached/destroyed"))
        subscription.clear()
    }

    private fun showSpinner() {
        spinnerContainer.show()
        spinner.startAnimation()
    }

    private fun hideSpinner() {
        spinnerContainer.hide()
        spinner.stopAnimation()
    }

    /**
     * Makes the left button visible with the SAVE label. Its click action is set separately by
     * setProfileBitmap.
     */
    internal fun showSaveProfileOption() {
        button1.show()
        button1.text = "SAVE"
    }

    /**
     * Replaces any earlier left-button action. A null bitmap means the photo was removed, and
     * saving it stores an empty image URL.
     */
    internal fun setProfileBitmap(imageBitmap: Bitmap?) {
        button1.setOnClickListener {
            saveProfile(imageBitmap)
        }
    }

    /**
     * Runs on the main dispatcher with the spinner shown. A null bitmap skips the upload and
     * yields "" as the URL. It then writes the URL to the local head-shot store and saves it to
     * the profile; a null result from the save shows the error popup. The spinner is hidden on
     * either outcome.
     */
    private fun saveProfile(imageBitmap: Bitmap?) {
        GlobalScope.launch(Dispatchers.Main) {
            showSpinner()
            val imageUrl =
                imageBitmap?.let {
                    val imageToUpload = userProfileImageUpdateHelper.convertBitmapToFile(
                        context,
                        it
                    )
                    userProfileImageUpdateHelper.uploadImage(imageToUpload, profileSegment)
                } ?: ""
            val profileData = ArrayList<KeyValuePair<String>>().apply {
                add(KeyValuePair("image_url", imageUrl))
            }
            // The local head-shot URL is written before the save result is known, so it is updated
            // even when the save returns null.
            ProfileHeadShotManager.setProfileHeadShotUrl(context, imageUrl)
            val userData = userProfileImageUpdateHelper.saveProfileImage(profileData, profileSegment)
            if (userData != null) {
                popup?.showMessagePopup(context.getString(R.string.h15_success_popup_title), context.getString(R.string.h15_success_popup_message))
                // Dropping the cache entry makes the next bind load the image from the refreshed
                // profile data instead of the local bitmap.
                profileImageCache.remove(adapterPosition)
                resetLeftButton()
                RxBus.getInstance().post(ForceRefreshCardsListEvent())
            } else {
                popup?.showMessagePopup(context.getString(R.string.h15_error_popup_title), context.getString(R.string.h15_error_popup_message))
            }
            hideSpinner()
        }
    }

    /**
     * Restores the signed-in left button after a save. Unlike bind, an empty label or URL counts
     * as missing here, and the existing listener is kept when loggedInLeftUrl is absent or empty.
     */
    private fun resetLeftButton() {
        saveEnabled = false
        if (additionalData.containsKey("loggedInLeftLabel")) {
            if (!additionalData["loggedInLeftLabel"].isNullOrEmpty()) {
                button1.text = additionalData["loggedInLeftLabel"]
                button1.show()
            } else {
                button1.hide()
            }
        } else {
            button1.hide()
        }
        if (additionalData.containsKey("loggedInLeftUrl")) {
            if (!additionalData["loggedInLeftUrl"].isNullOrEmpty()) {
                button1.setOnClickListener {
                    YCUrlResolver.get().resolveUrl(additionalData["loggedInLeftUrl"], context)
                }
            }
        }
    }

}
