/*
 * Adapts a VOCommonPlayer to the IIMAPlayer contract, so that the one player can open and control
 * both ad media and content. Seek, position, duration, stop, close and start calls are each
 * wrapped in setIsAdMode(false) and then setIsAdMode(true) on the ads manager. ima_setVideoPath
 * closes the player, opens the new URL synchronously and then polls until the manager reports that
 * the open has finished or the player has stopped. A three-value playback state decides whether
 * ima_play reports onPlay or onResume to the registered callbacks. Errors, completion and stop
 * reset that state to STOPPED.
 */
package com.telvinex.OSMPPlayerImpl.AdVoIMAImp;

import android.view.View;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOCommonPlayerListener.VO_OSMP_CB_EVENT_ID;
import com.telvinex.OSMPPlayer.VOOSMPOpenParam;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_SRC_FORMAT;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_STATUS;
import com.telvinex.OSMPPlayerImpl.AdVOEngine;
import com.telvinex.OSMPPlayerImpl.VOOSMPADSManager;
import com.telvinex.OSMPUtils.voLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/*
 * IIMAPlayer interface implementation.
 */
public class IIMAPlayerImpl implements IIMAPlayer {
	private final static String TAG = "@@@IIMAPlayerImpl";
	private enum PlaybackState {
		STOPPED,
		PAUSED,
		PLAYING
	};

	private PlaybackState mPlaybackState = PlaybackState.STOPPED;
	private final List<PlayerCallback> mVideoPlayerCallbacks = new ArrayList<PlayerCallback>(1);
	private VOCommonPlayer mPlayer = null;
	private VOOSMPADSManager mADSM = null;
	private AdVOEngine mEng = null;
	private String mVideoUrl = null;
	private String mSubtitleUrl = null;
	public IIMAPlayerImpl(VOCommonPlayer player, AdVOEngine mVoEng) {
		mPlayer = (VOCommonPlayer)player;
		mEng = mVoEng;
		mADSM = mVoEng.getADSMgr();
	}

	@Override
	public void ima_play() {
		PlaybackState oldState = mPlaybackState;
		mPlaybackState = PlaybackState.PLAYING;

		// The callback depends on the state before the call: STOPPED fires onPlay, PAUSED fires
		// onResume, and a repeated call while PLAYING fires nothing. The underlying player is not
		// started here.
		switch(oldState) {
			case STOPPED :
				for (PlayerCallback callback: mVideoPlayerCallbacks) {
					callback.onPlay();
				}
				break;
			case PAUSED :
				for (PlayerCallback callback: mVideoPlayerCallbacks) {
					callback.onResume();
				}
				break;
		}
	}

	@Override
	public void ima_pause() {
		voLog.i(TAG, "ima_pause");
		// While the last opened source carries a subtitle URL, pause returns early, with no player
		// pause, no state change and no callbacks.
		if (mSubtitleUrl != null) {
			return;
		}
		mPlayer.pause();
		mPlaybackState = PlaybackState.PAUSED;

		for (PlayerCallback callback: mVideoPlayerCallbacks) {
			callback.onPause();
		}
	}

	@Override
	public long ima_getCurrentPosition() {
		// Ad mode is switched back on after the query whatever its earlier value was, so the
		// manager always leaves this method in ad mode.
		mADSM.setIsAdMode(false);
		long l = mPlayer.getPosition();
		mADSM.setIsAdMode(true);
		return l;
	}

	@Override
	public void ima_seekTo(long positionMs) { 
		voLog.i(TAG, "ima_seekTo");
		mADSM.setIsAdMode(false);
		mPlayer.setPosition(positionMs);
		mADSM.setIsAdMode(true);
		voLog.i(TAG, "ima_seekTo");
	}

	@Override
	public long ima_getDuration() {
		mADSM.setIsAdMode(false);
		long l = mPlayer.getDuration();
		mADSM.setIsAdMode(true);
		return l;
	}

	@Override
	public void ima_stopPlayback() {
		mADSM.setIsAdMode(false);
		mPlayer.stop();
		mADSM.setIsAdMode(true);
		mPlaybackState = PlaybackState.STOPPED;
	}

	/**
	 * Set video URL for playback and open it.
	 *
	 * @param videoPath URL of the video.
	 * @param subtitlePath URL of the subtitle, may be null.
	 */
	@Override
	public void ima_setVideoPath(String videoPath, String subtitlePath) {

		mVideoUrl = videoPath;
		mSubtitleUrl = subtitlePath;

		mADSM.setIsAdMode(false);
		// The old source is closed before the subtitle, view and surface are configured, so these
		// settings apply to the newly opened URL.
		mPlayer.close();
		mADSM.setIsAdMode(true);

		if (mSubtitleUrl != null) {
			voLog.i(TAG, "mSubtitleUrl is %s",mSubtitleUrl);	
			mPlayer.setParameter(0x37, mSubtitleUrl);
		}

		VOOSMPOpenParam ver = new VOOSMPOpenParam();
		ver.setDecoderType(mADSM.getDecoderType());
		
		voLog.i(TAG, "Open the mUrl " + mVideoUrl);

		if (mADSM.getView() != null) {
			mPlayer.setView(mADSM.getView());
		}

		if (mADSM.getSurface() != null) {
			mPlayer.setSurface(mADSM.getSurface());
		}

		// Only an ERR_NONE result from the synchronous open runs the open-finish handling here. On
		// any other result, the loop below still waits on the manager flag or on the player
		// status.
		if (mPlayer.open(mVideoUrl, VO_OSMP_SRC_FLAG.VO_OSMP_FLAG_SRC_OPEN_SYNC, VO_OSMP_SRC_FORMAT.VO_OSMP_SRC_AUTO_DETECT,
				ver) == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE) {

			handleSrcOpenFinish(VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE);
		}

		// Polls every 100 ms and blocks the calling thread. After a successful open,
		// handleSrcOpenFinish has already set the flag true, so the loop exits at once. An
		// exception during the sleep is printed and polling goes on.
		while(mADSM.getSrcOpenFinish()!=true && VO_OSMP_STATUS.VO_OSMP_STATUS_STOPPED!=mPlayer.getPlayerStatus()){
			try {
				Thread.sleep(100);
				voLog.i(TAG, "CPlayer waiting for the player mIsOpened becomes true");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void ima_addPlayerCallback(PlayerCallback callback) {
		mVideoPlayerCallbacks.add(callback);
	}

	@Override
	public void ima_removePlayerCallback(PlayerCallback callback) {
		mVideoPlayerCallbacks.remove(callback);
	}

	@Override
	public View ima_getVideoView() {
		return mADSM.getView();
	}

	@Override
	public VOCommonPlayer ima_getPlayer() {
		return mPlayer;
	}

	@Override
	public void onPlayerClose() {
		//Override the close to clear the  mVideoPlayerCallbacks and  mPlaybackState
		mVideoPlayerCallbacks.clear();
		// The callbacks are dropped as well, so the wrapper has to register its callback again
		// before it receives events after a close.
		mPlaybackState = PlaybackState.STOPPED;	
		voLog.i(TAG, "Override the close to clear mVideoPlayerCallbacks" +
				" and  mPlaybackState");
	}

	@Override
	public void handleErrorCB() {
		voLog.i(TAG, "handleErrorCB");
		mPlaybackState = PlaybackState.STOPPED;	

		for (PlayerCallback callback: mVideoPlayerCallbacks) {
			 callback.onError();	
		}		
	}

	@Override
	public void handlePlayCompleteCB() {
		mPlaybackState = PlaybackState.STOPPED;	
		voLog.i(TAG, "handlePlayCompleteCB1");

		for (PlayerCallback callback: mVideoPlayerCallbacks) {
			voLog.i(TAG, "handlePlayCompleteCB2");
			 callback.onCompleted();	
		}	
		
	}

	/** Source open callback.
	 * @param nErrorCode : the open result
	 */
	private void handleSrcOpenFinish(VO_OSMP_RETURN_CODE nErrorCode){
		 voLog.i(TAG, "handleSrcOpenFinish1");
			if (mPlayer == null||mADSM==null||mEng==null) {
				return;
			}
			// The flag is cleared while handling runs and set true only at the end, so the wait
			// loop sees the open as finished only after this work is done.
			mADSM.setSrcOpenFinish(false);
			// The first open only sends OPEN_FINISHED with the error code and clears the
			// first-start flag. Each later open applies a segment start parameter built from the
			// manager's single key/value pair, then starts the player directly. A start failure is
			// only logged.
			if(mADSM.isFirstStart() == true) {
				voLog.i(TAG, "handleSrcOpenFinish2");
				mADSM.sendVOEvent(VO_OSMP_CB_EVENT_ID.VO_OSMP_SRC_CB_OPEN_FINISHED, nErrorCode.getValue(), 0, null);
				mADSM.setFirstStart(false);
			} else {
				voLog.i(TAG, "handleSrcOpenFinish3");
				HashMap<String, String> framePara =  new HashMap<String, String>();
				framePara.put(mADSM.getGestvalKey(), mADSM.getGestvalValue());
				mEng.setSegmentStartParam(framePara).getValue();
				mADSM.setIsAdMode(false);
				VO_OSMP_RETURN_CODE nRet = mPlayer.start();
				mADSM.setIsAdMode(true);
				if (nRet == VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE){
					voLog.i(TAG, "MediaPlayer run sync");
				} else {
					voLog.i(TAG, "Error message, what is "+ nRet.getValue() +" extra is 0");
				}
			}
			mADSM.setSrcOpenFinish(true);
	}
}
