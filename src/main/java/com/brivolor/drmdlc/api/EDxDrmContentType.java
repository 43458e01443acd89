package com.brivolor.drmdlc.api;

/**
 * Type of DRM assets that can be handled by DRM agent
 *
 */
public   enum EDxDrmContentType {
	/** Unknown file type **/
	DX_CONTENT_TYPE_UNKNOWN, /** DRM Protected file **/
	/**
	 * Each constant is documented by the comment that precedes it on the line above.
	 */
	DX_CONTENT_TYPE_DRM_FILE, /** DRM Protected stream **/
	DX_CONTENT_TYPE_DRM_STREAM, /** DRM Protected file and stream **/
	DX_CONTENT_TYPE_DRM_FILE_AND_STREAM
}
