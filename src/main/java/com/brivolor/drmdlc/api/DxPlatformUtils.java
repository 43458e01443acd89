package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.brivolor.drmdlc.api.exceptions.DrmGeneralFailureException;

import java.io.File;

/**
 * This class provides OS utilities
 * 
 * 
 */
class DxPlatformUtils {
	private static final String TAG = "DxPlatformUtils";

	// holds application context
	private static Context gContext = null;

	
	public static Context getContext() {
		return gContext;
	}

	public static void setContext(Context ctx) {
		gContext = ctx;
	}

	public static String getDeviceManifacturer() {
		return "Android Device Manifacturer";
	}

	public static String getDeviceModel() {
		return "Android Device Model";
	}

	public static String getDeviceRevision() {
		return "1";
	}

	public static String getPlatformID() {
		return "Android Device Manifacturer";
	}

	
	/**
	 * Always reports not roaming and never throws, despite the declared exception.
	 */
	public static boolean isNetworkRoaming() throws DrmGeneralFailureException {
		return false;
	}
	
	/**
	 * Determine if given type of content is supported by device applications
	 * 
	 * @param contentType Type of content to check
	 * @return true if supported, false if not
	 */
	public static boolean isContentMimeTypeSupported(String contentType) {
		boolean	ret = false;

		if (gContext == null) {			
			return(ret); 
		}

		// create a dummy content URI
		Uri testUri = Uri.fromParts("file", "", null);

		// check if anything can support this mime type
		Intent mediaIntent = new Intent(android.content.Intent.ACTION_VIEW);
		mediaIntent.setDataAndType(testUri, contentType);

		PackageManager pm = gContext.getPackageManager();
		// Returns the single Activity that can match the given Intent.
		if (pm.resolveActivity(mediaIntent,
							PackageManager.MATCH_DEFAULT_ONLY) != null) {
			ret = true;
		}

		return ret;

	}


	/**
	 *  Get device IMEI from TelephonyManager  
	 */
	public static String  getIMEI() throws DrmGeneralFailureException {
		// setContext must be called first, or this throws a general failure.
		if (gContext == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

		TelephonyManager telephonyManager = 
			(TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

		/* extract IMEI from telephony manager using getDeviceId() */
		String imeiStr = telephonyManager.getDeviceId();
		return (imeiStr);
	}

	/**
	 *  Get subscriber IMSI from TelephonyManager  
	 */
	public static String  getIMSI() throws DrmGeneralFailureException {

		if (gContext == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}

		TelephonyManager telephonyManager = 
			(TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);

		if (telephonyManager == null) {
			throw new DrmGeneralFailureException(EDxDrmStatus.DX_ERROR_GENERAL_FAILURE);
		}
		// extract IMSI from telephony manager using getSubscriberId()

		String imsiStr = telephonyManager.getSubscriberId();

		return (imsiStr);

	}
	
	/**
	 * Supply the files path from device's base path matching the package.
	 *  
	 * @return String package path 
	 */
	public static String getPackagePath() {

		// Here and in the other methods that use gContext without a check, a null context throws
		// NullPointerException.
		ApplicationInfo applicationInfo = gContext.getApplicationInfo();

		// We want to remove the last path segment of the source directory.
		String packagePath =
			applicationInfo.sourceDir.substring(
					0,
					applicationInfo.sourceDir.lastIndexOf("/"));

		return packagePath;
	}

	public static String getPackageLibsArch() {

		String libsFileName = gContext.getApplicationInfo().nativeLibraryDir;
		String[] libsFileNameArray = libsFileName.split("/");
		String libsArch = null;

		if (libsFileNameArray != null && libsFileNameArray.length > 0) {
			// Returns the last path component of the native library directory.
			libsArch = libsFileNameArray[libsFileNameArray.length - 1];	
		}		
		
		return libsArch;
	}
	
	/**
	 * Supply platform's DRM persistent storage path
	 * @return String drm path from gContext 
	 */
	public static String getDrmPath() {
		return gContext.getDir("DxDrm", Context.MODE_PRIVATE).getPath();
	}

	/** 
	 * Return the external storage free space in KB
	 * @return long free space in KB
	 */
	public static long getFreeSpaceInKB() {
		String path;
		StatFs stat;

		// external storage path
		path = Environment.getExternalStorageDirectory().getPath();

		File fp = new File(path);
		if (!fp.isDirectory()) {
			return 0;
		}

		stat = new StatFs(fp.getPath());
		// reduce 4 blocks from the free space
		// to allow some free space before error is received 
		long freeSpace = ((long)(stat.getAvailableBlocks() - 4) * stat.getBlockSize()/1024);

		return freeSpace;

	}

	
	/**
	 *  Get device software version from TelephonyManager  
	 */
	public static String  getSystemVersion() {		
		
		TelephonyManager telephonyManager = 
			(TelephonyManager)gContext.getSystemService(Context.TELEPHONY_SERVICE);
		String systemVersion = null;
		try{
			systemVersion = telephonyManager.getDeviceSoftwareVersion();
		}
		catch (Exception e) {
		}
		// Null or an exception from telephony falls back to a fixed placeholder string.
		return (systemVersion != null)?systemVersion:"12345"; //try to read from telephony, if fail, return dummy
	}

	/**
	 * Get device manifacturer from Build and return it as string 
	 * @return String representing device manifacturer
	 */
	public static String getDeviceManufacturerDlc() {
		String manufacturer = Build.MANUFACTURER;
		return manufacturer;
	}

	/**
	 * Get wifi MAC address from wifiManager and return it as string 
	 * @return String representing wifi MAC address
	 */
	public static String getWifiMAC() {
		String ret = null;
		try {
			WifiManager wifiManager = (WifiManager) gContext.getSystemService(Context.WIFI_SERVICE);
			WifiInfo winfo = wifiManager.getConnectionInfo();
			ret = winfo.getMacAddress();
		} catch (Exception e) {
			//return null as default
		}
		return ret;
	}

	/**
	 * Get device model from Build and return it as string 
	 * @return String representing device model
	 */
	public static String  getDeviceModelDlc() {
		String model = Build.MODEL;
		return model ;
	}
/**
	 * Get SDK version from Build and return it as integer 
	 * @return int representing Android SDK version
	 */
	public static int  getVersionSDKDlc() {
		int sdk = Build.VERSION.SDK_INT;
		return sdk ;
	}

	/**
	 *  Get build ID from Build and return it as string 
	 */
	public static String  getDeviceID() {
		String deviceID = null;
		deviceID = Build.ID;
		return deviceID ;
	}

	/**
	 *  Get device name from Build and return it as string 
	 */
	public static String  getDeviceDlc() {
		String retval = null;
		retval = Build.DEVICE;
		return retval ;
	}

	/**
	 *  Get Android ID from Settings.Secure and return it as string 
	 */
	public static String getAndroidID() 
	{
		String androidID = null;
		try{
			// Android IDs are read only above SDK 5; at or below that level the method returns
			// null.
			if(Build.VERSION.SDK_INT > 5)
			{
				androidID = Settings.Secure.getString(gContext.getContentResolver(), 
						Settings.Secure.ANDROID_ID);
			}			
		}catch (Exception e) { // we don't want to crash the thread
		}

		return androidID ;
	}

	public static String getBuildSerial()
	{

		// Build.SERIAL is read only above SDK 8. An empty serial is reported as null.
		if(Build.VERSION.SDK_INT > 8)
		{
			try {
				/* Retrieve the serial field from the Class Build. */
				if((Build.SERIAL != null) && (Build.SERIAL.length() > 0))
					return Build.SERIAL;
			}
			catch (Exception e) {
			}
		}
		return null;
	}

	/**
	 *  Get hardware name from Build and return it as string 
	 */
	public static String getHardwareDlc() {
		String hardwareVal =  Build.HARDWARE;
		return hardwareVal ;
	}

	public static String getProductDlc() {
		String product =  Build.PRODUCT;
		return product ;
	}
}
