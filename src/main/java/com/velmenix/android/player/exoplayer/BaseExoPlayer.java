/*
 * Wraps an ExoPlayer 2.x SimpleExoPlayer as a StreamPlayer and leaves player creation and surface
 * handling to subclasses through initializePlayer, createSurfaceView and removeSurfaceView. Setup
 * picks a stream, builds data source factories and a track selector, then builds a media source
 * chosen by delivery type. ExoPlayer then calls the listener methods here, which turn loads,
 * bitrate changes, track changes, seeks, cues and errors into VelmenixNotification events for
 * observers. Audio tracks, manifest captions and the text renderer index are rebuilt from the
 * selector's mapped track info on track changes, and the multi-audio and caption setters read
 * them. Suspend, resume, reset and destroy manage the lifecycle, and destroy releases the player
 * and nulls the selector.
 */
package com.velmenix.android.player.exoplayer;

import static com.velmenix.android.VelmenixException.VelmenixErrorCode.ERROR_AUTHORIZATION_FAILED;
import static com.velmenix.android.VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.Uri.Builder;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.text.TextUtils;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.RendererCapabilities;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;
import com.google.android.exoplayer2.source.ExtractorMediaSource;
import com.google.android.exoplayer2.source.MediaSource;
import com.google.android.exoplayer2.source.MediaSourceEventListener;
import com.google.android.exoplayer2.source.TrackGroup;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.DefaultDashChunkSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifest;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.TextOutput;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.FixedTrackSelection;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.MappedTrackInfo;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector.SelectionOverride;
import com.google.android.exoplayer2.trackselection.TrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.google.android.exoplayer2.upstream.BandwidthMeter;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Util;
import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixNotification;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.VelmenixPlayer.State;
import com.velmenix.android.SeekInfo;
import com.velmenix.android.captions.ManifestClosedCaption;
import com.velmenix.android.configuration.ExoConfiguration;
import com.velmenix.android.item.Stream;
import com.velmenix.android.item.Video;
import com.velmenix.android.notifications.BitrateChangedNotificationInfo;
import com.velmenix.android.player.StreamPlayer;
import com.velmenix.android.player.exoplayer.drm.DrmEventLogger;
import com.velmenix.android.player.exoplayer.multiaudio.AudioLanguageUtils;
import com.velmenix.android.player.exoplayer.multiaudio.AudioTrack;
import com.velmenix.android.player.exoplayer.multiaudio.DefaultAudioParams;
import com.velmenix.android.player.exoplayer.multiaudio.MultiAudioPlayer;
import com.velmenix.android.player.exoplayer.multiaudio.TrackSelectionHelper;
import com.velmenix.android.player.exoplayer.upstream.VelmenixDrmHttpDataSourceFactory;
import com.velmenix.android.util.DebugMode;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * A {@link StreamPlayer} implementation that includes common functionality of the
 * Exoplayer 2.x based players.
 *
 * {@hide}
 */
public abstract class BaseExoPlayer extends StreamPlayer implements Player.EventListener,
    MediaSourceEventListener, TextOutput, SeekCompleteObserver.SeekCompleteCallback,
    DrmEventLogger.VelmenixPlayerDrmErrorListener, MultiAudioPlayer {
  private static final String TAG = BaseExoPlayer.class.getSimpleName();

  protected Context context;

  protected SimpleExoPlayer player;

  protected Stream stream;

  protected Video video;

  /**
   * Audio bitrate last reported by onDownstreamFormatChanged. It starts at 0, so the first audio
   * format with a nonzero bitrate always produces a bitrateChanged event from 0.
   */
  protected int lastSeenAudioBitrate;

  /**
   * Video bitrate last reported by onDownstreamFormatChanged. As with audio, it starts at 0, so
   * the first video format with a nonzero bitrate reports a change from 0.
   */
  protected int lastSeenVideoBitrate;

  /**
   * Becomes true on the first cue batch that arrives while no manifest captions are known, and is
   * never reset here. isLiveClosedCaptionsAvailable returns it.
   */
  protected boolean liveClosedCaptionsObserved;

  protected boolean initPlayStarted;

  protected SimpleExoPlayerView view;

  /**
   * Holder set by buildDataSourceFactory, either the parent's or a newly built one.
   * buildHttpDataSourceFactory reads its bandwidth meter and falls back to BANDWIDTH_METER while
   * this is still null.
   */
  protected DataSourceFactory dataSourceFactory;

  protected DataSource.Factory mediaDataSourceFactory;

  /**
   * Bandwidth meter used when buildDataSourceFactory(true) is called, and used as the transfer
   * listener whenever no data source factory holder exists yet.
   */
  protected DefaultBandwidthMeter BANDWIDTH_METER = new DefaultBandwidthMeter();

  /**
   * Created by initTrackSelector and set to null by destroyPlayer. Between a destroy and the next
   * init, the track and caption methods that need it return early or fall back.
   */
  protected DefaultTrackSelector trackSelector;

  protected TrackSelectionHelper trackSelectionHelper;

  /**
   * Playhead in milliseconds saved by suspend and used by resume(). It keeps the value from an
   * earlier suspend when the current position could not be read.
   */
  protected int timeBeforeSuspend;

  protected Bitmap snapshotBitmap;

  /**
   * State captured at suspend time. resume() restores it and starts playback only when it was
   * PLAYING.
   */
  protected State stateBeforeSuspend;

  private static final long CAST_SPECIAL_DURATION = 1;

  /**
   * Query parameter that prepareURI uses to count playback attempts in the stream URL.
   */
  private static final String KEY_TRY = "try";

  /**
   * Tracks whether a seek is in flight. seekToTime and seekToPercentLive subscribe it to the
   * player, and it reports back through onSeekCompleteCallback.
   */
  private SeekCompleteObserver seekCompleteObserver = new SeekCompleteObserver(this);

  /**
   * Set by setClosedCaptionsLanguage when no manifest captions are known. liveCues forwards
   * caption text only while this is true.
   */
  private boolean liveClosedCaptionsEnabled;

  protected boolean retryingHA;

  /**
   * Captions found in the text renderer's track groups, keyed by language code. When the map is
   * non-empty, cues go out as manifestCCChanged instead of live captions.
   */
  private Map<String, ManifestClosedCaption> manifestCCs;

  private static final int UNDEFINED_RENDER_INDEX = -1;

  /**
   * Index of the first text renderer that has track groups. getTextTrackGroupArray writes it, and
   * every caption override or disable call uses it.
   */
  private int textRendererIndex;

  /**
   * Audio tracks offered to the user: one entry per handled track in a non-adaptive group, and one
   * representative per adaptive group. The list is filled once, on the first onTracksChanged that
   * finds it empty.
   */
  protected List<AudioTrack> audioTracks = new ArrayList<>();

  /**
   * Maps each adaptive representative in audioTracks to the other handled variants of its group.
   * This lets a selection of any variant resolve back to the representative.
   */
  protected HashMap<AudioTrack, List<AudioTrack>> adaptiveAudioTracks = new HashMap<>();

  /**
   * Cleared by suspend. The next onTracksChanged then sees the selected track as different and
   * announces it again.
   */
  private AudioTrack currentAudioTrack;

  /**
   * Starting value in duration(). It is kept when no player exists, and duration() then reports 0.
   */
  private static final long UNKNOWN_TIME = -1;

  protected Handler mainHandler;

  /**
   * Channel prefix taken from the last loaded segment name. onLoadStarted compares each new prefix
   * with it to detect a channel switch.
   */
  private String oldChannelId = null;

  @Override
  public void init(VelmenixPlayer player, Set<Stream> streams) {
    // Without a parent player, this stream player goes to ERROR and stays uninitialized. Otherwise
    // the context comes from the parent's layout, and video is replaced only when the parent has a
    // current item.
    if (player == null) {
      DebugMode.logE(TAG, "ERROR: Velmenix player doesn't exist.");
      setError(new VelmenixException(ERROR_PLAYBACK_FAILED, "Velmenix player doesn't exist."));
      setState(State.ERROR);
      return;
    }
    context = player.getLayout().getContext();
    if (player.getCurrentItem() != null) {
      video = player.getCurrentItem();
    }
  }

  protected Handler getMainHandler() {
    // Created lazily on first use. The no-argument android.os.Handler constructor binds it to the
    // looper of the calling thread.
    if (mainHandler == null) {
      mainHandler = new Handler();
    }
    return mainHandler;
  }

  protected String getURI() {
    // A stream whose URL format is "encoded" is decoded first. prepareURI later stores a rewritten
    // URL and marks it "text", so after a fallback the stored URL is returned as is.
    String uri =
        stream.getUrlFormat().equals("encoded") ? stream.decodedURL().toString()
            : stream.getUrl();
    return uri.trim();
  }

  /**
   * Create a URI for video playback based on incoming parameters
   *
   * @param urlStr url of the stream which will be played
   * @param fallback {@code true} if erroring stream should fallback to a new content, {@code false}
   *        otherwise.
   * @return a new video URI to be used for playback
   */
  Uri prepareURI(String urlStr, boolean fallback) {
    Uri uri = Uri.parse(urlStr);
    // Without fallback, the parsed URI is returned unchanged and the stream is not touched.
    if (fallback) {
      String tryCount = uri.getQueryParameter(KEY_TRY);
      // An existing try count is increased by one; for example, "a.m3u8?try=2&b=x" becomes
      // "a.m3u8?try=3&b=x". The stream is updated to the new URL in plain-text form so later
      // getURI calls read it directly.
      if (tryCount != null) {
        int tryInt;
        try {
          tryInt = Integer.parseInt(tryCount);
          uri = updateQueryParam(uri, KEY_TRY, String.valueOf(tryInt + 1)).build();
          stream.setUrl(uri.toString());
          stream.setUrlFormat("text");
          return uri;
        } catch (NumberFormatException exception) {
          uri = updateQueryParam(uri, KEY_TRY, String.valueOf(1)).build();
          stream.setUrl(uri.toString());
          stream.setUrlFormat("text");
          return uri;
        }
      }
      // With no try parameter at all, the first fallback appends try=1 after the existing query
      // parameters.
      uri = uri.buildUpon().appendQueryParameter(KEY_TRY, "1").build();
      stream.setUrl(uri.toString());
      stream.setUrlFormat("text");
    }
    return uri;
  }

  Builder updateQueryParam(Uri uri, String key, String value) {
    // Rebuilds the query from the set of parameter names and swaps in the new value for key. Names
    // come from a set and getQueryParameter returns the first value, so a repeated parameter such
    // as "a=1&a=2" is reduced to "a=1". A key not already present is not added.
    Set<String> args = uri.getQueryParameterNames();
    Builder builder = uri.buildUpon().clearQuery();
    for (String arg : args) {
      if (arg.equals(key)) {
        builder.appendQueryParameter(arg, value);
      } else {
        builder.appendQueryParameter(arg, uri.getQueryParameter(arg));
      }
    }
    return builder;
  }

  protected void initializeStream(Set<Stream> streams) {
    boolean bestStreamOnWifi;
    // Whether Wi-Fi is enabled is passed to Stream.bestStream as the network hint. This reads the
    // radio setting, not whether a Wi-Fi connection is active.
    WifiManager wifiManager =
        (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    bestStreamOnWifi = wifiManager.isWifiEnabled();
    stream = Stream.bestStream(streams, bestStreamOnWifi);
  }

  protected MediaSource buildMediaSource(Uri uri) {
    // The delivery type decides the ExoPlayer source: the three HLS variants use HlsMediaSource,
    // "dash" uses DashMediaSource with chunked loading, and any other value uses
    // ExtractorMediaSource. All three report load events to this object through mainHandler.
    switch (stream.getDeliveryType()) {
      case "hls":
      case "akamai_hd2_hls":
      case "akamai_hd2_vod_hls":
        return new HlsMediaSource.Factory(mediaDataSourceFactory).createMediaSource(uri,
            mainHandler, this);
      case "dash":
        return new DashMediaSource.Factory(new DefaultDashChunkSource.Factory(
            mediaDataSourceFactory), mediaDataSourceFactory).createMediaSource(uri, mainHandler,
            this);
      default:
        return new ExtractorMediaSource.Factory(mediaDataSourceFactory).createMediaSource(
            uri, mainHandler, this);
    }
  }

  protected MediaSource buildMediaSource(DashManifest manifest) {
    // Builds a DASH source from a manifest that has already been parsed. For any delivery type
    // other than "dash" it returns null, so callers have to check the result.
    switch (stream.getDeliveryType()) {
      case "dash":
        return new DashMediaSource(manifest, new DefaultDashChunkSource.Factory(
            mediaDataSourceFactory), mainHandler, this);
      default:
        break;
    }
    return null;
  }

  protected DataSource.Factory buildDataSourceFactory(boolean useBandwidthMeter) {
    // Passing true attaches BANDWIDTH_METER as the transfer listener so loads feed bandwidth
    // estimates. Passing false builds the factory with no listener.
    return buildDataSourceFactory(useBandwidthMeter ? BANDWIDTH_METER : null);
  }

  protected DataSource.Factory buildDataSourceFactory(
      TransferListener<? super DataSource> listener) {

    VelmenixPlayer parent = getParent();
    // Without a parent the factory cannot be built, so the player goes to ERROR and null is
    // returned.
    if (parent == null) {
      DebugMode.logE(TAG, "ERROR: Velmenix player doesn't exist.");
      setError(new VelmenixException(ERROR_PLAYBACK_FAILED, "Velmenix player doesn't exist."));
      setState(State.ERROR);
      return null;
    }
    // A factory supplied by the parent takes precedence. Only when the parent has none is an
    // ExoDataSourceFactory built around this listener, with an HTTP factory that uses the same
    // listener. The holder stays in dataSourceFactory for the HTTP builders below.
    dataSourceFactory = parent.getDataSourceFactory();
    if (dataSourceFactory == null) {
      dataSourceFactory =
          new ExoDataSourceFactory(context, listener, buildHttpDataSourceFactory(listener));
    }
    return dataSourceFactory.createDataSourceFactory();
  }

  protected HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter) {
    TransferListener<? super DataSource> listener = null;
    // The holder's bandwidth meter is preferred, so this gives the shared meter only after
    // buildDataSourceFactory has run. Before that, BANDWIDTH_METER is used.
    if (dataSourceFactory != null) {
      listener = dataSourceFactory.getBandwidthMeter();
    } else {
      DebugMode.logD(TAG,
          "buildHttpDataSourceFactory Failed to find DataSourceFactory instance falling back to default");
      listener = BANDWIDTH_METER;
    }

    return buildHttpDataSourceFactory(useBandwidthMeter ? listener : null);
  }

  protected HttpDataSource.Factory buildHttpDataSourceFactory(boolean useBandwidthMeter,
      boolean isDrmRequired) {
    TransferListener<? super DataSource> listener = null;
    // Here useBandwidthMeter is checked only when a holder exists. Without a holder,
    // BANDWIDTH_METER is attached even when the flag is false.
    if (dataSourceFactory != null) {
      if (useBandwidthMeter) {
        listener = dataSourceFactory.getBandwidthMeter();
      }
    } else {
      DebugMode.logD(TAG,
          "buildHttpDataSourceFactory Failed to find DataSourceFactory instance falling back to default");
      listener = BANDWIDTH_METER;
    }
    // DRM content gets the Velmenix DRM HTTP factory and other content a default HTTP factory,
    // both with the listener chosen above.
    if (isDrmRequired) {
      return buildVelmenixDrmHttpDataSourceFactory(listener);
    } else {
      return buildHttpDataSourceFactory(listener);
    }
  }

  protected HttpDataSource.Factory buildHttpDataSourceFactory(
      TransferListener<? super DataSource> listener) {
    // ExoPlayer's Util builds the user agent from the app context and the "ExoStreamPlayer" name.
    return new DefaultHttpDataSourceFactory(
        Util.getUserAgent(context, "ExoStreamPlayer"), listener);
  }

  protected HttpDataSource.Factory buildVelmenixDrmHttpDataSourceFactory(
      TransferListener<? super DataSource> listener) {
    return new VelmenixDrmHttpDataSourceFactory(Util.getUserAgent(context,
        "ExoStreamPlayer"), listener);
  }

  protected DefaultDataSourceFactory buildDefaultDataSourceFactory() {
    return new DefaultDataSourceFactory(context, Util.getUserAgent(context,
        "ExoStreamPlayer"));
  }

  public SimpleExoPlayer getPlayer() {
    return player;
  }

  @Override
  public void reset() {
    // destroy releases the player and removes the surface, then the subclass builds a new player.
    // A new surface is created only if view is null after that.
    destroy();
    initializePlayer();
    if (view == null) {
      createSurfaceView();
    }
  }

  protected abstract void initializePlayer();

  protected abstract void createSurfaceView();

  protected abstract void removeSurfaceView();

  @Override
  public void suspend() {
    suspend(false);
  }

  @Override
  public void suspend(boolean suspendContent) {
    // -1 marks a position that could not be read, and the private suspend ignores it. The current
    // audio track is cleared before suspending.
    int currentTime = (player != null) ? (int) player.getCurrentPosition() : -1;
    currentAudioTrack = null;
    suspend(currentTime, getState(), suspendContent);
  }

  private void suspend(int time, State state, boolean suspendContent) {
    DebugMode.logD(TAG, "Suspend with time " + time + "state" + state.toString());
    // A repeated suspend returns here, so the time and state saved by the first suspend are not
    // overwritten.
    if (this.getState() == State.SUSPENDED) {
      DebugMode.logD(TAG, "Suspending an already suspended player");
      return;
    }
    if (player == null) {
      DebugMode.logD(TAG, "Suspending with a null player");
      return;
    }
    if (time >= 0) {
      timeBeforeSuspend = time;
    }
    stateBeforeSuspend = state;
    // With suspendContent, only the surface is removed and the player stays alive. Otherwise the
    // whole player is destroyed and released, and resuming later needs a new player.
    if (suspendContent) {
      removeSurfaceView();
    } else {
      destroy();
    }
    setState(State.SUSPENDED);
  }

  @Override
  public void resume() {
    // Uses the values saved by the last suspend. Before any suspend, these are still 0 and null.
    resume(timeBeforeSuspend, stateBeforeSuspend);
  }

  @Override
  public void resume(int time, State state) {
    DebugMode.logD(TAG, "Resuming. time to resume: " + time + ", state to resume: " + state);
    // After suspend(false) has destroyed the player, this branch only logs, until a new player has
    // been built.
    if (player == null) {
      DebugMode.logE(TAG, "Exoplayer is null, cannot resume");
    } else {
      // A negative time skips the seek and keeps the player's current position.
      if (time >= 0) {
        player.seekTo(time);
      }
      // Only PLAYING restarts playback. Any other state is reported without changing
      // playWhenReady.
      if (state == State.PLAYING) {
        player.setPlayWhenReady(true);
        setState(state);
      } else {
        setState(state);
      }
    }
  }

  @Override
  public void destroy() {
    DebugMode.logD(TAG, "destroy");
    destroyPlayer();
    removeSurfaceView();
    snapshotBitmap = null;
  }

  private void destroyPlayer() {

    // A seek still in flight is closed with a seekCompleted of zeros before teardown, so observers
    // that received seekStarted also get a completion.
    if (seekCompleteObserver.isSeekStarted()) {
      setChanged();
      notifyObservers(new VelmenixNotification("seekCompleted", new SeekInfo(0.0,
          0.0, 0.0)));
    }
    // The playhead timer is stopped and the seek observer unsubscribed before the player below is
    // released.
    stopPlayheadTimer();
    seekCompleteObserver.waitLastEventAndUnsubscribe();

    if (player != null) {
      DebugMode.logD(TAG, "Destroy " + player.toString());
      // The listener is removed before release so no more callbacks reach this object. Setting
      // player to null turns every null-checked method into a no-op.
      player.removeListener(this);
      player.clearVideoSurface();
      player.release();
      player = null;
    }

    trackSelector = null;
  }

  @Override
  public void pause() {
    if (player != null) {
      player.setPlayWhenReady(false);
    }
  }

  @Override
  public void play() {
    if (player != null) {
      player.setPlayWhenReady(true);
    }
  }

  @Override
  public void stop() {
    // Pauses, then seeks to 0 through seekToTime, which also sends a seekStarted notification.
    pause();
    this.seekToTime(0);
  }

  @Override
  public int currentTime() {
    return (player == null) ? 0 : (int) player.getCurrentPosition();
  }

  @Override
  public int duration() {
    long duration = UNKNOWN_TIME;
    if (player != null) {
      duration = player.getDuration();
    }
    // Any duration that is not positive, including an unknown one, is reported as 0.
    if (duration > 0) {
      return (int) duration;
    }
    return 0;
  }

  @Override
  public int buffer() {
    return (player == null) ? 0 : player.getBufferedPercentage();
  }

  @Override
  public void seekToTime(int timeMillis) {
    if (player == null) {
      return;
    }

    // Subscribing before seekTo lets the observer catch the completion of this seek.
    seekCompleteObserver.subscribe(player);
    // The target is clamped to the media range, but the seekStarted notification below still
    // carries the requested timeMillis, not the clamped value.
    long currentSeekPosition = getSeekPosition(timeMillis);
    int lastTime = (int) player.getCurrentPosition();

    player.seekTo(currentSeekPosition);

    setChanged();
    notifyObservers(new VelmenixNotification("seekStarted", new SeekInfo(lastTime, timeMillis, player
        .getDuration())));
  }

  @Override
  public int livePlayheadPercentage() {
    if (player == null) {
      return 0;
    }
    long duration = player.getDuration();
    long currentPosition = player.getCurrentPosition();
    // Playhead as a percentage of the duration; for example, 30000 ms of 120000 ms gives 25. A
    // zero duration yields 0 instead of dividing by zero.
    float playheadPercentage = duration == 0 ? 0 : (float) currentPosition / duration * 100;

    return (int) playheadPercentage;
  }

  @Override
  public void seekToPercentLive(float percent) {
    if (player == null) {
      return;
    }

    seekCompleteObserver.subscribe(player);
    int duration = (int) player.getDuration();
    int previousCurrentTime = (int) player.getCurrentPosition();
    // The percentage is applied to the duration; for example, 50 of 60000 ms gives 30000 ms, which
    // is cast to int for seekTo.
    float seekTimeMillis = percent * duration / 100;

    player.seekTo((int) seekTimeMillis);
    setChanged();
    notifyObservers(new VelmenixNotification("seekStarted", new SeekInfo(previousCurrentTime,
        seekTimeMillis, duration)));
  }

  private long getSeekPosition(int timeMillis) {
    // duration() gives milliseconds, or 0 when unknown. With 60000, a request of 75000 becomes
    // 60000 and -500 becomes 0. With 1, only the lower bound applies. With 0, every request
    // becomes 0.
    int duration = duration();
    if (duration == -1) {
      return 0;
    }
    if (duration == 1) {
      return Math.max(0, timeMillis);
    }
    return Math.min(Math.max(0, timeMillis), duration);
  }

  @Override
  public void setClosedCaptionsLanguage(String closedCaptionsLanguage) {
    // Manifest captions are used only when some are known and the selector has a current mapping.
    // Otherwise the language only switches live captions on or off.
    if (manifestCCs != null && trackSelector != null
        && trackSelector.getCurrentMappedTrackInfo() != null) {
      // Group array of the text renderer found by processTextTracks. The override has to be set
      // against this same array to apply.
      TrackGroupArray mTrackGroupCC = trackSelector.getCurrentMappedTrackInfo().getTrackGroups(
          textRendererIndex);
      if (manifestCCs.containsKey(closedCaptionsLanguage)) {
        // enabled manifest CCs
        trackSelector.setRendererDisabled(textRendererIndex, false);
        // Forces a fixed selection of the single track at the caption's stored group and track
        // index.
        SelectionOverride override =
            new SelectionOverride(new FixedTrackSelection.Factory(), manifestCCs.get(
                closedCaptionsLanguage).getGroupIndex(), manifestCCs.get(closedCaptionsLanguage)
                .getTrackIndex());
        trackSelector.setSelectionOverride(textRendererIndex, mTrackGroupCC, override);
      } else {
        // disabled CCs
        trackSelector.setRendererDisabled(textRendererIndex, true);
      }
    } else {
      // Live captions turn on only for the exact title "Closed Captions". Any other value,
      // including null, turns them off.
      liveClosedCaptionsEnabled = "Closed Captions".equals(closedCaptionsLanguage);
    }
  }

  @Override
  public boolean isLiveClosedCaptionsAvailable() {
    return this.liveClosedCaptionsObserved;
  }

  @Override
  public boolean isPlaying() {
    // Reports playWhenReady, so a player that is buffering with playWhenReady set still counts as
    // playing.
    return (player == null) ? false : player.getPlayWhenReady();
  }

  @Override
  public boolean seekable() {
    return (player != null);
  }

  @Override
  public void setVolume(float volume) {
    if (player != null) {
      player.setVolume(volume);
    }
  }

  public void onTimelineChanged(Timeline timeline, Object manifest) {
    DebugMode.logD(TAG, "onTimelineChanged timeline " + timeline.toString());
  }

  @Override
  public void onLoadingChanged(boolean isLoading) {
    // Buffering notifications follow ExoPlayer's loading flag. onLoadStarted and onLoadCompleted
    // also send the same two notifications for each chunk.
    if (isLoading) {
      DebugMode.logD(TAG, "Load started");
      setChanged();
      notifyObservers(new VelmenixNotification("bufferingStarted"));
    } else {
      DebugMode.logD(TAG, "Load completed");
      setChanged();
      notifyObservers(new VelmenixNotification("bufferingCompleted"));
    }
  }

  @Override
  public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
    // Without a selector, before init or after destroy, track changes are ignored entirely.
    if (trackSelector == null) {
      return;
    }
    updateStreamParams(trackSelections);
    MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
    TrackGroupArray audioTrackGroupArray = getAudioTrackGroupArray(mappedTrackInfo);
    // The audio list is built once, on the first track change that finds it empty. After that,
    // only a change of the selected track is reported.
    if (audioTracks.isEmpty()) {
      setAudioTracks(mappedTrackInfo, audioTrackGroupArray);
      setChanged();
      notifyObservers(new VelmenixNotification("multiAudioEnabled",
          isMultiAudioAvailable()));
      // The parent's default audio parameters are applied only at this first build, not on later
      // track changes.
      initDefaultAudioParams(mappedTrackInfo, audioTrackGroupArray, trackSelections);
    } else {
      AudioTrack audioTrack =
          getSelectedAudioTrack(mappedTrackInfo, audioTrackGroupArray, trackSelections);
      // Selecting another bitrate inside an adaptive group resolves to the same representative, so
      // it does not count as a change here.
      if (audioTrack != null && !audioTrack.equals(currentAudioTrack)) {
        setCurrentAudioTrack(audioTrack);
      }
    }
    processTextTracks(mappedTrackInfo);
  }

  private void updateStreamParams(TrackSelectionArray trackSelections) {
    boolean trackChanged = false;
    // Selection index i is the renderer index, so getRendererType(i) decides which stream fields
    // the selected format updates. A non-null selection for any renderer type, text included,
    // still counts as a change.
    for (int i = 0; i < trackSelections.length; i++) {
      TrackSelection trackSelection;
      trackSelection = trackSelections.get(i);
      if (trackSelection == null) {
        continue;
      }
      Format format = trackSelection.getSelectedFormat();
      switch (player.getRendererType(i)) {
        case C.TRACK_TYPE_VIDEO:
          updateVideoStreamParams(format);
          break;
        case C.TRACK_TYPE_AUDIO:
          updateAudioStreamParams(format);
          break;
      }
      trackChanged = true;
    }
    if (trackChanged) {
      setChanged();
      notifyObservers(new VelmenixNotification("streamParamsUpdated"));
    }
  }

  private void updateAudioStreamParams(Format format) {
    stream.setAudioBitrate((int) format.bitrate);
  }

  private void updateVideoStreamParams(Format format) {
    stream.setVideoBitrate((int) format.bitrate);
    stream.setWidth(format.width);
    stream.setHeight(format.height);
  }


  /**
   * Returns the groups of the first audio-type renderer that has any. It returns an empty array
   * when there is no mapping or audio is not reported as playable.
   */
  private TrackGroupArray getAudioTrackGroupArray(MappedTrackInfo mappedTrackInfo) {
    TrackGroupArray audioTrackGroupArray = new TrackGroupArray();
    if (mappedTrackInfo == null
        || mappedTrackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO) != MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS) {
      return audioTrackGroupArray;
    }
    for (int i = 0; i < mappedTrackInfo.length; i++) {
      TrackGroupArray trackGroups = mappedTrackInfo.getTrackGroups(i);
      if (trackGroups.length != 0 && player.getRendererType(i) == C.TRACK_TYPE_AUDIO) {
        return trackGroups;
      }
    }
    return audioTrackGroupArray;
  }

  private void initDefaultAudioParams(MappedTrackInfo mappedTrackInfo,
      TrackGroupArray audioTrackGroupArray, TrackSelectionArray trackSelections) {
    VelmenixPlayer parent = getParent();
    if (parent == null) {
      DebugMode.logE(TAG, "ERROR: Velmenix player doesn't exist.");
      setError(new VelmenixException(ERROR_PLAYBACK_FAILED, "Velmenix player doesn't exist."));
      setState(State.ERROR);
      return;
    }
    // The parent's defaults are checked in order: first an explicit track, then a preferred
    // language, then the per-delivery default.
    DefaultAudioParams audioParams = parent.getDefaultAudioParams();
    String audioPreferredLanguage = audioParams.getLanguage();
    AudioTrack audioTrack = audioParams.getAudioTrack();
    applyDefaultAudioParams(getSelectedAudioTrack(mappedTrackInfo, audioTrackGroupArray,
        trackSelections), audioTrack, audioPreferredLanguage);
  }

  private void applyDefaultAudioParams(AudioTrack selectedTrack, AudioTrack audioTrack,
      String audioPreferredLanguage) {
    // An explicit default that differs from the current selection is switched to through the
    // selection helper. When it equals the selection, the language and delivery checks decide
    // instead.
    if (audioTrack != null && !audioTrack.equals(selectedTrack)) {
      setAudioTrack(audioTrack);
    } else if (!TextUtils.isEmpty(audioPreferredLanguage)) {
      setAudioTrackWithPreferredAudioLanguage(selectedTrack, audioPreferredLanguage);
    } else {
      setAudioTrackWithoutDefaultParams(selectedTrack);
    }
  }

  private void setAudioTrackWithoutDefaultParams(AudioTrack selectedTrack) {
    // With no defaults, HLS keeps what ExoPlayer picked and records it, and DASH is moved to the
    // first listed track. Other delivery types leave currentAudioTrack unset.
    switch (stream.getDeliveryType()) {
      case "hls":
      case "akamai_hd2_hls":
      case "akamai_hd2_vod_hls":
        setCurrentAudioTrack(selectedTrack);
        break;
      case "dash":
        setFirstAudioTrack(selectedTrack);
        break;
      default:
        break;
    }
  }

  private void setAudioTrackWithPreferredAudioLanguage(AudioTrack selectedTrack,
      String audioPreferredLanguage) {
    // A selected track that is already in the preferred language is simply recorded. Otherwise the
    // language becomes a selector preference and the selector picks again.
    if (selectedTrack != null
        && TextUtils.equals(audioPreferredLanguage, selectedTrack.getLanguage())) {
      setCurrentAudioTrack(selectedTrack);
    } else {
      setAudioTrackLanguage(audioPreferredLanguage);
    }
  }

  private void setFirstAudioTrack(AudioTrack selectedTrack) {
    // Does nothing when the list is empty or no track is selected.
    if (!audioTracks.isEmpty() && selectedTrack != null) {
      AudioTrack firstAudioTrack = audioTracks.get(0);
      if (selectedTrack.equals(firstAudioTrack)) {
        setCurrentAudioTrack(selectedTrack);
      } else {
        setAudioTrack(firstAudioTrack);
      }
    }
  }

  private void setAudioTracks(MappedTrackInfo mappedTrackInfo, TrackGroupArray audioTrackGroupArray) {
    int rendererIndex = getAudioRenderIndex(mappedTrackInfo);
    boolean[] groupIsAdaptive = new boolean[audioTrackGroupArray.length];
    for (int i = 0; i < audioTrackGroupArray.length; i++) {
      // A group counts as adaptive when the renderer supports switching within it and it holds
      // more than one track.
      groupIsAdaptive[i] =
          mappedTrackInfo.getAdaptiveSupport(rendererIndex, i, false)
              != RendererCapabilities.ADAPTIVE_NOT_SUPPORTED
              && audioTrackGroupArray.get(i).length > 1;
    }
    for (int i = 0; i < audioTrackGroupArray.length; i++) {
      TrackGroup trackGroup = audioTrackGroupArray.get(i);
      boolean groupAdaptive = groupIsAdaptive[i];
      // Only tracks the renderer handles are listed. In an adaptive group the loop stops after the
      // first handled track, which stands for the whole group. For example, an adaptive group of
      // three handled bitrates adds one entry, while a non-adaptive group of two handled languages
      // adds two.
      for (int j = 0; j < trackGroup.length; j++) {
        Format format = trackGroup.getFormat(j);
        if (mappedTrackInfo.getTrackFormatSupport(rendererIndex, i, j) == RendererCapabilities.FORMAT_HANDLED) {
          audioTracks.add(new AudioTrack(i, j, format, groupAdaptive));
          if (groupAdaptive) {
            break;
          }
        }
      }
    }
    setAudioTracksTitles();
    // This is true whenever any audio group exists, not only adaptive ones. setAdaptiveAudioTracks
    // itself skips entries that are not adaptive.
    if (groupIsAdaptive.length > 0) {
      setAdaptiveAudioTracks(mappedTrackInfo, audioTrackGroupArray, rendererIndex);
    }
  }

  private void setAdaptiveAudioTracks(MappedTrackInfo mappedTrackInfo,
      TrackGroupArray audioTrackGroupArray, int rendererIndex) {
    for (AudioTrack audioTrack : audioTracks) {
      if (audioTrack.isGroupAdaptive()) {
        int groupTrackIndex = audioTrack.getGroupIndex();
        TrackGroup trackGroup = audioTrackGroupArray.get(groupTrackIndex);
        List<AudioTrack> adaptiveTracks = new ArrayList<>();
        // Starts at index 1 and keeps handled tracks. In a group of three handled tracks, the
        // representative maps to the tracks at 1 and 2.
        for (int j = 1; j < trackGroup.length; ++j) {
          Format format = trackGroup.getFormat(j);
          if (mappedTrackInfo.getTrackFormatSupport(rendererIndex, groupTrackIndex, j) == RendererCapabilities.FORMAT_HANDLED) {
            adaptiveTracks.add(new AudioTrack(groupTrackIndex, j, format, true));
          }
        }
        adaptiveAudioTracks.put(audioTrack, adaptiveTracks);
      }
    }
  }

  private void setCurrentAudioTrack(AudioTrack selectedTrack) {
    this.currentAudioTrack = selectedTrack;
    // Each call notifies audioTrackChanged. onTracksChanged calls it only when the resolved track
    // differs from the current one.
    setChanged();
    notifyObservers(new VelmenixNotification("audioTrackChanged"));
  }

  private AudioTrack getSelectedAudioTrack(MappedTrackInfo mappedTrackInfo,
      TrackGroupArray audioTrackGroupArray, TrackSelectionArray trackSelections) {
    // Scans handled tracks in group order, then track order, and returns the listed track for the
    // first one that matches a selection. Returns null when nothing matches.
    int rendererIndex = getAudioRenderIndex(mappedTrackInfo);
    for (int i = 0; i < audioTrackGroupArray.length; i++) {
      TrackGroup audioTrackGroup = audioTrackGroupArray.get(i);
      for (int j = 0; j < audioTrackGroup.length; j++) {
        if (mappedTrackInfo.getTrackFormatSupport(rendererIndex, i, j) == RendererCapabilities.FORMAT_HANDLED) {
          AudioTrack audioTrack = getAudioTrackFromSelection(trackSelections, i, j);
          if (audioTrack != null) {
            return audioTrack;
          }
        }
      }
    }
    return null;
  }

  /**
   * A selection of any variant inside an adaptive group reports the group's listed representative.
   * Because of this, bitrate switches inside one group are not seen as an audio track change. The
   * null selection is skipped and the scan goes on over the remaining selections.
   */
  private AudioTrack getAudioTrackFromSelection(TrackSelectionArray trackSelections, int i, int j) {
    for (int k = 0; k < trackSelections.length; k++) {
      TrackSelection trackSelection = trackSelections.get(k);
      if (trackSelection == null) {
        continue;
      }
      for (AudioTrack audioTrack : audioTracks) {
        if (isAudioTrackSelected(audioTrack, trackSelection, i, j)) {
          return audioTrack;
        }
        if (audioTrack.isGroupAdaptive()) {
          List<AudioTrack> adaptiveTracks = adaptiveAudioTracks.get(audioTrack);
          if (adaptiveTracks != null && !adaptiveTracks.isEmpty()) {
            for (AudioTrack adaptiveTrack : adaptiveTracks) {
              if (isAudioTrackSelected(adaptiveTrack, trackSelection, i, j)) {
                return audioTrack;
              }
            }
          }
        }
      }
    }
    return null;
  }

  private boolean isAudioTrackSelected(AudioTrack audioTrack, TrackSelection trackSelection, int i,
      int j) {
    // A match needs the same group and track indexes and a format equal to the selection's
    // currently selected format.
    return audioTrack.getGroupIndex() == i && audioTrack.getTrackIndex() == j
        && audioTrack.getFormat().equals(trackSelection.getSelectedFormat());
  }

  private void setAudioTracksTitles() {
    // AudioLanguageUtils sets the titles with rules chosen by delivery type, using the same
    // grouping as buildMediaSource.
    switch (stream.getDeliveryType()) {
      case "hls":
      case "akamai_hd2_hls":
      case "akamai_hd2_vod_hls":
        AudioLanguageUtils.setHlsAudioTrackTitles(audioTracks);
        break;
      case "dash":
        AudioLanguageUtils.setDashAudioTrackTitles(audioTracks);
        break;
      default:
        AudioLanguageUtils.setDefaultAudioTrackTitles(audioTracks);
        break;
    }
  }

  private void processTextTracks(MappedTrackInfo mappedTrackInfo) {
    TrackGroupArray trackGroups = getTextTrackGroupArray(mappedTrackInfo);
    if (trackGroups == null) {
      return;
    }
    // An existing override means captions were already picked. Only a pass with none disables the
    // text renderer, which keeps captions off until setClosedCaptionsLanguage chooses one.
    SelectionOverride override = trackSelector.getSelectionOverride(textRendererIndex, trackGroups);
    // make sure disabled closed captions at the first time
    if (override == null) {
      trackSelector.setRendererDisabled(textRendererIndex, true);
    }
    // manifestCCs is replaced on every track change. When it is non-empty, it is also copied to
    // the parent's current item.
    manifestCCs = getInManifestCCs(trackGroups);
    if (manifestCCs == null || manifestCCs.isEmpty()) {
      return;
    }
    Video video = _parent.getCurrentItem();
    video.setManifestCCs(manifestCCs);
  }

  private TrackGroupArray getTextTrackGroupArray(MappedTrackInfo mappedTrackInfo) {
    if (mappedTrackInfo == null) {
      return null;
    }
    TrackGroupArray trackGroups = null;
    boolean isBreak = false;
    // The break inside the switch only leaves the switch, so isBreak ends the loop at the first
    // text renderer with groups. A text renderer without groups falls through to default and the
    // scan continues. When none is found, null is returned and textRendererIndex keeps its earlier
    // value.
    for (int i = 0; i < mappedTrackInfo.length && !isBreak; i++) {
      switch (player.getRendererType(i)) {
        case C.TRACK_TYPE_TEXT:
          if (mappedTrackInfo.getTrackGroups(i).length != 0) {
            isBreak = true;
            textRendererIndex = i;
            trackGroups = mappedTrackInfo.getTrackGroups(textRendererIndex);
            break;
          }
        default:
          break;
      }
    }
    return trackGroups;
  }

  private Map<String, ManifestClosedCaption> getInManifestCCs(TrackGroupArray trackGroups) {
    if (trackGroups == null) {
      return Collections.emptyMap();
    }
    int unknownCCNumber = 0;
    Map<String, ManifestClosedCaption> closedCaptions = new HashMap<String, ManifestClosedCaption>();
    for (int i = 0; i < trackGroups.length; i++) {
      TrackGroup trackGroup = trackGroups.get(i);
      for (int j = 0; j < trackGroup.length; j++) {
        Format format = trackGroup.getFormat(j);
        ManifestClosedCaption cc =
            new ManifestClosedCaption.Builder().setFormat(format).setGroupIndex(i).setTrackIndex(j)
                .build();
        // Captions are keyed by language code, so a later track with the same code replaces an
        // earlier one.
        if (cc != null)
          closedCaptions.put(cc.getLanguageCode(), cc);
      }
    }
    // Entries whose title contains "Unknown CC" are renumbered 1, 2 and so on in HashMap iteration
    // order. For example, two such captions become "Unknown CC 1" and "Unknown CC 2", in an order
    // not tied to track order.
    for (Map.Entry<String, ManifestClosedCaption> entry : closedCaptions.entrySet()) {
      ManifestClosedCaption cc = entry.getValue();
      if (cc.getUserFriendlyTitle().contains("Unknown CC")) {
        unknownCCNumber++;
        cc.setUserFriendlyTitle("Unknown CC " + unknownCCNumber);
      }
    }
    return closedCaptions;
  }

  @Override
  public void onPlayerError(ExoPlaybackException error) {
    DebugMode.logE(TAG, "ExoPlaybackException occurred " + error.getMessage());
    // Any ExoPlayer error becomes ERROR_PLAYBACK_FAILED carrying ExoPlayer's message, and the
    // state moves to ERROR.
    setError(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
        "Player error:" + error.getMessage()));
    setState(State.ERROR);
  }

  @Override
  public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
    DebugMode.logD(TAG,
        "onPlaybackParametersChanged playbackParameters " + playbackParameters.toString());
  }

  @Override
  public void onPositionDiscontinuity(int reason) {
    String mReason;
    switch (reason) {
      case Player.DISCONTINUITY_REASON_PERIOD_TRANSITION:
        mReason = "discontinuity because period transition";
        break;
      case Player.DISCONTINUITY_REASON_SEEK:
        mReason = "discontinuity because of seek";
        break;
      case Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT:
        mReason = "discontinuity because of seek adjustment";
        break;
      case 3:
        mReason = "internal discontinuity";
        break;
      default:
        mReason = "unknown";
    }
    DebugMode.logD(TAG, "onPositionDiscontinuity: " + mReason);
  }

  @Override
  public void onRepeatModeChanged(int repeatMode) {
    DebugMode.logD(TAG, "onRepeatModeChanged repeatMode " + repeatMode);
  }

  @Override
  public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

  // Implement MediaSourceEventListener

  public void onLoadStarted(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
      int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
      long mediaEndTimeMs, long elapsedRealtimeMs) {
    DebugMode.logD(TAG, "Load started "
        + EventLogger.getMediaSourceInfo(dataSpec, dataType, trackType, trackFormat,
            mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs));

    // A channel id exists only for HA-enabled videos whose last path segment contains an
    // underscore. On a non-SSAI video, a change between two known ids triggers one reset, guarded
    // by retryingHA, and the new id is remembered either way.
    String currentChannelId = getCurrentChannelId(dataSpec);
    if (video != null && !video.isSsaiEnabled() && isChannelChanged(currentChannelId)) {
      if (!retryingHA) {
        retryingHA = true;
        reset();
      }
      oldChannelId = currentChannelId;
    }
    // The first id seen is stored without triggering a reset.
    if (oldChannelId == null && currentChannelId != null) {
      oldChannelId = currentChannelId;
    }

    setChanged();
    // Every chunk load start also reports bufferingStarted.
    notifyObservers(new VelmenixNotification("bufferingStarted"));
  }

  private String getCurrentChannelId(DataSpec dataSpec) {
    if (dataSpec == null) {
      return null;
    }
    // For example, a segment named "chan7_00012.ts" gives "chan7". Segments named "secure_key" are
    // excluded.
    String lastPathSegment = dataSpec.uri.getLastPathSegment();
    if (video != null && video.isHAEnabled() && lastPathSegment != null
        && lastPathSegment.contains("_") && !lastPathSegment.equals("secure_key")) {
      return lastPathSegment.substring(0, lastPathSegment.indexOf("_"));
    } else {
      return null;
    }
  }

  private boolean isChannelChanged(String currentChannelId) {
    // Both ids must be known; a null on either side never counts as a change.
    return oldChannelId != null && currentChannelId != null && !oldChannelId.equals(currentChannelId);
  }

  public void onLoadCompleted(DataSpec dataSpec, int dataType, int trackType,
      Format trackFormat, int trackSelectionReason, Object trackSelectionData,
      long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
      long bytesLoaded) {
    DebugMode.logD(TAG, "Load completed "
        + EventLogger.getMediaSourceInfo(dataSpec, dataType, trackType, trackFormat,
            mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs)
        + String.format("loadDurationMs: %d, bytesLoaded: %d", loadDurationMs, bytesLoaded));
    setChanged();
    notifyObservers(new VelmenixNotification("bufferingCompleted"));
  }

  public void onLoadCanceled(DataSpec dataSpec, int dataType, int trackType,
      Format trackFormat, int trackSelectionReason, Object trackSelectionData,
      long mediaStartTimeMs, long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs,
      long bytesLoaded) {
    DebugMode.logD(TAG, "Load cancelled "
        + EventLogger.getMediaSourceInfo(dataSpec, dataType, trackType, trackFormat,
            mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs)
        + String.format("loadDurationMs: %d, bytesLoaded: %d", loadDurationMs, bytesLoaded));
  }

  public void onUpstreamDiscarded(int trackType, long mediaStartTimeMs, long mediaEndTimeMs) {
    DebugMode.logD(
        TAG,
        "Upstream discarded trackType: " + trackType
            + String.format("mediaStartTime: %d, mediaEndTime: %d", mediaStartTimeMs,
                mediaEndTimeMs));
  }


  public void onDownstreamFormatChanged(int trackType, Format trackFormat,
      int trackSelectionReason, Object trackSelectionData, long mediaTimeMs) {
    if (trackFormat == null) {
      return;
    }
    DebugMode.logD(TAG, String.format(Locale.getDefault(),
        "Downstream format changed trackType: %d, trackSelectionReason: %d, mediaTime: %d, bitrate: %d", trackType,
        trackSelectionReason, mediaTimeMs, trackFormat.bitrate));

    // Audio formats are compared with the audio record, and every other track type with the video
    // record. For example, video going from 800000 to 1500000 sends bitrateChanged(800000,
    // 1500000), updates the stream and then sends one streamParamsUpdated.
    boolean recordValueChanged = false;
    if (trackType == C.TRACK_TYPE_AUDIO) {
      if (trackFormat.bitrate != lastSeenAudioBitrate) {
        DebugMode.logD(TAG, "New audio bitrate observed. Was:" + lastSeenAudioBitrate + ", Now:"
            + trackFormat.bitrate);
        setChanged();
        notifyObservers(new VelmenixNotification("bitrateChanged",
            new BitrateChangedNotificationInfo(lastSeenAudioBitrate, (int) trackFormat.bitrate)));
        recordValueChanged = true;
        updateAudioStreamParams(trackFormat);
        lastSeenAudioBitrate = (int) trackFormat.bitrate;
      }
    } else {
      if (trackFormat.bitrate != lastSeenVideoBitrate) {
        DebugMode.logD(TAG, "New video bitrate observed. Was:" + lastSeenVideoBitrate + ", Now:"
            + trackFormat.bitrate);
        setChanged();
        notifyObservers(new VelmenixNotification("bitrateChanged",
            new BitrateChangedNotificationInfo(lastSeenVideoBitrate, (int) trackFormat.bitrate)));
        recordValueChanged = true;
        updateVideoStreamParams(trackFormat);
        lastSeenVideoBitrate = (int) trackFormat.bitrate;
      }
    }
    if (recordValueChanged) {
      setChanged();
      notifyObservers(new VelmenixNotification("streamParamsUpdated"));
    }
  }

  // Implement TextOutput

  @Override
  public void onCues(List<Cue> cues) {
    // While manifest captions are known, cues go out as manifestCCChanged. Otherwise they are
    // handled as live captions.
    if (manifestCCs != null && !manifestCCs.isEmpty()) {
      onManifestCues(cues);
    } else {
      liveCues(cues);
    }
  }

  private void onManifestCues(List<Cue> cues) {
    VelmenixNotification notification;
    // A null or empty list still sends manifestCCChanged, but with no caption data.
    if (cues != null && !cues.isEmpty()) {
      Map<String, Object> data = new HashMap<>();
      data.put("caption", cuesToString(cues));
      notification = new VelmenixNotification("manifestCCChanged", data);
    } else {
      notification = new VelmenixNotification("manifestCCChanged");
    }
    setChanged();
    notifyObservers(notification);
  }

  private void liveCues(List<Cue> cues) {
    // The first cue batch, even an empty one, marks live captions as available and notifies
    // exactly once.
    if (!this.liveClosedCaptionsObserved) {
      this.liveClosedCaptionsObserved = true;
      setChanged();
      notifyObservers(new VelmenixNotification("liveCCAvailabilityChanged"));
    }
    // Text is forwarded only when setClosedCaptionsLanguage has enabled live captions. An empty
    // list yields an empty caption string.
    if (liveClosedCaptionsEnabled && cues != null) {
      Map<String, Object> data = new HashMap<>();
      data.put("caption", cuesToString(cues));
      VelmenixNotification notification = new VelmenixNotification("liveCCChanged", data);
      setChanged();
      notifyObservers(notification);
    }
  }

  /**
   * Make cues' String
   *
   * @param cues cues from manifest closed caption
   * @return cues' String
   */
  private String cuesToString(List<Cue> cues) {
    if (cues == null || cues.isEmpty()) {
      return "";
    }
    StringBuilder result = new StringBuilder();
    // Cues without text are skipped, and each text cue is followed by a newline. For example, cues
    // "Hi" and "there" give "Hi\nthere\n".
    for (Cue cue : cues) {
      if (cue.text != null) {
        result.append(cue.text.toString());
        result.append("\n");
      }
    }
    return result.toString();
  }

  // Implement SeekCompleteCallback

  @Override
  public void onSeekCompleteCallback() {
    // The completion carries the position after the seek and the duration. The first SeekInfo
    // value is 0.0 here.
    if (player != null) {
      setChanged();
      notifyObservers(new VelmenixNotification("seekCompleted", new SeekInfo(0.0,
          player.getCurrentPosition(), player.getDuration())));
    }
    // Unsubscribes after each completed seek, so the next seek has to subscribe again, as
    // seekToTime and seekToPercentLive do.
    seekCompleteObserver.waitLastEventAndUnsubscribe();
  }

  @Override
  public void onSeekProcessed() {}

  public void onLoadError(DataSpec dataSpec, int dataType, int trackType, Format trackFormat,
      int trackSelectionReason, Object trackSelectionData, long mediaStartTimeMs,
      long mediaEndTimeMs, long elapsedRealtimeMs, long loadDurationMs, long bytesLoaded,
      IOException error, boolean wasCanceled) {
    // Load errors are only logged here; they do not change the error or the state.
    DebugMode.logE(TAG, "Load error "
        + EventLogger.getMediaSourceInfo(dataSpec, dataType, trackType, trackFormat,
            mediaStartTimeMs, mediaEndTimeMs, elapsedRealtimeMs)
        + String.format("loadDurationMs: %d, bytesLoaded: %d, error: %s", loadDurationMs,
            bytesLoaded, error.getMessage()), error);
  }

  @Override
  public void onDrmError(VelmenixException e) {
    VelmenixException error = getError();
    // An authorization failure already set is kept. Any other DRM error replaces the current error
    // and moves the player to ERROR.
    if (error != null && error.getCode() == ERROR_AUTHORIZATION_FAILED) {
      // Error AUTH Fail already returned, do not override it
      DebugMode.logD(TAG, "DRM error: ignore authorization failed error.");
      return;
    }
    setError(e);
    setState(State.ERROR);
  }

  @Override
  public boolean isMultiAudioAvailable() {
    // True only with more than one listed track, and an adaptive group counts as one.
    return audioTracks.size() > 1;
  }

  @Override
  public void setAudioTrack(String trackTitle) {
    // Every track with an equal title is passed to setAudioTrack in turn, and the loop does not
    // stop at the first match.
    for (AudioTrack audioTrack : audioTracks) {
      if (audioTrack.getTrackTitle().equals(trackTitle)) {
        setAudioTrack(audioTrack);
      }
    }
  }

  @Override
  public void setAudioTrack(AudioTrack audioTrack) {
    // The track must equal one in audioTracks, and both the selector and the helper must exist.
    // The helper is re-initialised with the current mapping and audio renderer before each switch.
    // The log below is also written when only the track check fails.
    if (trackSelectionHelper != null && trackSelector != null && isAudioTrackExist(audioTrack)) {
      MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
      int audioRenderIndex = getAudioRenderIndex(mappedTrackInfo);
      if (audioRenderIndex == UNDEFINED_RENDER_INDEX) {
        DebugMode.logD(TAG, "Render index is undefined");
        return;
      }
      trackSelectionHelper.init(mappedTrackInfo, audioRenderIndex);
      trackSelectionHelper.setAudioTrack(audioTrack);
    } else {
      DebugMode.logD(TAG, "Track selection helper is null");
    }
  }


  @Override
  public List<AudioTrack> getAvailableAudioTracks() {
    // Returns the field itself, not a copy, so callers see tracks added later.
    return audioTracks;
  }

  @Override
  public AudioTrack getCurrentAudioTrack() {
    return currentAudioTrack;
  }

  private boolean isAudioTrackExist(AudioTrack audioTrack) {
    if (audioTracks.contains(audioTrack)) {
      return true;
    } else {
      DebugMode.logD(
          TAG,
          "Audio track is not exist: there is no such a track in the list of available tracks");
      return false;
    }
  }

  private void setAudioTrackLanguage(String language) {
    if (trackSelector == null) {
      DebugMode.logD(TAG, "Track selector is null");
      return;
    }
    if (language == null) {
      DebugMode.logD(TAG, "Audio track language is null");
      return;
    }
    DefaultTrackSelector.Parameters trackSelectorParameters =
        trackSelector.getParameters().withPreferredAudioLanguage(language);
    trackSelector.setParameters(trackSelectorParameters);
  }

  /**
   * The loop runs to the end, so when several audio renderers have groups, the last one is
   * returned. Returns -1 when there is no mapping or audio is not playable.
   */
  private int getAudioRenderIndex(MappedTrackInfo trackInfo) {
    int audioRenderIndex = UNDEFINED_RENDER_INDEX;
    if (trackInfo == null
        || trackInfo.getTrackTypeRendererSupport(C.TRACK_TYPE_AUDIO) != MappedTrackInfo.RENDERER_SUPPORT_PLAYABLE_TRACKS) {
      return audioRenderIndex;
    }
    for (int i = 0; i < trackInfo.length; i++) {
      if (trackInfo.getTrackGroups(i).length != 0) {
        switch (player.getRendererType(i)) {
          case C.TRACK_TYPE_AUDIO:
            audioRenderIndex = i;
            break;
          default:
            break;
        }
      }
    }
    return audioRenderIndex;
  }

  protected FrameworkMediaDrm getFrameworkMediaDrm(UUID uuid) throws UnsupportedDrmException {
    // Creates the DRM instance for the given scheme UUID and logs its security level. When the
    // parent's options enable it, the level is set to "L3" before returning.
    FrameworkMediaDrm mFrameworkMediaDrm = FrameworkMediaDrm.newInstance(uuid);
    DebugMode.logD(TAG,
        "Current Widevine Security level : " + mFrameworkMediaDrm.getPropertyString("securityLevel"));
    if (getParent() != null && getParent().getOptions() != null
        && getParent().getOptions().isWidevineSecurityL3Enabled()) {
      mFrameworkMediaDrm.setPropertyString("securityLevel", "L3");
      DebugMode.logD(TAG,
          "Widevine Security level changed to : "
              + mFrameworkMediaDrm.getPropertyString("securityLevel"));

    }
    return mFrameworkMediaDrm;
  }

  protected void initTrackSelector(BandwidthMeter bandwidthMeter) {
    VelmenixPlayer parent = getParent();
    if (parent == null) {
      DebugMode.logE(TAG, "An VelmenixPlayer instance doesn't exist.");
      setError(new VelmenixException(ERROR_PLAYBACK_FAILED, "An VelmenixPlayer instance doesn't exist."));
      setState(State.ERROR);
      return;
    }
    // The adaptive selection factory uses the given bandwidth meter, and the same factory instance
    // is shared with the TrackSelectionHelper used for manual audio switches.
    AdaptiveTrackSelection.Factory trackSelectionFactory = new AdaptiveTrackSelection.Factory(bandwidthMeter);
    trackSelector = new DefaultTrackSelector(trackSelectionFactory);
    trackSelectionHelper = new TrackSelectionHelper(trackSelector, trackSelectionFactory);
    if (parent.getOptions() != null) {
      setTrackSelectorParameters(parent.getOptions().getExoConfiguration());
    }
  }

  private void setTrackSelectorParameters(ExoConfiguration config) {
    if (config == null || trackSelector == null) {
      return;
    }
    // Caps video selection at the configured maximum bitrate, width and height, starting from the
    // selector's current parameters; audio selection is not limited here.
    DefaultTrackSelector.Parameters trackSelectorParameters = trackSelector.getParameters()
            .withMaxVideoBitrate(config.getMaxBitrate())
            .withMaxVideoSize(config.getMaxWidth(), config.getMaxHeight());

    trackSelector.setParameters(trackSelectorParameters);
  }
}
