/*
 * Connects the IMA ad SDK to the player engine, so that ads play around a content stream. setUrls
 * stores the ad tag and content source, then requestAndPlayAds builds a display container and
 * request; the loaded AdsManager arrives in AdsLoadedListener, which registers error and event
 * listeners and initialises it. Ad events pause and resume content through
 * VOIMAPlayerWithAdPlayback and, on each ad start, addAdBreaks fills the shared mAdPodInfo and
 * pushes it to the engine and ad tracking. init must run before setUrls, because it creates the
 * factory, loader, rendering settings, playback wrapper and pod info object that the rest of the
 * class uses.
 */
package com.telvinex.OSMPPlayerImpl.AdVoIMAImp;

import android.content.Context;
import android.view.ViewGroup;

import com.google.ads.interactivemedia.v3.api.Ad;
import com.google.ads.interactivemedia.v3.api.AdDisplayContainer;
import com.google.ads.interactivemedia.v3.api.AdErrorEvent;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdPodInfo;
import com.google.ads.interactivemedia.v3.api.AdsLoader;
import com.google.ads.interactivemedia.v3.api.AdsManager;
import com.google.ads.interactivemedia.v3.api.AdsManagerLoadedEvent;
import com.google.ads.interactivemedia.v3.api.AdsRenderingSettings;
import com.google.ads.interactivemedia.v3.api.AdsRequest;
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory;
import com.google.ads.interactivemedia.v3.api.ImaSdkSettings;
import com.telvinex.OSMPPlayer.VOOSMPAdPodInfo;
import com.telvinex.OSMPPlayer.VOOSMPAdTracking;
import com.telvinex.OSMPPlayer.VOOSMPType;
import com.telvinex.OSMPPlayerImpl.AdCustomerEngine;
import com.telvinex.OSMPPlayerImpl.VOCommonPlayerImpl;
import com.telvinex.OSMPUtils.voLog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * mVoEng and mPlayer are used here but not declared in this class, so they come from
 * AdCustomerEngine; super.init runs before anything reads them.
 */
public class AdIMAEngine extends AdCustomerEngine {
    private static final String TAG = "@@@AdIMAEngine";
    private AdDisplayContainer mAdDisplayContainer = null;
    private AdsLoader mAdsLoader = null;
    private AdsManager mAdsManager;
    private ImaSdkFactory mSdkFactory = null;
    private VOIMAPlayerWithAdPlayback mVideoPlayerWithAdPlayback = null;
    /**
     * Default ad tag, which setUrls always overwrites; if the replacement is null or empty,
     * requestAndPlayAds requests nothing and goes straight to resuming content.
     */
    private String mCurrentAdTagUrl = "http://pubads.g.doubleclick.net/gampad/ads?sz=640x480&iu=AD_UNIT_PLACEHOLDER&ciu_szs=300x60,300x250&impl=s&gdfp_req=1&env=vp&output=xml_vmap1&unviewed_position_start=1&url=%5breferrer_url%5d&description_url=%5bdescription_url%5d&correlator=%5btimestamp%5d&cmsid=CMS_ID_PLACEHOLDER&vid=VIDEO_ID_PLACEHOLDER";
    private ViewGroup mCompanionViewGroup = null;
    /**
     * True from a content pause until the matching resume, and also follows the ad's own PAUSED
     * and RESUMED events.
     */
    private boolean mIsAdPlaying = false;
    /**
     * Position of the current ad within its pod, counted from 1 and reset whenever the pod index
     * changes.
     */
    private int mPodPos = 0;
    /**
     * Same count as mPodPos, but LOG events with error code 400 or 402 also advance it, so failed
     * ads still count toward the pod total.
     */
    private int mReCBPodPos = 0;
    /**
     * The value -2 differs from every pod index the code handles (0, -1 or a mid-roll index), so
     * the first started ad always counts as the start of a new pod.
     */
    private int mOldPodIndex = -2;
    private AdsRenderingSettings mRenderSettings = null;
    
    private VOOSMPAdTracking mTracking = null;
    /**
     * One object, changed in place on every ad start and LOG error; the same instance is handed to
     * tracking and returned by getAdPodInfo.
     */
    private VOOSMPAdPodInfo mAdPodInfo = null;

    /** The AdsLoadedListener responds to AdsLoader load events. */
    private class AdsLoadedListener implements com.google.ads.interactivemedia.v3.api.AdsLoader.AdsLoadedListener {
        @Override
        public void onAdsManagerLoaded(AdsManagerLoadedEvent event) {
            // Respond to the event with the new AdsManager.
            mAdsManager = event.getAdsManager();
            mAdsManager.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
                @Override
                public void onAdError(AdErrorEvent event) {
                    voLog.i("Ad Error: ", event.getError().getMessage());
                    // An error during ad playback resumes content, so the stream does not stay
                    // paused on a failed ad.
                    resumeContent();
                }
            });
            mAdsManager.addAdEventListener(new AdEvent.AdEventListener() {
                @Override
                public void onAdEvent(AdEvent event) {
                    voLog.i(TAG, "Fire Event:  " + event.getType().toString());

                    switch (event.getType()) {
                        case LOADED:
                            // AdEvent.AdEventType.LOADED will be fired when
                            // ads are ready to be played. AdsManager.start()
                            // begins ad playback.
                            mAdsManager.start();
                            // engine parameter 305180119 is cleared during ads and set again on resume
                            mVoEng.setParam(305180119, 0);
                            break;

                        case CONTENT_PAUSE_REQUESTED:
                            // AdEvent.AdEventType.CONTENT_PAUSE_REQUESTED is
                            // fired immediately before a video ad is played.
                            pauseContent();
                            
                            break;

                        case CONTENT_RESUME_REQUESTED:
                            // AdEvent.AdEventType.CONTENT_RESUME_REQUESTED is
                            // fired when the ad is completed and you should
                            // start playing your content.
                            resumeContent();
                            break;

                        case PAUSED:
                            // AdEvent.AdEventType.PAUSED is
                            // fired when the ad is paused
                            mIsAdPlaying = false;
                            break;

                        case RESUMED:
                            // AdEvent.AdEventType.RESUMED is
                            // fired when the ad is resumed
                            mIsAdPlaying = true;
                            break;

                        case ALL_ADS_COMPLETED:
                            // The null check makes a repeated ALL_ADS_COMPLETED harmless, since
                            // the manager is destroyed and cleared only once.
                            if (mAdsManager != null) {
                                mAdsManager.destroy();
                                mAdsManager = null;
                                if (mVideoPlayerWithAdPlayback != null) {
                                    mVideoPlayerWithAdPlayback.setAdsComplete(true);
                                }
                                
                                voLog.i(TAG, "ALL_ADS_COMPLETED come here\n");
                            }
                            break;

                        case STARTED:

                            print_debug();
                            // Every ad start, not only the first of a pod, refreshes pod info,
                            // engine ad info and tracking.
                            addAdBreaks();
                            break;

						case SKIPPED:
							voLog.i(TAG, "SKIPPED");
							break;
                        case LOG:
                            // Example: in a pod of 3, the first ad starts (mReCBPodPos 1), the
                            // second logs 400 (2) and the third logs 402 (3); the count now equals
                            // mCount, so the pod is reported to tracking as ended and not normal.
                            Map strMap = event.getAdData();
                            voLog.i(TAG, "strMap:" + strMap.toString());

                            String value = (String) strMap.get("errorCode");
                            voLog.i(TAG, "value:" + value);
                            if (value.equals("400") || value.equals("402")) {
                                mReCBPodPos++;
                                voLog.i(TAG, "mReCBPodPos:" + mReCBPodPos);
                                if (mAdPodInfo != null && mTracking != null && mReCBPodPos == mAdPodInfo.mCount) {
                                    mAdPodInfo.mIsCbNormal = false;
                                    mAdPodInfo.mIsEnd = true;
                                    
                                    mTracking.updateAdPodInfo(mAdPodInfo);
                                    voLog.i(TAG, "mAdPodInfo.mIsCbNormal = " + mAdPodInfo.mIsCbNormal + 
                                                    ", mAdPodInfo.mIsEnd = " + mAdPodInfo.mIsEnd);
                                }
                            }


                            break;
                        default:
                            break;
                    }
                }
            });
            // Called after both listeners are attached, so events raised once the manager starts
            // reach them.
            mAdsManager.init(mRenderSettings);
        }
    }

    private void pauseContent() {
        // The wrapper is created in init, so this and resumeContent assume init has run.
        mVideoPlayerWithAdPlayback.pauseContentForAdPlayback();
        mIsAdPlaying = true;
        voLog.i(TAG, "AdIMAEngine:pauseContent");
    }

    private void resumeContent() {
        mVideoPlayerWithAdPlayback.resumeContentAfterAdPlayback();
        mIsAdPlaying = false;
        // Sets to 1 the engine parameter that the LOADED case set to 0.
        mVoEng.setParam(305180119, 1);
        voLog.i(TAG, "AdIMAEngine:resumeContent");
    }

    private void setAdTagUrl(String adTagUrl) {
        mCurrentAdTagUrl = adTagUrl;
    }

    private void requestAndPlayAds() {
        // With no ad tag there is nothing to request, so content playback simply resumes.
        if (mCurrentAdTagUrl == null || mCurrentAdTagUrl.isEmpty()) {
            resumeContent();
            return;
        }

        if (mAdsManager != null) {
            mAdsManager.destroy();
        }

        // Signals to the loader that the earlier content finished before a new request is built.
        mAdsLoader.contentComplete();
        // A new display container per request, wired to the wrapper's ad player and UI container
        // so ads render in the player's view.
        mAdDisplayContainer = mSdkFactory.createAdDisplayContainer();
        mAdDisplayContainer.setPlayer(mVideoPlayerWithAdPlayback.getVideoAdPlayer());
        mAdDisplayContainer.setAdContainer(mVideoPlayerWithAdPlayback.getAdUiContainer());

        // Create an ad request with our ad tag, display container, and content progress provider.
        AdsRequest request = mSdkFactory.createAdsRequest();
        request.setAdTagUrl(mCurrentAdTagUrl);
        request.setAdDisplayContainer(mAdDisplayContainer);
        // The progress provider gives the SDK the content position, which it needs to schedule
        // mid-roll breaks.
        request.setContentProgressProvider(mVideoPlayerWithAdPlayback.getContentProgressProvider());

        // The result arrives later, in AdsLoadedListener on success or in the loader's error
        // listener on failure.
        mAdsLoader.requestAds(request);
    }

    private void setContentVideo(String url, String auth) {
        mVideoPlayerWithAdPlayback.setContentVideoPath(url, auth);
    }

    private void savePosition() {
        mVideoPlayerWithAdPlayback.savePosition();
    }

    private void restorePosition() {
        mVideoPlayerWithAdPlayback.restorePosition();
    }
    
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE init(String context, Context appContext) {
        // The base class sets up first, before the wrapper is initialised with mPlayer and mVoEng.
        super.init(context, appContext);

        ImaSdkSettings settings = new ImaSdkSettings();

        mSdkFactory = ImaSdkFactory.getInstance();
        mAdsLoader = mSdkFactory.createAdsLoader(appContext, settings);
        
        mRenderSettings = mSdkFactory.createAdsRenderingSettings();
        if (mRenderSettings != null) {
            // An empty UI element set turns off the SDK's own ad controls, and only MP4 ad media
            // is accepted.
            mRenderSettings.setUiElements(new HashSet<>());
            mRenderSettings.setMimeTypes(Arrays.asList("video/mp4"));
        }
        
        // Reset on every init so that the first ad after a re-init opens a new pod.
        mOldPodIndex = -2;

        // Add listeners for when ads are loaded and for errors.
        mAdsLoader.addAdErrorListener(new AdErrorEvent.AdErrorListener() {
            @Override
            public void onAdError(AdErrorEvent adErrorEvent) {

                voLog.i(TAG, "error type %s\t %s\t %s ",
                        adErrorEvent.getError().getErrorCode().toString(),
                        adErrorEvent.getError().getErrorType().toString(),
                        adErrorEvent.getError().getMessage());
                // A failed ad request resumes content and sets mbUsedContendEnd, the same flag
                // addAdBreaks sets when no post-roll is scheduled.
                resumeContent();
                if (mVideoPlayerWithAdPlayback != null)
                    mVideoPlayerWithAdPlayback.mbUsedContendEnd = true;
            }
        });
        mAdsLoader.addAdsLoadedListener(new AdsLoadedListener());

        // The wrapper is created once and reused, but it is re-initialised on every init call with
        // the current player and engine.
        if (mVideoPlayerWithAdPlayback == null) {
            mVideoPlayerWithAdPlayback = new VOIMAPlayerWithAdPlayback();
        }
        mVideoPlayerWithAdPlayback.init(mPlayer, mVoEng);
        
        // A fresh pod info object per init; before init, getAdPodInfo returns null.
        mAdPodInfo = new VOOSMPAdPodInfo();
        
        mVideoPlayerWithAdPlayback.setOnContentCompleteListener(
                new VOIMAPlayerWithAdPlayback.OnContentCompleteListener() {
                    @Override
                    public void onContentComplete() {
                        // Content end is passed on to the loader so that ads scheduled after the
                        // content can play.
                        mAdsLoader.contentComplete();
                    }

                });

        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
    
    /**
     * open, close, setPlayingTime and uninit do nothing here and always report success.
     */
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE open() {     
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;        
    }
    
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE close() {        
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
    
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE setPlayingTime(int playingTime) {        
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
    
    @Override
    public VOOSMPType.VO_OSMP_RETURN_CODE uninit() {       
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }
    
    /**
     * Order matters: the tag and the content source must both be set before requestAndPlayAds
     * reads them; the method returns success whatever the request's outcome.
     */
    public VOOSMPType.VO_OSMP_RETURN_CODE setUrls(String AdTagUrl, String url, String auth) {
        setAdTagUrl(AdTagUrl);
        setContentVideo(url, auth);
        requestAndPlayAds();
        
        return VOOSMPType.VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
    }

    /**
     * Delegates to the wrapper, and gives 0 before init has created it.
     */
    public long getAdsOffset(int offset) {
        if(mVideoPlayerWithAdPlayback != null) {
            return mVideoPlayerWithAdPlayback.getAdsOffset(offset);
        }
        else
        {
            return 0;
        }
    }

    @Override
    public VOOSMPAdPodInfo getAdPodInfo() {
        return mAdPodInfo;
    }
    
    @Override
    public void onPlayerClose() {
        if(mVideoPlayerWithAdPlayback != null)
            mVideoPlayerWithAdPlayback.onPlayerClose();
    }

    @Override
    public void handleErrorCB() {
        if(mVideoPlayerWithAdPlayback != null)
            mVideoPlayerWithAdPlayback.handleErrorCB();
    }

    @Override
    public void handlePlayCompleteCB() {
        if(mVideoPlayerWithAdPlayback != null) {
           mVideoPlayerWithAdPlayback.handlePlayCompleteCB();
        }
    }

    /**
     * Runs on each STARTED event, when the manager has a current ad, and turns the SDK's pod data
     * into engine, tracking and wrapper state.
     */
    protected void addAdBreaks() {
        List<Float> adCuePoints = mAdsManager.getAdCuePoints();

        // In the IMA SDK a cue point of -1 marks a post-roll; when the list is empty or its last
        // entry is not -1, the wrapper's flag is set once.
        if (adCuePoints.isEmpty() || adCuePoints.get(adCuePoints.size() - 1) != -1) {
            if(mVideoPlayerWithAdPlayback != null && !mVideoPlayerWithAdPlayback.mbUsedContendEnd) {
                mVideoPlayerWithAdPlayback.mbUsedContendEnd = true;
                voLog.i(TAG, "mVideoPlayerWithAdPlayback.mbUsedContendEnd:"+mVideoPlayerWithAdPlayback.mbUsedContendEnd);
            }
        }

        Ad currentAd = mAdsManager.getCurrentAd();
        AdPodInfo aip = currentAd.getAdPodInfo();
        int nCountTotal = aip.getTotalAds(); //ad count total
        int nPos = aip.getAdPosition(); //current ad pos
        aip.getMaxDuration();
        int nPodIndex = aip.getPodIndex(); //0 means pre, -1 means after, others mean mid
        //Playback Ad information: title, ad id
        String[] names = new String[2];
        
        // Pod index 0 maps to pre-roll, -1 to post-roll, and any other index to mid-roll.
        if (nPodIndex == 0)
            mAdPodInfo.mPosType = VOOSMPAdPodInfo.AD_POSITION_TYPE.AD_PRE;
        else if (nPodIndex == -1)
            mAdPodInfo.mPosType = VOOSMPAdPodInfo.AD_POSITION_TYPE.AD_POS;
        else
            mAdPodInfo.mPosType = VOOSMPAdPodInfo.AD_POSITION_TYPE.AD_MID;
        mAdPodInfo.mPodIdx = nPodIndex;
        mAdPodInfo.mAdPos = nPos;
        mAdPodInfo.mCount = nCountTotal;
        
        if (currentAd != null && aip != null) {

            long inservePos[] = new long[3];
            // The offset is in seconds and is truncated before scaling, e.g. 12.7 becomes 12 and
            // then 12000 ms; a negative offset uses the fixed large value instead.
            if (aip.getTimeOffset() >= 0.0)
                inservePos[0] = 1000 * (long) aip.getTimeOffset();
            else
                inservePos[0] = 2147483646L;
            
            names[0] = currentAd.getTitle();
            names[1] = currentAd.getAdId();
            // Both duration slots come from the wrapper's mCurAdDuration; the SDK duration is only
            // logged below, for comparison.
            inservePos[1] = mVideoPlayerWithAdPlayback.mCurAdDuration;
            inservePos[2] = mVideoPlayerWithAdPlayback.mCurAdDuration;
            

            voLog.i(TAG, "from_tAd duration is %d, from_player duration = %d", 1000 * ((long) currentAd.getDuration()), mVideoPlayerWithAdPlayback.mCurAdDuration);

            // Example: a pre-roll pod of 2 ads. The first start sees -2 != 0, giving mPodPos 1 and
            // mIsFirst true; the second sees the same index, giving mPodPos 2 and mIsFirst false,
            // and since nPos 2 equals the total 2, mIsEnd is true.
            if (mOldPodIndex != nPodIndex) {
                mOldPodIndex = nPodIndex;
                mPodPos = 1;
                mReCBPodPos = 1;
                mAdPodInfo.mIsFirst = true;
            } else {
                mPodPos++;
                mReCBPodPos++;
                mAdPodInfo.mIsFirst = false;
            }

            if(nPos == nCountTotal)
                mAdPodInfo.mIsEnd = true;
            else 
                mAdPodInfo.mIsEnd = false;
            // Marked normal on each ad start; only the LOG error path above clears it.
            mAdPodInfo.mIsCbNormal = true;
            // Pushes offset, durations, title and id into the engine, then has the player refresh
            // its playback info from them.
            mVoEng.setPlaybackAdInfo(inservePos, names, 1, nPos);
            ((VOCommonPlayerImpl) mVoEng.getPlayer()).updatePlaybackInfo();
            
            // Tracking is fetched on the first ad start and kept afterwards.
            if (mTracking == null) {
                mTracking = mVoEng.getAdTracking();
            }
            
            voLog.i(TAG, "mPodInfo = " + mAdPodInfo + ", nPos = " + nPos + ", mPodPos = " + mPodPos +
                            ", mReCBPodPos = " + mReCBPodPos + ", mAdPodInfo.mIsCbNormal = " + mAdPodInfo.mIsCbNormal +
                            ", mPodInfo.mIsFirst = " + mAdPodInfo.mIsFirst + ", mPodInfo.mIsEnd = " + mAdPodInfo.mIsEnd +
                            ", mPodInfo.mCount = " + mAdPodInfo.mCount + ", mPodInfo.mPosType = " + 
                                mAdPodInfo.mPosType + ", mPodInfo.mPodIdx = " + mAdPodInfo.mPodIdx + 
                                ", mTracking = " + mTracking);
           if (mTracking != null) {
                mTracking.updateAdPodInfo(mAdPodInfo);
            }
            
            if (mVideoPlayerWithAdPlayback != null) {
                // The millisecond offset is narrowed to int for the wrapper's position info.
                mVideoPlayerWithAdPlayback.mAdPosInfo.mInsertPos = (int)inservePos[0];
                mVideoPlayerWithAdPlayback.mAdPosInfo.mPosOfPod = mPodPos;
                mVideoPlayerWithAdPlayback.mAdPosInfo.mIsUsedEnd = false;
            }

        }

    }

    /**
     * Logs only: every cue point with its index, the current ad's fields and its pod data; it
     * changes no state.
     */
    protected void print_debug() {
        List<Float> adCuePoints = mAdsManager.getAdCuePoints();
        
        for (int i = 0; i < adCuePoints.size(); i++) {
        	voLog.i(TAG, " index: " + i + "  position:   " + adCuePoints.get(i));
        }
        Ad currentAd = mAdsManager.getCurrentAd();
        
        voLog.i(TAG, "Here are the Ad informations");
        voLog.i(TAG, " AdId: " + currentAd.getAdId() + " AdSystem: " + currentAd.getAdSystem() + "  ContentType: " + currentAd.getContentType() +
        		"  Description: " + currentAd.getDescription() + " Title: " + currentAd.getTitle() + " TraffickingParameters: " + currentAd.getTraffickingParameters() + " Height :" + currentAd.getHeight() + " Width : " + currentAd.getWidth() + " Duration: " + currentAd.getDuration());
        voLog.i(TAG, "Ad information end");
        
        
        if (currentAd != null) {
            AdPodInfo aip = currentAd.getAdPodInfo();
            aip.getTotalAds();
            voLog.i(TAG, "AdPod information begin:");
            voLog.i(TAG, "Count :" + aip.getTotalAds() + "  Maxduration: " + aip.getMaxDuration() + " Index: " + aip.getPodIndex() + " Position: " + aip.getAdPosition()
            		+ "  TimeOffset :" + aip.getTimeOffset() + " IsBumper: " + aip.isBumper());

        }
    }
}
