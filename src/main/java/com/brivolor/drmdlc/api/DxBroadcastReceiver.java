/*
 * Listens for cable, headset, HDMI, USB, TV-out and charging broadcasts and forwards each one to
 * the native OPL layer through DxDrmDlcJniWrapper.OplSetEventKey, with the intent's extras
 * flattened to a string. One instance is created when the class loads. setContext stores a
 * context, and reRegister then registers the receiver with every stored intent filter and attaches
 * lazily to the Bluetooth A2DP profile. Players implementing IDxOplEventListener are kept in a
 * static table keyed by toString(), and OPLEventReceived sends each native verdict to all of them.
 * The static Bluetooth and settings helpers reuse the singleton's adapter and the stored context,
 * so setContext has to come first.
 */
package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;

public class DxBroadcastReceiver extends BroadcastReceiver {
	
	//
	// Constants:
	//
	private static final String TAG = "BroadcastReceiver";
	
	// OPL events.
	public static final int DX_OPL_HDMI = 0;
    public static final int DX_OPL_TV_OUT = 1;
    public static final int DX_OPL_USB_CABLE = 2;
	public static final int DX_OPL_UMS_CABLE = 3;
	public static final int DX_OPL_MOTOROLA_HDMI = 4;
	public static final int DX_OPL_UNKNOWN = 4;
	public static final int DX_OPL_USB_SYS = 5;
	public static final int DX_OPL_NA = 6; // NA - Not applicable.
	public static final int DX_OPL_HDMI_AUDIO = 7; // Audio through HDMI.
    	
	/**
	 * Action codes that match the dxAction values documented on OPLEventReceived; the "do nothing"
	 * code 6 is DX_OPL_NA in the group above.
	 */
	public static final int DX_OPL_ALLOWED = 0;
    public static final int DX_OPL_STOP_PLAY = 1;
    public static final int DX_OPL_SCALE_DOWN = 2;
    public static final int DX_OPL_SCALE_UP = 3;
    	
	/**
	 * True from API level 11. Below that the A2DP profile proxy is never requested, and the
	 * streaming check falls back to whether the adapter is enabled.
	 */
	private static final boolean SUPPORT_BT_A2DP = Build.VERSION.SDK_INT >= 11;
	//
	// Members:
	//
	
	// Number of allocated filters.
	private int m_NumberOfFilters = 0;
	
	// Bluetooth
	private DxBluetoothListener m_BTListener = null;
	/**
	 * Default adapter found by bluetoothRegister. It is null until then, or when the device has no
	 * Bluetooth adapter.
	 */
	private BluetoothAdapter m_BTAdapter = null;
	/**
	 * Set by the first successful bluetoothRegister, so that the lazy registration in reRegister
	 * and in the static Bluetooth helpers succeeds at most once per instance.
	 */
	private boolean m_isBTRegistered = false;
	
	// Hash for the filters.
	private Hashtable<Integer, IntentFilter> m_FilterHash = new Hashtable<Integer, IntentFilter >();
	
	// Singleton
	private static DxBroadcastReceiver s_DxBroadcastReceiver = null;
	
	// Application context
	private static Context m_Context = null;
	/**
	 * Context the receiver is actually registered with. reRegister sets it, shutDownReceiver
	 * clears it, and it is used for the A2DP proxy and for unregistering; m_Context is only what
	 * setContext last stored.
	 */
	private static Context m_Registered_Context = null;
	
    // Static hash for the key handler.
	private static Hashtable<String, IDxOplEventListener> sPlayerHash = null;
	
	// Create the singleton and the player hash once, when the class is loaded.
	static {
		// Runs once at class load, so the player table and the first instance exist before any
		// static method is called. reset later replaces the instance but keeps this same player
		// table.
		if (s_DxBroadcastReceiver == null) {
			s_DxBroadcastReceiver = new DxBroadcastReceiver();
			sPlayerHash = new Hashtable<String, IDxOplEventListener>(20);
		}
	}
	
    //
    // Constants:
    //
    private static final String DX_ACTION_POWER_CHANGE  = "dx.action.POWER_CHANGE";
    
    //
    // Methods:
    //
	
	// Ctr, private due to "Singleton"
	private DxBroadcastReceiver() {
        super();

        // A single filter collects every action this receiver forwards. It is stored under key 1
        // (the pre-incremented m_NumberOfFilters) and is applied only when reRegister runs.
        IntentFilter intentFilter = new IntentFilter();
        
        intentFilter.addAction("android.intent.action.UMS_CONNECTED");
        intentFilter.addAction("android.intent.action.UMS_DISCONNECTED");
        intentFilter.addAction ("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction ("android.intent.action.HDMI_AUDIO_PLUG");
        intentFilter.addAction ("android.intent.action.HDMI_PLUGGED");
        intentFilter.addAction ("android.intent.action.ACTION_UMS_CONNECTED");
        intentFilter.addAction ("android.intent.action.ACTION_HEADSET_PLUG");
        intentFilter.addAction ("andorid.intent.action.BATTERY_LOW");
        intentFilter.addAction ("android.intent.action.TVOUT_PLUG");
        
        // USB device and accessory events.
        intentFilter.addAction ("android.intent.action.ACTION_USB_DEVICE_DETACHED");
        intentFilter.addAction ("android.intent.action.ACTION_USB_ACCESSORY_ATTACHED");
        // Motorola
        intentFilter.addAction("com.motorola.intent.action.externaldisplaystate");
        
        // Charging.
        intentFilter.addAction (Intent.ACTION_POWER_CONNECTED);
        intentFilter.addAction (Intent.ACTION_POWER_DISCONNECTED);
        
        //Default receiver
        m_FilterHash.put(++m_NumberOfFilters, intentFilter);
	}
	
	// Test option, send a test event
	static void SendTestEvent(int i_DxTestCode)
	{
		// Does nothing until setContext has been called. The action used here is listed in the
		// constructor's filter, so a registered receiver gets the broadcast back and forwards it
		// natively with extras ";DxNum=5" for a test code of 5.
		if (m_Context != null) {
			Intent xIntent = new Intent("andorid.intent.action.BATTERY_LOW");
			xIntent.putExtra("DxNum", i_DxTestCode);
			m_Context.sendBroadcast(xIntent);
		}
	}

    private boolean bluetoothRegister(){
        // The Bluetooth calls below need a thread with a Looper. From any other thread this
        // reports failure, m_isBTRegistered stays false, and the next caller tries again.
        if (Looper.myLooper() == null) {
            return false;
        }
        m_BTAdapter = BluetoothAdapter.getDefaultAdapter();
        if (m_BTAdapter == null) {
            return false;
        }
        // Do not use the profile for 2.x.
        if (SUPPORT_BT_A2DP) {
            // The proxy request uses m_Registered_Context, which reRegister sets before it calls
            // this method. A false return from getProfileProxy makes the whole registration fail.
            m_BTListener = new DxBluetoothListener();
            if (!m_BTAdapter.getProfileProxy(m_Registered_Context,	m_BTListener, BluetoothProfile.A2DP)) {
                Log.e(TAG, "can't get Bluetooth profile");
                return false;
            }
        }
        return true;
    }
	// Singleton
	static public DxBroadcastReceiver getDxBroadcastReceiver() {
		// Normally already set by the static initializer; a new instance is created here only
		// after reset has cleared the field.
		if (s_DxBroadcastReceiver == null) {
			s_DxBroadcastReceiver = new DxBroadcastReceiver();
		}
		return s_DxBroadcastReceiver;
	}
	
	// Reset the static handler.
	public static void reset(){
	    // Unregisters the old instance and closes its A2DP proxy, then builds a fresh instance
	    // whose Bluetooth is not yet registered and registers it with the static m_Context.
	    // Registered players survive because sPlayerHash is static.
	    if (s_DxBroadcastReceiver != null) {
	        s_DxBroadcastReceiver.shutDownReceiver();
	    }
	    s_DxBroadcastReceiver = null;
	    getDxBroadcastReceiver().reRegister();
	}
	
	/***********************************************************************************
	 * Sends an OPL Event to the registered players.
	 *
	 * @param dxAction
	 *        - DX defined action. e.g.
	 *                                   0 - Event allowed (trigger an ALLOWED event)
	 *                                   1 - Event not allowed (NOT_ALLOWED, block playback)
	 *                                   2 - Scale down event.
	 *                                   3 - Scale up event.
	 *                                   6 - NA (Do nothing).
	 * @param hdmiCableStatus
	 *        - Hdmi Extra.
	 * @param creativeMode
	 *        - Not used.
	 ************************************************************************************/
	static void OPLEventReceived(final int dxAction, final int hdmiCableStatus, final int creativeMode) {

        // Each registered player receives dxAction and hdmiCableStatus; creativeMode is not passed
        // on. The listener is looked up again for every key and skipped if the lookup yields null.
        if (!sPlayerHash.isEmpty()) {
            Enumeration<String> keys = sPlayerHash.keys();
            while (keys.hasMoreElements()) {
                 String str = keys.nextElement();
                 if (null != sPlayerHash.get(str)){
                     sPlayerHash.get(str).OPLEevntReceived(dxAction, hdmiCableStatus);
                 }
            }
        }
	}


    /***********************************************************************************
     * Registers an OPL player to receive OPL events.
     *
     * @param playerKey
     *        - Player key.
     ***********************************************************************************/
    public void RegisterPlayer(IDxOplEventListener playerKey) {
    	// Players are told apart by toString(), so a second listener with the same string is
    	// ignored. The native side is told only when the table grows from empty to one player,
    	// using that first player's key.
    	if (!sPlayerHash.containsKey(playerKey.toString())){
    		sPlayerHash.put(playerKey.toString(), playerKey);

    		if (sPlayerHash.size() == 1){
    			DxDrmDlcJniWrapper.OplRegisterPlayer(playerKey.toString());
    		}
    	}
    }

    /***********************************************************************************
     * Unregisters an OPL player from receiving OPL events.
     *
     * @param playerKey
     *        - Player key.
     ***********************************************************************************/
    public void UnRegisterPlayer(IDxOplEventListener playerKey) {
        // Removal is by toString(). The native unregister call happens only once the last player
        // is gone, and it passes the key of the player removed last.
        sPlayerHash.remove(playerKey.toString());
        if ( sPlayerHash.isEmpty()){
        	DxDrmDlcJniWrapper.OplUnregisterPlayer(playerKey.toString());
        }
    }
    
    /***********************************************************************************
     * Override, BroadcastReceiver,
     * Receiving a broadcast intent, Performing required activities.
     *
     * @param context
     *        - Application's context.
     * @param intent
     *        - Intent object.
     ***********************************************************************************/
    @Override
   	public void onReceive(Context context, final Intent intent) {
        
        if (intent == null){
        	return;
        }
        
        final String action = intent.getAction();
       	Bundle xExtra = intent.getExtras();
       	// Extras are flattened into ";key=value" pairs in the bundle's key order. For example,
       	// extras state=1 and name=h2w give ";state=1;name=h2w", and with no extras the string
       	// stays empty.
       	String extrasStr = "";
   		if(null!=xExtra){
   			Iterator<String> iterator = xExtra.keySet().iterator();
   			String key =iterator.hasNext() ? iterator.next():null;
   			while(null!=key) {
   				extrasStr+=";"+key+"="+xExtra.get(key);
   				key = iterator.hasNext() ? iterator.next():null;
   			}
   		}
       		
		// For power connect/disconnect, wait a second and then send a power change event.
		if (action.equals(Intent.ACTION_POWER_CONNECTED) ||
        	action.equals(Intent.ACTION_POWER_DISCONNECTED)){
        	// Power changes are delayed by one second on a separate thread, so onReceive returns
        	// at once. An interrupted sleep still sends the event, and the intent's extras are
        	// replaced by an empty string.
        	new Thread(new Runnable() {
			    @Override
			    public void run() {
	                try {
	                	Thread.sleep(1000);
	                } catch (InterruptedException e) {
	                }
	                DxDrmDlcJniWrapper.OplSetEventKey(DX_ACTION_POWER_CHANGE, "");
	            }
			}).start();
		}
		else{
			// Every other action goes to the native layer unchanged, together with the flattened
			// extras.
			DxDrmDlcJniWrapper.OplSetEventKey(intent.getAction(), extrasStr);
		}
    }
   	
	// Re-registers the receiver with the stored context.
	public void reRegister(){
	    if (m_Context != null){
	    	// Unregistering first keeps the receiver from being registered twice. The
	    	// IllegalArgumentException thrown when it was not registered is expected and is only
	    	// logged.
	    	try {
	    		m_Context.unregisterReceiver(DxBroadcastReceiver.this);
	    	} catch(IllegalArgumentException e) {
	    		Log.w(TAG, "unregisterReceiver was not needed");
	    	}
		    // Registers once per stored filter (only the constructor adds one), then records the
		    // context so that shutDownReceiver and bluetoothRegister use the same one.
		    Enumeration<Integer> iterator = m_FilterHash.keys();
		    while (iterator.hasMoreElements()){
		    	m_Context.registerReceiver(DxBroadcastReceiver.this, m_FilterHash.get(iterator.nextElement()));
		    	m_Registered_Context = m_Context;
		    }
	    }
	    // Bluetooth is attached after the broadcast registration because bluetoothRegister reads
	    // m_Registered_Context. This step runs even when m_Context is null.
	    if (!m_isBTRegistered) {
	        m_isBTRegistered = bluetoothRegister();
	    }
    }

	/*******************************************************************
	 * Sets an application's context.
	 *
	 * @param context
	 *        - Application's context.
	 *******************************************************************/
	public void setContext(Context context) { 
		
		// Only stores the context, in a static field that survives reset; reRegister must follow
		// before any broadcast is received.
		m_Context = context;
	}
	
	// Tries to shut down the receiver, if registered.
	public void shutDownReceiver(){
		
		// There is nothing to undo when neither Bluetooth nor a receiver registration exists.
		if (m_BTAdapter == null && m_Registered_Context == null){
	        return;
	    }
		
		if (m_Registered_Context != null){
			// The A2DP proxy is closed only when the listener holds one. m_BTAdapter and
			// m_isBTRegistered are left as they are.
			if (SUPPORT_BT_A2DP && m_BTAdapter != null && m_BTListener != null){
				BluetoothA2dp a2dp = m_BTListener.getBluetoothA2dp();
				if (a2dp != null) {
					// Stop to get the A2DP proxy.
					m_BTAdapter.closeProfileProxy(BluetoothA2dp.A2DP, a2dp);
				}
			}
			
			try {
				m_Registered_Context.unregisterReceiver(DxBroadcastReceiver.this);
			} catch(IllegalArgumentException e) {
				Log.w(TAG, "unregisterReceiver was not needed 2");
			}
			
		 	// Clearing the context makes a repeated shutDownReceiver skip the unregister step.
		 	m_Registered_Context = null;
		}
	}
    	   
    /***********************************************************************************
    * Returns true if an A2DP Bluetooth device is being streamed.
    *
    * @return true iff an A2DP Bluetooth device is being streamed.
    ***********************************************************************************/
    public static boolean isBluetoothStreaming() {
        // Registers Bluetooth lazily, so the first call needs a thread with a Looper; while
        // registration fails the answer is false.
        if (!s_DxBroadcastReceiver.m_isBTRegistered) {
            s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
            if (!s_DxBroadcastReceiver.m_isBTRegistered) {
                return false;
            }
        }
    	try {
    		// For 3.0 and above.
    		if (SUPPORT_BT_A2DP){
    			// From API 11 the listener decides. On older platforms, an enabled adapter alone
    			// counts as streaming.
    			if (s_DxBroadcastReceiver.m_BTListener != null) {
    				return s_DxBroadcastReceiver.m_BTListener.isBluetoothStreaming();
    			}
    			else {
    				return false;
    			}
    		}
    		else {
    			if (s_DxBroadcastReceiver.m_BTAdapter != null) {
                    return s_DxBroadcastReceiver.m_BTAdapter.isEnabled();
                }
    			else {
                    return false;
                }
    		}
    	} catch (SecurityException e) {
    		// A SecurityException from any of these calls is reported as true, that is, as
    		// streaming.
    		return true;
    	}
    }
    
    /***********************************************************************************
     * Enables bluetooth.
     *
     * @return true iff Bluetooth enabled successfully.
     ***********************************************************************************/
     public static boolean startBluetooth() {
         // Same lazy registration as isBluetoothStreaming. The result is whatever
         // BluetoothAdapter.enable() returns, and a SecurityException yields false.
         if (!s_DxBroadcastReceiver.m_isBTRegistered) {
             s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
             if (!s_DxBroadcastReceiver.m_isBTRegistered) {
                 return false;
             }
         }
         if (s_DxBroadcastReceiver.m_BTAdapter != null){
             try {
                 return s_DxBroadcastReceiver.m_BTAdapter.enable();
             } catch (SecurityException e) {
                 return false;
             }
         }
         else {
             return false;
         }
     }
     
     /***********************************************************************************
     * Disables bluetooth.
     *
     * @return true iff Bluetooth disabled successfully.
     ***********************************************************************************/
     public static boolean stopBluetooth() {
         // Mirrors startBluetooth but calls disable().
         if (!s_DxBroadcastReceiver.m_isBTRegistered) {
             s_DxBroadcastReceiver.m_isBTRegistered = s_DxBroadcastReceiver.bluetoothRegister();
             if (!s_DxBroadcastReceiver.m_isBTRegistered) {
                 return false;
             }
         }
         if (s_DxBroadcastReceiver.m_BTAdapter != null){
             try {
                 return s_DxBroadcastReceiver.m_BTAdapter.disable();
             } catch (SecurityException e) {
                 return false;
             }
         }
         else {
             return false;
         }
     }
     
	/***********************************************************************************
	 * Gets a setting String
	 *
	 * @param key
	 *        - key of the setting to get
	 *
	 * @return String of the setting if succeeded, null otherwise
	 ***********************************************************************************/
	public static String getSettingString(String key)  {

	    String result = null;
		try {
			 // Reads Settings.System through the stored m_Context. A missing key gives null, and
			 // so does any exception, including the NullPointerException raised before setContext
			 // has been called.
			 result = Settings.System.getString(m_Context.getContentResolver(), key);
		 } catch (Exception e) {} 
	
		return result;
	}

	/***********************************************************************************
	 * Sets a setting String
	 *
	 * @param key
	 *        - key of the setting to set
	 *
	 * @param value
	 *        - value of the setting to set
	 *
	 * @return success if succeeded, fail otherwise
	 ***********************************************************************************/
	public static String setSettingString(String key, String value)  {

		String RETURN_SUCCESS = "success";
		String RETURN_FAIL = "fail";

		try {
			 // Reports status as strings instead of throwing. The boolean that putString returns
			 // is ignored, so only an exception, such as a SecurityException or a null m_Context,
			 // yields "fail".
			 Settings.System.putString(m_Context.getContentResolver(), key, value);
		 } catch (Exception e) 
		 { 
			return RETURN_FAIL;
		 }
		
		return RETURN_SUCCESS;		
	}
}
