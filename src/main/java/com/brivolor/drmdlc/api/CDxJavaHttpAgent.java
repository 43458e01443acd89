/*
 * Sends one HTTP request at a time over HttpURLConnection and keeps its status code, response
 * headers and body stream for the caller. getUrl and sendRequest each call init to open a fresh
 * connection, set the request headers, and finish in doRequest, which performs the exchange;
 * sendRequest also sets the method and writes a POST body first. Header precedence comes from
 * headersAdded: the first source to set a name wins, so request headers beat the extra map and
 * both beat the default User-Agent and x-wap-profile. Each call replaces the previous connection
 * and results, and closeResponse releases them.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.Proxy;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CDxJavaHttpAgent
{
	// Constants
    //============================================================================
    private static final String TAG = "CDxJavaHttpAgent";
    /**
     * Header names already set on the current connection; init recreates it for each request, and
     * every header source checks it before setting a name.
     */
    private Map<String, Integer> headersAdded;
	

    
	/** User agent header. */
	public static final String DX_USER_AGENT_HDR = "User-Agent";
	
	/** WWW authenticate header. */
	public static final String DX_WWW_AUTHENTICATE_HDR = "WWW-Authenticate";
	
	/** x wap profile header. */
	public static final String DX_X_WAP_PROFILE_HDR = "x-wap-profile";
	
	/**
	 * Status code from the last doRequest; 0 before any request.
	 */
	private int	mStatusCode;
	
	private HttpURLConnection mConnection;	
	private InputStream mResponseBody;
	private Map<String, List<String>> mResponseHeaders;
	
	private String mHttpUser;
	private String mHttpPass;
	/**
	 * Connect timeout in seconds; init multiplies it by 1000, so 60 becomes 60000 ms.
	 */
	private int mHttpTimeoutInSec;
	
	
	public CDxJavaHttpAgent(int httpTimeoutInSec)
	{
		mStatusCode = 0;
		mConnection = null;
		mResponseBody = null;
		mResponseHeaders = null;

		mHttpTimeoutInSec = httpTimeoutInSec;
	}
	
	
	/**
	 * Copies each request header by index using addRequestProperty, skipping names already in
	 * headersAdded; init must have run first because it creates headersAdded and mConnection.
	 */
	private void addHeaders(CDxHttpRequest someRequest) throws DrmGeneralFailureException
	{

		long count = someRequest.getNumOfHttpHeaders();
		for(int i = 0; i < count; i++)
		{
			StringBuffer name = new StringBuffer();
			StringBuffer value = new StringBuffer();
			someRequest.GetHttpHeader(i, name, value);
			if (!headersAdded.containsKey(name.toString())){
				mConnection.addRequestProperty(name.toString(), value.toString());
				headersAdded.put(name.toString(), 1);
			}
		}
	}
	
	
	private void doRequest() throws DrmCommunicationFailureException 
	{
		try {
			
			// Basic authorization is set only when both user and pass are non-null: "Basic " plus
			// the Base64 of "user:pass" without line breaks. It must come before getResponseCode,
			// which sends the request.
			if (null != mHttpUser && null != mHttpPass) {
				String userPass = mHttpUser + ":" + mHttpPass;
				String authStr = "Basic " + new String(Base64.encode(userPass.getBytes(), Base64.NO_WRAP));
				mConnection.setRequestProperty("Authorization", authStr);
			}
			
			mStatusCode = mConnection.getResponseCode();
			Map<String, List<String>> headers = mConnection.getHeaderFields();
			
			// A new map is built so that the status-line entry can be stored under its own key.
			mResponseHeaders = new HashMap<String, List<String>>(); ;
			for( Map.Entry<String, List<String>> entry  :  headers.entrySet()) {
				// HttpURLConnection reports the status line under a null key. If it matches a form
				// like "HTTP/1.1 200 OK" it is stored as "Status Message"; otherwise it stays
				// under null.
				if ( entry.getKey() == null )
				{
					// the status line comes with a null key
					Matcher m = Pattern.compile("^HTTP/[0-9]\\.[0-9] [0-9]{3} .*$").matcher((entry.getValue().get(0))); 
					if ( m.find() ) {
						mResponseHeaders.put("Status Message", entry.getValue());
					} else {
						mResponseHeaders.put(entry.getKey(),entry.getValue());
					}
				} else {
					mResponseHeaders.put(entry.getKey(),entry.getValue());
				}
			}
			
			mResponseBody = null;
			// Only 200 gives the normal input stream. Any other code, including other 2xx codes,
			// uses the error stream, which is null when the server sent no error body.
			if (mStatusCode == HttpURLConnection.HTTP_OK) {
				mResponseBody = mConnection.getInputStream();
			} else {
				mResponseBody = mConnection.getErrorStream();
			}
			
		} catch (IOException e) {
			
			// Any IOException, from connecting through reading the headers, is reported as
			// cannot-connect.
			throw new DrmCommunicationFailureException(EDxDrmStatus.DX_ERROR_CANNOT_CONNECT_TO_SERVER);
		}
	}
	
	
	private void init(String url) throws DrmGeneralFailureException 
	{
		// The previous body and headers are dropped before the new connection is opened;
		// mStatusCode is kept until doRequest sets it.
		mResponseBody = null;
		mResponseHeaders = null;
		
		try {
			URL uRL = new URL(url);
			headersAdded = new HashMap<String, Integer>();
			Context applicationContext = null;
			// A proxy is used only when a platform context exists and http.proxyHost is set;
			// http.proxyPort must then parse as an int, or parseInt throws.
			if ((applicationContext = DxPlatformUtils.getContext()) != null && System.getProperty("http.proxyHost") != null) { 
					String proxyHost = System.getProperty("http.proxyHost");
					String proxyPort = System.getProperty("http.proxyPort");
					Proxy proxy = new Proxy(Proxy.Type.HTTP,new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
					mConnection = (HttpURLConnection) uRL.openConnection(proxy);
			} else {
				// Otherwise the agent connects directly, bypassing any default proxy selector.
				mConnection = (HttpURLConnection) uRL.openConnection(Proxy.NO_PROXY);
			}
			mConnection.setConnectTimeout(mHttpTimeoutInSec*1000);
		} catch (MalformedURLException e) {
			
			// A malformed URL and a failure to open the connection both report bad arguments, with
			// the cause attached.
			DrmGeneralFailureException dgfe = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
			dgfe.initCause(e);
			throw dgfe;
			
		} catch (IOException e) {
			
			DrmGeneralFailureException dgfe = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
			dgfe.initCause(e);
			throw dgfe;
		}
		
	}
	
	
	private void writeDataToRequest(CDxHttpRequest someRequest) throws DrmGeneralFailureException 
	{
		// Only a POST with a non-empty body is written; GET and an empty POST send no body.
		if (someRequest.getHttpMethod() != EDxHttpMethod.DX_HTTP_METHOD_POST) return; 
		
		long httpBodySize = someRequest.getHttpBodySize();
		if (httpBodySize == 0L) return; 
		
		byte[] buffer = new byte[(int)httpBodySize];
		
		// readHttpBody returns false only when the buffer is smaller than the body, which cannot
		// happen with a buffer sized from getHttpBodySize.
		if (!someRequest.readHttpBody(buffer)) throw new DrmGeneralFailureException();
        // setDoOutput must be set before getOutputStream, and the body must be written before
        // doRequest calls getResponseCode.
        mConnection.setDoOutput(true);
        try {
			mConnection.getOutputStream().write(buffer);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	public void closeResponse()
	{
		// Both the stream and the connection must be non-null; exceptions during close are
		// swallowed.
		if (mConnection != null && mResponseBody != null)
		{
			try
			{
				mResponseBody.close();
				mConnection.disconnect();
				}
			catch (Exception e)
			{
			}
		}
		
	}
	
	
	public String getHost()
	{
		return mConnection == null ? null : mConnection.getURL().getHost();
	}
	
	
	public int getHttpResult()
	{
		return mStatusCode;
	}
	
	
	/**
	 * Always null; setHttpCredentials does not store the realm.
	 */
	public String getRealm()
	{
		return null;
	}
	
	
	public InputStream getResponseBody()
	{
		return mResponseBody;
	}
	
	
	public Map<String, List<String>> getResponseHeaders()
	{
		return mResponseHeaders;		
	}
	
	
	/**
	 * No method is set, so the connection's default GET is used and no body is sent.
	 */
	public void getUrl( String address, Map<String, List<String>> requestHeaders)
		throws DrmGeneralFailureException, DrmCommunicationFailureException 
	{
		if(address == null)
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);

		init( address );

		if(requestHeaders != null){
			Set<Map.Entry<String, List<String>>> set = requestHeaders.entrySet();
			if(!set.isEmpty()){
				for ( Map.Entry<String, List<String>> entry  :  set ) {
					if (!headersAdded.containsKey(entry.getKey())) {
						// A header's values are joined into one string by
						// IDxDataReader.concatenateHeaders and set with setRequestProperty.
						String fullValue = IDxDataReader.concatenateHeaders(entry.getValue());
						Log.d(TAG, "header added: " + entry.getKey() + " = " + fullValue);
						mConnection.setRequestProperty( entry.getKey(), fullValue);
						headersAdded.put(entry.getKey(), 1); 
					}
				}
			}
		}
		// The defaults are applied only when no earlier source set these names.
		if (!headersAdded.containsKey(DX_USER_AGENT_HDR))
			mConnection.setRequestProperty(DX_USER_AGENT_HDR, "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
		if (!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR))
			mConnection.setRequestProperty(DX_X_WAP_PROFILE_HDR, "http:///www.example.com");
		doRequest();

	}

	
	/**
	 * The order is fixed: method, the request's headers, the extra map, the defaults, the body,
	 * then doRequest. Headers must be set before the body is written, because getOutputStream
	 * connects.
	 */
	public void sendRequest( CDxHttpRequest someRequest, Map<String, List<String>> requestHeaders)
		throws DrmGeneralFailureException, DrmCommunicationFailureException
    {
        String url = someRequest.getHttpUrl();

        if (url == null) throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);

        
        init(url);

        // Any method other than GET or POST is refused with general failure; CDxHttpRequest
        // produces only these two.
        if (someRequest.getHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_GET)
        {
			try {
				mConnection.setRequestMethod("GET");
			} catch (ProtocolException e) {
				DrmGeneralFailureException dgfe = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				dgfe.initCause(e);
				throw dgfe;
			}
        }
        else if (someRequest.getHttpMethod() == EDxHttpMethod.DX_HTTP_METHOD_POST)
        {
			try {
				mConnection.setRequestMethod("POST");
			} catch (ProtocolException e) {
				DrmGeneralFailureException dgfe = new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_BAD_ARGUMENTS);
				dgfe.initCause(e);
				throw dgfe;
			}
        } else {
        	throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
        }
        
        // The request's own headers go first, so they win over same-named entries in
        // requestHeaders.
        addHeaders(someRequest);
        
        if(requestHeaders != null && requestHeaders.size() > 0){
			for ( Map.Entry<String, List<String>> entry  :  requestHeaders.entrySet() ) {
				if (!headersAdded.containsKey(entry.getKey())) {
					String fullValue = IDxDataReader.concatenateHeaders(entry.getValue());
					Log.d(TAG, "header added: " + entry.getKey() + " = " + fullValue);
					mConnection.setRequestProperty( entry.getKey(), fullValue);
					headersAdded.put(entry.getKey(), 1); 
				}
			}
        }
		if (!headersAdded.containsKey(DX_USER_AGENT_HDR))
			mConnection.setRequestProperty(DX_USER_AGENT_HDR, "Mozilla/5.0 (Linux; U; Android 0.5; en-us) AppleWebKit/522+ (KHTML, like Gecko) Safari/419.3");
		if (!headersAdded.containsKey(DX_X_WAP_PROFILE_HDR))
			mConnection.setRequestProperty(DX_X_WAP_PROFILE_HDR, "http:///www.example.com");
		writeDataToRequest(someRequest);
		doRequest();
    }

	
	/**
	 * The realm is ignored, and the credentials stay in effect for later requests until they are
	 * set again.
	 */
	public void setHttpCredentials(String realm, String user, String pass)
	{
		mHttpUser = user;
		mHttpPass = pass;
	}
	
}
