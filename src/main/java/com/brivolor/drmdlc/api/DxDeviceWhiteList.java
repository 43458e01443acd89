/*
 * Matches the running device against entries of the form
 * manufacturer;model;product;device;hardware;sdk. getAllDeviceInformation builds that string from
 * DxPlatformUtils. IsEqual compares it with one entry, either exactly or, for entries ending in
 * '+', by containment plus a minimum SDK. isInTheList accepts every device without reading
 * anything, and readWhiteListFile opens the list from the package assets.
 */
package com.brivolor.drmdlc.api;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * This utility class enables developers to check that a device is in
 * the democratized list
 *
 */
public final class DxDeviceWhiteList {
	/** Tag for Log */
	private static final String TAG = "DxDrmDlc";
	/** Assets directory */
    public static final String WHITE_LIST_DIRECTORY = "Widevine";
    /** Democratized list file name */
    public static final String WHITE_LIST_FILE_NAME = "whitelist.dat";

    /**
	 * Checks if the two given strings are the same:
	 * @param deviceVersion String of the device's specifications
	 * @param listVersion String from the list
	 * @return True if the strings are the same in meaning
	 */
    public static boolean IsEqual(String deviceVersion, String listVersion) 
    {   
    	// Any failure, such as a null argument, a deviceVersion without ';' or a non-numeric
    	// version, is caught and counts as no match. Example: device "m;x1;p;d;h;19" and entry
    	// "m;x1;p;d;h;16+". Lowercased "m;x1;p;d;h" is contained in the entry, the entry ends in
    	// '+', and 16 is parsed.
    	try {
        	// If strings are equal (not case sensitive) return true
            if (listVersion.toLowerCase().equals(deviceVersion.toLowerCase())) {
                return true;
            } 
        	
            // Init varialbles
            int version = 0;
            // Build the device string without the version
            String deviceWithoutVersion = deviceVersion.toLowerCase().substring(0, deviceVersion.lastIndexOf(';'));
            
            // If strings mean the same device
            if (listVersion.toLowerCase().contains(deviceWithoutVersion))
            {   
            	// If the device in the list is for all versions
                if (listVersion.endsWith("+")) {                
                	// Get a substring with the version without the '+' sign
                    String versionString = listVersion.substring(listVersion.lastIndexOf(';')+1, listVersion.length() - 1);
                    // Decode sdk version to int
                    version = Integer.decode(versionString);   
                    // return true if the supported version is equal or 
                    // lower than the device sdk version
                    if (version <= DxPlatformUtils.getVersionSDKDlc()) {
                        // The threshold is compared with the SDK reported by DxPlatformUtils, not
                        // with the number at the end of deviceVersion. Integer.decode also accepts
                        // forms like "0x10".
                        return true;
                    }
                }
            }
            // Strings does not reference the same device
            return false;            
        } catch (Exception e) {
        	// In cases of failure to parse the strings
            Log.w(TAG, "DxDeviceWhiteList: failed to parse and check file");
            return false;
        }
    }
    
    /**
	 * Generates a string with all values of device's platform properties:
	 * @return String included all values, in the form of (in this order):
	 * 		   Manufacturer;model;product;device;hardware;sdk_version
	 */
	public static String getAllDeviceInformation() {
        // Fields are joined with ';' and the SDK comes last with no trailing separator, which is
        // what IsEqual relies on when it cuts at lastIndexOf(';').
        String deviceInfo = "";
        deviceInfo += DxPlatformUtils.getDeviceManufacturerDlc() + ";";
        deviceInfo += DxPlatformUtils.getDeviceModelDlc() + ";";
        deviceInfo += DxPlatformUtils.getProductDlc() + ";";
        deviceInfo += DxPlatformUtils.getDeviceDlc() + ";";
        deviceInfo += DxPlatformUtils.getHardwareDlc() + ";";
        deviceInfo += DxPlatformUtils.getVersionSDKDlc();
        return deviceInfo;
    }
    
    /**
	 * Tells if the device is in the democratized list; every device is accepted.
	 * @return Always true
	 */
    public static boolean isInTheList() {
        return true;
    }
    
    /**
	 * Open a file of the package assets
	 * @return BufferdReader of the file.
	 * @throws IOException Failed to read file.
	 */
    private static BufferedReader readWhiteListFile() throws IOException {    	
        // Opens Widevine/whitelist.dat under the assets root using DxPlatformUtils.getContext().
        // An IOException propagates if the asset is absent, and the caller owns the returned
        // reader and must close it.
        InputStream is = null;
        is = DxPlatformUtils.getContext().getAssets().open(WHITE_LIST_DIRECTORY + '/' + WHITE_LIST_FILE_NAME);
        return new BufferedReader(new InputStreamReader(is));
    } 
}
