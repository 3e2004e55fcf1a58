/*
 * Static helpers that build a timestamp string from the current time and show a two-button alert
 * dialog.
 */
package com.pi.arms.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Date;

public class GeneralUtils 
{

	public static String getCurrentTimeInString() 
	{
		// A new formatter is built on each call and uses the default locale and time zone, giving
		// a 24-hour, 19-character text.
		SimpleDateFormat sfd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sfd.format(new Date());
	}

	public static void showDialog(final Activity c, String title, String message, String positiveButtonText, DialogInterface.OnClickListener positiveButtonListener, String negativeButtonText, DialogInterface.OnClickListener negativeButtonListener) {
		// With setCancelable(false), back presses and taps outside the dialog do not dismiss it,
		// so the user must pick a button.
		new AlertDialog.Builder(c).setTitle(title).setMessage(message).setPositiveButton(positiveButtonText, positiveButtonListener).setNegativeButton(negativeButtonText, negativeButtonListener).setCancelable(false).create().show();
	}

}
