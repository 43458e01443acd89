package com.brivolor.drmdlc.api;

import com.brivolor.drmdlc.api.exceptions.DrmAndroidPermissionMissingException;
import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

/**
 * Debug-only operations; the delete methods remove stored personalization or licenses from the
 * device.
 */
public interface IDxDrmDlcDebug {

	/*** Setting client side test personalization. This is for debug only
	 * @param useClientSideTestPersonalization
	 */
	void setClientSideTestPersonalization(boolean useClientSideTestPersonalization);

	/*** getLogsConfiguration() 
	 * @return Debug logs configuration of the library
	 */
	DxLogConfig getLogsConfiguration();

	/*** deletePersonalization() 
	 * 		Delete all the personalization files from the file system
	 * @throws DrmGeneralFailureException 
	 * @throws DrmAndroidPermissionMissingException 
	 */
	void deletePersonalization() throws DrmAndroidPermissionMissingException, DrmGeneralFailureException;
	
	/*** deletePlayReadyStore() 
	 * 		Delete the entire PlayReadyStore folder including the personalization and the licenses
	 * @throws DrmGeneralFailureException 
	 * @throws DrmAndroidPermissionMissingException 
	 */
	void deletePlayReadyStore() throws DrmAndroidPermissionMissingException, DrmGeneralFailureException;
}
