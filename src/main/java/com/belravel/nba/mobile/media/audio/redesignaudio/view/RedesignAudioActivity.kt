/*
 * Full-screen audio player that either starts playback of the media id passed in the intent or
 * reopens the item already held by the docked player. onCreate inflates the binding and wires
 * click and swipe handlers, then gets the view model and subscribes to its LiveData, and only
 * after that asks the view model to start or restore playback, so the observers receive the
 * resulting item and player. When the item changes, the observers rebuild the info pager, the
 * title and the share, next and previous handlers, and they attach the view model's listeners to
 * each new media player. Two flags are shared across handlers: isRestored decides whether playback
 * starts automatically and how the screen closes, and isMinimized decides in onStop whether
 * playback is stopped or left to the docked player.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.view

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.ViewPager
import com.afl.aflw.android.R
import com.squareup.picasso.Picasso
import com.belravel.common.android.activity.YinzActivity
import com.belravel.common.android.model.MediaItem
import com.belravel.common.android.ui.hide
import com.belravel.common.android.ui.show
import com.belravel.common.android.ui.menu.YinzMenuActivity
import com.belravel.nba.mobile.media.MediaIconFactory
import com.belravel.nba.mobile.media.audio.redesignaudio.adapters.RedesignAudioViewPagerAdapter
import com.belravel.nba.mobile.media.audio.redesignaudio.viewmodel.RedesignAudioViewModel
import com.belravel.nba.mobile.media.audio.redesignaudio.viewmodel.ViewModelFactory
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer
import com.belravel.nba.mobile.social.ShareLauncher
import com.belravel.nba.mobile.util.OnSwipeTouchListener
import com.belravel.nba.mobileapp.databinding.ActivityRedesignAudioBinding

class RedesignAudioActivity: YinzMenuActivity() {

    private lateinit var audioViewModel: RedesignAudioViewModel
    private lateinit var audioManager: AudioManager
    /**
     * True when the activity was opened without MEDIA_ID; nextPrevButtonAction clears it so the
     * next loaded item and player start automatically.
     */
    var isRestored = false
    /**
     * Set only by the minimize button and the swipe-down gesture, and read in onStop to keep
     * playback alive in the docked player.
     */
    private var isMinimized = false
    /**
     * Used unless the intent carries a non-empty ANALYTICS_MAJOR extra, and handed to the view
     * model in setupViewModel.
     */
    private var analyticsMajor = "POD"

    private lateinit var binding: ActivityRedesignAudioBinding


    companion object {
        const val MEDIA_ID = "media item id"
        const val ANALYTICS_MAJOR = "analytics major"
    }

    /**
     * Returns the raw extra, which may be null, whereas analyticsMajor falls back to its default.
     */
    override fun getAnalyticsMajorString(): String? {
        return intent.getStringExtra(ANALYTICS_MAJOR)
    }

    override fun hideorshowBottomNav(): Boolean = false

    override fun hideorshowTitlebar(): Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        this.shouldRecordPageView = false
        // Window features must be requested before content is set, so the title and fullscreen
        // flags are applied before super.onCreate and setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ActivityRedesignAudioBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a media id the activity reopens the item already in the docked player
        if (!intent.hasExtra(MEDIA_ID)) {
            isRestored = true
        }

        // The extra replaces the default only when it is present and non-empty.
        if (intent.hasExtra(ANALYTICS_MAJOR) && intent.getStringExtra(ANALYTICS_MAJOR).toString().isNotEmpty()) {
            analyticsMajor = intent.getStringExtra(ANALYTICS_MAJOR).toString()
        }

        // setupViewModel must run before setupVMObservers, and both must run before playback is
        // started or restored, so that the first LiveData values reach the observers.
        setupUI()
        setupViewModel()
        setupVMObservers()

        if (!isRestored) {
            audioViewModel.startAudioPlayback(intent.getStringExtra(MEDIA_ID).toString())
        } else {
            audioViewModel.restoreDockedMediaItem()
        }
    }

    /**
     * Both docked players are hidden while this screen is in front; onStop shows the audio one
     * again when the user minimized.
     */
    override fun onResume() {
        DockedMediaPlayer.showVideoDockedPlayer(false)
        DockedMediaPlayer.showAudioDockedPlayer(false)
        super.onResume()
    }

    /**
     * After the activity has been stopped and comes back, the view model reloads the last played
     * item, which drives the observers again.
     */
    override fun onRestart() {
        super.onRestart()
        audioViewModel.restoreLastPlayedMediaItem()
    }

    private fun setupUI() {
        // Minimizing shows the docked player and sets isMinimized so onStop does not stop
        // playback. Restored sessions close by reversing the shared element transition, while
        // fresh sessions slide down.
        binding.minimizeButton.setOnClickListener {
            DockedMediaPlayer.showAudioDockedPlayer(true)
            isMinimized = true
            if (isRestored) { // register the finish of the shared animation
                supportFinishAfterTransition()
            }
            else {
                finish()
                overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
            }
        }

        // The options sheet closes when its background, the cancel icon or the cancel text is
        // tapped; the ellipsis button opens it.
        binding.audioPlayerOptionsContainer.setOnClickListener {
            cancelButtonAction()
        }

        binding.cancelButtonIcon.setOnClickListener {
            cancelButtonAction()
        }

        binding.cancelButtonText.setOnClickListener {
            cancelButtonAction()
        }

        binding.ellipsisButton.setOnClickListener {
            binding.audioPlayerOptionsContainer.show()
        }

        // A downward swipe anywhere on the root view behaves exactly like the minimize button.
        binding.rootView.setOnTouchListener(object : OnSwipeTouchListener(this) {
            override fun onSwipeBottom() {
                super.onSwipeBottom()
                DockedMediaPlayer.showAudioDockedPlayer(true)
                isMinimized = true
                if (isRestored) { // register the finish of the shared animation
                    supportFinishAfterTransition()
                }
                else {
                    finish()
                    overridePendingTransition(R.anim.nothing, R.anim.bottom_down)
                }
            }
        })

        binding.audioRewindButton.setOnClickListener {
            // Rewind and advance each pass a fixed step of 15 to the view model.
            audioViewModel.rewindMediaPlayer(15)
        }

        binding.audioAdvanceButton.setOnClickListener {
            audioViewModel.advanceMediaPlayer(15)
        }

        audioManager = getSystemService(Context.AUDIO_SERVICE) as AudioManager
    }

    private fun setupViewModel() {
        // The provider is scoped to this activity, so the same view model instance survives
        // configuration changes.
        audioViewModel =
            ViewModelProvider(
                this,
                ViewModelFactory(this.application)).get(RedesignAudioViewModel::class.java)
        audioViewModel.setAnalyticsMajor(analyticsMajor)
    }

    private fun setupVMObservers() {
        // Null items are ignored. Share, next and previous handlers are reattached for every item,
        // so their closures always capture the current item and its neighbour ids.
        audioViewModel.audioMediaItem.observe(this, Observer { lastMediaItem ->
            if (lastMediaItem != null) {
                populateAudioPlayerInfoPager(lastMediaItem)
                binding.audioTitle.text = lastMediaItem.title
                binding.audioTitle.isSelected = true
                binding.shareButtonIcon.setOnClickListener {
                    shareButtonAction(lastMediaItem)
                }
                binding.shareButtonText.setOnClickListener {
                    shareButtonAction(lastMediaItem)
                }

                // An empty neighbour id hides that button pair instead of leaving a stale listener
                // from the previous item active.
                if (lastMediaItem.nextMediaItemId.isNotEmpty()) {
                    binding.nextButtonIcon.setOnClickListener {
                        nextPrevButtonAction(lastMediaItem.nextMediaItemId)
                    }
                    binding.nextButtonText.setOnClickListener {
                        nextPrevButtonAction(lastMediaItem.nextMediaItemId)
                    }
                    binding.nextButtonIcon.show()
                    binding.nextButtonText.show()
                } else {
                    binding.nextButtonIcon.hide()
                    binding.nextButtonText.hide()
                }

                if (lastMediaItem.prevMediaItemId.isNotEmpty()) {
                    binding.prevButtonIcon.setOnClickListener {
                        nextPrevButtonAction(lastMediaItem.prevMediaItemId)
                    }
                    binding.prevButtonText.setOnClickListener {
                        nextPrevButtonAction(lastMediaItem.prevMediaItemId)
                    }
                    binding.prevButtonIcon.show()
                    binding.prevButtonText.show()
                } else {
                    binding.prevButtonIcon.hide()
                    binding.prevButtonText.hide()
                }

                // A new item starts playing automatically only outside a restored session, which
                // resumes in whatever state the docked player had.
                if (!isRestored) {
                    audioViewModel.play()
                }

                binding.audioPlayPauseButton.setOnClickListener {
                    audioViewModel.playPauseAction()
                }
            }
        })

        // Every new player emitted by the view model gets the view model's listeners. A restored
        // player gets the seek bar listener immediately, while a new player gets it only once it
        // is prepared, so seeking is not possible before preparation.
        audioViewModel.audioMediaPlayer.observe(this, Observer { mediaPlayer ->
            mediaPlayer?.let { mp ->
                if (isRestored) {
                    binding.audioSeekBar.setOnSeekBarChangeListener(audioViewModel.onAudioSeekBarChangeListener)
                }

                mp.setOnPreparedListener {
                    binding.audioSeekBar.setOnSeekBarChangeListener(audioViewModel.onAudioSeekBarChangeListener)
                    audioViewModel.audioMediaPlayerOnPreparedDefaultAction(mp)
                }
                mp.setOnErrorListener(audioViewModel.audioMediaPlayerOnErrorDefaultAction)
                mp.setOnSeekCompleteListener(audioViewModel.audioMediaPlayerOnSeekCompleteDefaultAction)
                mp.setOnCompletionListener(audioViewModel.audioMediaPlayerOnCompletionDefaultAction)
                mp.setOnInfoListener(audioViewModel.audioMediaPlayerOnInfoDefaultAction)
                mp.setOnBufferingUpdateListener(audioViewModel.onBufferingUpdateDefaultAction)

                // A new player has its play/pause toggled once, but only outside a restored
                // session.
                if (!isRestored) {
                    audioViewModel.playPauseAction()
                }
            }
        })

        audioViewModel.audioMediaPlayerElapsedTime.observe(this, Observer { elapsedTime ->
            binding.audioTimeElapsed.text = elapsedTime
        })

        audioViewModel.audioMediaPlayerRemainingTime.observe(this, Observer { remainingTime ->
            binding.audioTimeRemaining.text = remainingTime
        })

        audioViewModel.audioProgress.observe(this, Observer { progress ->
            binding.audioSeekBar.progress = progress
        })

        // Spinner visibility follows the view model's boolean; true shows the spinner and false
        // hides it.
        audioViewModel.showSpinner().observe(this, Observer { shouldShowOrHide ->
            if (shouldShowOrHide) {
                postShowSpinner()
            } else {
                postHideSpinner()
            }
        })

        audioViewModel.audioSeekBarMaxVal.observe(this, Observer { maxVal ->
            binding.audioSeekBar.max = maxVal
        })

        // True shows the large play icon with the play description, and false shows the pause icon
        // with the pause description.
        audioViewModel.playPauseState.observe(this, Observer { playPauseState ->
            if (playPauseState) {
                Picasso.get().load(R.drawable.icon_play_large).into(binding.audioPlayPauseButton)
                binding.audioPlayPauseButton.contentDescription = getString(R.string.acc_audio_activity_play)
            } else {
                Picasso.get().load(R.drawable.icon_pause_small).into(binding.audioPlayPauseButton)
                binding.audioPlayPauseButton.contentDescription = getString(R.string.acc_audio_actiivty_pause)
            }
        })
    }

    /**
     * The options sheet is closed first. Sharing happens only when the button's context is a
     * YinzActivity, and it uses the item's resource major and minor values.
     */
    private fun shareButtonAction(mediaItem: MediaItem) {
        cancelButtonAction()
        binding.shareButtonIcon.context?.let {
            if (binding.shareButtonIcon.context is YinzActivity) {
                val shareLauncher = ShareLauncher(binding.shareButtonIcon.context as YinzActivity, mediaItem.resourceMajor, mediaItem.resourceMinor)
                shareLauncher.shareData = mediaItem
                shareLauncher.systemShare()
            }
        }
    }

    //called for next and prev items
    private fun nextPrevButtonAction(mediaItemId: String) {
        cancelButtonAction()
        isRestored = false
        audioViewModel.stopAudioPlayBackAndReleaseResources(false)
        audioViewModel.startAudioPlayback(mediaItemId)
    }

    private fun cancelButtonAction() {
        binding.audioPlayerOptionsContainer.hide()
    }

    /**
     * Builds a fresh two-page pager for each item: the first page shows full-size artwork and the
     * second an inflated description layout. A null or blank thumbUrl falls back to the generic
     * audio bitmap on both pages.
     */
    private fun populateAudioPlayerInfoPager(mediaItem: MediaItem) {
        val adapter = RedesignAudioViewPagerAdapter()
        val audioArtwork = ImageView(this)
        audioArtwork.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        if (mediaItem.thumbUrl.isNullOrBlank()) {
            audioArtwork.setImageBitmap(MediaIconFactory.getGenericBitmap(this, MediaItem.Type.AUDIO))
        } else {
            Picasso.get().load(mediaItem.thumbUrl).into(audioArtwork)
        }
        adapter.addView(audioArtwork)

        val layoutInflater = LayoutInflater.from(this)
        val view = layoutInflater.inflate(R.layout.view_audio_player_desc, binding.audioInfoPager, false)
        val imageView = view.findViewById<ImageView>(R.id.audioPlayerImage)
        val audioDesc = view.findViewById<TextView>(R.id.audioDesc)

        if (mediaItem.thumbUrl.isNullOrBlank()) {
            imageView.setImageBitmap(MediaIconFactory.getGenericBitmap(this, MediaItem.Type.AUDIO))
        } else {
            Picasso.get().load(mediaItem.thumbUrl).into(imageView)
        }
        audioDesc.text = mediaItem.description

        adapter.addView(view)

        // The dot count is fixed at 2, matching the two views added to the adapter above.
        binding.audioInfoPageControl.setNumberOfDots(2)
        binding.audioInfoPageControl.updateStyling(
            ContextCompat.getColor(this, R.color.cards_tint_primary_color), ContextCompat.getColor(
                this, R.color.cards_secondary_text_color))
        binding.audioInfoPager.adapter = adapter
        // Keeps the page control's selected dot in step with the visible page.
        binding.audioInfoPager.addOnPageChangeListener(object: ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                binding.audioInfoPageControl.setSelected(position)
            }
        })
    }

    /**
     * Leaving without minimizing hides the docked player and stops and releases playback. After a
     * minimize, the docked player is shown so audio continues there.
     */
    override fun onStop() {
        super.onStop()
        if (!isMinimized) {
            DockedMediaPlayer.showAudioDockedPlayer(false)
            audioViewModel.stopAudioPlayBackAndReleaseResources(false)
        } else {
            DockedMediaPlayer.showAudioDockedPlayer(true)
        }
    }
}
