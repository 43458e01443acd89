package com.brivolor.drmdlc.api;

/**
 * HTTP methods supported by DRM agent 
 *
 */
public enum EDxHttpMethod {
	/**
	 * Use an HTTP GET method
	 */
	DX_HTTP_METHOD_GET,
	/**
	 * Use an HTTP POST method
	 */
	DX_HTTP_METHOD_POST
}
