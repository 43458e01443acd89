/*
 * Process-wide singleton holding at most one MediaPlayer. Holders chain init, the spinner and
 * pause setters, and setParentActivity, then call play. play tears down earlier playback, records
 * the item id and prepares the stream asynchronously, and the prepared callback starts it and
 * syncs the button. stopCurrentAudioPlayBackIfExists is the single reset, reached on completion,
 * error, setup failure and before every play.
 */
package com.belravel.nba.mobile.home.recycler.inlineaudioplayer

import android.app.Activity
import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DLog

/**
 * Plays one audio item inside its media card (one at a time, app-wide): a small play/pause
 * controller in the card, the stream in a MediaPlayer. A card scrolled away keeps playing; a new
 * item stops the old one.
 */
object InlineAudioPlayer {

    /**
     * True from the call to play, through preparing and pausing, until the reset; a paused item
     * still counts as playing.
     */
    @JvmStatic var isPlaying: Boolean = false
        private set
    /**
     * Empty when nothing plays; compared with item ids to find the card that owns playback.
     */
    @JvmStatic var playingMediaItemId: String = ""
        private set

    private var player: MediaPlayer? = null
    /**
     * Guards togglePause, since start or pause on an unprepared MediaPlayer throws
     * IllegalStateException.
     */
    private var isPrepared = false
    /**
     * The owning card's controller, or null while that card is off screen; updates are then
     * skipped.
     */
    private var controller: View? = null
    private var mediaItem: MediaItem? = null
    private var showSpinner: (() -> Unit)? = null
    private var hideSpinner: (() -> Unit)? = null
    private var onPause: (() -> Unit)? = null
    private var activity: Activity? = null

    /** The play/pause controller shown in the card. */
    fun inflateAudioControllerView(inflater: LayoutInflater, container: ViewGroup?): View {
        val view = inflater.inflate(R.layout.inline_audio_controller, container, false)
        view.findViewById<ImageView>(R.id.inline_audio_play_pause).setOnClickListener { togglePause() }
        // The latest inflated controller becomes the one updated, whichever card it sits in.
        controller = view
        return view
    }

    fun init(context: Context, item: MediaItem): InlineAudioPlayer {
        mediaItem = item
        return this
    }

    fun setShowSpinnerAction(action: () -> Unit): InlineAudioPlayer { showSpinner = action; return this }

    fun setHideSpinnerAction(action: () -> Unit): InlineAudioPlayer { hideSpinner = action; return this }

    fun setParentActivity(parent: Activity?): InlineAudioPlayer { activity = parent; return this }

    fun setOnPauseBehavior(action: () -> Unit): InlineAudioPlayer { onPause = action; return this }

    /** Starts streaming the item given to init. */
    fun play() {
        val item = mediaItem ?: return
        // Saved because the reset clears controller; restoring it keeps the calling card's button
        // live.
        val view = controller
        stopCurrentAudioPlayBackIfExists()
        controller = view
        showSpinner?.invoke()
        playingMediaItemId = item.id
        // Set before preparing, so a rebind during the async prepare already sees this item as
        // playing.
        isPlaying = true
        try {
            player = MediaPlayer().apply {
                setAudioAttributes(AudioAttributes.Builder().setContentType(AudioAttributes.CONTENT_TYPE_MUSIC).build())
                setDataSource(item.url)
                setOnPreparedListener { isPrepared = true; hideSpinner?.invoke(); it.start(); updateController() }
                setOnCompletionListener { stopCurrentAudioPlayBackIfExists() }
                // Returning true marks the error handled, so the completion listener is not called
                // as well.
                setOnErrorListener { _, what, _ -> DLog.v("InlineAudio", "playback error $what"); stopCurrentAudioPlayBackIfExists(); true }
                prepareAsync()
            }
        } catch (e: Exception) {
            // A failed setup resets everything, so the flag and id set above do not linger.
            DLog.e("Inline audio could not start", e)
            stopCurrentAudioPlayBackIfExists()
        }
    }

    private fun togglePause() {
        // Ignored until prepared, and when there is no player.
        val p = player?.takeIf { isPrepared } ?: return
        if (p.isPlaying) {
            p.pause()
            // Runs on a pause only, not on resume.
            onPause?.invoke()
        } else {
            p.start()
        }
        updateController()
    }

    private fun updateController() {
        // Selected exactly while the player plays; false when there is none.
        controller?.findViewById<ImageView>(R.id.inline_audio_play_pause)?.isSelected = player?.isPlaying == true
    }

    /** A rebound card of the playing item shows the controller in its current state. */
    fun maintainVHInlinePlayingState(context: Context, item: MediaItem): InlineAudioPlayer {
        // Only the playing item's card is refreshed, through whichever controller is current.
        if (isPlaying && playingMediaItemId == item.id) updateController()
        return this
    }

    /** Playback goes on in the rebound card: its new controller shows whether it plays, its spinner is hidden unless still preparing. */
    fun continueInlineAudioPlayBack() {
        if (!isPlaying) return
        // While preparing, the spinner stays; the prepared callback hides it.
        if (player?.isPlaying == true) hideSpinner?.invoke()
        updateController()
    }

    fun stopCurrentAudioPlayBackIfExists() {
        player?.let {
            // stop throws IllegalStateException in some states, such as after an error; release
            // runs either way.
            try { it.stop() } catch (ignored: IllegalStateException) {}
            it.release()
        }
        player = null
        isPrepared = false
        // With no player it only resets fields, so calling it twice does no harm.
        hideSpinner?.invoke()
        isPlaying = false
        playingMediaItemId = ""
        controller = null
    }

    /** The card of the playing item left the screen: its controller is gone, playback goes on. */
    fun handleViewHolderDetachedAction(mediaItemId: String?) {
        // Another card's detach, or a null id, changes nothing.
        if (mediaItemId != null && mediaItemId == playingMediaItemId) controller = null
    }
}
