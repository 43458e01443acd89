/*
 * Every instance of this view model drives one MediaPlayer: the player, its item, the prepared
 * flag and the pending play request live in the companion object, and onCleared leaves them alone.
 * startAudioPlayback fetches the item and hands a new player to the screen through
 * audioMediaPlayer. The screen wires the *DefaultAction listeners to that player, and
 * audioMediaPlayerOnPreparedDefaultAction marks it prepared and starts it if play or
 * playPauseAction asked first. While it plays, a runnable on the main looper republishes the
 * position every 500 ms. The restore methods replay the shared state to a new screen, and all of
 * this runs on the main thread.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.viewmodel

import android.app.Application
import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.Handler
import android.os.Looper
import android.widget.SeekBar
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.util.DLog
import com.belravel.nba.mobile.media.audio.redesignaudio.repository.RedesignAudioRepository
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import java.io.IOException
import java.util.Locale

/**
 * The full audio player's state: the item (fetched by id from the media-item feed), its
 * MediaPlayer, play/pause, the seek bar (max = duration, progress = position, in ms) and the
 * elapsed / remaining labels. The player outlives the screen: minimising finishes the activity
 * while the audio keeps playing under the docked player, and the next screen restores it.
 */
class RedesignAudioViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * These fields belong to the class, not to one view model, so a screen created after
     * minimising finds the same player and flags.
     */
    companion object {
        private const val TAG = "RedesignAudioViewModel"
        private const val PROGRESS_INTERVAL_MS = 500L

        // The playback that survives the screen (see the class comment).
        private var sharedPlayer: MediaPlayer? = null
        private var sharedItem: MediaItem? = null
        /**
         * True only from the prepared callback of the current player until releasePlayer, and
         * every read of duration, position or seekTo checks it first.
         */
        private var sharedPrepared = false
        /**
         * Remembers a play request made before preparation ends, so startIfReady can honour it
         * once the player is prepared; pause, completion and stop clear it.
         */
        private var sharedPlayRequested = false

        /** "m:ss" for the given milliseconds. */
        fun formatTime(ms: Int): String {
            // Negative input counts as zero, and minutes are not wrapped into hours: 65432 ms
            // gives 65 s and "1:05", -300 gives "0:00", 3723000 gives "62:03".
            val totalSeconds = (if (ms < 0) 0 else ms) / 1000
            return String.format(Locale.US, "%d:%02d", totalSeconds / 60, totalSeconds % 60)
        }
    }

    private val repository = RedesignAudioRepository(application)
    /**
     * Runs on Dispatchers.Main so LiveData values can be set directly; SupervisorJob keeps one
     * failed launch from cancelling the scope, which onCleared cancels.
     */
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private val handler = Handler(Looper.getMainLooper())

    private var analyticsMajor: String? = null
    /**
     * Set while the user drags the seek bar so that publishPosition stops moving the thumb under
     * the finger.
     */
    private var userSeeking = false

    private val mutableMediaItem = MutableLiveData<MediaItem?>()
    val audioMediaItem: LiveData<MediaItem?> = mutableMediaItem

    private val mutableMediaPlayer = MutableLiveData<MediaPlayer?>()
    val audioMediaPlayer: LiveData<MediaPlayer?> = mutableMediaPlayer

    private val mutableElapsed = MutableLiveData<String>()
    val audioMediaPlayerElapsedTime: LiveData<String> = mutableElapsed

    private val mutableRemaining = MutableLiveData<String>()
    val audioMediaPlayerRemainingTime: LiveData<String> = mutableRemaining

    private val mutableProgress = MutableLiveData<Int>()
    val audioProgress: LiveData<Int> = mutableProgress

    private val mutableSeekBarMax = MutableLiveData<Int>()
    val audioSeekBarMaxVal: LiveData<Int> = mutableSeekBarMax

    /** True while paused (the button offers "play"), false while playing. */
    private val mutablePlayPauseState = MutableLiveData<Boolean>()
    val playPauseState: LiveData<Boolean> = mutablePlayPauseState

    private val mutableSpinner = MutableLiveData<Boolean>()

    fun showSpinner(): LiveData<Boolean> = mutableSpinner

    /**
     * Publishes once and reschedules itself only while the player is playing, so the chain ends on
     * its own after a pause or at the end; callers remove it before posting so only one chain
     * runs.
     */
    private val progressUpdater = object : Runnable {
        override fun run() {
            publishPosition()
            if (sharedPlayer?.isPlaying == true) {
                handler.postDelayed(this, PROGRESS_INTERVAL_MS)
            }
        }
    }

    fun setAnalyticsMajor(analyticsMajor: String) {
        this.analyticsMajor = analyticsMajor
    }

    /** Fetches the item and prepares a new player for its stream; the previous player is released. */
    fun startAudioPlayback(mediaItemId: String) {
        // The spinner stays on until the player is prepared or the fetch or open fails.
        mutableSpinner.value = true
        scope.launch {
            // A lookup that ends in IndexOutOfBoundsException is treated like a missing item;
            // other exceptions are not caught here.
            val item = try {
                repository.getAudioMediaItem(mediaItemId)
            } catch (e: IndexOutOfBoundsException) {
                null
            }
            // Without a usable URL no player is created, the spinner goes away and the button
            // offers play.
            if (item == null || item.url.isBlank()) {
                DLog.v(TAG, "No playable audio item for id $mediaItemId")
                mutableSpinner.value = false
                mutablePlayPauseState.value = true
                return@launch
            }
            // The analytics major set earlier is only a fallback: an item that already has its own
            // keeps it.
            if (item.resourceMajor.isNullOrEmpty() && analyticsMajor != null) {
                item.setResourceMajor(analyticsMajor)
            }
            // The old player is released before the new item is recorded, so at most one shared
            // player exists at any time.
            releasePlayer()
            sharedItem = item
            // Recording the item for the docked player here means minimising shows the item now
            // playing.
            DockedMediaPlayer.dockedMediaItem = item
            mutableMediaItem.value = item
            preparePlayer(item)
        }
    }

    private fun preparePlayer(item: MediaItem) {
        val mp = MediaPlayer()
        // Stored before preparing so the identity check in audioMediaPlayerOnPreparedDefaultAction
        // recognises this player's callback.
        sharedPlayer = mp
        sharedPrepared = false
        mp.setAudioAttributes(AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .build())
        try {
            mp.setDataSource(item.url)
            // Listeners are set by the screen when it observes the player, before preparing ends.
            mutableMediaPlayer.value = mp
            // Returns at once; completion arrives through the prepared listener and ends in
            // audioMediaPlayerOnPreparedDefaultAction.
            mp.prepareAsync()
        } catch (e: IOException) {
            DLog.e("$TAG: cannot open ${item.url}", e)
            releasePlayer()
            mutableSpinner.value = false
            mutablePlayPauseState.value = true
        } catch (e: IllegalStateException) {
            DLog.e("$TAG: cannot open ${item.url}", e)
            releasePlayer()
            mutableSpinner.value = false
            mutablePlayPauseState.value = true
        }
    }

    /** Shows the item and the player the docked player was playing, without restarting them. */
    fun restoreDockedMediaItem() {
        // The item known in this process comes first; the docked player's item is the fallback
        // when none was played here.
        val item = sharedItem ?: DockedMediaPlayer.dockedMediaItem
        if (item == null) {
            mutablePlayPauseState.value = true
            return
        }
        mutableMediaItem.value = item
        restorePlayerState()
    }

    /** After the screen comes back from the background: the last item and player again. */
    fun restoreLastPlayedMediaItem() {
        // Unlike restoreDockedMediaItem, nothing is published when no item was played in this
        // process.
        val item = sharedItem ?: return
        mutableMediaItem.value = item
        restorePlayerState()
    }

    private fun restorePlayerState() {
        val mp = sharedPlayer
        if (mp == null) {
            mutablePlayPauseState.value = true
            return
        }
        mutableMediaPlayer.value = mp
        // Before preparation only the player is republished; the seek bar and labels follow when
        // the prepared callback arrives.
        if (sharedPrepared) {
            mutableSeekBarMax.value = mp.duration
            publishPosition()
            mutablePlayPauseState.value = !mp.isPlaying
            if (mp.isPlaying) {
                handler.removeCallbacks(progressUpdater)
                handler.post(progressUpdater)
            }
        }
    }

    /** Asks for playback: starts now when prepared, else as soon as the player is. */
    fun play() {
        sharedPlayRequested = true
        startIfReady()
    }

    /** Toggles play and pause; before the player is prepared it only asks for playback. */
    fun playPauseAction() {
        // With no player the tap is ignored; before preparation it is kept as a request that
        // startIfReady serves later.
        val mp = sharedPlayer ?: return
        if (!sharedPrepared) {
            sharedPlayRequested = true
            return
        }
        if (mp.isPlaying) {
            mp.pause()
            // Clearing the request keeps startIfReady from restarting playback after a pause.
            sharedPlayRequested = false
            mutablePlayPauseState.value = true
            handler.removeCallbacks(progressUpdater)
            publishPosition()
        } else {
            sharedPlayRequested = true
            startIfReady()
        }
    }

    private fun startIfReady() {
        val mp = sharedPlayer ?: return
        // Starts only a prepared player that was asked to play and is not already playing, so
        // repeated calls neither restart playback nor start a second update chain.
        if (!sharedPrepared || !sharedPlayRequested || mp.isPlaying) {
            return
        }
        mp.start()
        mutablePlayPauseState.value = false
        handler.removeCallbacks(progressUpdater)
        handler.post(progressUpdater)
    }

    fun rewindMediaPlayer(seconds: Int) {
        seekBy(-seconds * 1000)
    }

    fun advanceMediaPlayer(seconds: Int) {
        seekBy(seconds * 1000)
    }

    private fun seekBy(deltaMs: Int) {
        val mp = sharedPlayer ?: return
        if (!sharedPrepared) return
        val duration = mp.duration
        // Clamped to the track: at 5000 ms a 10 s rewind gives -5000 and then 0; at 170000 ms of a
        // 180000 ms track a 30 s advance gives 200000 and then 180000. A negative duration leaves
        // no upper bound.
        val target = (mp.currentPosition + deltaMs).coerceAtLeast(0)
            .let { if (duration >= 0) it.coerceAtMost(duration) else it }
        mp.seekTo(target)
        // The target is published instead of reading the position back, and the seek-complete
        // listener republishes the real position afterwards.
        publishPosition(target)
    }

    private fun publishPosition(position: Int? = null) {
        val mp = sharedPlayer ?: return
        if (!sharedPrepared) return
        val duration = mp.duration
        val current = position ?: mp.currentPosition
        // While the user drags, only the labels follow the player; the thumb stays where the user
        // holds it.
        if (!userSeeking) {
            mutableProgress.value = current
        }
        mutableElapsed.value = formatTime(current)
        // Remaining time is duration minus position with a leading minus: 180000 and 65000 give
        // "-1:55"; a position past the duration gives "-0:00" because formatTime treats negatives
        // as zero.
        mutableRemaining.value = "-" + formatTime(duration - current)
    }

    fun audioMediaPlayerOnPreparedDefaultAction(mp: MediaPlayer) {
        // Callbacks from a player that has since been replaced or released are ignored.
        if (mp !== sharedPlayer) return
        sharedPrepared = true
        mutableSpinner.value = false
        mutableSeekBarMax.value = mp.duration
        publishPosition()
        // Shows the play button first; startIfReady switches it to pause when playback was
        // requested before preparation ended.
        mutablePlayPauseState.value = true
        startIfReady()
    }

    val onAudioSeekBarChangeListener = object : SeekBar.OnSeekBarChangeListener {
        override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
            // Only drags update the labels here, from the thumb position and the bar's max;
            // programmatic progress already came with labels from publishPosition.
            if (fromUser) {
                mutableElapsed.value = formatTime(progress)
                mutableRemaining.value = "-" + formatTime(seekBar.max - progress)
            }
        }

        override fun onStartTrackingTouch(seekBar: SeekBar) {
            userSeeking = true
        }

        // The player seeks once, when the thumb is released, not on every move during the drag.
        override fun onStopTrackingTouch(seekBar: SeekBar) {
            userSeeking = false
            val mp = sharedPlayer ?: return
            if (sharedPrepared) {
                mp.seekTo(seekBar.progress)
                publishPosition(seekBar.progress)
            }
        }
    }

    /**
     * Returning true marks the error as handled, so MediaPlayer does not go on to call the
     * completion listener; the player is released and the screen shows play.
     */
    val audioMediaPlayerOnErrorDefaultAction = MediaPlayer.OnErrorListener { _, what, extra ->
        DLog.v(TAG, "Audio player error $what/$extra")
        handler.removeCallbacks(progressUpdater)
        mutableSpinner.value = false
        mutablePlayPauseState.value = true
        releasePlayer()
        true
    }

    val audioMediaPlayerOnSeekCompleteDefaultAction = MediaPlayer.OnSeekCompleteListener {
        publishPosition()
    }

    /**
     * At the end the player goes back to the start with play offered, and the request is cleared
     * so it does not restart by itself.
     */
    val audioMediaPlayerOnCompletionDefaultAction = MediaPlayer.OnCompletionListener { mp ->
        handler.removeCallbacks(progressUpdater)
        sharedPlayRequested = false
        mutablePlayPauseState.value = true
        if (sharedPrepared) {
            mp.seekTo(0)
            publishPosition(0)
        }
    }

    /**
     * Buffering start and end toggle the spinner and report the event as handled; other info
     * events are left unhandled.
     */
    val audioMediaPlayerOnInfoDefaultAction = MediaPlayer.OnInfoListener { _, what, _ ->
        when (what) {
            MediaPlayer.MEDIA_INFO_BUFFERING_START -> {
                mutableSpinner.value = true
                true
            }
            MediaPlayer.MEDIA_INFO_BUFFERING_END -> {
                mutableSpinner.value = false
                true
            }
            else -> false
        }
    }

    /**
     * Lower percentages leave the spinner as the info listener set it.
     */
    val onBufferingUpdateDefaultAction = MediaPlayer.OnBufferingUpdateListener { _, percent ->
        // A fully buffered stream no longer waits on the network.
        if (percent >= 100) {
            mutableSpinner.value = false
        }
    }

    /**
     * Stops and releases the player and forgets the item; with resetDockedItem the docked
     * player's item is forgotten too.
     */
    fun stopAudioPlayBackAndReleaseResources(resetDockedItem: Boolean) {
        // The only public call that releases the shared player on purpose; onCleared leaves it
        // running.
        handler.removeCallbacks(progressUpdater)
        releasePlayer()
        sharedItem = null
        sharedPlayRequested = false
        mutableSpinner.value = false
        mutablePlayPauseState.value = true
        if (resetDockedItem) {
            DockedMediaPlayer.dockedMediaItem = null
        }
    }

    private fun releasePlayer() {
        val mp = sharedPlayer ?: return
        // The shared reference and flag are cleared before stopping, so later calls find no player
        // instead of a released one.
        sharedPlayer = null
        sharedPrepared = false
        try {
            // stop is called only while playing, and an IllegalStateException from it is logged;
            // release runs in every case.
            if (mp.isPlaying) mp.stop()
        } catch (e: IllegalStateException) {
            DLog.v(TAG, "Player was not started")
        }
        mp.release()
        // The LiveData is cleared only if it still carries this player, not one published after
        // it.
        if (mutableMediaPlayer.value === mp) {
            mutableMediaPlayer.value = null
        }
    }

    override fun onCleared() {
        // The player is kept for the docked player; only this screen's work stops.
        handler.removeCallbacks(progressUpdater)
        // Cancelling the scope drops a fetch still in flight, so a startAudioPlayback that had not
        // finished creates no player.
        scope.cancel()
        super.onCleared()
    }
}
