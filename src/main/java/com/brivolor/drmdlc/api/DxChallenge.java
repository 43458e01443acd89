/*
 * Wraps a native challenge object identified by an integer id and reads its payload, server URL
 * and SOAP action through DxDrmDlcJniWrapper. Whether a challenge is a personalization challenge
 * is fixed at construction, and the payload and response methods check that flag and throw
 * DrmBadChallengeTypeException for the wrong kind. Processing a server response hands the id and
 * the response to native code, which returns the next challenge id. An id of 0 ends the exchange
 * with null.
 */
package com.brivolor.drmdlc.api;

import android.util.Base64;

import com.brivolor.drmdlc.api.exceptions.DrmBadChallengeTypeException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

/**
 * Concrete class of IDxChallenge
 *
 */
public class DxChallenge implements IDxChallenge {	
	
	//
	// Members:
	//
	
	// ID of the challenge objects, (C challenge object).
	private int m_ChallengeId = 0;
	/**
	 * Never changes after construction, and decides which getter and which response path apply.
	 */
	private boolean m_IsPersonalizationChallenge = false;
	
	//
	// Methods:
	//
	
	// Ctr
	public DxChallenge(int challengeId) {
		// Challenges built from an id alone are non-personalization challenges.
		this(challengeId, false);
	}
	
	// Ctr
	public DxChallenge(int challengeId, boolean isPersonalization){
		super();
		m_ChallengeId = challengeId;
		m_IsPersonalizationChallenge = isPersonalization;
	}
	
	/************************************************************************
	 * Returns the challenge's string. 
	 * The caller uses this String to send the challenge to the server.
	 * 
	 * @return challenge string. 
	 * @throws DrmBadChallengeTypeException Personalization challenge.
	 ************************************************************************/
	@Override
	public String getChallenge() throws DrmBadChallengeTypeException{
		// Check challenge type. Non-Personalization.
		if (m_IsPersonalizationChallenge){
			throw new DrmBadChallengeTypeException("Should use getPersonalizationChallenge() for personalization challenge.");
		}
		// The native string is returned unchanged, ready to send to the server.
		return DxDrmDlcJniWrapper.GetChallenge(m_ChallengeId);
	}

	/*****************************************************************************
	 * Returns the personalization challenge.
	 * 
	 * @return The personalization challenge.
	 * @throws DrmBadChallengeTypeException Non-personalization challenge.
	 *****************************************************************************/
	@Override

	public byte[] getPersonalizationChallenge() throws DrmBadChallengeTypeException {

		// Personalization payloads come from the same native GetChallenge call as Base64 text, and
		// are returned decoded to raw bytes.
		if (!m_IsPersonalizationChallenge){

			throw new DrmBadChallengeTypeException("Should use getChallenge() for non personalization challenges.");
		}
		// Return decoded from base64.
		return Base64.decode(DxDrmDlcJniWrapper.GetChallenge(m_ChallengeId), Base64.DEFAULT);
	}

	
	@Override
	public String getServerUrl() {
		// Read from the native object on every call; nothing is cached in this class.
		return DxDrmDlcJniWrapper.GetServerUrl(m_ChallengeId);
	}

	@Override
	public String getSoapAction() {
		return DxDrmDlcJniWrapper.GetSoapAction(m_ChallengeId);
	}
	
	/***************************************************************************
	 * Returns true iff this challenge is a personalization challenge.
	 * 
	 * @return true iff this is a personalization challenge.
	 ***************************************************************************/
	public boolean isPersonalizationChallenge(){
		return m_IsPersonalizationChallenge;
	}

	/****************************************************************************
	 * Process a server response. 
	 * This version is used for non-Personalization challenges only.
	 * After calling this method, the old challenge object is not valid!
	 * 
	 * @param serverResponse The server response. Must not be null.
	 * @return A new challenge, or null if no further challenges are needed.
	 * @throws DrmBadChallengeTypeException Using this method for personalization challenge.
	 * @throws DrmGeneralFailureException General failure.
	 * @throws IllegalArgumentException serverResponse is null.
	 ****************************************************************************/
	@Override
	public IDxChallenge processServerResponse(String serverResponse)
			throws DrmBadChallengeTypeException, DrmGeneralFailureException {
		
		// Checking input arguments.
		if (serverResponse == null) {
			throw new IllegalArgumentException();
		}

		// Check type.
		if (m_IsPersonalizationChallenge){
			throw new DrmBadChallengeTypeException("Should use \"processServerResponse(byte[] serverResponse)\" for personalization challenge.");
		}

		// Try to get a new challenge ID.
		int newChallengeID = DxDrmDlcJniWrapper.ProcessServerResponse(m_ChallengeId, serverResponse);
		
		// The native call returns 0 when no further request is needed. Any nonzero value becomes a
		// new non-personalization challenge; for example, a result of 7 yields new DxChallenge(7).
		if (newChallengeID == 0) {
			return null;
		}
		
		// Get new challenge
		return new DxChallenge(newChallengeID);
	}

	/**************************************************************************************
	 * Process a server response. 
	 *
	 * - Non-Personalization challenges are passed on as a string.
	 * - After calling this method, the old challenge object is not valid!
	 *
	 * @param serverResponse 
	 *			The server response. Must not be null.
	 * @return A new challenge for non-Personalization challenges, or null if no
	 *         further challenges are needed.
	 * @throws DrmGeneralFailureException Processing the personalization response failed.
	 * @throws IllegalArgumentException serverResponse is null.
	 **************************************************************************************/
	@Override
	public IDxChallenge processServerResponse(byte[] serverResponse)
			throws DrmGeneralFailureException {
		
		// Checking input arguments.
		if (serverResponse == null) {
			throw new IllegalArgumentException();
		}

		// Handle only non Personalization challenges.
		if (!m_IsPersonalizationChallenge){
			// Non-personalization bytes are turned into a String with the platform default charset
			// and passed to the String overload. Its type exception cannot occur here, because the
			// flag has just been checked.
			try {
				return this.processServerResponse(new String(serverResponse));
			} catch (DrmBadChallengeTypeException e) {
				e.printStackTrace();
			}
		}
			
		// Personalization.
		String ResponseAsAString = Base64.encodeToString(serverResponse, Base64.NO_WRAP);
		// Personalization responses cross JNI as Base64 without line breaks. A negative native
		// result is treated as failure.
		int retVal = DxDrmDlcJniWrapper.ProcessServerResponse(m_ChallengeId, ResponseAsAString);
		
		if (retVal < 0 ){
			throw new DrmGeneralFailureException();
		}
	
		// A successful personalization always ends with null, whereas the String path may chain
		// further challenges.
		return null;
	}
}
