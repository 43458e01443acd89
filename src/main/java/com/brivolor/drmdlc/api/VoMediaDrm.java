/*
 * Exposes android.media.MediaDrm through static methods with flat argument types: the scheme UUID
 * travels as two longs and parameter maps as "key;value;..." strings. Each wrapper takes the
 * MediaDrm as its first argument and turns a NullPointerException into a null result or a silent
 * no-op, while checked DRM exceptions still propagate. mediaDrm builds an instance and forwards
 * each event it raises to the native VoMediaDrmOnEvent.
 */
package com.brivolor.drmdlc.api;

import android.media.DeniedByServerException;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.ResourceBusyException;
import android.media.UnsupportedSchemeException;
import android.util.Log;

import java.util.HashMap;
import java.util.UUID;

public final class VoMediaDrm {
	
	/**
	 * A null mediaDrm, or a NullPointerException inside the call, is swallowed, so closing does
	 * nothing in that case.
	 */
	public static void closeSession(MediaDrm mediaDrm, byte[] sessionId)
	{
		try
		{
			mediaDrm.closeSession(sessionId);
		}
		catch(NullPointerException e)
		{
			
		}
	}

	/**
	 * Implemented natively; it receives each event from the listener set up in mediaDrm, with the
	 * same arguments.
	 */
	private static native void VoMediaDrmOnEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data);
	
	/**
	 * 
	 * @param str in format of "key1;value1;key2;value2..." 
	 * @return Hash-Map of [key,value] by the input [key1,value1,key2,value2...], returns null in case the string is null.
	 */
	private static HashMap<String,String> createHashMapFromString(String str) {
		// Tokens are read two at a time, with token idx as the key and idx+1 as the value, so
		// "a;1;b;2" yields {a=1, b=2}. A repeated key keeps its last value.
		HashMap<String,String> hashMap = null;
		if(str != null)	{
			String[] kvArr = str.split(";");
			if (kvArr != null) {
				hashMap = new HashMap<String,String>();
				for (int idx = 0; idx < kvArr.length; idx = idx+2) {
					hashMap.put(kvArr[idx], kvArr[idx+1]);
				}
			}
		}
		return hashMap;
	}

	/**
	 * This method create a String in the format "key1;value1;key2;value2...", from a given Hash Map. 
	 * @return String format, or null for a null or empty map
	 */
	private static String createStringFromHashMap(HashMap<String,String> hashMap) {
		String str = null;
		// Each pair is written with a trailing ";", which String.split drops, so the result parses
		// back through createHashMapFromString. An empty map gives null, the same as a null map.
		if (hashMap != null && hashMap.size() > 0) {
			str = "";
			for (String key : hashMap.keySet())	{
				str = str + key + ";" + hashMap.get(key) + ";";
			}
		}
		return str;
	}
	
	public static MediaDrm.CryptoSession getCryptoSession(MediaDrm mediaDrm, byte[] sessionId, String algorithm, String macAlgorithm)
	{
		try
		{
			return mediaDrm.getCryptoSession(sessionId, algorithm, macAlgorithm);
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}
	
	public static MediaDrm.KeyRequest getKeyRequest(MediaDrm mediaDrm, byte[] scope, byte[] init, String mimeType, int keyType, String optionalParameters) throws NotProvisionedException
	{
		// A null optionalParameters yields a null map, which is passed on as it is.
		HashMap<String,String> parm_hashMap = createHashMapFromString(optionalParameters);
		try
		{
			return mediaDrm.getKeyRequest(scope, init, mimeType, keyType, parm_hashMap);
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}
	
	public static byte[] getPropertyByteArray(MediaDrm mediaDrm, String propertyName)
	{
		try
		{
			return mediaDrm.getPropertyByteArray(propertyName);
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}
	
	public static String getPropertyString(MediaDrm mediaDrm, String propertyName)
	{
		try
		{
			return mediaDrm.getPropertyString(propertyName);
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}
	
	public static MediaDrm.ProvisionRequest getProvisionRequest(MediaDrm mediaDrm)
	{
		try
		{
			return mediaDrm.getProvisionRequest();
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}

	public static boolean isCryptoSchemeSupported(long uuid0, long uuid1) {
		// uuid0 supplies the most significant 64 bits and uuid1 the least significant.
		UUID uuid = new UUID(uuid0, uuid1);
		return MediaDrm.isCryptoSchemeSupported(uuid);
	}

	public static MediaDrm mediaDrm(long uuid0, long uuid1) throws UnsupportedSchemeException {
		UUID uuid = new UUID(uuid0, uuid1);
		MediaDrm mediaDrm = new MediaDrm(uuid);
		
		// The listener is registered before the instance is returned, so events from the first
		// session onward reach the native side.
		mediaDrm.setOnEventListener(new MediaDrm.OnEventListener() {
			
			@Override
			public void onEvent(MediaDrm mediaDrm, byte[] sessionId, int event, int extra, byte[] data) {
				Log.v("VoMediaDrm", "Widevine event :" + event);
				VoMediaDrm.VoMediaDrmOnEvent(mediaDrm, sessionId, event, extra, data);
			}
		});

 
		return mediaDrm;
	}
	
	public static byte[] openSession(MediaDrm mediaDrm) throws NotProvisionedException, ResourceBusyException
	{
		try
		{
			return mediaDrm.openSession();
		}
		catch(NullPointerException e)
		{
			return null;
		}
	}

	/**
	 * Here a NullPointerException leaves result null instead of returning from the catch.
	 * NotProvisionedException and DeniedByServerException still reach the caller.
	 */
	public static byte[] provideKeyResponse(MediaDrm mediaDrm, byte[] scope, byte[] response) throws NotProvisionedException, DeniedByServerException {
		byte[] result = null;
		try
		{
			result = mediaDrm.provideKeyResponse(scope, response);
		}
		catch(NullPointerException e)
		{
		}
		return result;
	}
	
	public static void provideProvisionResponse(MediaDrm mediaDrm, byte[] response) throws DeniedByServerException {
		try
		{
			mediaDrm.provideProvisionResponse(response);
		}
		catch(NullPointerException e)
		{
		}
	}
	
	public static String queryKeyStatus(MediaDrm mediaDrm, byte[] sessionId) {
		try
		{
			// The map from queryKeyStatus is flattened into "key;value;" form. An
			// IllegalStateException is logged and, like a NullPointerException, gives null.
			HashMap<String,String> hashMap = mediaDrm.queryKeyStatus(sessionId);
			return createStringFromHashMap(hashMap);
		}
		catch(NullPointerException e)
		{
		} catch (IllegalStateException e) {
			Log.e("VoMediaDrm", e.getMessage());
		}
		return null;
	}
	
	public static void release(MediaDrm mediaDrm)
	{
		try
		{
			mediaDrm.release();
		}
		catch(NullPointerException e)
		{
			
		}
	}
	
	public static void removeKeys(MediaDrm mediaDrm, byte[] sessionId)
	{
		try
		{
			mediaDrm.removeKeys(sessionId);
		}
		catch(NullPointerException e)
		{
		}
	}
	
	public static void restoreKeys(MediaDrm mediaDrm, byte[] sessionId, byte[] keySetId)
	{
		try
		{
			mediaDrm.restoreKeys(sessionId, keySetId);
		}
		catch(NullPointerException e)
		{
		}
	}
	
	public static void setPropertyByteArray(MediaDrm mediaDrm, String propertyName, byte[] value)
	{
		try
		{
			mediaDrm.setPropertyByteArray(propertyName, value);
		}
		catch(NullPointerException e)
		{
		}
	}
	
	public static void setPropertyString(MediaDrm mediaDrm, String propertyName, String value)
	{
		try
		{
			mediaDrm.setPropertyString(propertyName, value);
		}
		catch(NullPointerException e)
		{
		}
	}
}
