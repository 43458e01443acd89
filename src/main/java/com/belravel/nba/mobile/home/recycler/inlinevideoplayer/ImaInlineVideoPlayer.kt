/*
 * Process-wide singleton that plays one item in an ImaVideoView the card supplies. Holders chain
 * init, the behaviour setters, setVideoView, setVideoViewContainer and initImaController, then
 * call loadPrerollConfigAndPlay. Completion and errors reset through
 * stopVideoPlayBackAndReleaseResources, which also removes the view from its container.
 */
package com.belravel.nba.mobile.home.recycler.inlinevideoplayer

import android.content.Context
import android.view.ViewGroup
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.video.ima.ImaVideoView

/**
 * Plays one video inside its media card (one at a time, app-wide). A preroll would come from the
 * IMA ad service, which is not here: the content starts at once. The card supplies the video view
 * and what to do around playback (spinner, full-screen toggle, pause).
 */
object ImaInlineVideoPlayer {

    /**
     * Public so a card can tell on rebind whether its item is the one playing.
     */
    @JvmStatic var isPlaying: Boolean = false
        private set
    @JvmStatic var playingMediaItemId: String = ""
        private set

    private var mediaItem: MediaItem? = null
    private var videoView: ImaVideoView? = null
    private var container: ViewGroup? = null
    private var showSpinner: (() -> Unit)? = null
    private var hideSpinner: (() -> Unit)? = null
    private var showFullScreenToggle: (() -> Unit)? = null
    private var hideFullScreenToggle: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null

    fun init(item: MediaItem, context: Context): ImaInlineVideoPlayer {
        // Stops any earlier video first, using the previous card's callbacks, which are still set
        // here, so only one plays.
        if (isPlaying) stopVideoPlayBackAndReleaseResources(false)
        mediaItem = item
        return this
    }

    fun setShowSpinnerBehavior(action: () -> Unit) = apply { showSpinner = action }
    fun setHideSpinnerBehavior(action: () -> Unit) = apply { hideSpinner = action }
    fun setShowFullScreenToggleBehavior(action: () -> Unit) = apply { showFullScreenToggle = action }
    fun setHideFullScreenToggleBehavior(action: () -> Unit) = apply { hideFullScreenToggle = action }
    fun setOnPauseBehavior(action: () -> Unit) = apply { onPause = action }
    fun setVideoView(view: ImaVideoView) = apply { videoView = view }
    fun setVideoViewContainer(viewGroup: ViewGroup) = apply { container = viewGroup }

    /** Readies playback callbacks on the video view. */
    fun initImaController() = apply {
        videoView?.setOnPreparedListener { hideSpinner?.invoke(); showFullScreenToggle?.invoke() }
        videoView?.setOnCompletionListener { stopVideoPlayBackAndReleaseResources(false) }
        videoView?.setOnErrorListener { _, what, _ ->
            DLog.v("InlineVideo", "playback error $what")
            stopVideoPlayBackAndReleaseResources(false)
            true
        }
    }

    /** No preroll is available, so the item's video starts directly. */
    fun loadPrerollConfigAndPlay() {
        val item = mediaItem ?: return
        // Without a view nothing starts and the state stays unchanged.
        val view = videoView ?: return
        showSpinner?.invoke()
        hideFullScreenToggle?.invoke()
        playingMediaItemId = item.id
        // Set before the video is prepared, so a rebound card sees it playing while the spinner
        // shows.
        isPlaying = true
        view.setVideoPath(item.url)
        view.start()
    }

    fun stopVideoPlayBackAndReleaseResources(keepView: Boolean) {
        videoView?.stopPlayback()
        // Only when something was playing, so a repeated stop calls it once.
        if (isPlaying) onPause?.invoke()
        // false removes the view from its container and forgets both; true leaves the view
        // attached.
        if (!keepView) {
            videoView?.let { container?.removeView(it) }
            videoView = null
            container = null
        }
        hideSpinner?.invoke()
        isPlaying = false
        playingMediaItemId = ""
    }
}
