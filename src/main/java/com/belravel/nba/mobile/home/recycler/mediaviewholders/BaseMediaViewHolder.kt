/*
 * Binds one media card (title, image, labels, badges, share or bookmark button) from a
 * ShadowCard's media item and style, and routes taps to inline video, inline audio or the full
 * media screen. bind decides each view's visibility from the style flags and Config switches, then
 * wires the click listeners. The inline paths share process-wide player state
 * (ImaInlineVideoPlayer, the provider's inlineAudioManager and
 * NBAMobileApplication.inlineVideosViewed) with onDetachedFromWindow, which stops playback and
 * closes analytics page views for this holder's item. The inlineMediaPlaybackPreAction and
 * inlineMediaPlaybackPauseAction lambdas must be assigned before bind or before a tap reaches
 * them.
 */
package com.belravel.nba.mobile.home.recycler.mediaviewholders

import android.content.Intent
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.afl.aflw.android.R
import com.bumptech.glide.Glide
import com.belravel.common.android.analytics.AdobeManager
import com.belravel.common.android.analytics.AnalyticsManager
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.toTitleCase
import com.belravel.common.android.ui.ProgressSpinner
import com.belravel.common.android.ui.UiUtils
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.application.NBAMobileApplication
import com.belravel.nba.mobile.home.cards.Card
import com.belravel.nba.mobile.home.cards.ShadowCard
import com.belravel.nba.mobile.home.cards.ui.RoundedCardImageView
import com.belravel.nba.mobile.home.recycler.BaseViewHolder
import com.belravel.nba.mobile.home.recycler.IsItemReadTask
import com.belravel.nba.mobile.home.recycler.MiscDataProvider
import com.belravel.nba.mobile.home.recycler.inlineaudioplayer.InlineAudioPlayer
import com.belravel.nba.mobile.home.recycler.inlinevideoplayer.ImaInlineVideoPlayer
import com.belravel.nba.mobile.media.MediaActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.cache.SavedMediaCache
import com.belravel.nba.mobile.ui.YCShareButtonView
import com.belravel.nba.mobile.util.config.Config
import com.belravel.nba.mobile.util.urlresolver.YCUrlResolver
import com.belravel.nba.mobile.video.ima.FullScreenImaVideoPlayerActivity
import com.belravel.nba.mobile.video.ima.ImaVideoView
import java.io.Serializable
import java.util.Locale

/**
 * Holder shared by media card layouts; provider may be null, in which case inline audio, its
 * restore and the media action sheet are all skipped.
 */
open class BaseMediaViewHolder(itemView: View, protected val provider: MiscDataProvider?) : BaseViewHolder(itemView) {

    /**
     * Every view lookup is nullable because each card layout includes only some of these ids; bind
     * touches each one only through a null check, so a missing id just skips that step.
     */
    protected val mediaTitle: TextView? = itemView.findViewById(R.id.card_media_title)
    protected val mediaImage: ImageView? = itemView.findViewById(R.id.card_media_image)
    protected val mediaAuthor: TextView? = itemView.findViewById(R.id.card_media_author)
    protected val mediaDuration: TextView? = itemView.findViewById(R.id.card_media_duration)
    protected val mediaOverlayIcon: ImageView? = itemView.findViewById(R.id.card_media_overlay_icon)
    protected val mediaSponsorImage: ImageView? = itemView.findViewById(R.id.card_media_sponsor_logo)
    protected val mediaFullScreenVideoToggle: ImageView? = itemView.findViewById(R.id.card_media_full_screen_toggle)
    protected val mediaLabel: TextView? = itemView.findViewById(R.id.card_media_label)
    protected val mediaTitleContainer: ViewGroup? = itemView.findViewById(R.id.card_media_title_container)
    protected val shareButton: YCShareButtonView? = itemView.findViewById(R.id.card_media_share_button)
    protected val mediaDate: TextView? = itemView.findViewById(R.id.card_media_date)
    protected val mediaReadOverlay: View? = itemView.findViewById(R.id.card_media_read_overlay)
    /**
     * Public together with the spinner views so that code outside this class can reach them;
     * inline playback is attempted only when all three are present.
     */
    val inlineMediaViewContainer: ViewGroup? = itemView.findViewById(R.id.card_media_inline_video_player_container)
    val progressSpinner: ProgressSpinner? = itemView.findViewById(R.id.video_spinner)
    val spinnerContainer: ViewGroup? = itemView.findViewById(R.id.video_spinner_frame)
    protected val roundedCardImageView: RoundedCardImageView? = itemView.findViewById(R.id.card_media_rounded_image_container)
    protected val mediaLiveIndicator: ImageView? = itemView.findViewById(R.id.card_media_live_indicator)
    protected val mediaDescription: TextView? = itemView.findViewById(R.id.card_media_desc)
    protected val mediaTitleDivider: View? = itemView.findViewById(R.id.card_media_title_divider)

    /**
     * Set to true in bind when the live image badge is shown.
     */
    var liveIndicatorEnabled = false

    var isMediaLabelTitleCase = false

    /**
     * Set to true in bind when a duration is shown.
     */
    var durationTextEnabled = false

    /**
     * Stays empty until bind sees a media item, and onDetachedFromWindow checks it before matching
     * against the playing video id; it also keys NBAMobileApplication.inlineVideosViewed.
     */
    var mMediaItemId = ""
    /**
     * Holds the page-view key returned by AnalyticsManager.startPageView on the first inline play
     * of this item; reading it before that throws.
     */
    lateinit var inlineAnalyticsKey: String
    /**
     * Both playback lambdas are lateinit and are called during bind's audio restore and from the
     * inline actions, so they must be assigned beforehand or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var inlineMediaPlaybackPreAction: () -> Unit
    lateinit var inlineMediaPlaybackPauseAction: () -> Unit
    /**
     * Assigned near the end of every bind; mediaClick reads them only when a tap happens, which is
     * after bind has assigned them.
     */
    lateinit var inlineVideoAction: View.OnClickListener
    lateinit var inlineAudioAction: View.OnClickListener

    /**
     * Cleared only by the full-screen toggle so that the detach it triggers keeps the inline page
     * view open; onDetachedFromWindow sets it back to true after each use.
     */
    var shouldEndPageView = true

    override fun bind(card: ShadowCard) {

        val mediaItem = Card.getMediaItem(card)

        // Nothing to bind without a media item.
        if (mediaItem == null) {
            return
        }

        // Copies the card view's major onto the item so later click and share analytics report it;
        // cardView must be non-null here, as the !! throws otherwise.
        mediaItem.resourceMajor = cardView!!.major
        mMediaItemId = mediaItem.id

        // The type-minor combines content type, analytics id, carousel position and item id, so
        // the same item in two carousel slots reports differently.
        overrideAnalyticsTypeMinor(
            cardView.redesignAnalyticsReporter.buildAnalyticsTypeMinor(
                card.contentType,
                card.analyticsId,
                card.carouselPosition,
                mediaItem.id
            )
        )

        //Apply the styling context to the card elements
        val style = card.style!!

        // Show uppercase title
        if (style.showTitleUppercase) {
            mediaTitle?.text = mediaItem.title.uppercase(Locale.getDefault())
        } else {
            mediaTitle?.text = mediaItem.title
        }

        //set image
        mediaImage?.let {
            // The generic icon for the item type is set first so a recycled holder never shows the
            // previous item's picture while the Glide load is pending or when there is no URL.
            val genericMediaIcon = MediaIconFactory.getGenericBitmap(context, mediaItem.type)
            it.setImageBitmap(genericMediaIcon)
            if (!mediaItem.fullImageUrl.isNullOrBlank()) {
                Glide.with(context).load(mediaItem.fullImageUrl.trim()).into(it)
            }
        }

        // When the check below is skipped the overlay keeps whatever visibility the view already
        // had.
        mediaReadOverlay?.let {
            // Skip the read-state check while inline audio is playing or the item is a live event.
            if (!(provider == null || !provider.inlineAudioManager.isPlaying) || mediaItem.live_event) {
                return@let
            }

            // Falls back to groupId when id is empty, for example id "" and groupId "g7" checks
            // "g7"; if both are empty the result is null and the overlay is hidden.
            val itemID = when {
                mediaItem.id.isNullOrEmpty() -> { if (mediaItem.groupId.isNullOrEmpty()) null else mediaItem.groupId }
                else -> mediaItem.id
            }

            if (itemID != null) {
                // The read check runs asynchronously and sets the overlay itself.
                IsItemReadTask(mediaReadOverlay, context).execute(itemID)
            } else {
                hide(it)
            }
        }

        mediaAuthor?.let {
            // An author is shown only when the style allows it and the text is non-empty.
            if (style.showMediaAuthor && !TextUtils.isEmpty(mediaItem.author)) {
                it.text = mediaItem.author
                show(it)
            } else
                hide(it)
        }

        mediaDescription?.let{
            if (style.showMediaDescription) {
                it.text = mediaItem.description
                show(it)
            } else
                hide(it)

            // Apply min lines so the description always takes up the same number of lines in Carousels and Grids even with differing lengths
            if (card.cardType === Card.CardType.Carousel || card.cardType === Card.CardType.Grid) {
                // TextView.getMaxLines returns -1 when the height limit was set in pixels rather
                // than lines; in that case minLines is left as is.
                val lines = mediaDescription.maxLines
                if (lines != -1) {
                    mediaDescription.minLines = lines
                }
            }
        }


        //Duration
        mediaDuration?.let {
            // Only video and audio get a duration, and a zero duration counts as unknown, so a
            // video with durationMillis 0 hides the field.
            if ((mediaItem.type === MediaItem.Type.VIDEO || mediaItem.type === MediaItem.Type.AUDIO)
                    && mediaItem.durationMillis != 0L) {
                it.text = mediaItem.formattedMediaDuration
                show(it)
                durationTextEnabled = true
            } else {
                hide(it)
            }
        }

        //Label
        mediaLabel?.let {
            if (style.showMediaTypeLabel) {
                // A non-blank label from the style overrides both the live and the type labels.
                if(!style.mediaTypeIndicatorLabel.isNullOrBlank()) {
                    it.text = style.mediaTypeIndicatorLabel
                }
                // Live items get a live label
                else {
                    // The live text label and the live image badge below are alternatives picked
                    // by Config.USE_LIVE_ASSET_MEDIA_CARDS: with it false a live item gets the
                    // text, with it true it gets the badge and a normal type label.
                    if (mediaItem.live_now && style.liveIndicatorEnabled && !Config.USE_LIVE_ASSET_MEDIA_CARDS) {
                        if (isMediaLabelTitleCase) {//When using Title case capitalization
                            it.text = "Live"
                        } else {
                            it.text = "LIVE"
                        }
                    } else {
                        if (isMediaLabelTitleCase) {
                            // The card label is lowercased first so toTitleCase receives it in a
                            // single case.
                            it.text = MediaItem.Type.toCardLabel(mediaItem.type).lowercase(Locale.getDefault()).toTitleCase()
                        } else {
                            it.text = MediaItem.Type.toCardLabel(mediaItem.type)
                        }
                    }
                }
                show(it)
            } else {
                hide(it)
            }
        }

        //Date
        mediaDate?.let {
            // Only visibility is decided here; the date text is not set in this method.
            if (style.showDate) {
                show(mediaDate)
            } else {
                hide(mediaDate)
            }
        }

        mediaLiveIndicator?.let {
            if (mediaItem.live_now && style.liveIndicatorEnabled && Config.USE_LIVE_ASSET_MEDIA_CARDS) {
                show(it)
                liveIndicatorEnabled = true
            } else {
                hide(it)
            }
        }

        // Overlay icon is shown only for audio and video items.
        mediaOverlayIcon?.let {

            when (mediaItem.type) {
                MediaItem.Type.AUDIO -> {
                    it.setImageResource(R.drawable.audio_button_alt)
                    show(it)
                }
                MediaItem.Type.VIDEO -> {
                    it.setImageResource(R.drawable.video_play_button_alt)
                    show(it)
                }
                else -> hide(it)
            }
        }

        // The trimmed logo URL decides; a URL made only of spaces counts as absent.
        mediaSponsorImage?.let { sponsorImage ->
            if (style.sponsorLogoUrl.trim().isNotEmpty()) {
                Glide.with(sponsorImage.context).load(card.style!!.sponsorLogoUrl.trim()).into(sponsorImage)
                show(sponsorImage)
            } else {
                // Clearing the Glide request and the drawable stops a recycled holder from
                // showing, or later receiving, the previous card's sponsor logo.
                Glide.with(sponsorImage.context).clear(sponsorImage)
                sponsorImage.setImageDrawable(null)
                hide(sponsorImage)
            }
        }


        if(provider != null) {
            // Restore the inline audio controller if this item's audio is still playing.
            if (provider.inlineAudioManager.isPlaying) {
                // A holder rebound while its own item's audio is still playing gets a fresh
                // controller view and spinner, and the manager continues playback in place rather
                // than restarting it; the id comparison is case-sensitive.
                if (mMediaItemId.isNotEmpty() &&
                    provider.inlineAudioManager.playingMediaItemId.equals(mediaItem.id, false) &&
                    inlineMediaViewContainer != null && progressSpinner != null && spinnerContainer != null) {
                    inlineMediaPlaybackPreAction()
                    inlineMediaViewContainer.removeAllViews()
                    inlineMediaViewContainer.addView(
                        provider.inlineAudioManager.inflateAudioControllerView(
                            inflater,
                            inlineMediaViewContainer
                        )
                    )
                    // The spinner container is added after the controller so it draws on top of
                    // it.
                    inlineMediaViewContainer.addView(spinnerContainer)
                    provider.inlineAudioManager.maintainVHInlinePlayingState(context, mediaItem)
                        .setShowSpinnerAction { showSpinner() }
                        .setHideSpinnerAction { hideSpinner() }
                        .setParentActivity(provider.activityRef)
                        .setOnPauseBehavior { inlineMediaPlaybackPauseAction() }
                        .continueInlineAudioPlayBack()
                }
            }
        }

        // One listener for the card, the image and the rounded image: video and audio go inline
        // only when the style enables it and the layout has an inline container, otherwise the
        // generic path opens the item.
        val mediaClick = View.OnClickListener {
            if (mediaItem.type === MediaItem.Type.VIDEO && style.inlineVideoEnabled && inlineMediaViewContainer != null) {

                // mediaImage is passed as the clicked view even when the tap came from the card or
                // the rounded image.
                inlineVideoAction.onClick(mediaImage)

            } else if (mediaItem.type === MediaItem.Type.AUDIO && style.inlineAudioEnabled && inlineMediaViewContainer != null) {

                inlineAudioAction.onClick(mediaImage)

            } else {
                handleGenericOnClickAction(mediaItem)
            }
        }

        //Clicks
        setCardOnClickAction(mediaClick)
        mediaImage?.setOnClickListener(mediaClick)
        roundedCardImageView?.setOnClickListener(mediaClick)


        // Set on every bind so a recycled card view does not keep the previous card's value.
        cardView.isInlineVideo = style.inlineVideoEnabled

        // Starts inline video in this holder: marks the item read, stops any inline audio, opens
        // an analytics page view only for an item not yet tracked, then builds a fresh IMA video
        // view in the container.
        inlineVideoAction = View.OnClickListener {
            //Inline video player is currently being played on the current viewholder.
            if(ImaInlineVideoPlayer.isPlaying
                && ImaInlineVideoPlayer.playingMediaItemId.equals(mediaItem.id, false)){
                // A tap on the video already playing in this holder is ignored instead of
                // restarting it.
                return@OnClickListener
            }
            if (inlineMediaViewContainer == null || progressSpinner == null || spinnerContainer == null) {
                return@OnClickListener //inline play is not configured for the media item.
            }
            MediaActivity.markItemAsRead(mediaItem, context)
            provider?.inlineAudioManager?.stopCurrentAudioPlayBackIfExists()
            // inlineVideosViewed maps media id to page-view key; a new item first ends every page
            // view still in the map, then starts its own, while a second tap on a tracked item
            // records no further analytics.
            if (!NBAMobileApplication.inlineVideosViewed.containsKey(this.mMediaItemId)) {
                for (videoID  in  NBAMobileApplication.inlineVideosViewed.keys) {
                    AnalyticsManager.endPageView(NBAMobileApplication.inlineVideosViewed[videoID])
                    DLog.v("INLINE_VIDEO", "Pageview ended")
                }

                AnalyticsManager.registerCardViewClickEvent(cardView.major, cardView.minor, cardView.typeMinor, Config.APP_ID);
                AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor,  mediaItem.resourceMinor,  mediaItem.id, null);
                inlineAnalyticsKey = AnalyticsManager.startPageView(
                    context.resources.getString(R.string.analytics_res_major_inline_video),
                    mMediaItemId,
                    null,
                    null
                )
                // Stored so onDetachedFromWindow can end this page view later and remove the
                // entry.
                NBAMobileApplication.inlineVideosViewed[mMediaItemId] = inlineAnalyticsKey
                if (AdobeManager.ADOBE_ENABLED)
                    AdobeManager.trackPageView(context.resources.getString(R.string.analytics_res_major_inline_video), null, null)
                DLog.v("INLINE_VIDEO", "Pageview started")
            }
            // Runs before the container is cleared so the holder can prepare its own views for
            // playback.
            inlineMediaPlaybackPreAction()

            //Media Item click extra processing
            inlineMediaViewContainer.removeAllViews()
            val videoView = ImaVideoView(context)
            val layoutParams = RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
            )
            // The four ALIGN_PARENT rules together with MATCH_PARENT make the video fill the
            // container.
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            videoView.layoutParams = layoutParams
            // Children are added video first, then spinner, then the full-screen toggle, so the
            // later ones draw over the video.
            inlineMediaViewContainer.addView(videoView)
            inlineMediaViewContainer.addView(spinnerContainer)
            inlineMediaViewContainer.addView(mediaFullScreenVideoToggle)
            // The spinner, toggle and pause callbacks are registered before initImaController, and
            // loadPrerollConfigAndPlay comes last, which loads the preroll setup and then starts
            // the video.
            ImaInlineVideoPlayer.init(mediaItem, context)
                .setShowSpinnerBehavior { showSpinner() }
                .setHideSpinnerBehavior { hideSpinner() }
                .setHideFullScreenToggleBehavior { mediaFullScreenVideoToggle?.let { hide(it) } }
                .setShowFullScreenToggleBehavior { mediaFullScreenVideoToggle?.let { show(it) } }
                .setOnPauseBehavior {inlineMediaPlaybackPauseAction()}
                .setVideoView(videoView)
                .setVideoViewContainer(inlineMediaViewContainer)
                .initImaController()
                .loadPrerollConfigAndPlay()
        }

        // Starts inline audio in this holder, stopping any inline IMA video first so only one
        // inline player runs; unlike video it records click analytics on every accepted tap and
        // opens no page view.
        inlineAudioAction = View.OnClickListener {

            //Inline audio player is currently being played on the current viewholder.
            if(InlineAudioPlayer.isPlaying && InlineAudioPlayer.playingMediaItemId.equals(mediaItem.id)){
                return@OnClickListener
            }

            if (inlineMediaViewContainer == null || progressSpinner == null || spinnerContainer == null) {
                return@OnClickListener //inline play is not configured for the media item.
            }

            MediaActivity.markItemAsRead(mediaItem, context)
            if (ImaInlineVideoPlayer.isPlaying) {
                ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
            }
            AnalyticsManager.registerCardViewClickEvent(cardView.major, cardView.minor, cardView.typeMinor, Config.APP_ID);
            AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor,  mediaItem.resourceMinor,  mediaItem.id, null);

            inlineMediaPlaybackPreAction()

            inlineMediaViewContainer.removeAllViews()
            provider?.let {
                it.inlineAudioManager.stopCurrentAudioPlayBackIfExists()
                // If provider is null the container is left empty after removeAllViews and no
                // audio starts.
                inlineMediaViewContainer?.addView(it.inlineAudioManager.inflateAudioControllerView( inflater, inlineMediaViewContainer))
                // Added after the controller so the spinner overlays it.
                inlineMediaViewContainer.addView(spinnerContainer)
                it.inlineAudioManager
                    .init(context, mediaItem)
                    .setShowSpinnerAction{showSpinner()}
                    .setHideSpinnerAction{hideSpinner()}
                    .setParentActivity(it.activityRef)
                    .setOnPauseBehavior {
                        inlineMediaPlaybackPauseAction()
                    }
                    .play()

            }

        }

        mediaFullScreenVideoToggle?.let {
            if (mediaItem.type === MediaItem.Type.VIDEO && style.inlineVideoEnabled) {
                // The toggle gets a listener only for inline-enabled video; for other cards it
                // keeps whatever listener it had before.
                mediaFullScreenVideoToggle.setOnClickListener {

                    //Mark this to prevent ending Analytics pageview in View holder.
                    shouldEndPageView = false

                    // Calling the detach handler stops this item's inline video and its inline
                    // audio handling; because shouldEndPageView is false the inline page view
                    // stays open for the full-screen player, and the flag is then reset.
                    onDetachedFromWindow()

                    // The extras pass the item, the inline-video analytics major and the item id
                    // as minor, plus a flag marking that playback came from the inline player.
                    val intent = Intent(context, FullScreenImaVideoPlayerActivity::class.java)
                    intent.putExtra(
                        "Video player activity extra media item",
                        mediaItem as Serializable
                    );
                    intent.putExtra(
                        "Video player activity extra analytics major res",
                        context.resources.getString(R.string.analytics_res_major_inline_video)
                    );
                    intent.putExtra(
                        "Video player activity extra analytics minor res",
                        mediaItem.id
                    );
                    intent.putExtra(
                        "Is called from Inline Player",
                        true
                    )
                    context.startActivity(intent)

                }
            }
        }

        // Handle if the share button should display.  Does the style allow, and does the item allow?
        if (style.showShareButton) {
            // With Config.USE_CARDS_MEDIA_OPTIONS a shareable item gets a more-options icon that
            // opens the action sheet, and a non-shareable one gets a bookmark toggle; without it
            // only shareable items show a share button.
            if (Config.USE_CARDS_MEDIA_OPTIONS) {
                if (mediaItem.social.isShareable) {
                    shareButton?.setImageResource(R.drawable.icon_more_vertical)
                    shareButton?.setOnClickListener {
                        provider?.showCardMediaActionSheet(mediaItem, card.style!!)
                    }
                } else {
                    // The icon starts from the saved state held in SavedMediaCache at bind time.
                    shareButton?.setImageResource(
                        if(SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id))
                        {
                            R.drawable.icon_bookmark_fill
                        } else {
                            R.drawable.icon_bookmark
                        }
                    )
                    shareButton?.setOnClickListener {
                        // The saved state is read again when tapped, so the toggle follows the
                        // cache even if it changed after bind; tapping a saved item removes it and
                        // shows the empty bookmark.
                        if(SavedMediaCache.getInstance(context).isMediaItemSaved(mediaItem.id)){
                            shareButton.setImageResource(R.drawable.icon_bookmark)
                            SavedMediaCache.getInstance(context).removeMediaItem(mediaItem.id, context)
                        } else {
                            shareButton.setImageResource(R.drawable.icon_bookmark_fill)
                            SavedMediaCache.getInstance(context).storeSelectedMedia(mediaItem, context)
                        }
                    }
                }
                shareButton?.let {
                    show(it)
                }
            } else {
                if (mediaItem.social.isShareable) {
                    shareButton?.let {
                        it.setImageResource(R.drawable.icon_share)
                        it.setShareData(
                            mediaItem, mediaItem.resourceMajor,
                            mediaItem.resourceMinor
                        )
                        //Display the share button
                        show(it)
                    }
                } else {
                    shareButton?.let { hide(it) }
                }
            }
        } else {
            shareButton?.let { hide(it) }
        }

        // Apply min lines so the title always takes up the same number of lines in Carousels and Grids even with differing title lengths
        if (card.cardType === Card.CardType.Carousel || card.cardType === Card.CardType.Grid) {
            // A missing title view yields -1, which skips the adjustment just like a title whose
            // max lines are unset.
            val lines = mediaTitle?.maxLines ?: -1
            if (lines != -1) {
                mediaTitle?.minLines = lines
            }
        }

        // Set Date Label Bold
        if (style.mediaBoldDateLabel) {
            // Both branches pass the view's current typeface as the base, so the font family is
            // kept and only the bold style is switched on or off.
            mediaDate?.setTypeface(mediaDate.typeface, Typeface.BOLD)
        } else {
            mediaDate?.setTypeface(mediaDate.typeface, Typeface.NORMAL)
        }

        // Set Type Indicator Label Bold
        if (style.mediaBoldTypeIndicator) {
            mediaLabel?.setTypeface(mediaLabel.typeface, Typeface.BOLD)
        } else {
            mediaLabel?.setTypeface(mediaLabel.typeface, Typeface.NORMAL)
        }

        //Rounded Image
        roundedCardImageView?.let {
            // Same placeholder-then-load order as mediaImage, applied to the rounded container's
            // inner image view.
            val genericMediaIcon = MediaIconFactory.getGenericBitmap(context, mediaItem.type)
            it.imageView.setImageBitmap(genericMediaIcon)

            // Then load the image if one exists into the image view
            if (!mediaItem.fullImageUrl.isNullOrBlank()) {
                Glide.with(context).load(mediaItem.fullImageUrl.trim()).into(it.imageView)
            }

            // The style's radius is in dp and is converted to pixels for the view.
            it.radius = UiUtils.dpToPixels(style.cardMediaThumbRadius.getRadiusInDp())
        }

        // Called after all content and visibility are set.
        updateStyling(style)

    }

    /**
     * The primary color covers the title, the author and the tint of the share or bookmark icon.
     */
    override fun updateCardPrimaryTextColor(color: Int) {
        mediaTitle?.setTextColor(color)
        shareButton?.setColorFilter(color)
        mediaAuthor?.setTextColor(color)
    }

    override fun updateCardSecondaryTextColor(color: Int) {
        mediaDescription?.setTextColor(color)
    }

    override fun updateCardTertiaryTextColor(color: Int) {
        mediaDate?.setTextColor(color)
    }

    override fun updateCardPrimaryTintColor(color: Int) {
        mediaLabel?.setTextColor(color)
    }

    /**
     * Cleanup when the holder leaves the window or the full-screen toggle is tapped: inline video
     * is stopped only if it is playing this holder's item, audio cleanup is handed to the
     * provider's manager, and the item's page view is ended and removed from the shared map.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()

        //Clear up the InlineVideoPlayback states at this point.
        if(ImaInlineVideoPlayer.isPlaying
            && mMediaItemId.isNotEmpty()
            && ImaInlineVideoPlayer.playingMediaItemId.equals(mMediaItemId, false)){
            ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
        }

        //Clear up the InlineAudioPlayback states at this point.
        provider?.inlineAudioManager?.handleViewHolderDetachedAction(mMediaItemId)

        // End the analytics page view tracking for this item.
        if (inlineMediaViewContainer != null && shouldEndPageView) {

            // Page views are ended only for holders that have an inline container and when the
            // full-screen toggle did not ask to keep them.
            NBAMobileApplication.inlineVideosViewed?.let {

                if(it.containsKey(mMediaItemId)){
                    AnalyticsManager.endPageView(it[mMediaItemId])
                    it.remove(mMediaItemId)
                    DLog.v("INLINE_VIDEO", "Pageview ended")
                }
            }

        }

        // Set the flag back to default after consumption
        shouldEndPageView = true
        // The flag is reset even when nothing was ended, so the full-screen exemption applies to
        // one detach only.
        DLog.v("ViewHolder detached, clearing InlineImaVideoPlayer state")

    }

    /**
     * GradientDrawable's default orientation is top to bottom, so the title area fades from
     * transparent at the top to black at the bottom.
     */
    fun applyGradient() {
        val gradient = GradientDrawable().apply {
            shape = GradientDrawable.RECTANGLE
            setColors(intArrayOf(Color.TRANSPARENT, Color.BLACK))
        }
        mediaTitleContainer?.background = gradient
    }

    /**
     * TextView.setTextSize with a single float uses sp, so labels are 17sp when large and 14sp
     * otherwise.
     */
    fun updateMediaLabels(useLargeLabels: Boolean){
        mediaLabel?.apply {
            if(useLargeLabels){
                textSize = 17.0f
            } else {
                textSize = 14.0f
            }
        }
    }


    /**
     * Passed to the inline video and audio players as their loading callbacks; each part is
     * skipped if the layout lacks it.
     */
    internal fun showSpinner(){
        if (spinnerContainer != null) {
            show(spinnerContainer)
        }
        if (progressSpinner != null) {
            progressSpinner.startAnimation()
        }
    }

    internal fun hideSpinner(){
        if (spinnerContainer != null) {
            hide(spinnerContainer)
        }
        if (progressSpinner != null) {
            progressSpinner.stopAnimation()
        }
    }

    /**
     * Path for taps not handled inline: records the click, stops any inline IMA video, then opens
     * the clickthrough URL if one is set, otherwise plays the item in MediaActivity, passing "VOD"
     * as the mode for video and null for other types.
     */
    private fun handleGenericOnClickAction(mediaItem: MediaItem) {
        AnalyticsManager.registerMediaItemClickEvent(mediaItem.resourceMajor, mediaItem.resourceMinor, mediaItem.id, null)
        if (ImaInlineVideoPlayer.isPlaying) {
            ImaInlineVideoPlayer.stopVideoPlayBackAndReleaseResources(false)
        }
        if (!TextUtils.isEmpty(mediaItem.cardData.clickthroughURL)) {
            YCUrlResolver.get()?.resolveUrl(mediaItem.cardData.clickthroughURL, context)
        } else {
            MediaActivity.playMediaItem(context, mediaItem, if (mediaItem.type === MediaItem.Type.VIDEO) "VOD" else null, null)
        }
        // Show the read overlay for this item
        if (!mediaItem.live_event) {
            // The read overlay is shown at once, without the async read check, except for live
            // events, which bind also leaves out of the read check.
            mediaReadOverlay?.visibility = View.VISIBLE
        }
    }

}
