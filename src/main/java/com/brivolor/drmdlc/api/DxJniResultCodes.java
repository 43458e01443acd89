/*
 * Integer result codes shared with the native layer, grouped by numeric range: 0 is success, 1 to
 * 4 general failures, 500s DRM errors, 600s rights validation and 1000s rights acquisition.
 */
package com.brivolor.drmdlc.api;

public class DxJniResultCodes {

	//success
	public static final int DX_JNI_CODE_SUCCESS = 0;

	//Piper errors
	public static final int DX_JNI_CODE_EXEPTION_GENERAL           = 1;
	public static final int DX_JNI_CODE_EXEPTION_FILE_NOT_FOUND    = 2;
	public static final int DX_JNI_CODE_EXEPTION_INVALID_FORMAT   = 3;
	public static final int DX_JNI_CODE_EXEPTION_NOT_PROTECTED   = 4;

	//Drm Errors
	public static final int DX_JNI_CODE_EXEPTION_UPDATE_REQUIRED = 500;
	public static final int DX_JNI_CODE_EXEPTION_NOT_SUPPORTED   = 501;

	//Rights validation results
	public static final int DX_JNI_CODE_RI_VALID                 = 600;
	public static final int DX_JNI_CODE_RI_FUTURE                = 601;
	public static final int DX_JNI_CODE_RI_SECURE_CLOCK_NOT_SET  = 602;
	public static final int DX_JNI_CODE_RI_INVALID               = 603;


	//Rights acquisition results
	public static final int DX_JNI_CODE_HTTP_AVAILABLE           = 1000;
	public static final int DX_JNI_CODE_NO_RIGHTS                = 1001;

}
