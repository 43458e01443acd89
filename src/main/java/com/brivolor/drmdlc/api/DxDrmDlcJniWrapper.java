/*
 * Declares the static native entry points of the DxDrmDlcCore library, loaded when this class
 * initializes. Most calls return int result codes or ids. DxChallenge keeps a challenge id and
 * passes it to GetChallenge, GetServerUrl, GetSoapAction and ProcessServerResponse. The Ri*
 * methods take an item index, and the Opl* methods carry player registration and broadcast events
 * from DxBroadcastReceiver.
 */
package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmServerSoapErrorException;

/**
 * A utility class that serves as an JNI wrapper for DrmDlc's native methods.
 * 
 */
public class DxDrmDlcJniWrapper {

	//
	// Constants:
	//

	// The name of the shared object.
	private final static String LIBRARY_NATTIVE_NAME = "DxDrmDlcCore";

	static {
		// A failed load is only printed, so the class still initializes. The failure then appears
		// as an UnsatisfiedLinkError on the first native call.
		try {
			// Load the share object, using native loading API.
			System.loadLibrary(LIBRARY_NATTIVE_NAME);
		} catch (UnsatisfiedLinkError e) {
			System.out.print(e.getMessage());
		}
	}

	//
	// Native methods:
	//

	// Challenges are referenced by the id of the native challenge object.
	
	public static final native String GetChallenge(int xId);
	/**
	 * These getters take the challenge id held by a DxChallenge.
	 */
	public static final native String GetServerUrl(int xId);
	public static final native String GetSoapAction(int xId);
	
	public static final native void PerformLocalPersonalization(
			String thePersonalizationResponse);

	public static final native int PerformPersonalization(String serverUrl,
			String psexDeviceIdentifier, String extraInformationForServer);

	public static final native int PerformPersonalizationExtended(
			String serverUrl, String psexDeviceIdentifier,
			String extraInformationForServer, String extraInformationFromServer);

	public static final native boolean PersonalizationVerify();

	public static final native int GeneratePersonalizationChallenge(
			String serverUrl, String extraInformationFromServer);

	public static final native int GenerateLicenseChallengeFromContent(
			String extraContentInfo, String contentID);

	public static final native int GenerateLicenseChallengeFromDrmHeader(
			String drmHeader);

	/**
	 * The initiator and rights-acquisition calls declare DrmServerSoapErrorException, which the
	 * native code can throw and Java callers must handle.
	 */
	public static final native int ExecuteInitiatorWithFile(String fileName)
			throws DrmServerSoapErrorException;

	public static final native int ExecuteInitiatorWithUrl(String url)
			throws DrmServerSoapErrorException;

	public static final native int ExecuteInitiatorWithData(byte[] dataArray,
			int size) throws DrmServerSoapErrorException;

	public static final native int GenerateChallengeFromInitiator(
			String initiatorData);

	/**
	 * DxChallenge treats the result as the next challenge id, with 0 meaning done; for
	 * personalization responses a negative value means failure.
	 */
	public static final native int ProcessServerResponse(int xId,
			String serverResopnse);

	public static final native int AcquireRights(String contentID, String url,
			String dataForServer) throws DrmServerSoapErrorException;

	public static final native int GenerateSecClockChallenge();

	public static final native int PerformSecClockSet();

	public static final native int VerifyRights(String contentURI);

	public static final native boolean IsDrmContent(String curi);

	public static final native int GetJniResultCodeFromDrmResult(int drmResult);

	public static final native void setConfigurationParams(EDxConfigurationParams configParams, String value);
	
	public static final native int RiPrepareForRightsInfo(
			String theRightsMetaData);

	public static final native int RiTerminateRightsInfo();

	public static final native int RiGetNumberOfItems();

	public static final native int RiGetStatus(int ithItem);

	public static final native String RiGetStartTime(int ithItem);

	public static final native String RiGetEndTime(int ithItem);

	public static final native boolean RiHasTimeConstraint(int ithItem);

	public static final native boolean RiHasCountConstraint(int ithItem);

	public static final native boolean RiHasIntervalConstraint(int ithItem);

	public static final native int DeleteRights(String str);

	public static final native long RiGetIntervalPeriodInSeconds(int ithItem);

	public static final native long RiGetInitialCount(int ithItem);

	public static final native long RiGetCountLeft(int ithItem);

	public static final native int AddHttpHeader(String header, String value);

	public static final native byte[][] GetHttpRequest();

	public static final native int HandleHttpResponse(int challengeID,
			byte[] serverResponse, int serverResponseLength);

	public static final native int DeletePersonalization();
	public static final native boolean IsDeletePersonalizationUponStartup();
	public static final native int DeleteAssets();
	public static final native int DeletePlayReadyStore();
	public static final native boolean IsDeletePlayReadyStoreUponStartup();
	public static final native String GetDeviceUniqueID();
	
	public static final native String GetDrmVersion();

    // OPL Native methods.
    
	public static final native int OplRegisterPlayer(String playerKey);
	public static final native int OplUnregisterPlayer(String playerKey);
    public static final native int OplSetEventKey(String action, String extras);
    
    /***********************************************************************************
     * Set Active DRM scheme.
     * 
     * @param drmScheme
     *        - DRM scheme.
     * @return int from EDxDrmReturnCode
     ***********************************************************************************/
	public static final native int setActiveDrmScheme(EDxDrmScheme drmScheme);

    /***********************************************************************************
     * Get all enabled DRM schemes.
     * 
     * @return Array EDxDrmScheme of available DRM schemes, or empty .
     ***********************************************************************************/
	public static final native EDxDrmScheme[] getAvailableDrmScheme();

    /***********************************************************************************
     * Get the active DRM scheme.
     * 
     * @return EDxDrmScheme the active DRM scheme.
     ***********************************************************************************/
	public static final native EDxDrmScheme getActiveDrmScheme();
	
	public static final native int setMaturityRatingThreshold(int maturityRatingThreshold);
	
	public static final native int getMaturityRatingThreshold();

	public static final native int getMaturityRatingMaxAuthorizedThreshold();
	
	public static final native int getContentMaturityRatingThreshold(String rightsId);

}
