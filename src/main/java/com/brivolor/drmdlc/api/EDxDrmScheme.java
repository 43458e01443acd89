package com.brivolor.drmdlc.api;

/**
 * Describes the different DRM schemes supported by the DRM agent.
 * 
 */
public enum EDxDrmScheme {
	
	DX_SCHEME_UNKNOWN  ,
	DX_SCHEME_WMDRM,
	DX_SCHEME_PLAYREADY,
	DX_SCHEME_VODRM,
	DX_SCHEME_WIDEVINE,
	
	/**
	 * This is a count of the preceding schemes, not a real scheme.
	 */
	DX_NUM_OF_SCHEMES;
	
		
}
