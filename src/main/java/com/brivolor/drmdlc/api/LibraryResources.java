/*
 * Resolves string resource names to ids and ids to text, preferring strings the application's own
 * package defines and falling back to a built-in English table. The single instance keeps the
 * Context of its first Get call. The table is filled lazily, the first time a name is missing from
 * the application, and keeps two maps: name to numeric id, and numeric id to default text.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;
import android.content.res.Resources;

import java.util.HashMap;
import java.util.Map;

class LibraryResources {
	
	private static LibraryResources mInstance = null;
	private Map<String, Integer> mStringIdsPerIntIds;
	private Map<Integer, String> mValuesPerIntIds;
	private boolean internalResourcesWereRead;
	private Context mContext;
	
	private LibraryResources(Context c){
		mStringIdsPerIntIds = new HashMap<String, Integer>();
		mValuesPerIntIds = new HashMap<Integer, String>();
		internalResourcesWereRead = false;
		mContext = c;
	}
	
	/**
	 * Later calls return the existing instance and ignore their Context argument.
	 */
	public static LibraryResources Get(Context c){
		if (mInstance != null){
			return mInstance;
		} else {
			mInstance =new LibraryResources(c);
		}
		return mInstance;
	}
	
	/**
	 * The name map and the text map are keyed differently. Putting a name twice rebinds it to the
	 * later id, while the earlier id keeps its text, so "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION"
	 * resolves to 9.
	 */
	private void addResource(int intId, String stringId, String defaultValue) {
		mStringIdsPerIntIds.put(stringId, intId);
		mValuesPerIntIds.put(intId, defaultValue);
	}

	/**
	 * Built-in ids run from 1 to 37 and only have meaning inside this table; "%1" marks where
	 * JavaI18n inserts an argument.
	 */
	private void readResouces() {
		// IDs working in library (outside of application)
		addResource(1, "IDS_DX_SHOW_LICENSE_USE", "Use");
		addResource(2, "IDS_DX_SHOW_LICENSE_PLAY", "Play");
		addResource(3, "IDS_DX_SHOW_LICENSE_DISPLAY", "Display");
		addResource(4, "IDS_DX_SHOW_LICENSE_PRINT", "Print");
		addResource(5, "IDS_DX_SHOW_LICENSE_EXECUTE", "Execute");
		addResource(6, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION", "Unlimited %1");
		addResource(7, "IDS_DX_SHOW_LICENSE_FROM_TIME", "from %1");
		addResource(8, "IDS_DX_SHOW_LICENSE_UNTIL_TIME", "until %1");
		addResource(9, "IDS_DX_SHOW_LICENSE_UNLIMITED_PERMISSION", "Unlimited %1");
		addResource(10, "IDS_DX_SHOW_LICENSE_FROM_FIRST_USE", "for %1 from first use");
		addResource(11, "IDS_DX_SHOW_LICENSE_FOR_TOTAL_OF", "for a total of %1");
		addResource(12, "IDS_DX_SHOW_LICENSE_CANNOT_RINGTONE", "Cannot be used as ringtone");
		addResource(13, "IDS_DX_SHOW_LICENSE_CANNOT_WALLPAPER", "Cannot be used as wallpaper");

		addResource(14, "IDS_DX_SHOW_LICENSE_CAN_ONLY_RINGTONE", "Can be used only as ringtone");
		addResource(15, "IDS_DX_SHOW_LICENSE_CAN_ONLY_WALLPAPER", "Can be used only as wallpaper");
		addResource(16, "IDS_DX_SHOW_LICENSE_STATE_NOT_VALID", "Not Valid");
		addResource(17, "IDS_DX_SHOW_LICENSE_STATE_SIM_MISMATCH", "SIM Mismatch");
		addResource(18, "IDS_DX_SHOW_LICENSE_STATE_NOT_IN_DOMAIN", "Disabled");
		addResource(19, "IDS_DX_SHOW_LICENSE_STATE_FUTURE", "Future");
		
		// IDs working in application
		addResource(20, "IDS_DX_ERROR_GENERAL_FAILURE", "Operation Failed");
		addResource(21, "IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY", "License installed successfully");
		addResource(22, "IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT", "Download complete.");
		addResource(23, "IDS_DX_OPERATION_PROCESSING", "Processing...");
		addResource(24, "IDS_DX_TIME", "%1 time");
		addResource(25, "IDS_DX_TIMES", "%1 times"); 
		addResource(26, "IDS_DX_SECONDS", "%1 seconds"); 
		addResource(27, "IDS_DX_MINUTE", "%1 minute");
		addResource(28, "IDS_DX_MINUTES", "%1 minutes"); 
		addResource(29, "IDS_DX_HOUR", "%1 hour");
		addResource(30, "IDS_DX_HOURS", "%1 hours"); 
		addResource(31, "IDS_DX_DAY", "%1 day");
		addResource(32, "IDS_DX_DAYS", "%1 days"); 
		addResource(33, "IDS_DX_MONTH", "%1 month");
		addResource(34, "IDS_DX_MONTHS", "%1 months"); 
		addResource(35, "IDS_DX_YEAR", "%1 year");
		addResource(36, "IDS_DX_YEARS", "%1 years");
		addResource(37, "IDS_DX_TITLE_RIGHTS_ARRIVED", "License Arrived");
	}
	
	// falls back to the built-in default values when the application has no such string
	public String getString(int resId) {
		// A missing id makes the context throw Resources.NotFoundException. That is treated like a
		// null, so the built-in default table is consulted with the same id.
		String returnValue;
		try {
			returnValue = mContext.getString(resId);
		} catch (Resources.NotFoundException e) {
			returnValue = null;
		}

			if (returnValue == null)
			{
				returnValue = mValuesPerIntIds.get(resId);
			}
			return returnValue;
		}


	public int getStringIdentifier(String stringId) {
		Resources resources = mContext.getResources();
		String packageName = mContext.getPackageName();
		// Resources.getIdentifier returns 0 when the package has no string of that name, which
		// sends the lookup to the built-in table.
		int returnValue = resources.getIdentifier(stringId, "string", packageName );
		if (returnValue == 0) {
			// The flag makes the table load once, on the first miss.
			if (! internalResourcesWereRead)
			{
				readResouces();
				internalResourcesWereRead = true;
			}
			// The built-in id is returned, for example 25 for "IDS_DX_TIMES". getString later uses
			// it to find the default text when the context has none.
			returnValue = mStringIdsPerIntIds.get(stringId);
		}
		return returnValue;
	}

}
