/*
 * Reads and toggles the device's Bluetooth radio. isBluetoothEnabled goes through the
 * BluetoothManager system service, while the other methods use the default adapter and throw when
 * there is none. setBluetooth asks the adapter to enable or disable only when the requested state
 * differs from the current one.
 */
package com.pi.general;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;

public class BluetoothUtils {
	
	public static boolean isBluetoothEnabled(Context context) {
		BluetoothManager bm = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
		BluetoothAdapter mBluetoothAdapter = bm.getAdapter();
		return (mBluetoothAdapter != null && mBluetoothAdapter.isEnabled());
	}
	
	public static int getBluetoothState() throws Exception {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		if (mBluetoothAdapter == null)
			throw new Exception("Bluetooth device not found!");
		return mBluetoothAdapter.getState();
	}
	
	public static boolean isBluetoothOpen() throws Exception {
		int state = getBluetoothState();
		// A radio that is still turning on already counts as open.
		return (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_TURNING_ON);
	}
	
	public static void setBluetooth(boolean state) throws Exception {
		// A radio that is turning off counts as closed, so asking for false does nothing and
		// asking for true calls enable.
		if ((isBluetoothOpen()) != state) {
			if (state)
				BluetoothAdapter.getDefaultAdapter().enable();
			else
				BluetoothAdapter.getDefaultAdapter().disable();
		}
	}
}
