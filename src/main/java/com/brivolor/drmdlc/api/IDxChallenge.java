package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmBadChallengeTypeException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

/**
 * Challenge and response exchange with a license server; processing a response returns a new
 * challenge object.
 */
public interface IDxChallenge {
	
	/*** Get a license acquisition challenge
	 * @return the challenge
	 * @throws DrmBadChallengeTypeException
	 */
	String getChallenge() throws DrmBadChallengeTypeException;
	
	/*** Get the personalization challenge
	 * @return the personalization challenge
	 * @throws DrmBadChallengeTypeException
	 */
	byte[] getPersonalizationChallenge() throws DrmBadChallengeTypeException;
	
	/*** Get the media server's URL
	 * @return the media URL
	 */
	String getServerUrl();
	/*** Get the SOAP action
	 * @return the SOAP action
	 */
	String getSoapAction();
	
	/*** process the server's license acquisition response
	 * @param serverResponse	string
	 * @return	IDxChallenge		The response wrapped in a DxChallenge object
	 * @throws DrmBadChallengeTypeException
	 * @throws IllegalArgumentException
	 * @throws DrmGeneralFailureException
	 */
	IDxChallenge processServerResponse(String serverResponse) throws DrmBadChallengeTypeException, IllegalArgumentException, DrmGeneralFailureException;

	/*** process the server's license acquisition response
	 * @param serverResponse	byte array
	 * @return	IDxChallenge		The response wrapped in a DxChallenge object
	 * @throws IllegalArgumentException
	 * @throws DrmGeneralFailureException
	 */
	IDxChallenge processServerResponse(byte[] serverResponse) throws IllegalArgumentException, DrmGeneralFailureException;

}
