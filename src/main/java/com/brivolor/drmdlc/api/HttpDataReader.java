package com.brivolor.drmdlc.api;

import android.net.Uri;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fetches data over HTTP, either by GET on a URL or by sending a prepared request; exactly one of
 * mUrl or mHttpRequest is set by the constructor used.
 */
class HttpDataReader extends IDxDataReader {

	private CDxHttpRequest mHttpRequest;
	private String mUrl;
	private Map<String, List<String>> mHttpHeaders;
	private int mHttpTimeoutInSec;
	private String mHttpUser;
	private String mHttpPass;
	private String mRealm;
	private int mHttpResult;

	private CDxJavaHttpAgent mHttpAgent;

	// constructors

	/** constructor
	 * @param url	string
	 * @param httpTimeoutInSec timeout for the connection
	 */
	public HttpDataReader(Uri url, int httpTimeoutInSec) {
		mUrl = url.toString();
		mHttpResult = 0;
		mHttpRequest = null;
		mHttpHeaders = new HashMap<String, List<String>>();
		mHttpTimeoutInSec = httpTimeoutInSec;
	}

	/** constructor
	 * @param request  HTTP request
	 * @param httpHeaders  map of strings
	 * @param httpTimeoutInSec  int
	 */
	public HttpDataReader(CDxHttpRequest request, Map<String, List<String>> httpHeaders, int httpTimeoutInSec) {
		mHttpRequest = request;
		mHttpResult = 0;
		// Copies the caller's map, so headers merged later in init never change the caller's map.
		mHttpHeaders = new HashMap<String, List<String>>(httpHeaders);
		mHttpTimeoutInSec = httpTimeoutInSec;
	}

	/**
	 * Store the realm, user and password used by the HTTP agent
	 * @param realm		string
	 * @param httpUser	string
	 * @param httpPass	string
	 */
	public void setHttpCredentials(String realm, String httpUser, String httpPass) {
		mHttpUser = httpUser;
		mHttpPass = httpPass;
		mRealm = realm;
	}

	/**
	 * Close the Http communication stream
	 */
	@Override
	public void close() {
		if( mHttpAgent != null )
			mHttpAgent.closeResponse();
	}

	/**
	 * Releases the response if the reader is collected without an explicit close.
	 */
	@Override
	protected void finalize() {
		close();
	}

	/**
	 * Get the data stream
	 * @return InputStream
	 */
	@Override
	public InputStream getDataStream() {
		// Valid only after init; before it mHttpAgent is null and this throws.
		return mHttpAgent.getResponseBody();
	}

	/**
	 * Returns the results of getResponseHeaders()
	 */
	@Override
	public Map<String, List<String>> getHeaders() {
		return mHttpAgent.getResponseHeaders();
	}

	/**
	 * Get the host contacted
	 * @return string	the Host name contacted
	 */
	@Override
	public String getHost() {
		return mHttpAgent.getHost();
	}

	/**
	 * Returns an integer represents the results of the HTTP request if available
	 */
	@Override
	public int getHttpResult() {
		return mHttpResult;
	}

	/**
	 * Get the HTTP content's mime type
	 * @return string	the HTTP content mime type
	 */
	@Override
	public String getMimeType() {
		// Unlike the other getters, this returns null before init instead of throwing.
		if (null == mHttpAgent)
			return null;

		return getHeaderByName("Content-Type"); //$NON-NLS-1$
	}

	/**
	 * Get the realm header string
	 * @return	string	the realm header
	 */
	@Override
	public String getRealm() {
		return mHttpAgent.getRealm();
	}

	/** Init communication stream
	 * @param requestHeaders	map of strings
	 * @exception DrmGeneralFailureException
	 * @exception DrmCommunicationFailureException
	 */
	@Override
	public void init(Map<String, List<String>> requestHeaders)
			throws DrmGeneralFailureException,
			DrmCommunicationFailureException {
		mHttpAgent = new CDxJavaHttpAgent(mHttpTimeoutInSec);
		// Credentials are passed on only when both user and password are set; the realm may be
		// null.
		if( mHttpUser != null && mHttpPass != null )
			mHttpAgent.setHttpCredentials(mRealm, mHttpUser, mHttpPass);

		if( requestHeaders != null )
			mHttpHeaders.putAll(requestHeaders);

		// A URL takes precedence over a request object.
		if (mUrl != null) {
			mHttpAgent.getUrl(mUrl, mHttpHeaders);
		} else if (mHttpRequest != null) {
			mHttpAgent.sendRequest(mHttpRequest, mHttpHeaders);
		} else {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
		}
		// The result stays 0 until a request has completed.
		mHttpResult = mHttpAgent.getHttpResult();
	}



}
