package com.brivolor.drmdlc.api;

/*** enum for displaying the DRM license
 */
public enum EDxVerifyStatus {
	/**
	 * Numeric codes 1 to 8 must stay in step with the switch in intToEnum; adding a constant means
	 * adding a case there too.
	 */
	DX_STATUS_VALID_RIGHTS(1),
	DX_STATUS_NO_RIGHTS(2),
	DX_STATUS_RIGHTS_PENDING(3),
	DX_STATUS_CLOCK_NOT_SET(4),
	DX_STATUS_DOMAIN_CONTEXT_IS_MISSING(5),
	DX_STATUS_METERING_CONSENT_REQUIRED(6),
	DX_STATUS_DELETE_FILE_SELECTED(7),
	DX_STATUS_INSTANT_PREVIEW(8);
	
	private final int mValue;

	private EDxVerifyStatus(int value) {
		mValue = value;
	}
	
	/**
	 * Get the enum's int value
	 * @return	mValue
	 */
	private int getValue() {
		return mValue;
	}

	/**
	 * get an enum's int value
	 * @param   status
	 * @return	mValue
	 */
	public static int getValue (EDxVerifyStatus status) {
		return status.getValue();
	}

	/**
	 * Convert an int to an enum value
	 * @param value
	 * @return	an EDxVerifyStatus enum value
	 */
	public static EDxVerifyStatus intToEnum(int value) {
		switch(value) {
		case 1:	return DX_STATUS_VALID_RIGHTS;
		case 2:	return DX_STATUS_NO_RIGHTS;
		case 3:	return DX_STATUS_RIGHTS_PENDING;
		case 4:	return DX_STATUS_CLOCK_NOT_SET;
		case 5:	return DX_STATUS_DOMAIN_CONTEXT_IS_MISSING;
		case 6:	return DX_STATUS_METERING_CONSENT_REQUIRED;
		case 7:	return DX_STATUS_DELETE_FILE_SELECTED;
		case 8: return DX_STATUS_INSTANT_PREVIEW;
		}		
		
		// Any unknown code, including 0 or a negative one, is reported as no rights rather than
		// raising an error.
		return DX_STATUS_NO_RIGHTS;		
	}

}
