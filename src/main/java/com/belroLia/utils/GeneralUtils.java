/*
 * Static helpers for screen sizes, email and alert dialogs, and a build date. Sizes come from the
 * system display metrics, not from any context. Dialogs are built with AlertDialog and report
 * choices back through ConfirmationAlertDelegate. The build date is the time stamp of the
 * classes.dex entry in the installed package.
 */
package com.belroLia.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public final class GeneralUtils {

	public static int getDisplayWidthPixels() {
		return Resources.getSystem().getDisplayMetrics().widthPixels;
	}

	public static int getDisplayHeightPixels() {
		return Resources.getSystem().getDisplayMetrics().heightPixels;
	}

	/**
	 * `percentage` is a fraction: 0.5 on a 1080-pixel-wide screen gives 540, and the cast
	 * truncates toward zero.
	 */
	public static int calculateWidthFromPercentage(float percentage) {
		return (int) (getDisplayWidthPixels() * percentage);
	}

	public static int calculateHeightFromPercentage(float percentage) {
		return (int) (getDisplayHeightPixels() * percentage);
	}

	public static int dpToPx(int dp) {
		// Scales by the horizontal physical dpi over 160 (DENSITY_DEFAULT), not by the density
		// bucket. At an xdpi of 320, 10 dp gives 20 px.
		return Math.round(dp * (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	public static int pxToDp(int px) {
		// The inverse of `dpToPx`, rounded to the nearest value. At an xdpi of 320, 15 px gives
		// 7.5, which rounds to 8 dp.
		return Math.round(px / (Resources.getSystem().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT));
	}

	public static void showEmailPrompt(Context context, String emailAddress, String subject) {
		// A SENDTO intent with a mailto URI limits the chooser to apps that handle email.
		Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, "Sent from my Android");
		context.startActivity(Intent.createChooser(intent, "Send Email"));
	}

	public static void showAlert(Context context, String title, String msg){

		AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(title);
		alert.setMessage(msg);
		alert.setButton(DialogInterface.BUTTON_NEUTRAL, "Dismiss", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();
			}
		});
		alert.show();
	}

	public static String getApplicationBuildTimeString(Context context)
	{
		String buildTime = "";
		try {
			// Two-digit year, then month, then day: six digits in all.
			SimpleDateFormat sdf = new SimpleDateFormat("yyMMdd", Locale.US);
			ApplicationInfo ai = context.getPackageManager().getApplicationInfo(context.getPackageName(), 0);
			ZipFile zf = new ZipFile(ai.sourceDir);
			// The zip entry's modification time stands in for the build time. Any failure,
			// including a missing entry, returns the empty string.
			ZipEntry ze = zf.getEntry("classes.dex");
			long timeStamp = ze.getTime();
			buildTime = sdf.format(new Date(timeStamp));
			zf.close();
		} catch(Exception e) {
			e.printStackTrace();
		}
		return buildTime;
	}

	public interface ConfirmationAlertDelegate {
		void noClicked();

		void yesClicked();
	}

	public static void showConfirmationAlert(Context context, String title, String msg, final ConfirmationAlertDelegate delegate){

		final AlertDialog alert = new AlertDialog.Builder(context).create();
		alert.setTitle(title);
		alert.setMessage(msg);

		// YES sits in the negative slot and NO in the positive slot, which sets where each button
		// appears. Each handler dismisses the dialog before calling the delegate.
		alert.setButton(DialogInterface.BUTTON_NEGATIVE, "YES", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();
				delegate.yesClicked();
			}
		});
		alert.setButton(DialogInterface.BUTTON_POSITIVE, "NO", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				alert.dismiss();
				delegate.noClicked();
			}
		});

		alert.show();
	}

}
