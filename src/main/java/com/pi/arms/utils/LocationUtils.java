/*
 * Decides whether a newly received fix should be sent by comparing it with the last sent fix held
 * in memory and with two persisted flags, a GPS alarm trigger and kill mode, kept in one lazily
 * created ObjectStore. Callers call shouldSendNewLocation, then finalizeSendingLocation after
 * sending, which records the fix as last sent and clears the alarm flag. Separately, saveLocation
 * keeps the latest received fix in memory and persists a latitude/longitude/accuracy copy, which
 * readLastBestLocation returns after overwriting it with null when neither GPS nor network is
 * enabled.
 */
package com.pi.arms.utils;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.pi.arms.io.ObjectIO;
import com.pi.arms.io.ObjectStore;
import com.pi.arms.models.ARMSLocation;

public class LocationUtils {
	
	/**
	 * Volatile so a fix written on one thread is seen on others; both fields start null and live
	 * only in memory, so they are empty again after a process restart.
	 */
	private static volatile Location lastReceivedLocation;
	
	private static volatile Location lastSentLocation;

	private static final String GPS_ALARM_STATUS = "gps_status";

	private static final String GPS_KILL_MODE_STATUS = "gps_kill_mode_status";

	private static final String CURRENT_GPS_LOCATION = "currentgpslocation";
	
	private static ObjectIO gpsStatusWriter;
	
	/**
	 * Checks run in order and the first match wins: a pending alarm, no usable last sent fix, a
	 * smaller accuracy radius, then, only in kill mode, a move beyond the last sent accuracy.
	 * Example: last sent accuracy 20 m, new accuracy 30 m, 25 m away, kill mode on, so it returns
	 * true because 25 > 20.
	 */
	public static boolean shouldSendNewLocation(Location location, Context context) {
		if (wasGPSAlarmTriggered(context))
			return true;
		else {
			if (isLastSentLocationInvalid()) return true;
			else {
				if (isLocationMoreAccurateThanLastSent(location)) return true;
				else {
					if (isKillModeEnabled(context)) {
						if (isLocationSignificantlyFartherThanLastSent(location)) {
							return true;
						}
					}
				}
			}
		}
		return false;
	}

	public static boolean isLastSentLocationInvalid() {
		// Location reports accuracy 0 when none was set, so such a fix cannot serve as a
		// reference.
		if (lastSentLocation == null || lastSentLocation.getAccuracy() == 0.0f)
		{
			return true;
		}
		return false;
	}

	public static boolean isLocationMoreAccurateThanLastSent(Location location) {
		// A smaller value means a tighter radius, and a new fix with accuracy 0 never wins;
		// lastSentLocation must be non-null, which shouldSendNewLocation ensures by checking
		// validity first.
		return location.getAccuracy() < lastSentLocation.getAccuracy() && location.getAccuracy() != 0.0f;
	}

	public static void finalizeSendingLocation(Location location,
			Context context) {
		// Call only after a fix was actually sent; clearing the alarm here makes the next decision
		// fall back to the comparisons.
		lastSentLocation = location;
		if (wasGPSAlarmTriggered(context))
			resetGPSAlarmTrigger(context);
	}
	
	public static void setGPSAlarmTrigger(Context context) {
		ObjectIO manager = getIOObject();
		manager.writeObjectTo(context, GPS_ALARM_STATUS, true);
	}

	public static void enableKillModeGPS(Context context) {		
		try {
			ObjectIO manager = getIOObject();
			manager.writeObjectTo(context, GPS_KILL_MODE_STATUS, true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public static void disableKillModeGPS(Context context) {
		try {
			ObjectIO manager = getIOObject();
			manager.writeObjectTo(context, GPS_KILL_MODE_STATUS, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static boolean wasGPSAlarmTriggered(Context context) {
		boolean alarmStatus;
		try {
			ObjectIO manager = getIOObject();
			// If nothing is stored, unboxing null throws and the catch returns true, so an unknown
			// alarm state forces a send.
			alarmStatus = (Boolean) manager.readObjectFrom(context,
					GPS_ALARM_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
			return true;
		}
		return alarmStatus;
	}
	
	private static void resetGPSAlarmTrigger(Context context) {
		if (wasGPSAlarmTriggered(context)) {
			ObjectIO manager = getIOObject();
			manager.writeObjectTo(context, GPS_ALARM_STATUS, false);
		}
	}
	
	private static ObjectIO getIOObject() {
		if (gpsStatusWriter == null) {
			gpsStatusWriter = new ObjectStore();
		}
		return gpsStatusWriter;
	}
	
	private static boolean isKillModeEnabled(Context context) {
		try {
			ObjectIO manager = getIOObject();
			// An unset flag likewise throws on unboxing and is treated as kill mode off.
			return (Boolean) manager.readObjectFrom(context, GPS_KILL_MODE_STATUS);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static void saveLocation(Context context, Location location) {
		synchronized (location) {
			try {
				// The in-memory fix is updated before the write, so it changes even if persisting
				// fails.
				lastReceivedLocation = location;				
				ARMSLocation loc = new ARMSLocation(location.getLatitude(),location.getLongitude(),location.getAccuracy());
				getIOObject().writeObjectTo(context, CURRENT_GPS_LOCATION, loc);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public static ARMSLocation readLastBestLocation(Context context) {
		try {
			
			// With no provider enabled, the stored fix is overwritten with null before it is read.
			if (!isLocationServiceAvailable(context)) {
				removeLastBestLocation(context);
			}
			
			ObjectIO manager = getIOObject();
			return (ARMSLocation) manager.readObjectFrom(context,
					CURRENT_GPS_LOCATION);
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void removeLastBestLocation(Context context) {
		ObjectIO manager = getIOObject();
		synchronized (manager) {
			try {
				manager.writeObjectTo(context, CURRENT_GPS_LOCATION, null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public static boolean isLocationSignificantlyFartherThanLastReceived(Location location) {
		return isLocationSignificantlyFarther(location, lastReceivedLocation);
	}
	
	public static boolean isLocationSignificantlyFartherThanLastSent(Location location) {
		return isLocationSignificantlyFarther(location, lastSentLocation);
	}
	
	public static boolean isLocationSignificantlyFarther(Location location, Location anotherLocation) {
		if (anotherLocation == null) return true;
		
		double distance = location.distanceTo(anotherLocation);
		
		// The distance in metres is compared with the reference fix's accuracy radius: with a
		// reference accuracy of 15 m, a fix 20 m away counts as farther and one 10 m away does
		// not; a null reference always counts as farther.
		if (distance > anotherLocation.getAccuracy())
			return true;
		else
			return false;
	}
	
	public static boolean isLocationServiceAvailable(Context context) {
		LocationManager lManager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);

		return (lManager.isProviderEnabled(LocationManager.GPS_PROVIDER) || lManager
				.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
	}

}
