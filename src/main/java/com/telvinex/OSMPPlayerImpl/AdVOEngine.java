/*
 * Bridges a native ad manager to Java: public methods forward player actions, positions, ad-break
 * lists and parameters to the native layer through the handle in mNativeContext, and unpack Parcel
 * results into seek or playback-info objects. The native layer reports events through adsCallBack,
 * which posts them to EventHandler on a Looper thread. EventHandler turns each Parcel payload into
 * a parsed object, sends a matching tracking event to the attached VOOSMPAdTracking, and then
 * forwards the event to the manager's listener. init must succeed before any other native wrapper
 * does work, since each wrapper returns a fallback value while the handle is zero; a successful
 * uninit clears the handle again.
 */
package com.telvinex.OSMPPlayerImpl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcel;
import android.os.SystemClock;

import com.telvinex.OSMPPlayer.VOCommonPlayer;
import com.telvinex.OSMPPlayer.VOOSMPAdInfo;
import com.telvinex.OSMPPlayer.VOOSMPAdTracking;
import com.telvinex.OSMPPlayer.VOOSMPTrackingEvent;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_ADS_TRACKING_EVENT_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_OPEN_FLAG;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_RESUME_MODE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_AD_STREAM_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_MODULE_TYPE;
import com.telvinex.OSMPPlayer.VOOSMPType.VO_OSMP_RETURN_CODE;
import com.telvinex.OSMPPlayerImpl.VOOSMPADSManager.VO_OSMP_ADSMANAGER_ACTION;
import com.telvinex.OSMPUtils.voLoadJNI;
import com.telvinex.OSMPUtils.voLog;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map.Entry;

/**
 * Holds one native ad-manager instance per object. The handler, the cached playback info, the
 * tracking sink and the pause flag are shared between the public methods and handleMessage.
 */
public class AdVOEngine
{

	private static final String TAG = "@@@AdVOEngine";
	/**
	 * Shared by all instances. Once one loadJNI call succeeds, later calls return true at once
	 * without looking at their path. A failed load is not remembered, so the next init tries
	 * again.
	 */
	private static boolean mJNILoaded = false;
	
	/**
	 * Name of the JNI bridge that loadJNI loads from the working path. nativeInit is told
	 * separately which ad-manager library to use inside that same directory.
	 */
	private static final String LIB_NAME = "voOSMPADSManagerJni";	
	/**
	 * Zero means not initialised. Every wrapper below checks it before calling native code and
	 * returns its own fallback instead: -1, null, false or 0. init sets it and a successful uninit
	 * resets it to zero.
	 */
	private long mNativeContext = 0; // accessed by native methods
	
	/**
	 * Receives the open parameters one by one. The length argument is taken from the video ID
	 * only, and the flag argument is the combined value built in init.
	 */
	private native int nativeInit(Long nativeContext, String videoId, int videoIdLength,
								  int flag, String advertisingID, String libParentDir, String libName, int nLogoType,
								  String strOnceUXURL, String strVmapTemplateURL, String strSmailURL);
	private native int nativeOpen(long nativeContext);
	private native int nativeClose(long nativeContext);
	private native int nativeUninit(long nativeContext);
	private native Object nativeGetPlaybackInfo(long nativeContext);
	private native int nativeSetAction(long nativeContext, int nAction, int param, String segementStartParam);
	private native int nativeSetPlayingTime(long nativeContext, int nCurrPos);
	private native boolean nativeIsSeekable(long nativeContext, int pos);
	private native byte[] nativeSetActionSync(long nativeContext, int nAction, int param);
	private native int nativeSetParam(long nativeContext, int nID, Object param);	
	private native Object nativeGetParam(long nativeContext, int nID, Object arg1);	
	private native Object nativeSeek(long nativeContext, int nType, long lSeekToTime);
	private native Object nativeResume(long nativeContext, int nType, long lSeedToTime);
	private native int nativeSetPlaybackInfo(long nativeContext, long[] pAdStartPosInfo, String[] pAdTagURIInfo, int nAdStartPointsNum, int param);
	private native int nativeInsertAdBreaks(long nativeContext,  long[] pAdStartPosInfo, String[]pAdTagURIInfo, int nAdStartPointsNum, int param);
	private native int nativeModifyAdBreak(long nativeContext, long[] pAdStartPosInfo, String[]pAdTagURIInfo, int nAdStartPointsNum);
	private native int nativeGetTimeOffset(long nativeContext, int cmd, boolean startWith, int ts, int nTimePosition, boolean isPostroll);
	private native Object nativeSkipPeriod(long nativeContext, long lTargetTime);
	private native int nativeGetContentDuration(long nativeContext);
	private native int nativeSetAdContentInfo(long nativeContext, String strCaptionURL, String strContentTitle, String strSeriesTitle, String strChannelname);
	private native int nativeGetTimeStamp(long nativeContext, int nCurPos);
	
	
	/**
	 * Null only when the constructing thread had no Looper and no main Looper was found. In that
	 * case adsCallBack drops every native event.
	 */
	private EventHandler mEventHandler = null;
	private VOOSMPAdTracking mTracking = null;	
	/**
	 * Last playback info parsed from native code. getPlaybackInfo replaces it and close clears it.
	 * handleMessage attaches the player to it on every event before it is handed to tracking.
	 */
	VOOSMPAdInfoImpl mInfo = null;
	/**
	 * Makes handleMessage pass mInfo to the tracking sink only once. It is never reset, so later
	 * sends happen only through getPlaybackInfo or the duration branch of setParam.
	 */
	private boolean isSendInfo = false;
	/**
	 * Holds 1 after a PAUSE or FORCESTOP action and 0 otherwise. RESUME actions are reported only
	 * while it is 1, so a resume with no pause before it produces no tracking event.
	 */
	private int mPause = 0;
	/**
	 * Position supplied by setDesPos. handleMessage copies it into the SEEKS tracking event, so it
	 * must be set before that event arrives if the event is to carry the right value.
	 */
	private long mCurrPos = 0;
	/**
	 * Guards the single PLAYER_INITIALIZATION event sent by setTracking, so replacing the tracking
	 * sink later does not send it again.
	 */
	private boolean isInit = false;
	/**
	 * Query string built by setSegmentStartParam, such as "&a=1&b=2". setAction sends it only with
	 * the SEGMENTSTART action.
	 */
	private String segmentStartParam = "";
	private AdCustomerEngine mCustomerEng = null;
	
	/**
	 * Open parameters kept after init. initAgain, setParam, setAdContentInfo and handleMessage all
	 * read them, and a null value makes init and initAgain return at once.
	 */
	VOOSMPAdOpenParamInner mInitParam = null;
	
	private VOOSMPADSManager mADSM = null;
	private VOCommonPlayer mPlayer = null;
	
	/**
	 * Event codes from the native layer arrive as msg.what. Hex literals above 0x7FFFFFFF are
	 * negative ints in Java, so every code here is negative. AD_START, for example, is 0xECB00000
	 * + 3 = 0xECB00003.
	 */
	public static final int VO_ADSMANAGER_EVENT_BASE = 0xECB00000;
	public static final int VO_ADSMANAGER_EVENT_AD_START = VO_ADSMANAGER_EVENT_BASE + 3;
	public static final int VO_ADSMANAGER_EVENT_AD_END = VO_ADSMANAGER_EVENT_BASE + 4;
	public static final int VO_ADSMANAGER_EVENT_CONTENT_END = VO_ADSMANAGER_EVENT_BASE + 2;
	public static final int VO_ADSMANAGER_EVENT_CONTENT_START = VO_ADSMANAGER_EVENT_BASE + 1;
	public static final int VO_ADSMANAGER_EVENT_OPEN_COMPLETE = VO_ADSMANAGER_EVENT_BASE + 5;
	public static final int VO_ADSMANAGER_EVENT_WHOLECONTENT_START = VO_ADSMANAGER_EVENT_BASE + 6;
	public static final int VO_ADSMANAGER_EVENT_WHOLECONTENT_END = VO_ADSMANAGER_EVENT_BASE + 7;
	public static final int VO_ADSMANAGER_EVENT_SKIPPABLE = VO_ADSMANAGER_EVENT_BASE + 8;
	/**
	 * Customer-engine codes start at 0xECB00000 + 0xF0000 = 0xECBF0000. handleMessage has no case
	 * for them, so they reach the listener with msg.obj unchanged.
	 */
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE = VO_ADSMANAGER_EVENT_BASE + 0xF0000;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_URL_RECEIVED = VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE + 1;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_DURATION_INFO_RECEIVED = VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE + 2;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_AD_PROGRESS_RECEIVED = VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE + 3;
	public static final int VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_AD_EVENT_STARTED = VO_ADSMANAGER_EVENT_CUSTOMER_ENGINE_BASE + 4;
	/**
	 * Tracking codes sit at 0xECB10000 and up. The action, percentage, time-passed and segment
	 * codes are small offsets from this base.
	 */
	public static final int VO_ADSMANAGER_EVENT_TRACKING_BASE = VO_ADSMANAGER_EVENT_BASE + 0x10000;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0004;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0005;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_SEGMENTSTART = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0006;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_SEGMENTEND = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0007;
	/**
	 * Per-creative tracking codes start at 0xECB11000. AD_START here is therefore 0xECB11001, and
	 * AD_CLOSELINEAR (offset 14) is 0xECB1100E.
	 */
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x1000;	
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 1;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 2;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 3;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 4;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 5;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 6;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 7;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 8;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 9;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 10;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 11;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 12;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 13;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_CLOSELINEAR = VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_BASE + 14;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0003;
	public static final int VO_ADSMANAGER_EVENT_TRACKING_ACTION = VO_ADSMANAGER_EVENT_TRACKING_BASE + 0x0002;
	/**
	 * Error codes use their own base rather than an offset from the event base. handleMessage has
	 * no cases for them, so they pass straight to the listener.
	 */
	public static final int VO_ADSMANAGER_EVENT_ERROR_BASE = 0xECBE0000;
	public static final int VO_ADSMANAGER_EVENT_ERROR_GEOBLOCK = VO_ADSMANAGER_EVENT_ERROR_BASE + 1;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_INVALID = VO_ADSMANAGER_EVENT_ERROR_BASE + 2;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_EXPIRED = VO_ADSMANAGER_EVENT_ERROR_BASE + 3;
	public static final int VO_ADSMANAGER_EVENT_ERROR_PID_NOTAVALIBLE = VO_ADSMANAGER_EVENT_ERROR_BASE + 4;
	public static final int VO_ADSMANAGER_EVENT_ERROR_SMIL_DOWNLOADFAIL = VO_ADSMANAGER_EVENT_ERROR_BASE + 5;
	public static final int VO_ADSMANAGER_EVENT_ERROR_SMIL_PARSEFAIL = VO_ADSMANAGER_EVENT_ERROR_BASE + 6;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_AUTHFAIL = VO_ADSMANAGER_EVENT_ERROR_BASE + 7;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_DOWNLOADFAIL = VO_ADSMANAGER_EVENT_ERROR_BASE + 8;
	public static final int VO_ADSMANAGER_EVENT_ERROR_VMAP_PARSEERROR = VO_ADSMANAGER_EVENT_ERROR_BASE + 9;
	
	public VOCommonPlayer getPlayer()
	{
		return this.mPlayer;
	}
	
	public VOOSMPADSManager getADSMgr()
	{
		return this.mADSM;
	}

	/**
	 * Replaces the open parameters without touching the native instance. The new value is used by
	 * the next initAgain, setParam or setAdContentInfo call, and by handleMessage when it first
	 * sends playback info.
	 */
	public void saveAdInitParam(VOOSMPAdOpenParamInner param)
	{
		mInitParam = param;
	}
	
	public VOOSMPAdOpenParamInner getAdInitParam()
	{
		return mInitParam;
	}
	
	/**
	 * Runs on the Looper chosen by the constructor. Every tracking call and listener callback
	 * therefore happens on that thread, in the order adsCallBack posted the events.
	 */
	public class EventHandler extends Handler 
	{		
		/**
		 * Manager whose listener receives each event after tracking. It is only reached after the
		 * native-handle check, so once uninit has zeroed the handle, events are dropped instead of
		 * forwarded.
		 */
		private VOOSMPADSManager mADSManager = null;
	
		public EventHandler(VOOSMPADSManager ads, Looper looper)
        {
			super(looper);	
			mADSManager = ads;
        }		
		
		/**
		 * Rewinds to position 0 so parsing starts at the first field. The Parcel is recycled here,
		 * so the caller must use only the returned object afterwards.
		 */
		private VOOSMPTrackingEventInfo parseEventInfo(Parcel p)
		{
			p.setDataPosition(0);
			VOOSMPTrackingEventInfo pInfo = new VOOSMPTrackingEventInfo();
			pInfo.parse(p);
			p.recycle();
			return pInfo;
		}

		/**
		 * Handles one native event in three stages. First it refreshes mInfo and sends it to
		 * tracking once. Next, when a tracking sink is attached, it turns the payload into a
		 * tracking event. Last, it forwards what, arg1, arg2 and obj to the listener. With no
		 * tracking sink the listener receives the raw Parcel in msg.obj, and arg1 keeps the native
		 * value.
		 */
		@Override
		public void handleMessage(Message msg) 
		{
			// Re-attached on every event so that mInfo carries the player even after
			// getPlaybackInfo has replaced it with a fresh object.
			if (mInfo != null && getPlayer() != null)
			{
				mInfo.setPlayer(getPlayer());
			}
			
			// Sends the playback info only the first time both it and the tracking sink exist. The
			// open parameters are attached first, so the sink sees them in the same call.
			if (mInfo != null && mTracking != null && !isSendInfo)
			{
			    voLog.v(TAG, "[TRACKING] setPlaybackInfo");
                
                if(mInitParam != null)
                    mInfo.setOpenParam(mInitParam);           
                
			    mTracking.setPlaybackInfo(mInfo);
			    isSendInfo = true;
			}
			// Most cases below read msg.obj as a Parcel, rewind it, parse it and recycle it. They
			// then store the parsed object back in msg.obj, so the listener gets a typed object
			// instead of a recycled Parcel.
			if(mTracking != null)
			{	
				switch (msg.what) 
				{
					// Ad start and content start both become PLAYBACKSTART tracking events. The
					// period ID and elapsed time come from the parsed action, arg2 is passed
					// through, and the fourth slot holds -1.
					case VO_ADSMANAGER_EVENT_AD_START:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_AD_START");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    // Stored before the tracking call so that the listener later receives this
					    // VOOSMPTrackingAction.
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKSTART, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);
					    // arg1 is overwritten with the period ID, so the listener sees that ID
					    // rather than the native arg1.
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime() + ", param2=" + msg.arg2);
						break;
					}
					// Ad end and content end both map to the same PLAYBACKCOMPLETE type. Only the
					// period ID, elapsed time and arg2 differ between them.
					case VO_ADSMANAGER_EVENT_AD_END:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_AD_END");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKCOMPLETE, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);	
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime());
						break; 
					}
					case VO_ADSMANAGER_EVENT_CONTENT_END:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_CONTENT_END");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKCOMPLETE, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime());
						break;
					}
					case VO_ADSMANAGER_EVENT_CONTENT_START:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_CONTENT_START");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYBACKSTART, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime());
						break;
					}
					// Carries no payload. msg.obj is not read, and the tracking event uses fixed
					// values: period -1, elapsed 0 and arg2 0.
					case VO_ADSMANAGER_EVENT_OPEN_COMPLETE:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_OPEN_COMPLETE");

						VOOSMPTrackingEvent info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_OPEN_COMPLETE, -1, 0, -1, 0, null);

						voLog.i(TAG, "[TRACKING] event type name: " + info.getEventType().name());
						
						mTracking.sendTrackingEvent(info);					
						break;
					}
					// Follows the same parse-and-send steps as ad start, but with the
					// whole-content start type. Whole-content end below mirrors it.
					case VO_ADSMANAGER_EVENT_WHOLECONTENT_START:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_WHOLECONTENT_START");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_START, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime());
						break;
					}
					case VO_ADSMANAGER_EVENT_WHOLECONTENT_END:
					{
					    voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_WHOLECONTENT_END");

						Parcel p = (Parcel)msg.obj;
					    p.setDataPosition(0);
					    VOOSMPTrackingAction action = new VOOSMPTrackingAction();
					    action.parse(p);
					    p.recycle();	
					    msg.obj = action;
					    VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_END, 
					    		action.getPeriodID(), action.getElapsedTime(), -1, msg.arg2, null);
						mTracking.sendTrackingEvent(info);
					    msg.arg1 = action.getPeriodID();
					    
					    voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + action.getPeriodID() + " ta.mElapsedTime = " + action.getElapsedTime());
						break;
					}
					// Only logged. msg.obj and arg1 go to the listener unchanged.
					case VO_ADSMANAGER_EVENT_SKIPPABLE:
					{
                        voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_SKIPPABLE");

						break;
					}				
					
					// Tracking.
					case VO_ADSMANAGER_EVENT_TRACKING_ACTION:
					{
						// Unlike the ad and content cases, this case tolerates a null payload. The
						// event then goes to the listener without any tracking event being sent.
						if(msg.obj != null)
						{
							Parcel p = (Parcel)msg.obj;
						    p.setDataPosition(0);
						    VOOSMPTrackingAction ta = new VOOSMPTrackingAction();
						    ta.parse(p);
						    p.recycle();
						    
						    voLog.v(TAG, "[TRACKING] ta.mAction = " + ta.getAction() + " ta.mPeriodID = " + ta.getPeriodID() + " ta.mElapsedTime = " + ta.getElapsedTime());											    

						    // Maps the parsed action number to a manager action. Actions with no
						    // case below fall to default and send nothing, but msg.obj is still
						    // replaced with the parsed action.
						    VO_OSMP_ADSMANAGER_ACTION action = VO_OSMP_ADSMANAGER_ACTION.valueOf(ta.getAction());
							switch (action)
							{
								case VO_ADSMANAGER_ACTION_CLICK:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_CLICK");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_CLICK, 
											ta.getPeriodID(), ta.getElapsedTime(),-1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
									break;
								}
								case VO_ADSMANAGER_ACTION_CLOSE:
								{
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_CLICK");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_CLOSE, 
											ta.getPeriodID(), ta.getElapsedTime(),-1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);		
									break;
								}
								// A playback-start action maps to the ACTION_START type, not to
								// the PLAYBACKSTART type used by the AD_START event.
								case VO_ADSMANAGER_ACTION_PLAYBACKSTART:
								{					
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_PLAYBACKSTART");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_ACTION_START, 
											ta.getPeriodID(), ta.getElapsedTime(),-1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
									break;
								}										
								// Only logged. The AD_END and CONTENT_END events are the ones that
								// send PLAYBACKCOMPLETE.
								case VO_ADSMANAGER_ACTION_PLAYBACKCOMPLETE:
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_PLAYBACKCOMPLETE");

									break;
								}	
								
								// Sets the pause flag and reports the pause with 1 in the fourth
								// slot. RESUME below puts 0 there.
								case VO_ADSMANAGER_ACTION_PAUSE:
								{		
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_PAUSE");

									mPause = 1;
									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PAUSE, 
											ta.getPeriodID(), ta.getElapsedTime(), 1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
									break;
								}
								
								case VO_ADSMANAGER_ACTION_RESUME:
								{				
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_RESUME");

									// Drops a resume that has no earlier pause or force stop. For
									// example, pause, resume, resume sends one PAUSE and one
									// RESUME, because the flag is cleared on the first resume.
									if(mPause == 1)
									{
										voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_RESUME , continue to play");
										mPause = 0;
										VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_RESUME, 
												ta.getPeriodID(), ta.getElapsedTime(), 0, msg.arg2, null);
										mTracking.sendTrackingEvent(info);		
									}
									break;
								}
													
								// Subtitle on and off share one CLOSEDCAPTION type and differ only
								// in the fourth slot: 1 for on, 0 for off. Elapsed time is sent as
								// 0. Full screen on and off below follow the same pattern.
								case VO_ADSMANAGER_ACTION_SUBTITLEON:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SUBTITLEON");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_CLOSEDCAPTION, 
											ta.getPeriodID(), 0, 1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);								
									break;
								}				
								case VO_ADSMANAGER_ACTION_SUBTITLEOFF:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SUBTITLEOFF");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_CLOSEDCAPTION, 
											ta.getPeriodID(), 0, 0, msg.arg2, null);
									mTracking.sendTrackingEvent(info);
									
									break;
								}										
								case VO_ADSMANAGER_ACTION_FULLSCREENON:		
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_FULLSCREENON");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_FULLSCREEN, 
											ta.getPeriodID(), 0, 1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
		
									break;
								}					
								case VO_ADSMANAGER_ACTION_FULLSCREENOFF:	
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_FULLSCREENOFF");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_FULLSCREEN, 
											ta.getPeriodID(), 0, 0, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
		
									break;
								}
								// Seek end and the two buffering cases send the period ID with
								// elapsed time 0 and -1 in the fourth slot.
								case VO_ADSMANAGER_ACTION_SEEKEND:				
								{
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SEEKEND");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_SEEKEND, 
											ta.getPeriodID(), 0, -1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);
									
									break;
								}								
								case VO_ADSMANAGER_ACTION_BUFSTART:				
								{
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_BUFSTART");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_BUFSTART, 
											ta.getPeriodID(), 0, -1,  msg.arg2, null);
									mTracking.sendTrackingEvent(info);
									
									break;
								}								
								case VO_ADSMANAGER_ACTION_BUFEND:				
								{
									voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_BUFEND");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_BUFEND, 
											ta.getPeriodID(), 0, -1,  msg.arg2, null);
									mTracking.sendTrackingEvent(info);
									
									break;
								}								
								// The only action that sends extra strings: a one-element array
								// holding the action's extension value as text, plus mCurrPos from
								// setDesPos in the fourth slot. For example, an extension of 42
								// and a stored position of 9000 send ["42"] and 9000.
								case VO_ADSMANAGER_ACTION_SEEKS:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_SEEKS");

									String[] ppt = new String[1];
									ppt[0] = String.valueOf(ta.getExtension());
									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_SEEKS, 
											ta.getPeriodID(), ta.getElapsedTime(), mCurrPos, msg.arg2, ppt);
									mTracking.sendTrackingEvent(info);
									break;
								}								
								// Also sets the pause flag, so a later RESUME action is reported
								// after a force stop just as after a pause.
								case VO_ADSMANAGER_ACTION_FORCESTOP:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_FORCESTOP");

									mPause = 1;
									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_FORCESTOP, 
											ta.getPeriodID(), ta.getElapsedTime(), -1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);
									
									break;
								}								
								case VO_ADSMANAGER_ACTION_DRAGSTART:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_DRAGSTART");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_DRAGSTART, 
											ta.getPeriodID(), ta.getElapsedTime(), -1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
									break;
								}
								case VO_ADSMANAGER_ACTION_DESTROY:				
								{
									voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_ACTION_DESTROY");

									VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_DESTROY, 
											ta.getPeriodID(), ta.getElapsedTime(), -1, msg.arg2, null);
									mTracking.sendTrackingEvent(info);									
									break;
								}	
								default:
								{
									break;
								}
							}
							// Replaces the Parcel, already recycled above, with the parsed action
							// before the listener sees it.
							msg.obj = ta;
						}
	
						break;
					}
					// Period and whole-content percentages both tolerate a null payload. The
					// parsed percentage goes in the fourth slot.
					case VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE:
				    {
				    	if (msg.obj != null)
				    	{
					    	Parcel p = (Parcel)msg.obj;
					    	p.setDataPosition(0);
					    	VOOSMPTrackingPercentage tp = new VOOSMPTrackingPercentage();
					    	tp.parse(p);
					    	p.recycle();
					    	msg.obj = tp;
					    	
					    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_PERIODPRECENTAGE tp.mPercentage = " + tp.getPercentage() + 
					    			" tp.mPeriodID = " + tp.getPeriodID() + " tp.mElapsedTime = " + tp.getElapsedTime());
					    	
					    	VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PERCENTAGE, 
																					   tp.getPeriodID(), tp.getElapsedTime(), tp.getPercentage(), msg.arg2, null);
					    	mTracking.sendTrackingEvent(info);					    	
				    	}
				    	
				    	break;
				    }
					case VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE:
				    {
				    	if (msg.obj != null)
				    	{
					    	Parcel p = (Parcel)msg.obj;
					    	p.setDataPosition(0);
					    	VOOSMPTrackingPercentage tp = new VOOSMPTrackingPercentage();
					    	tp.parse(p);
					    	p.recycle();
					    	msg.obj = tp;
	
					    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_WHOLECONTENTPRECENTAGE tp.mPercentage = " + tp.getPercentage() + 
					    			" tp.mPeriodID = " + tp.getPeriodID() + " tp.mElapsedTime = " + tp.getElapsedTime());
					    	
					    	VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_WHOLECONTENT_PERCENTAGE, 
							   														   tp.getPeriodID(), tp.getElapsedTime(), tp.getPercentage(), msg.arg2, null);
					    	mTracking.sendTrackingEvent(info);	
				    	}
				    	
				    	break;
				    }
					// Unlike the percentage cases, there is no null check here. The passed time
					// goes in the fourth slot and elapsed time is sent as 0.
					case VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED:
				    {
			    		voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TIMEPASSED");

				    	Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingTimePassedInfoImpl info = new VOOSMPTrackingTimePassedInfoImpl();
				    	info.parse(p);
				    	p.recycle();				    	
				    	msg.obj = info;

				    	VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TIMEPASSED, 
								info.getPeriodID(), 0, info.getPassedTime(), msg.arg2, null);
				    	mTracking.sendTrackingEvent(pi);
				    	
						voLog.v(TAG, "[TRACKING]  ta.mPeriodID = " + info.getPeriodID() + " ta.mPassedTime = " + info.getPassedTime());
				    	break;
				    }
					// Each per-creative case from here to AD_CLOSELINEAR parses a
					// VOOSMPTrackingEventInfo and sends its pid and URL list. Elapsed is 0 and
					// both the fourth slot and arg2 are -1, so the native arg2 is not forwarded to
					// tracking.
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_START te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_START,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					// AD_SKIP and AD_CLOSELINEAR use the ADS tracking types; the other cases in
					// this group use the VMAP types.
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_AD_SKIP,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FIRST_QUARTILE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_FIRST_QUARTILE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MID_POINT te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_MID_POINT,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_THIRD_QUARTILE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_THIRDQUARTILE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_COMPLETE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_COMPLETE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_CREATIVE_VIEW te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_CREATIVE_VIEW,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_MUTE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_MUTE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_UNMUTE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_UNMUTE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_PAUSE te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_PAUSE,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_RESUME te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_RESUME,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_FULLSCREEN te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_FULL_SCREEN,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_IMPRESSION te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_VMAP_TRACKING_EVENT_AD_IMPRESSION,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_CLOSELINEAR:
					{
						Parcel p = (Parcel)msg.obj;
				    	p.setDataPosition(0);
				    	VOOSMPTrackingEventInfo info = new VOOSMPTrackingEventInfo();
				    	info.parse(p);
				    	p.recycle();
				    	msg.obj = info;
				    	
				    	voLog.v(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_AD_CLOSELINEAR te.mPid = " + info.getPid() + " te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_AD_CLOSELINEAR,
			    																 info.getPid(), 0, -1, -1, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					// Segment start and end share parseEventInfo. Unlike the per-creative cases,
					// they pass arg2 through to tracking.
					case VO_ADSMANAGER_EVENT_TRACKING_SEGMENTSTART:
					{
						VOOSMPTrackingEventInfo info = parseEventInfo((Parcel)msg.obj);
				    	msg.obj = info;
				    	
				    	voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTSTART te.mPid = " + info.getPid() + 
				    																																					" te.getPeriodUrlList = " + info.getPeriodUrlList());
		
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTSTART,
			    																 info.getPid(), 0, -1, msg.arg2, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					case VO_ADSMANAGER_EVENT_TRACKING_SEGMENTEND:
					{
						voLog.i(TAG, "[TRACKING] VO_ADSMANAGER_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTEND");

						VOOSMPTrackingEventInfo info = parseEventInfo((Parcel)msg.obj); 
				    	msg.obj = info;
				    	
			    		VOOSMPTrackingEventImpl pi = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_TRACKING_TRACKINGEVENTS_SEGMENTEND,
			    																 info.getPid(), 0, -1, msg.arg2, info.getPeriodUrlList());
			    		mTracking.sendTrackingEvent(pi);
	
						break;
					}
					default:
						break;
		    	}
			}
				
			// Checked after tracking, so events that arrive after uninit still produce tracking
			// events, but the listener is skipped.
			if (mNativeContext == 0)
			{
				voLog.w(TAG, "VOOSMPADSManager went away with unhandled events");
				return;
			}

			// Receives arg1 and obj as changed above, for example the period ID and a parsed
			// action for AD_START.
			if (mADSManager.getOnEventListener() != null)
			{
				mADSManager.getOnEventListener().onAdsEvent(msg.what, msg.arg1, msg.arg2, msg.obj);
			}
		}	
	}
	
	/**
	 * Binds the handler to the calling thread's Looper when it has one, otherwise to the main
	 * Looper. Events are then handled on that thread, not on the native thread that calls
	 * adsCallBack.
	 */
	public AdVOEngine(VOOSMPADSManager adsm, VOCommonPlayer player)
	{
		Looper looper;
		if ((looper = Looper.myLooper()) != null)
		{
			mEventHandler = new EventHandler(adsm, looper);
			voLog.v(TAG, "myLooper()" + looper.getThread().getId());
		}
		else if ((looper = Looper.getMainLooper()) != null)
		{
			mEventHandler = new EventHandler(adsm, looper);
			voLog.v(TAG, "getMainLooper()" + looper.getThread().getId());
		}
		else
		{
			// Without a handler adsCallBack returns at once, so no events reach tracking or the
			// listener.
			mEventHandler = null;
		}
		
		mPlayer = player;
		
		voLog.i(TAG, "VOOSMPADSManager construct.");
		mADSM = adsm;		
	}	
	
	/**
	 * Loads the JNI bridge and creates the native instance. It then pushes the stream type, a
	 * fixed parameter, the content info and the duration through setParam. Those follow-up calls
	 * need the handle to be set first, and their results are ignored; only nativeInit's result is
	 * returned.
	 */
	public int init(VOOSMPAdOpenParamInner param)
	{
		mInitParam = param;
		if(mInitParam == null)
			return -2130706431;
				
		// The working path is both where the JNI bridge is loaded from and the directory passed to
		// nativeInit for the ad-manager library.
		if (!loadJNI(mInitParam.getWorkingPath()))
			return -2147483633;
		
		Long lContext = new Long(0);		
		
		voLog.i(TAG, "lwc test sports-AD VOEngine Init called - pID or url:" + mInitParam.getVideoID() + ", AdvertisingID:"+ mInitParam.getAdvertisingID()
				+ ", OnceUXURL:" + mInitParam.getStrOnceUXURL() + ", strVmapTemplateURL:" + mInitParam.getVmapTemplateURL()
				+", strSmilURL:" + mInitParam.getSmilURL());	
		
		// The flag is the open flag ORed with 0x1000, plus 0x80000000 in debug mode. An open flag
		// value of 2 gives 0x1002, or 0x80001002 with debug set.
		int ret = nativeInit(lContext, mInitParam.getVideoID(), mInitParam.getVideoID().length(), mInitParam.getFlag().getValue() | (mInitParam.isDebug() ? (0x80001000) : 0x1000), 
				mInitParam.getAdvertisingID(), mInitParam.getWorkingPath(), "libvoAdsManager_OSMP.so", mInitParam.getType().getValue(),
				mInitParam.getStrOnceUXURL(), mInitParam.getVmapTemplateURL(), mInitParam.getSmilURL());
				
		// From here on every wrapper, including the setParam calls below, treats the instance as
		// initialised whenever this value is nonzero.
		mNativeContext = lContext;
		
		// The stream type is sent only when it differs from the default; otherwise no call is made
		// for it.
		if(mInitParam.getAdStreamType() !=  VO_OSMP_AD_STREAM_TYPE.VO_ADS_STREAM_TYPE_DEFAULT)
		{
			setParam(305180116, mInitParam.getAdStreamType().getValue());
		}
		setParam(305180117, 1);
		
		setAdContentInfo();
		
		// The content duration is set through setParam. For the raw-URI open flag, setParam also
		// refreshes playback info and sends it to tracking.
		if(mInitParam.getDuration() > 0) // Content duration.
		{
			setParam(305180114, mInitParam.getDuration());
		}
		return ret;
	}	
	
	/**
	 * Restarts the native instance for a new video ID. The ID is written into the kept parameters,
	 * the old instance is released, and init runs again with all other parameters unchanged.
	 */
	public int initAgain(String pid)
	{	
		if(mInitParam == null)
			return -2130706431;
				
		mInitParam.setVideoID(pid);
		uninit();
		return init(mInitParam);
	}
	
	public boolean isInitiated()
	{
		return (0 != mNativeContext);
	}
	
	/**
	 * Forwards ID3 data to mInfo's ID3 handler when both exist. The result is ERR_NONE in every
	 * case, including when nothing received the data.
	 */
	public VO_OSMP_RETURN_CODE setID3Infor(int type, int nID3Size,  Object pID3, int nID3Count)
	{
		if ((mInfo != null) && (mInfo.getIID3Infor() != null))
		{
			mInfo.getIID3Infor().onSetID3Infor(type, nID3Size, pID3);
		}

		return VO_OSMP_RETURN_CODE.VO_OSMP_ERR_NONE;
	}
	
	/**
	 * Returns -1 when init has not set a handle; otherwise returns the native open result.
	 */
	public int open()
	{
		int retval = -1;
		
		if (0 != mNativeContext)
		{
			voLog.i(TAG, "AD open called");
			retval = nativeOpen(mNativeContext);
		}
			
		return retval;
	}
	
	/**
	 * Drops the cached playback info before the handle check, so it is cleared even when the
	 * instance was never initialised. The handle stays set, so uninit is still needed afterwards.
	 */
	public int close()
	{
		mInfo = null;			
		if (mNativeContext == 0)
			return -1;
		
		return nativeClose(mNativeContext);
	}
	
	/**
	 * Releases the native instance. The handle is cleared only when the native result is 0, so
	 * after a failure the other wrappers keep using the same instance.
	 */
	public int uninit()
	{	
		if (mNativeContext == 0)
			return -1;
		
		int ret = nativeUninit(mNativeContext);
		if (ret == 0)
		{
			mNativeContext = 0;
		}
			
		return ret;
	}	
	
	
	/**
	 * Asks native code for fresh playback info and caches it in mInfo. If the native call returns
	 * null, the previous mInfo is kept and returned. Whichever value results is passed to tracking
	 * when a sink is attached.
	 */
	public VOOSMPAdInfo getPlaybackInfo()
	{
		if (mNativeContext == 0)
			return null;		

		Parcel p = (Parcel)nativeGetPlaybackInfo(mNativeContext);
		if (p != null)
		{
			p.setDataPosition(0);
			VOOSMPAdInfoImpl info = new VOOSMPAdInfoImpl();
			info.parse(p);
			p.recycle();
			
			mInfo = info;
		}
		if (mInfo != null && mTracking != null)
		    mTracking.setPlaybackInfo(mInfo);

		return mInfo;	
	}
	
	/**
	 * Only stored here; it is read when a SEEKS tracking action is handled.
	 */
	public void setDesPos(long pos)
	{
		mCurrPos = pos;
	}
	
	/**
	 * Sends a CLICK_THROUGH tracking event with the URL as its only string. Does nothing when no
	 * tracking sink is attached.
	 */
	public void setClickThrough(String curl)
	{
		if(mTracking != null)
		{
			String[] ppt = new String[1];
			ppt[0] = curl;
			voLog.v(TAG, "[TRACKING] VO_OSMP_ADS_TRACKING_EVENT_CLICK_THROUGH url = " + curl);
			VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_CLICK_THROUGH, -1, 0, -1, -1, ppt);
			mTracking.sendTrackingEvent(info);	
		}
	}
	
	/**
	 * Replaces the tracking sink on every call, but sends the player-initialisation event only on
	 * the first call for this engine. That event needs mPlayer for the SDK version. The result is
	 * always 0.
	 */
	public int setTracking(VOOSMPAdTracking tracking, int width, int height)
	{		
		mTracking = tracking;
		
		if(!isInit)
		{
			String[] ppt = new String[2];
			ppt[0] = mPlayer.getVersion(VO_OSMP_MODULE_TYPE.VO_OSMP_MODULE_TYPE_SDK);
			String strWidth = String.valueOf(width); 
			String strHeight = String.valueOf(height); 
			// Screen size as text; for example, width 1280 and height 720 give "1280x720".
			ppt[1] = strWidth + "x" + strHeight;
			VOOSMPTrackingEventImpl info = new VOOSMPTrackingEventImpl(VO_OSMP_ADS_TRACKING_EVENT_TYPE.VO_OSMP_ADS_TRACKING_EVENT_PLAYER_INITIALIZATION, 
																       -1, 0, -1, -1, ppt);
			mTracking.sendTrackingEvent(info);
			isInit = true;
		}
		
		return 0;
	}
	
	public int getTimeStamp(int nCurPos)
	{
		if (mNativeContext == 0)
			return -1;
		
		return nativeGetTimeStamp(mNativeContext, nCurPos);
	}
	
	public int setPlayingTime(int nCurPos)
	{
		if (mNativeContext == 0)
			return -1;
		
		return nativeSetPlayingTime(mNativeContext, nCurPos);
	}
	
	/**
	 * Attaches the stored segment-start query only to the SEGMENTSTART action; every other action
	 * sends an empty string. Calling setSegmentStartParam first therefore matters only for that
	 * action.
	 */
	public int setAction(int action,int param)
	{
		if (mNativeContext == 0)
			return -1;
				
		String strSegmentStartParam = "";
		if (VO_OSMP_ADSMANAGER_ACTION.VO_ADSMANAGER_ACTION_SEGMENTSTART.getValue() == action)
		{
			strSegmentStartParam = segmentStartParam;
		}
		
		return nativeSetAction(mNativeContext, action, param, strSegmentStartParam);
	}
	
	public boolean isSeekable(int pos)
	{
		if (mNativeContext == 0) 
			return false;  
		
		return nativeIsSeekable(mNativeContext, pos);
	}
	
	public void setCustomerEngine(AdCustomerEngine engine)
	{
		mCustomerEng = engine;
	}
		
	/**
	 * Asks native code where a seek should land and returns the parsed VOOSMPADSeekInfo. Returns
	 * null when native code returns nothing or no handle exists.
	 */
	public Object seek(int nPos, long lTargetTime)
	{		
		if (mNativeContext == 0) 
			return null;
				
		Object ret = nativeSeek(mNativeContext, nPos, lTargetTime);
		
		if (ret != null)
		{
			Parcel p = (Parcel)ret;
			p.setDataPosition(0);
			VOOSMPADSeekInfo seekInfo = new VOOSMPADSeekInfo();
			seekInfo.parse(p);
			p.recycle();
			
			// The class test is exact, so subclasses of AdMdialogEngine do not get their onSeek
			// result written into the content seek position.
			if (mCustomerEng != null && mCustomerEng.getClass() == AdMdialogEngine.class)
			{
				seekInfo.setContentSeekPos(((AdMdialogEngine)mCustomerEng).onSeek(lTargetTime));
			}
					
			ret = seekInfo;
		}
		
		return ret;
	}
	
	public int getContentDuration()
	{
		if (mNativeContext == 0) 
			return -1;  
		return nativeGetContentDuration(mNativeContext);
	}
	
	/**
	 * Decodes the native bytes into a String with the platform default charset. Returns null when
	 * no handle exists.
	 */
	public String setActionSync(int action,int param)
	{
		if (mNativeContext == 0)
			return null;		

		byte[] outstring = nativeSetActionSync(mNativeContext, action, param);			
		
		return new String(outstring);
	}
	
	/**
	 * Forwards any parameter ID to native code. For ID 305180114, which init uses for the content
	 * duration, combined with the raw-URI open flag, it also refreshes playback info, attaches the
	 * open parameters and resends the info to tracking. The native result is returned either way.
	 */
	public int setParam(int nID, Object param)
	{
		if (mNativeContext == 0)
			return -1;
		
		int ret = nativeSetParam(mNativeContext, nID, param);
		
		if (305180114 == nID)
		{
			if(mInitParam != null && mInitParam.getFlag() ==  VO_OSMP_AD_OPEN_FLAG.VO_ADSMANAGER_OPENFLAG_URI_RAW)
			{
				getPlaybackInfo();
				if(mInfo != null)
					mInfo.setOpenParam(mInitParam);
				mTracking.setPlaybackInfo(mInfo);
				voLog.i(TAG, "[TRACKING] setPlaybackInfo again");
			}
		}
		
		return ret;
	}
	
	/**
	 * With no handle this returns the boxed Integer -1, not null, so callers that cast the result
	 * must expect that type.
	 */
	public Object getParam(int nID, Object param)
	{
		if (mNativeContext == 0)
			return -1;
		
		return nativeGetParam(mNativeContext, nID, param);
	}
	
	/**
	 * Works like seek, but takes a resume mode and makes no customer-engine adjustment. Returns
	 * null when there is no handle or native code returns nothing.
	 */
	public VOOSMPADSeekInfo resume(VO_OSMP_AD_RESUME_MODE nType, long lTargetTime)
	{	
		if (mNativeContext == 0)
			return null;
	
		Object ret = nativeResume(mNativeContext, nType.getValue(), lTargetTime);		
		if (ret != null)
		{
			Parcel p = (Parcel)ret;
			p.setDataPosition(0);
			VOOSMPADSeekInfo seekInfo = new VOOSMPADSeekInfo();
			seekInfo.parse(p);
			p.recycle();
			return seekInfo;
		}
		
		return null;		
	}	
	
	/**
	 * The arrays and count go to native code as given. This layer does not compare the count with
	 * the array lengths.
	 */
	public int setPlaybackAdInfo(long[] pAdStartPosInfo, String[] pAdTagURIInfo, int nAdStartPointsNum, int param)
	{	
		if (mNativeContext == 0)
			return -1;
	
		return nativeSetPlaybackInfo(mNativeContext, pAdStartPosInfo, pAdTagURIInfo, nAdStartPointsNum, param);
	}
	
	public int insertAdBreaks(long[] pAdStartPosInfo, String[] pAdTagURIInfo, int nAdStartPointsNum, int param)
	{		
		if (mNativeContext == 0)
			return -1;	
		
		return nativeInsertAdBreaks(mNativeContext, pAdStartPosInfo, pAdTagURIInfo, nAdStartPointsNum, param);
	}
	
	public int modifyAdBreak(long[] pAdStartPosInfo, String[] pAdTagURIInfo, int nAdStartPointsNum)
	{
		if (mNativeContext == 0)
			return -1;
		
		return nativeModifyAdBreak(mNativeContext, pAdStartPosInfo, pAdTagURIInfo, nAdStartPointsNum);
	}
	
	/**
	 * Returns 0, not -1, when no handle exists.
	 */
	public int getTimeOffset(int cmd, boolean startWith, int ts, int nTimePosition, boolean isPostroll)
	{
		if(mNativeContext == 0)
			return 0;
		
		return nativeGetTimeOffset(mNativeContext, cmd, startWith, ts, nTimePosition, isPostroll);
	}
	
	/**
	 * Returns the native object unparsed, unlike seek and resume.
	 */
	public Object SkipPeriod(long lPos)
	{
		if(mNativeContext == 0)
			return null;
		
		return nativeSkipPeriod(mNativeContext, lPos);
	}
	
	/**
	 * Sends the caption URL, titles and channel name from the kept parameters. Returns -1 when
	 * there is no handle, no parameters or no content info.
	 */
	public int setAdContentInfo()
	{
		if(mNativeContext == 0 || mInitParam == null)
			return -1;
		
		if(mInitParam.getAdContentInfo() == null)
			return -1;
		
		return nativeSetAdContentInfo(mNativeContext, mInitParam.getAdContentInfo().getStrCaptionURL(),
				mInitParam.getAdContentInfo().getStrContentTitle(), mInitParam.getAdContentInfo().getStrSeriesTitle(),
				mInitParam.getAdContentInfo().getStrChannelname());
	}
	
	/**
	 * Builds an "&key=value" string from the map. Spaces in keys and values become %20, and
	 * entries with a null or empty value are skipped. For example, {"a b":"c d", "e":""} gives
	 * "&a%20b=c%20d". Pair order follows HashMap iteration, not insertion order.
	 */
	public VO_OSMP_RETURN_CODE setSegmentStartParam(HashMap<String, String> vals)
	{
		if(vals.entrySet() != null)
		{
			String strParam = "" +  "";
		Iterator<Entry<String, String>>	iter = vals.entrySet().iterator();
			while (iter != null && iter.hasNext()) 
			{
			    Entry<String, String> entry = iter.next();
			    //key 
			    String key = entry.getKey().toString().replace(" ", "%20");
			    // value 
			    String value = (String)entry.getValue();
			    if(value != null && value.length() > 0)
			    {
			    	value = value.replace(" ", "%20");
				    if(strParam != null)
				    {
				    	strParam += "&";
						strParam += key;
						strParam += "=";
						strParam += value;
				    }
			    }
			}
			
			// An empty map stores an empty string, which clears any earlier value.
			segmentStartParam = strParam;				
		}
		
		// Always returns the code for 0, whatever the map held.
		return VO_OSMP_RETURN_CODE.valueOf(0);
	}
	
	public VOOSMPAdTracking getAdTracking()
	{
		return mTracking;
	}
		
	//note: this function was called from native layer
	@SuppressWarnings("unused")
	private void adsCallBack(int event, int arg1, int arg2, Object obj) 
	{
		// A null handler means no Looper was found at construction, so the event and its payload
		// are dropped.
		if (mEventHandler == null)
		{
			return; 
		}
		// Called from the native layer on its own thread. The event is posted to the handler, and
		// this thread then waits while any message with the same code is still queued, polling up
		// to 20 times at 5 ms, about 100 ms in all. The wait ends once the message leaves the
		// queue, which happens when handling starts, not when it finishes.
		Message m = mEventHandler.obtainMessage(event, arg1, arg2, obj);
		mEventHandler.sendMessage(m);
		
		int count = 0;
		while (mEventHandler.hasMessages(event) && count < 20)
		{
			SystemClock.sleep(5);
			count++;
		}
	}

	/**
	 * Loads the JNI bridge from the given directory until a load succeeds. A failure is only
	 * logged, and init turns the false result into its load-failure code.
	 */
	private static boolean loadJNI(String path)
	{
		if (mJNILoaded)
			return mJNILoaded;
		
		mJNILoaded = voLoadJNI.loadProductLib(path, LIB_NAME);
		
		if(!mJNILoaded)
			voLog.e(TAG, "Fail to load JNI library");
		return mJNILoaded;
	}
}
