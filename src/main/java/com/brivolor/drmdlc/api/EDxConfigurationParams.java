package com.brivolor.drmdlc.api;

/**
 * List of configuration parameters to set
 * 
 */
public enum EDxConfigurationParams {
	/** VoDRM middleware net timeout */
	DX_DRM_OPERATION_NETWORK_TIMEOUT, 
	/* VoDRM middleware head end URL */
	CSP_VODRM_HEAD_END_URL
};
