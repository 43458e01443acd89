/*
 * Holds an HTTP status, headers and body copied from an HttpDataReader, so they can be read after
 * the reader is closed. initwithHttpReader fills all three. Until then the result is -1, there are
 * no headers and the body size is 0. Only the first value of each header is kept, and headers are
 * reached by index in HashMap iteration order.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class CDxHttpResponse
{
	private int mResult;
	private Map<String, List<String>> mHeaders;
	private ByteArrayOutputStream mBody;
	
	
	public CDxHttpResponse()
	{
		// -1 marks a response that has not been filled yet.
		mResult = -1;
		mHeaders = new HashMap<String, List<String>>();
	}
	
	
	public int GetHttpBodySize()
	{
		return mBody == null ? 0 : mBody.size();
	}
	
	
	/**
	 * body must hold at least GetHttpBodySize() bytes; when there is no body nothing is written.
	 */
	public void ReadHttpBody(byte[] body)
	{
		byte[] bytes = mBody == null ? null : mBody.toByteArray();
		if (bytes != null) {
			for (int i=0; i<bytes.length; i++) body[i] = bytes[i];
		}
	}

	
	public void addHeader(String name, String value)
	{
		mHeaders.put(name, Arrays.asList(value));
	}

	
	/**
	 * Walks the entries in iteration order and returns null when i is at or past the header count.
	 */
	public Map.Entry<String, List<String>> getHeaderAtIndex(int i)
	{
		int c = 0;
		
		for (Map.Entry<String, List<String>> entry : mHeaders.entrySet())
		{
			if (c++ == i) return entry;
		}
		
		return null;	
	}
	
	/**
	 * Return the response headers as a String set with the ":" delimiter.
	 * @return String array of the headers delimited with ":"
	 */
	public String[] getHeadersAsArray()
	{
		String res[] = new String[getNumOfHttpHeaders()];
		int i = 0;
		for (Map.Entry<String, List<String>> entry : mHeaders.entrySet())
		{
			res[i] = entry.getKey();
			res[i] = res[i].concat(": ");
			res[i] = res[i].concat(entry.getValue().get(0));
			i++;
		}
		
		return res;	
	}

	
	public int getHttpResult()
	{
		return mResult;
	}
	
	
	public int getNumOfHttpHeaders()
	{
		return mHeaders.size();
	}
	
	
	public boolean initwithHttpReader(HttpDataReader httpReader)
		  throws DrmCommunicationFailureException 
	{
		// Returns false only for a null reader; otherwise it returns true or throws.
		if(null == httpReader) return false;
		this.setResult(httpReader.getHttpResult());
		
		// load headers
		Map <String, List<String>>  headers = httpReader.getHeaders();
		// Only the first value of each reader header list is copied, and addHeader replaces any
		// same-named entry.
		for (Map.Entry<String, List<String>> entry : headers.entrySet()) this.addHeader(entry.getKey(), entry.getValue().get(0));

		// read body
		
		InputStream inputStream = httpReader.getDataStream();
		if (null != inputStream) {
			mBody = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			try {
				// Reads in 4096-byte chunks until read returns -1; a 10000-byte body is written as
				// 4096, 4096 and 1808 bytes.
				for (int i=0; (i = inputStream.read(buf)) >= 0;) mBody.write(buf, 0, i);	
			} catch (IOException e) {
				throw new DrmCommunicationFailureException();
			}
		}
		
		return true;
		
	}

	
	public void setResult(int result)
	{
		mResult = result;
	}
	
}
