/*
 * Lets a caller that passes raw byte arrays send an HTTP request and then query its status,
 * headers and body through simple getters. SendRequest builds a CDxHttpRequest, runs it through an
 * HttpDataReader, copies the result into a CDxHttpResponse and a body array, then closes the
 * reader, so the getters read stored copies. Before SendRequest the getters return 0 or null.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmCommunicationFailureException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.util.List;
import java.util.Map;

class CDxJniHttpAgent
{
	
	private CDxHttpResponse m_httpResponse;
	private byte [] m_httpResponseBody;
	
	public CDxJniHttpAgent()
	{	
		m_httpResponse = null;
	}

	
	/**
	 * null until a SendRequest reaches the body copy.
	 */
	public byte[] GetBody()
    {
    	return m_httpResponseBody;
    }
   
    
    public int GetHttpResult()
    {
    	if (m_httpResponse == null) return 0;
    	return m_httpResponse.getHttpResult();
    }
    
    
    public int GetNumOfResponseHeaders()
    {
    	if (m_httpResponse == null) return 0;
    	return m_httpResponse.getNumOfHttpHeaders();

    }
    
    
    /**
     * A linear, case-sensitive scan by index that returns the first value of the first matching
     * name; entries with a null name are skipped.
     */
    public String GetResponseHeaderByName(String inName)
    {
       	if (m_httpResponse == null) return null;
       	
       	int c = m_httpResponse.getNumOfHttpHeaders();
       	
       	for (int i=0; i<c; i++)
       	{
       		String name;
       		Map.Entry<String, List<String>> entry = m_httpResponse.getHeaderAtIndex(i); 
       		if ((name = entry.getKey()) != null && name.equals(inName)) return entry.getValue().get(0);
       	}
       	
       	return null;
    }
    

    public String GetResponseHeaderNameByIndex(int inIndex)
    {
       	if (m_httpResponse == null) return null;
       	// An index at or past the header count returns null instead of reaching getHeaderAtIndex.
       	if (inIndex >= m_httpResponse.getNumOfHttpHeaders()) return null;
       		
       	return m_httpResponse.getHeaderAtIndex(inIndex).getKey();
    }
    
    
    public String GetResponseHeaderValueByIndex(int inIndex)
    {
       	if (m_httpResponse == null) return null;
       	if (inIndex >= m_httpResponse.getNumOfHttpHeaders()) return null;
       		
       	return m_httpResponse.getHeaderAtIndex(inIndex).getValue().get(0);
    }
    
    
    public EDxDrmStatus SendRequest(byte[][] data)
    {
    	
		CDxHttpRequest request = new CDxHttpRequest(data);
		
		HttpDataReader httpReader = new HttpDataReader(
				request, request.getHttpHeaders(), 60);
		try {
			// Failures are returned as status values rather than thrown: general failure or
			// communication failure.
			httpReader.init(request.getHttpHeaders());
		} catch (DrmGeneralFailureException e) {
			return EDxDrmStatus.DX_ERROR_GENERAL_FAILURE;
		} catch (DrmCommunicationFailureException e) {
			return EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE;
		}

		// The response is stored before it is filled, so a failed read leaves a partly filled
		// response for the getters.
		m_httpResponse = new CDxHttpResponse();
		try {
			m_httpResponse.initwithHttpReader(httpReader);
		} catch (DrmCommunicationFailureException e) {
			return EDxDrmStatus.DX_ERROR_COMMUNICATION_FAILURE;
		}

		// The array is sized from the copied body and is 0 bytes long when the reader gave no
		// stream.
		m_httpResponseBody = new byte[(int)m_httpResponse.GetHttpBodySize()];
		m_httpResponse.ReadHttpBody(m_httpResponseBody);
		
		// The reader is closed after copying, because the getters use only the stored copies.
		httpReader.close();
    	return EDxDrmStatus.DX_DRM_SUCCESS;
    }

}
