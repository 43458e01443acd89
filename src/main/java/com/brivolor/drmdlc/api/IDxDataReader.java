package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Base for license and content data sources; defaults suit readers with no host, realm or HTTP
 * status.
 */
abstract class IDxDataReader {
	public abstract void init(Map<String, List<String>> httpHeaders) throws DrmGeneralFailureException, DrmCommunicationFailureException;
	public abstract void close();
	public abstract InputStream getDataStream();
	public abstract String getMimeType();
	public abstract Map<String, List<String>> getHeaders();

	public String getHost() {
		return null;
	}

	public String getRealm() {
		return null;
	}

	public int getHttpResult() {
		// Readers that do not use HTTP report success by default.
		return HttpURLConnection.HTTP_OK;
	}

	/**
	 * The lookup is exact and case sensitive on the map returned by getHeaders.
	 */
	public String getHeaderByName(String key) {
		if (key == null)
			throw new IllegalStateException();
		List<String> headers= getHeaders().get(key); // get all the headers for the requested key


		if(headers != null) {	// if headers were received
			return concatenateHeaders(headers); // return concatenated headers value
		}
		else { // no headers were received
			return null;	// return null
		}
	}

	/**
	 * concatenate headers into one string
	 * @param headers list of request headers to be used in the challenge
	 * @return string
	 */
	public static String concatenateHeaders (List<String> headers) {
		// An empty list yields an empty string, not null. Example: a, b, c becomes "a;b;c".
		String headersValue = new String (""); //$NON-NLS-1$
		Iterator<String> it = headers.iterator();

		if(it.hasNext()) {	// add the first element
			headersValue += it.next();
		}

		while (it.hasNext()) // add all the next elements with semicolon separation

		{
			headersValue += ";" + it.next(); //$NON-NLS-1$
		}


		return headersValue;
	}

}
