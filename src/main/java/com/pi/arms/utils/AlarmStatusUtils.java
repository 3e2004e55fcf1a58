/*
 * Persists one alarm flag under the key "checkinstatus" through a lazily created ObjectStore that
 * both methods share. The flag is wrapped in an AlarmStatus on write and unwrapped on read.
 */
package com.pi.arms.utils;

import android.content.Context;

import com.pi.arms.io.ObjectIO;
import com.pi.arms.io.ObjectStore;
import com.pi.arms.models.AlarmStatus;

public class AlarmStatusUtils {
	
	private final static String ALARM_STATUS = "checkinstatus";
	
	private static ObjectIO alarmStatusIOManager;
	
	public static void saveAlarmStatus(Context context,boolean alarmStatus)
	{
		// Created on first use by whichever method runs first.
		if (alarmStatusIOManager == null)
		{
			alarmStatusIOManager = new ObjectStore();
		}
		
		AlarmStatus status = new AlarmStatus(alarmStatus);
		
		alarmStatusIOManager.writeObjectTo(context, ALARM_STATUS, status);
	}
	
	
	
	public static boolean getAlarmStatus(Context context)
	{
		try {
		if (alarmStatusIOManager == null)
		{
			alarmStatusIOManager = new ObjectStore();
		}
		
		AlarmStatus alarmStatus = (AlarmStatus) alarmStatusIOManager.readObjectFrom(context, ALARM_STATUS);
		
		if (alarmStatus != null)
		{
			return alarmStatus.getAlarmStatus();
		}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		// Reached when nothing is stored under the key or reading throws, so an unknown state
		// reads as false.
		return false;
		
	}

}
