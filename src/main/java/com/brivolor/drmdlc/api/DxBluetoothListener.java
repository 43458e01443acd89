package com.brivolor.drmdlc.api;

import android.bluetooth.BluetoothA2dp;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothProfile;

import java.util.List;

/**
 * Receives the A2DP proxy passed to onServiceConnected; other profiles are ignored.
 */
public class DxBluetoothListener implements BluetoothProfile.ServiceListener
{
	private BluetoothA2dp m_BTA2dp = null;

	/**
	 * Get the BluetoothA2dp profile proxy service
	 * @return BluetoothA2dp proxy
	 */
	public BluetoothA2dp getBluetoothA2dp()
	{
		return m_BTA2dp;
	}

	/**
	 * Check for bluetooth streaming activity
	 * @return true if there is ongoing bluetooth streaming
	 */
	public boolean isBluetoothStreaming()
	{
		// The proxy is null before connection and after disconnection, so no streaming is reported
		// then.
		if ( m_BTA2dp == null )
			return false;

		List<BluetoothDevice> devices = m_BTA2dp.getConnectedDevices();
		for (BluetoothDevice d: devices)
		{
			if (m_BTA2dp.isA2dpPlaying(d))
				return true;
		}
		return false;
	}
	
	@Override
	public void onServiceConnected(int profile, BluetoothProfile proxy)
	{
		if ( profile == BluetoothProfile.A2DP )
			m_BTA2dp = (BluetoothA2dp) proxy;
	}

	@Override
	public void onServiceDisconnected(int profile)
	{
		if ( profile == BluetoothProfile.A2DP )
			m_BTA2dp = null;
	}
}
