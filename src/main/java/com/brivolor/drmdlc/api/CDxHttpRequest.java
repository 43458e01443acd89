/*
 * Turns an array of byte arrays into an HTTP request whose method, URL, headers and body an agent
 * can read back. Element 0 is the method, element 1 the URL, the last element the body, and each
 * element in between is a "Name: value" header line. CDxJavaHttpAgent reads the headers by index
 * and copies the body into a buffer it sizes with getHttpBodySize.
 */
package com.brivolor.drmdlc.api;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CDxHttpRequest
{
	private EDxHttpMethod mMethod;
	private String		  mUrl;	
	private byte [] mBody;
	private Map<String, List<String>> mHeaders;
	
	public CDxHttpRequest(byte[][] data)
	{
		// Any method text other than GET (case ignored) becomes POST; for example "put" yields
		// POST.
		String method = new String(data[0]);
		if (method.equalsIgnoreCase("GET")) mMethod = EDxHttpMethod.DX_HTTP_METHOD_GET;
		else mMethod = EDxHttpMethod.DX_HTTP_METHOD_POST;
		mUrl = new String(data[1]);
		
		mHeaders = new HashMap<String, List<String>>();
		// The loop stops before the last element, which is the body, so three elements {method,
		// url, body} give no headers.
		for (int i=2; i<data.length-1; i++)
		{
			String header = new String(data[i]);
			// The name is the text before the first ": " and the value is everything after it, so
			// "Accept: a: b" gives "Accept" and "a: b"; a line without ": " makes substring throw.
			String name = header.substring(0, header.indexOf(": "));
			List<String> values = Arrays.asList(header.substring(header.indexOf(": ") + 2));
			// A repeated name keeps only the last line's value.
			mHeaders.put(name, values);
		}
		
		mBody = data[data.length-1];
	}


	public void addHeader(String name, String value)
	{		
		// remove header if exists. Addition will always override header value
		if (mHeaders.containsKey(name)) mHeaders.remove(name);
		
		mHeaders.put(name, Arrays.asList(value));
	}
	
	
	/**
	 * The index counts entries in HashMap iteration order, so it is stable only while the map is
	 * unchanged; an index past the end appends nothing.
	 */
	public void GetHttpHeader(int index, StringBuffer stringBufferHttpHeaderName, StringBuffer stringBufferHttpHeaderValue)    
	{
		Integer count = 0;
		for (Map.Entry<String, List<String>> entry : mHeaders.entrySet())
		{
			if (count++ == index) {
				stringBufferHttpHeaderName.append(entry.getKey());
				stringBufferHttpHeaderValue.append(entry.getValue().get(0));
				break;
			}
		}
	}

	public long getHttpBodySize()
	{
		return mBody.length;
	}
	
	public Map<String, List<String>> getHttpHeaders()
	{
		Map<String, List<String>> headers = new HashMap<String, List<String>>();
		// Callers get a new map and can add or remove keys without changing mHeaders, though the
		// value lists are shared.
		headers.putAll(mHeaders);
		
		return headers;
	}
	
	
	public EDxHttpMethod getHttpMethod()
	{
		return mMethod;
	}
	
	
	public String getHttpUrl()
	{
		return mUrl;
	}
	

	public int getNumOfHttpHeaders()
	{
		return mHeaders.size();
	}
	
	
	public boolean readHttpBody(byte[] buffer)
	{
		// The buffer may be larger than the body; only the first mBody.length bytes are written.
		if (buffer.length < mBody.length) return false;
		for (int i=0; i<mBody.length; i++) buffer[i] = mBody[i];
		
		return true;
	}

}
