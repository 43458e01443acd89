/*
 * Plays one audio item at a time in a platform MediaPlayer and mirrors its state into the hosting
 * activity. playNextAudio picks the item: the docked player's item when the id is null or matches,
 * otherwise a background fetch whose result is posted back to the main thread. start() releases
 * any old player, shows the item and prepares a new player asynchronously. The prepared flag gates
 * every seek and position query, and startWhenPrepared carries a play request across preparation.
 * While playing, a main-thread runnable pushes position, times and button state to the host every
 * second.
 */
package com.belravel.nba.mobile.media.audio.redesignaudio.view;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.afl.aflw.android.R;
import com.belravel.common.android.model.MediaItem;
import com.belravel.common.android.network.ConnectionFactory;
import com.belravel.common.android.network.OkConnectionFactory;
import com.belravel.common.android.util.DLog;
import com.belravel.common.android.util.config.BaseConfig;
import com.belravel.common.android.xml.NodeFactory;
import com.belravel.nba.mobile.media.MediaIconFactory;
import com.belravel.nba.mobile.media.data.MediaData;
import com.belravel.nba.mobile.media.dockedplayer.DockedMediaPlayer;
import com.belravel.nba.mobile.ui.SimpleViewPagerAdapter;
import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Headers;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The audio player inside the full media player screen: plays an audio item's URL with the
 * platform MediaPlayer and shows two info pages (artwork, description). The item is the docked
 * player's item when its id matches, else it is fetched from LOADING_PATH_MEDIA_ITEM + id. The
 * host (an {@link AudioPlayerHostInterface}) owns the controls; this fragment feeds them the time,
 * progress and play state once a second while playing, and asks the host for the next item when
 * an audio ends. When restoring from the docked player, playback does not restart on its own.
 */
public class RedesignAudioPlayerFragment extends Fragment implements AudioPlayerClientInterface {

    private static final String ARG_MAJOR = "analytics major";
    private static final String ARG_MINOR = "analytics minor";
    private static final String ARG_MEDIA_ID = "media item id";
    /**
     * When set, the first item is loaded paused instead of starting on its own.
     */
    private static final String ARG_RESTORE = "restore from docked player";
    /**
     * Skip distance in milliseconds, 15 seconds either way.
     */
    private static final int SKIP_MILLIS = 15000;

    /**
     * Main-thread handler that runs the progress ticks and brings fetched items back from the
     * worker thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MediaPlayer player;
    /**
     * True only from onPrepared until an error or cleanup; position, duration and seek calls are
     * made only while it holds.
     */
    private boolean prepared;
    /**
     * Whether playback begins once preparation ends. It is set from autoPlay and flipped by a play
     * or pause pressed during preparation.
     */
    private boolean startWhenPrepared;
    private MediaItem item;

    private ImageView artwork;
    private TextView title;
    private TextView description;

    /**
     * Reports, then reschedules itself a second later only while playing. It stops by itself after
     * a pause or at the end, so each start must post it again.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            reportProgress();
            if (player != null && prepared && player.isPlaying()) {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public static RedesignAudioPlayerFragment newInstance(String analyticsMajor, String analyticsMinor, String mediaItemId, boolean restore) {
        RedesignAudioPlayerFragment fragment = new RedesignAudioPlayerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MAJOR, analyticsMajor);
        args.putString(ARG_MINOR, analyticsMinor);
        args.putString(ARG_MEDIA_ID, mediaItemId);
        args.putBoolean(ARG_RESTORE, restore);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.redesign_audio_player_fragment, container, false);
        ViewPager pager = (ViewPager) view.findViewById(R.id.audio_info_pager);
        View artworkPage = inflater.inflate(R.layout.redesign_audio_player_artwork_page, pager, false);
        View descriptionPage = inflater.inflate(R.layout.redesign_audio_player_description_page, pager, false);
        artwork = (ImageView) artworkPage.findViewById(R.id.audio_player_artwork);
        title = (TextView) descriptionPage.findViewById(R.id.audio_player_title);
        description = (TextView) descriptionPage.findViewById(R.id.audio_player_description);
        SimpleViewPagerAdapter adapter = new SimpleViewPagerAdapter();
        adapter.addView(artworkPage);
        adapter.addView(descriptionPage);
        pager.setAdapter(adapter);
        // Swiping reports the page index to the host so that its dots follow.
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                AudioPlayerHostInterface host = host();
                if (host != null) host.updateInfoPager(position);
            }
        });
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        AudioPlayerHostInterface host = host();
        if (host != null) {
            host.setSeekBarListener(new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    // Ignoring changes not made by the user keeps the once-a-second progress
                    // updates from seeking the player.
                    if (fromUser && player != null && prepared) {
                        player.seekTo(progress);
                        reportProgress();
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                }
            });
        }
        // A restore loads the item paused. Missing arguments mean a null id, which plays the
        // docked item if there is one.
        boolean restore = getArguments() != null && getArguments().getBoolean(ARG_RESTORE);
        playNextAudio(getArguments() != null ? getArguments().getString(ARG_MEDIA_ID) : null, !restore);
    }

    @Override
    public void onDestroyView() {
        // Stops the ticks so they no longer report once the view is gone.
        handler.removeCallbacks(progressUpdater);
        super.onDestroyView();
    }

    @Override
    public void playPauseAudio() {
        if (player == null) {
            return;
        }
        // While preparing, a press flips the pending start: with autoPlay on, one press keeps the
        // audio paused when it is ready.
        if (!prepared) {
            startWhenPrepared = !startWhenPrepared;
        } else if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
            // Restarts the ticks, which stop whenever playback is not running.
            handler.post(progressUpdater);
        }
        reportProgress();
    }

    @Override
    public void rewindAudio() {
        if (player != null && prepared) {
            // Clamped at the start: at 10 s, 10000 - 15000 becomes 0.
            player.seekTo(Math.max(0, player.getCurrentPosition() - SKIP_MILLIS));
            reportProgress();
        }
    }

    @Override
    public void forwardAudio() {
        if (player != null && prepared) {
            // Clamped at the end: at 3:50 of 4:00, 245000 becomes 240000.
            player.seekTo(Math.min(player.getDuration(), player.getCurrentPosition() + SKIP_MILLIS));
            reportProgress();
        }
    }

    @Override
    public void playNextAudio(final String mediaItemId, final boolean autoPlay) {
        MediaItem docked = DockedMediaPlayer.dockedMediaItem;
        // The docked item is reused without a network call when no id is given or the ids match.
        if (docked != null && (mediaItemId == null || mediaItemId.equals(docked.id))) {
            start(docked, autoPlay);
            return;
        }
        // An empty id that the docked item did not match ends here, and the current audio is left
        // as it is.
        if (TextUtils.isEmpty(mediaItemId)) {
            return;
        }
        final String url = BaseConfig.getBaseUrl() + getString(R.string.LOADING_PATH_MEDIA_ITEM) + mediaItemId;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final MediaItem fetched = fetchItem(url);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A failed fetch, or a fragment detached in the meantime, leaves the
                        // current audio untouched.
                        if (fetched != null && isAdded()) start(fetched, autoPlay);
                    }
                });
            }
        }).start();
    }

    @Override
    public void playerCleanup() {
        handler.removeCallbacks(progressUpdater);
        if (player != null) {
            // Releasing frees the platform player. Nulling it turns the controls into no-ops until
            // start builds a new one.
            player.release();
            player = null;
        }
        prepared = false;
    }

    private void start(MediaItem mediaItem, boolean autoPlay) {
        // Only one MediaPlayer exists at a time: the previous one is released before the new item
        // is shown.
        playerCleanup();
        item = mediaItem;
        showInfo();
        startWhenPrepared = autoPlay;
        player = new MediaPlayer();
        player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                prepared = true;
                AudioPlayerHostInterface host = host();
                // The seek bar range becomes the duration in milliseconds, matching the positions
                // reported later.
                if (host != null) host.updatePlayerSeekBarMax(mp.getDuration());
                if (startWhenPrepared) {
                    mp.start();
                    handler.post(progressUpdater);
                }
                reportProgress();
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Reported first so that the button shows play again; then the host moves on.
                reportProgress();
                AudioPlayerHostInterface host = host();
                if (host != null) host.onNextAudioRequested();
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                DLog.v("RedesignAudioPlayerFragment", "Audio playback error " + what + "/" + extra);
                // Clearing prepared stops further position and seek calls on the failed player.
                // Returning true marks the error as handled, so the completion listener is not
                // called and no next item is requested.
                prepared = false;
                reportProgress();
                return true;
            }
        });
        try {
            // If the source is rejected, the error is only logged and the player stays unprepared,
            // so the controls do nothing but flip the pending start.
            player.setDataSource(mediaItem.url);
            player.prepareAsync();
        } catch (IOException | IllegalArgumentException | IllegalStateException e) {
            DLog.e("RedesignAudioPlayerFragment: cannot play " + mediaItem.url, e);
        }
    }

    private void showInfo() {
        if (title == null) {
            return;
        }
        title.setText(item.title);
        description.setText(item.description);
        // The generic audio art shows until Picasso's download, if any, replaces it; the full
        // image is preferred over the thumbnail.
        artwork.setImageBitmap(MediaIconFactory.getGenericBitmap(requireContext(), MediaItem.Type.AUDIO));
        String image = !TextUtils.isEmpty(item.fullImageUrl) ? item.fullImageUrl : item.thumbUrl;
        if (!TextUtils.isEmpty(image)) {
            Picasso.get().load(image).into(artwork);
        }
    }

    private void reportProgress() {
        AudioPlayerHostInterface host = host();
        if (host == null) {
            return;
        }
        boolean playing = player != null && prepared && player.isPlaying();
        // The host gets true while the audio is not playing, so the button offers play.
        host.setPlayPauseState(!playing);
        // Before preparation only the button state is sent. At 65000 of 185000 ms the host
        // receives 1:05 elapsed and -2:00 remaining.
        if (player != null && prepared) {
            int position = player.getCurrentPosition();
            int duration = player.getDuration();
            host.updatePlayerProgress(position);
            host.updatePlayerElapsedTime(formatTime(position));
            host.updatePlayerRemainingTime("-" + formatTime(Math.max(0, duration - position)));
        }
    }

    private AudioPlayerHostInterface host() {
        // The activity itself when it implements the host interface, else null, which every caller
        // checks for.
        Context context = getActivity();
        return context instanceof AudioPlayerHostInterface ? (AudioPlayerHostInterface) context : null;
    }

    /** Fetches the media item document at this URL; null when it cannot be read. */
    private static MediaItem fetchItem(String url) {
        Request request = new Request.Builder()
                .url(url)
                .headers(Headers.of(ConnectionFactory.DEFAULT_HEADERS))
                .build();
        // Runs on the worker thread as a blocking call; the try block closes the response.
        try (Response response = OkConnectionFactory.getCachedClient().newCall(request).execute()) {
            if (response.isSuccessful() && response.body() != null) {
                MediaData data = new MediaData(NodeFactory.nodeFromBytes(response.body().bytes()));
                // Takes the first item of the first group; an empty document or an empty first
                // group gives null.
                if (!data.isEmpty() && !data.get(0).isEmpty()) {
                    return data.get(0).get(0);
                }
            }
        } catch (IOException | IllegalStateException e) {
            DLog.e("RedesignAudioPlayerFragment: cannot load " + url, e);
        }
        return null;
    }

    private static String formatTime(int millis) {
        // Whole seconds, truncated: 65999 ms gives 1:05. Minutes are not wrapped into hours, so
        // 3725000 ms shows 62:05.
        int seconds = millis / 1000;
        return String.format(Locale.US, "%d:%02d", seconds / 60, seconds % 60);
    }
}
