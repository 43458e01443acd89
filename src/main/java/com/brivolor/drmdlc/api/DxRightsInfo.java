/*
 * Builds a fixed snapshot of a native rights object. The constructor reads each attribute once
 * from DxDrmDlcJniWrapper using the given handle, turns the status code into a RightsStatus and
 * the time strings into Date objects, and the getters return those cached values without calling
 * native code again.
 */
package com.brivolor.drmdlc.api;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Implementation class of {@link IDxRightsInfo}
 * 
 */
public class DxRightsInfo implements IDxRightsInfo {
	
	/**
	 * Construct rights info object
	 * @param aHandle Handle to rights info object in jni layer
	 */
	public DxRightsInfo(int aHandle) {
		// Starts as INVALID so the status is set even before the native code is read.
		this.mStatus = IDxRightsInfo.RightsStatus.INVALID;
		
		int status = DxDrmDlcJniWrapper.RiGetStatus(aHandle);

		// Only 600, 601 and 602 get their own status; 603 or any unexpected code, such as 1, falls
		// to default and stays INVALID.
		switch (status) {
		case DxJniResultCodes.DX_JNI_CODE_RI_VALID:
			this.mStatus = RightsStatus.VALID;
			break;
		case DxJniResultCodes.DX_JNI_CODE_RI_FUTURE:
			this.mStatus = RightsStatus.FUTURE;
			break;
		case DxJniResultCodes.DX_JNI_CODE_RI_SECURE_CLOCK_NOT_SET:
			this.mStatus = RightsStatus.SECURE_CLOCK_NOT_SET;
			break;
		default:
			this.mStatus = RightsStatus.INVALID;	
		}
		
		// A time string that does not match the expected pattern leaves the field null rather than
		// failing construction.
		this.mStartTime = getTimeFromString(DxDrmDlcJniWrapper.RiGetStartTime(aHandle));
		
		this.mEndTime = getTimeFromString(DxDrmDlcJniWrapper.RiGetEndTime(aHandle));
		
		this.mIntervalPeriodInSeconds = DxDrmDlcJniWrapper.RiGetIntervalPeriodInSeconds(aHandle);
		
		this.mInitialCount = DxDrmDlcJniWrapper.RiGetInitialCount(aHandle);
		
		this.mCountLeft = DxDrmDlcJniWrapper.RiGetCountLeft(aHandle);
		
		this.mHasTimeConstraint = DxDrmDlcJniWrapper.RiHasTimeConstraint(aHandle);
		
		this.mHasIntervalConstraint = DxDrmDlcJniWrapper.RiHasIntervalConstraint(aHandle);

		this.mHasCountConstraint = DxDrmDlcJniWrapper.RiHasCountConstraint(aHandle);
		
	}

	@Override
	public long getCountLeft() {
		return mCountLeft;
	}

	@Override
	public Date getEndTime() {
		return mEndTime;
	}

	@Override
	public long getInitialCount() {
		return mInitialCount;
	}

	@Override
	public long getIntervalPeriodInSeconds() {
		return mIntervalPeriodInSeconds;
	}

	@Override
	public Date getStartTime() {
		return mStartTime;
	}

	@Override
	public RightsStatus getStatus() {
		return mStatus;
	}

	@Override
	public boolean hasCountConstraint() {
		return mHasCountConstraint;
	}

	@Override
	public boolean hasIntervalConstraint() {
		return mHasIntervalConstraint;
	}

	@Override
	public boolean hasTimeConstraint() {
		return mHasTimeConstraint;
	}
	
	/**
	 * Parses the pattern year.month.day hour:minute:second with a US locale and returns null on
	 * ParseException; a null dateStr is not caught, because parse throws NullPointerException.
	 */
	private Date getTimeFromString(String dateStr) {
		Date res = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss", Locale.US);
		try {
			res = sdf.parse(dateStr);
		} catch (ParseException e) {
		}
		return res;
	}
	
	/**
	 * Every field below is set only in the constructor and has no setter.
	 */
	private RightsStatus mStatus;
	
	private Date mStartTime;
	
	private Date mEndTime;
	
	private long mIntervalPeriodInSeconds;
	
	private long mCountLeft;
	
	private long mInitialCount;
	
	private boolean mHasCountConstraint;
	
	private boolean mHasIntervalConstraint;
	
	private boolean mHasTimeConstraint;
}
