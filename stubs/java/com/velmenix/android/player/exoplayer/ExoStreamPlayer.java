// Stand-in for the Velmenix player SDK core (vendor SDK, not served): only the members this app calls.
package com.velmenix.android.player.exoplayer;

import android.view.ViewGroup;

import com.google.android.exoplayer2.ExoPlayerFactory;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ui.SimpleExoPlayerView;
import com.velmenix.android.VelmenixException;
import com.velmenix.android.VelmenixPlayer;
import com.velmenix.android.item.Stream;
import com.velmenix.android.util.DebugMode;

import java.util.Set;

/**
 * The ExoPlayer-backed stream player: it builds the player for the best stream, shows its view in
 * the parent's layout and maps player states to {@link VelmenixPlayer.State}s.
 */
public class ExoStreamPlayer extends BaseExoPlayer {

  private static final String TAG = ExoStreamPlayer.class.getSimpleName();

  @Override
  public void init(VelmenixPlayer parent, Set<Stream> streams) {
    _parent = parent;
    super.init(parent, streams);
    if (getState() == VelmenixPlayer.State.ERROR) {
      return;
    }
    initializeStream(streams);
    if (stream == null) {
      DebugMode.logE(TAG, "No stream to play");
      setError(new VelmenixException(VelmenixException.VelmenixErrorCode.ERROR_PLAYBACK_FAILED,
          "No stream to play"));
      setState(VelmenixPlayer.State.ERROR);
      return;
    }
    getMainHandler();
    initializePlayer();
    createSurfaceView();
  }

  @Override
  protected void initializePlayer() {
    initTrackSelector(BANDWIDTH_METER);
    if (trackSelector == null) {
      return;
    }
    mediaDataSourceFactory = buildDataSourceFactory(true);
    if (mediaDataSourceFactory == null) {
      return;
    }
    player = ExoPlayerFactory.newSimpleInstance(context, trackSelector);
    player.addListener(this);
    setState(VelmenixPlayer.State.LOADING);
    player.prepare(buildMediaSource(prepareURI(getURI(), false)));
  }

  @Override
  protected void createSurfaceView() {
    if (player == null || getParent() == null) {
      return;
    }
    view = new SimpleExoPlayerView(context);
    view.setPlayer(player);
    getParent().getLayout().addView(view);
  }

  @Override
  protected void removeSurfaceView() {
    if (view != null && view.getParent() instanceof ViewGroup) {
      ((ViewGroup) view.getParent()).removeView(view);
    }
    view = null;
  }

  @Override
  public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {
    switch (playbackState) {
      case Player.STATE_BUFFERING:
        setState(VelmenixPlayer.State.LOADING);
        break;
      case Player.STATE_READY:
        setState(playWhenReady ? VelmenixPlayer.State.PLAYING : VelmenixPlayer.State.PAUSED);
        break;
      case Player.STATE_ENDED:
        setState(VelmenixPlayer.State.COMPLETED);
        break;
      default:
        break;
    }
  }
}
