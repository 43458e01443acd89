/*
 * One process-wide object holds the docked item, the source list path and which bar is wanted, and
 * every state change ends in render. A menu screen hands over its container through
 * attachDockedPlayer, and render rebuilds the bar inside whichever screen attached last. The full
 * players call the show, suspend and release methods. A tap on the bar starts the full player
 * activity by class name with the item and a restore flag. Changes made while no screen is
 * attached are drawn at the next attach.
 */
package com.belravel.nba.mobile.media.dockedplayer

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.afl.aflw.android.R
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.squareup.picasso.Picasso
import java.lang.ref.WeakReference

/**
 * The docked ("minimised") media player: a bar at the bottom of every menu screen (the
 * YinzMenuActivity media player container; Config installs this object as the docked player
 * manager) that shows the item the full player was minimised with. A tap on the bar reopens the
 * full player on that item, the close button ends it. The full players say which bar shows
 * (audio or video) and hide both while they are in front.
 */
object DockedMediaPlayer : YinzMenuActivity.DockedPlayerManager {

    /**
     * Started through setClassName, so this string must match the activity's fully qualified name.
     */
    private const val FULL_PLAYER_CLASS = "com.belravel.nba.mobile.video.ima.ImaVideoAutoPlayerActivity"
    /**
     * Keys of the extras openFullPlayer puts on the intent; the receiving activity must read them
     * under these exact strings.
     */
    private const val EXTRA_ITEM = "Video player activity extra media item"
    private const val EXTRA_AUDIO_RESTORE = "AudioPlayer Restoration from docked player"

    /** The item the docked player shows; set by the full player. */
    @JvmField
    var dockedMediaItem: MediaItem? = null

    /** The feed path of the list the item came from (the full player's up-next list). */
    @JvmField
    var sourceListPath: String? = null

    /**
     * The show methods keep these exclusive: showing one bar turns the other off, so at most one
     * bar is drawn.
     */
    private var audioShowing = false
    private var videoShowing = false
    private var videoWasPlaying = false
    private var audioSuspended = false

    /**
     * Weak references so this long-lived object does not keep a finished screen alive; render does
     * nothing once either one has been collected.
     */
    private var attachedActivity: WeakReference<Activity>? = null
    private var attachedContainer: WeakReference<ViewGroup>? = null

    /**
     * Each attach replaces the previous screen, so only the latest one shows the bar.
     */
    override fun attachDockedPlayer(activity: Activity, container: ViewGroup) {
        attachedActivity = WeakReference(activity)
        attachedContainer = WeakReference(container)
        render()
    }

    override fun detachDockedPlayer(activity: Activity) {
        // A detach from an older screen is ignored: if A attaches, then B, then A detaches, B
        // keeps its bar.
        if (attachedActivity?.get() === activity) {
            attachedContainer?.get()?.removeAllViews()
            attachedActivity = null
            attachedContainer = null
        }
    }

    /** Shows or hides the audio bar; showing it hides the video bar and resumes the audio. */
    fun showAudioDockedPlayer(show: Boolean) {
        audioShowing = show
        if (show) {
            videoShowing = false
            audioSuspended = false
        }
        render()
    }

    /**
     * Shows or hides the video bar; showing it hides the audio bar. wasPlaying says whether the
     * video was playing when it was minimised, so it resumes when reopened.
     */
    @JvmOverloads
    fun showVideoDockedPlayer(show: Boolean, wasPlaying: Boolean = false) {
        videoShowing = show
        // The flag is kept only while the video bar is shown; hiding it resets it to false.
        videoWasPlaying = show && wasPlaying
        if (show) {
            audioShowing = false
        }
        render()
    }

    /** Pauses the docked audio (a video starts in the full player): the audio bar goes away. */
    fun suspendAudioPlayer() {
        // A no-op unless the audio bar is showing, so it never hides a video bar.
        if (audioShowing) {
            audioSuspended = true
            audioShowing = false
            render()
        }
    }

    /** Ends the docked playback: both bars go away and the item is forgotten. */
    fun releaseDockedPlayer(context: Context) {
        audioShowing = false
        videoShowing = false
        videoWasPlaying = false
        audioSuspended = false
        dockedMediaItem = null
        sourceListPath = null
        render()
    }

    private fun render() {
        val container = attachedContainer?.get() ?: return
        val activity = attachedActivity?.get() ?: return
        // The bar is inflated afresh on every render, so old views never pile up in the container.
        container.removeAllViews()
        // Assigning dockedMediaItem does not render; the bar shows a new item only at the next
        // attach or show, suspend or release call.
        val item = dockedMediaItem
        // With no item, or with neither bar wanted, the container collapses instead of showing an
        // empty bar.
        if (item == null || (!audioShowing && !videoShowing)) {
            container.visibility = View.GONE
            return
        }
        val bar = LayoutInflater.from(activity).inflate(R.layout.docked_media_player, container, false)
        bar.findViewById<TextView>(R.id.docked_player_title).text = item.title
        bar.findViewById<TextView>(R.id.docked_player_subtitle).text =
            activity.getString(if (audioShowing) R.string.docked_player_audio else R.string.docked_player_video)
        val image = bar.findViewById<ImageView>(R.id.docked_player_image)
        // Without a thumbnail URL the image keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(item.thumbUrl)) {
            Picasso.get().load(item.thumbUrl).into(image)
        }
        // Close resets all state and renders again, which hides the container.
        bar.findViewById<View>(R.id.docked_player_close).setOnClickListener { releaseDockedPlayer(activity) }
        // The tap opens the item this render showed, captured when the bar was built.
        bar.setOnClickListener { openFullPlayer(activity, item) }
        container.addView(bar)
        container.visibility = View.VISIBLE
    }

    private fun openFullPlayer(activity: Activity, item: MediaItem) {
        val intent = Intent().setClassName(activity, FULL_PLAYER_CLASS)
        intent.putExtra(EXTRA_ITEM, item)
        // The restore flag is always set here: the bar only ever reopens a playback already in
        // progress.
        intent.putExtra(EXTRA_AUDIO_RESTORE, true)
        activity.startActivity(intent)
    }
}
