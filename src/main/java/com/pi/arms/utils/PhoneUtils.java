package com.pi.arms.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class PhoneUtils {
	/**
	 * Function to check if any activity exists in the device for the passed
	 * intent.
	 * 
	 * @param context
	 * @param callIntent
	 * @return boolean
	 */
	public static boolean isPhoneServiceAvailable(Context context,
			Intent callIntent) {
		// Lets callers check before startActivity, which throws ActivityNotFoundException when no
		// activity matches the intent.
		PackageManager pkgManager = context.getPackageManager();
		List<ResolveInfo> resInfo = pkgManager.queryIntentActivities(callIntent,
				0);
		return resInfo.size() > 0;
	}

}
