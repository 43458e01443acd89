/*
 * Looks up UI strings for the DRM library through a single shared instance backed by
 * LibraryResources, then fills "%1", "%2" placeholders with arguments. getJavaI18n must run first
 * with a non-null Context, because the constructor runs only once and is what loads the static
 * g_resources that every lookup uses. g_context is replaced on each call and serves
 * GetRightsArrivedString. Counts and durations pick a singular or plural resource name, resolve it
 * to an id, and embed the number into the resolved text.
 */
package com.brivolor.drmdlc.api;

import android.content.Context;

import java.text.DateFormat;
import java.util.Date;

/**
 * 
 * UI translation helper
 *
 */
class JavaI18n {
	
	public enum StringId
	{
		IDS_DX_ERROR_GENERAL_FAILURE,
		IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY,
		IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT,
		IDS_DX_OPERATION_PROCESSING,
	}
    
	public String GetString(int id)
	{
        return g_resources.getString(id);
	}
	
	/**
	 * Maps the enum to the resource name with the same spelling and resolves that name to an id,
	 * either an application string id or the built-in one. It then reads the text; any other enum
	 * value leaves the result null.
	 */
	public static String GetString(Context context, StringId id)
	{
		String res = null;
		JavaI18n resources = getJavaI18n(context);
        switch(id)
        {
        case IDS_DX_ERROR_GENERAL_FAILURE:
        	res = resources.GetString(g_resources.getStringIdentifier("IDS_DX_ERROR_GENERAL_FAILURE"));
            break;
            
        case IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY:
        	res = resources.GetString(g_resources.getStringIdentifier("IDS_DX_RIGHTS_RECEIVED_SUCCESSFULLY"));
            break;
            
        case IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT:
        	res = resources.GetString(g_resources.getStringIdentifier("IDS_DX_FILE_DOWNLOADED_GET_USE_CONSENT"));
            break;
            
        case IDS_DX_OPERATION_PROCESSING:
        	res = resources.GetString(g_resources.getStringIdentifier("IDS_DX_OPERATION_PROCESSING"));
            break;
            
        default:
        	// do nothing
        }
         
        return res;
	}
	
	/**
	 * Replaces each "%n" with args[n-1], and a null argument leaves its placeholder untouched. For
	 * example, "%1 times" with {"3"} gives "3 times".
	 */
	public String EmbedStringArgs(int id, String... args)
	{		
		String src = GetString(id);
		
		if (src == null) throw new IllegalStateException();
		
		if (args == null)
			return src;
		
		String result = src;
		for(int i = 0 ; i < args.length ; i++)
		{
			if (args[i] == null) continue;
			
			String find = "%" + (i+1);
			result = result.replace(find, args[i]);
		}		
		return result;
	}

	private static LibraryResources g_resources = null;
	private static Context g_context = null;
	
	private static JavaI18n g_instance = null;
	
	/**
	 * Only the call that creates the instance reads LibraryResources; later calls just swap the
	 * stored context.
	 */
	public static synchronized JavaI18n getJavaI18n(Context context)
	{
		g_context = context;
		if (g_instance == null)
		{
			g_instance = new JavaI18n();
		}
		return g_instance;
	}
	
	public String EmbedStringArgs(String src, String... args)
	{
		if (args == null)
			return src;
		
		String result = src;
		for(int i = 0 ; i < args.length ; i++)
		{
			if (args[i] == null) continue;
			
			String find = "%" + (i+1);
			result = result.replace(find, args[i]);
		}		
		return result;
	}
	
	public String CountToString(long i) {
		// Exactly 1 selects the singular form, while 0, 2 and above select "IDS_DX_TIMES", so 3
		// becomes "3 times".
		int stringResourceId = g_resources.getStringIdentifier((i == 1) ? "IDS_DX_TIME" : "IDS_DX_TIMES");
		String szFormat = GetString(stringResourceId);
	    if (szFormat == null) throw new IllegalStateException();

	    String[] args = new String[1];
		args[0] = (new Long(i)).toString();
	    String szResult = EmbedStringArgs(szFormat, args);

	    return szResult;
	}


	public String DateTimeToString(Date d)
	{
	    DateFormat dateFormatter = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT);
	    return dateFormatter.format(d);
	}

	public String DurationToString( long nSeconds ) {
		final long DX_SECONDS_IN_MINUTE = 60;
		final long DX_SECONDS_IN_HOUR = 3600;
		final long DX_SECONDS_IN_DAY = 86400;
		final long DX_SECONDS_IN_MONTH = 2592000;
		final long DX_SECONDS_IN_YEAR = 31536000;
		
		long nNumber;
		int stringResourceId;
		
		// Each unit is used from twice its size, with a month taken as 30 days and a year as 365.
		// For 7200 seconds the minute branch is skipped because 7200 is not below 2 * 3600, so
		// 7200 / 3600 = 2 gives "2 hours". For 5000 seconds, 5000 / 60 gives 83 minutes.
		if (nSeconds < 2* DX_SECONDS_IN_MINUTE)
		{
			nNumber = 0;
			stringResourceId = g_resources.getStringIdentifier("IDS_DX_SECOND");
		}
		else if (nSeconds < 2 * DX_SECONDS_IN_HOUR)
		{	
			nNumber = nSeconds / DX_SECONDS_IN_MINUTE;
			stringResourceId = g_resources.getStringIdentifier(nNumber == 1 ? "IDS_DX_MINUTE" : "IDS_DX_MINUTES");
			
		}
		else if (nSeconds < 2 * DX_SECONDS_IN_DAY)
		{
			nNumber = nSeconds / DX_SECONDS_IN_HOUR;
			stringResourceId = g_resources.getStringIdentifier(nNumber == 1 ? "IDS_DX_HOUR" : "IDS_DX_HOURS");
		}
		else if (nSeconds < 2 * DX_SECONDS_IN_MONTH)
		{
			nNumber = nSeconds / DX_SECONDS_IN_DAY;
			stringResourceId = g_resources.getStringIdentifier(nNumber == 1 ? "IDS_DX_DAY" : "IDS_DX_DAYS");
		}
		else if (nSeconds < 24 * DX_SECONDS_IN_MONTH)
		{
			nNumber = nSeconds / DX_SECONDS_IN_MONTH;
			stringResourceId = g_resources.getStringIdentifier(nNumber == 1 ? "IDS_DX_MONTH" : "IDS_DX_MONTHS");
		}
		else		
		{
			// This branch is reached from 24 such months, 62208000 seconds, upward; 63072000 /
			// 31536000 gives 2 years.
			nNumber = nSeconds / DX_SECONDS_IN_YEAR;
			stringResourceId = g_resources.getStringIdentifier(nNumber == 1 ? "IDS_DX_YEAR" : "IDS_DX_YEARS");
		}

	    String argument[] = new String[1];
        argument[0] = ( new Long( nNumber ) ).toString();

        return EmbedStringArgs( stringResourceId, argument );
	}
	
	public String GetRightsArrivedString()
	{
		return g_context.getResources().getString(g_resources.getStringIdentifier("IDS_DX_TITLE_RIGHTS_ARRIVED"));
	}
	
	/**
	 * Throwing here keeps the one shared instance from being copied.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException{
		throw new CloneNotSupportedException();
	}

	private JavaI18n(){
		if (g_context == null) return;
		g_resources = LibraryResources.Get(g_context);
		
	}

}
