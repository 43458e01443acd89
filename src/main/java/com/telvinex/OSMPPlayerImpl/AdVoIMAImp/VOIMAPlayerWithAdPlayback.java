package com.telvinex.OSMPPlayerImpl.AdVoIMAImp;

import android.view.View;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.player.ContentProgressProvider;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer;
import com.google.ads.interactivemedia.v3.api.player.VideoAdPlayer.VideoAdPlayerCallback;
import com.google.ads.interactivemedia.v3.api.player.VideoProgressUpdate;
import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayerImpl.AdVOEngine;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;
import com.telvinex.OSMPUtils.voLog;

import java.util.ArrayList;
import java.util.List;

public class VOIMAPlayerWithAdPlayback {
    /*
     * This player is to provide a reference implementation of a video player with both content and ad playback.
     */
	private static final String TAG = "@@@VOIMAPlayerWithAdPlayback";
	private IIMAPlayer mVideoPlayer = null;
	private ViewGroup mAdUiContainer = null;
	private boolean mIsAdDisplayed = false;
	/**
	 * Default content URL, used when setContentVideoPath is never called.
	 */
	private String mContentVideoUrl = "http://devimages.apple.com/iphone/samples/bipbop/bipbopall.m3u8";
	private long mSavedContentVideoPosition = 0;
	private OnContentCompleteListener mOnContentCompleteListener = null;
	private String mSubtitleUrl;

	// Video ad player implementation.
	private VideoAdPlayer mVideoAdPlayer = null;
	private ContentProgressProvider mContentProgressProvider = null;
    private long mAdsOffset = 0;
	private boolean mIsContentComplete = false;
    private long mContentOffset = 0;
    public long mCurAdDuration = 0;
    public boolean mbUsedContendEnd = false;
	private boolean mIsSendWholeEnd = false;

	/**
	 * mAdCallbacks allows you to register one or more callbacks that get called when events are fired during
	 * video ad playback. You can register callbacks using
     * {@link VideoAdPlayer#addCallback(VideoAdPlayerCallback)}.
	 */
	private final List<VideoAdPlayerCallback> mAdCallbacks = new ArrayList<VideoAdPlayerCallback>(1);

	public void init(VOCommonPlayer player, AdVOEngine mVoEng) {

		mIsAdDisplayed = false;
		mSavedContentVideoPosition = 0;
		mVideoPlayer = new IIMAPlayerImpl(player, mVoEng);
		//imaSDK need container to detect touch events
		View tmp = mVideoPlayer.ima_getVideoView();
		if (tmp != null) {
			mAdUiContainer = (ViewGroup)tmp.getParent();
		}
        mIsContentComplete = false;

        this.mVoEng = mVoEng;
        mAdPosInfo = new AdPosInfo();
        mAdPosInfo.mInsertPos = 0;
        mAdPosInfo.mPosOfPod = 0;
        mAdPosInfo.mIsUsedEnd = false;
        mbUsedContendEnd = false;
		mIsSendWholeEnd = false;

		// Ad calls go through the same player as the content, so loading an ad closes whatever
		// source is open.
		mVideoAdPlayer = new VideoAdPlayer() {
			@Override
			public void playAd() {
				mIsAdDisplayed = true;
				mVideoPlayer.ima_play();
                mCurAdDuration = mVideoPlayer.ima_getDuration();
				voLog.i(TAG, "playAd mCurAdDuration = %d",mCurAdDuration);
			}
			
			@Override
			public void loadAd(String url) {
				mIsAdDisplayed = true;
				mVideoPlayer.ima_setVideoPath(url,null);
				voLog.i(TAG, "loadAd");
			}
			@Override
			public void stopAd() {
				mVideoPlayer.ima_stopPlayback();
                // Marks that the ad ended by a stop, so later offset queries pass this flag to the
                // engine.
                mAdPosInfo.mIsUsedEnd = true;
			}
			@Override
			public void pauseAd() {
				mVideoPlayer.ima_pause();
				voLog.i(TAG, "pauseAd");
			}
			@Override
			public void resumeAd() {
				// Resume goes through playAd, which reports onResume from PAUSED and also
				// refreshes mCurAdDuration.
				playAd();
				voLog.i(TAG, "resumeAd");
			}

			@Override
			public void addCallback(VideoAdPlayerCallback callback) {
				mAdCallbacks.add(callback);
			}
			@Override
			public void removeCallback(VideoAdPlayerCallback callback) {
				mAdCallbacks.remove(callback);
			}
			@Override
			public VideoProgressUpdate getAdProgress() {
				// Returns VIDEO_TIME_NOT_READY while content is showing or the duration is still
				// zero or unknown.
				if (!mIsAdDisplayed || mVideoPlayer.ima_getDuration() <= 0) {
					return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
				}

				return new VideoProgressUpdate(mVideoPlayer.ima_getCurrentPosition(), mVideoPlayer.ima_getDuration());
			}
		};

        mContentProgressProvider = new ContentProgressProvider() {
			@Override
	        public VideoProgressUpdate getContentProgress() {
				// Content progress is the reverse of ad progress: nothing is reported while an ad
				// is displayed.
				if (mIsAdDisplayed || mVideoPlayer.ima_getDuration() <= 0) {
					return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
				}

				return new VideoProgressUpdate(mVideoPlayer.ima_getCurrentPosition(), mVideoPlayer.ima_getDuration());
			}
		};

		mVideoPlayer.ima_addPlayerCallback(new IIMAPlayer.PlayerCallback() {
			@Override
			public void onPlay() {
				if (mIsAdDisplayed) {
					for (VideoAdPlayerCallback callback : mAdCallbacks) {
						callback.onPlay();
					}
				}

			}

			@Override
			public void onPause() {
				if (mIsAdDisplayed) {
					for (VideoAdPlayerCallback callback : mAdCallbacks) {
						callback.onPause();
					}
				}

			}

			@Override
			public void onResume() {
				if (mIsAdDisplayed) {
					for (VideoAdPlayerCallback callback : mAdCallbacks) {
						callback.onResume();
					}
				}

			}

			@Override
			public void onError() {
				if (mIsAdDisplayed) {
					for (VideoAdPlayerCallback callback : mAdCallbacks) {
						callback.onError();
					}
				}

			}

			@Override
			public void onCompleted() {
				voLog.i(TAG, "mIsAdDisplayed  " + mIsAdDisplayed);
				// Completion means ad end while an ad is displayed; otherwise it marks the content
				// complete and may send the whole-stream end.
				if (mIsAdDisplayed) {
					for (VideoAdPlayerCallback callback : mAdCallbacks) {
						callback.onEnded();
					}
				} else {
					if (mOnContentCompleteListener != null) {
						mOnContentCompleteListener.onContentComplete();
					}
					voLog.i(TAG, "onCompleted mIsContentComplete becomes to true\n");
					mIsContentComplete = true;
					// The end-of-stream event is sent at most once; mIsSendWholeEnd guards against
					// a second send here.
					if (mIsContentComplete && (mIsSendWholeEnd == false)) {
						setAdsComplete(false);//Maybe it is the last part
					}	
				}

			}
		});
	}

	/**
	 * Set this listener to be notified when the content specified via {@link #setContentVideoPath(String, String)}
	 * completes.
	 */
	public void setOnContentCompleteListener(OnContentCompleteListener listener) {
		mOnContentCompleteListener = listener;
	}

	/** Set video content URL for playback.
	 * @param videoPath URL of the content video.
	 * @param subtitlePath URL of the subtitle, may be null.
	 */
	public void setContentVideoPath(String videoPath, String subtitlePath) {
		mContentVideoUrl = videoPath;
		mSubtitleUrl =  subtitlePath;

	}

	/** Save current content video playback position.*/
	public void savePosition() {
		mSavedContentVideoPosition = mVideoPlayer.ima_getCurrentPosition();

		voLog.i(TAG, "savePosition:mSavedContentVideoPosition " +  mSavedContentVideoPosition);
	}

	/** Restore saved content video playback position. */
	//Notice here. Here is not seek but setPosition which is different from seekTo
	public void restorePosition() {
		mVideoPlayer.ima_seekTo(mSavedContentVideoPosition);
		voLog.i(TAG, "restorePosition: mSavedContentVideoPosition " + mSavedContentVideoPosition);
	}

	/** Pause video content to allow ad playback to occur. */
	public void pauseContentForAdPlayback() {
		//The content is stopped rather than paused.
		savePosition();
		// Content is stopped, not paused, because the ad is later opened on the same player,
		// replacing the source.
		mVideoPlayer.ima_stopPlayback();
	}

	/** Resume video content after ad playback has completed. */
	public void resumeContentAfterAdPlayback() {
		if (mContentVideoUrl == null || mContentVideoUrl.length() == 0) {
			voLog.w(TAG, "No content URL specified.");
			return;
		}

		mIsAdDisplayed = false;
        voLog.i(TAG, "Url: "+mContentVideoUrl);
        // Once content has completed, it is not reopened after a post-roll; the player is just
        // stopped.
        if (mIsContentComplete == false) {
            mVideoPlayer.ima_setVideoPath(mContentVideoUrl,mSubtitleUrl);
            restorePosition();
		} else {
			//Content playback already completed, just stop the player
            voLog.i(TAG, "We should finish the playback here\n");
			mVideoPlayer.ima_stopPlayback();
		}
	}

	/** Get the container which the SDK should display the ads within. */
	public ViewGroup getAdUiContainer() {
		return mAdUiContainer;
	}

	/** Get the implementation of a VideoPlayer to be used by the SDK to play video ads. */
	public VideoAdPlayer getVideoAdPlayer() {
		return mVideoAdPlayer;
	}

	/**
	 * Get the implementation of a {@link ContentProgressProvider} which tells the SDK how far the video content has
	 * played.
	 */
	public ContentProgressProvider getContentProgressProvider() {
		return mContentProgressProvider;
	}

    public long getAdsOffset(int eDestType) {
        // Outside an ad, the pod position fields are ignored and zeros are passed.
        if (mIsAdDisplayed == false)
            return mVoEng.getTimeOffset(eDestType, false, 0,0,false);
        else
            return mVoEng.getTimeOffset(eDestType, true, mAdPosInfo.mInsertPos,mAdPosInfo.mPosOfPod, mAdPosInfo.mIsUsedEnd);
    }
    public void setAdsComplete(boolean bIsComplete) {
        voLog.i(TAG, "isAdsComplete:"+bIsComplete+", mbUsedContendEnd:"+mbUsedContendEnd);
		 // Sends event 47 only when bIsComplete differs from mbUsedContendEnd: true with false, or
		 // false with true. Both true or both false send nothing.
		 if ((bIsComplete && mbUsedContendEnd==false) || (bIsComplete == false && mbUsedContendEnd)) {
			 ((VOCommonPlayerImpl)(mVideoPlayer.ima_getPlayer())).onEvent(47, 0, 0, null);	
			 ///regard the bIsComplete =true as the end of the whole stream.
			 mIsSendWholeEnd = true;	
		 }
    }
	/*
     * Callback for when the video content is complete, so the SDK can play any post-roll ads.
	 */
	public interface OnContentCompleteListener {
		void onContentComplete();
	}

	public void onPlayerClose() {
		if(null != mVideoPlayer){
			mVideoPlayer.onPlayerClose();
		}
	}

	public void handleErrorCB() {
		if(null != mVideoPlayer){
			mVideoPlayer.handleErrorCB();
		}		
	}

	public void handlePlayCompleteCB() {
		if(null != mVideoPlayer){
			mVideoPlayer.handlePlayCompleteCB();
		}		
	}

    protected AdVOEngine mVoEng = null;
    AdPosInfo mAdPosInfo = null;
    public class AdPosInfo {
        public int mInsertPos;
        public int mPosOfPod ;
        public boolean mIsUsedEnd;
    }

}
