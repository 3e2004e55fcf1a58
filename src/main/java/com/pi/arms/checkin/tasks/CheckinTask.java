/*
 * Checks in the current user in the background and reports the outcome through a Delegate.
 * doInBackground looks up the user and marks a checkin as in progress. It then keeps sending the
 * last best location with the user's token until an attempt stops failing with CANNOT_CHECKIN or
 * the retry window runs out, waiting between failed attempts. onPostExecute clears the in-progress
 * flag, starts GpsService on success, and maps the final error to a delegate callback. Subclasses
 * change only the server call and the in-progress marking.
 */
package com.pi.arms.checkin.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import androidx.core.content.ContextCompat;

import com.appspot.armstestpush.checkinsService.CheckinsService;
import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.pi.arms.error.ARMSError;
import com.pi.arms.gps.GpsService;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.ARMSLocation;
import com.pi.arms.models.User;
import com.pi.arms.prefs.AlarmPrefs;
import com.pi.arms.utils.AlarmStatusUtils;
import com.pi.arms.utils.LocationUtils;
import com.pi.arms.utils.ServicesUtils;

import java.io.IOException;
import java.net.UnknownHostException;

import static com.pi.arms.error.ARMSError.CANNOT_CHECKIN;
import static com.pi.arms.error.ARMSError.NONE;
import static com.pi.arms.error.ARMSError.SESSION_EXPIRED;

public class CheckinTask extends AsyncTask<Void, Void, Boolean>
{
	/**
	 * The thread waits this long after each failed attempt. If every attempt fails at once,
	 * attempts start at 0, 30, ..., 300 s, so at most 11 are made within the 5-minute window.
	 */
	private static final long RETRY_BACKOFF_MS = 30000; // 30 seconds
	private static final long RETRY_TIMEOUT_MS = 5 * 60 * 1000; // 5 minutes

	private Context context;
	private Delegate delegate;

	private ARMSError error;

	protected CommonCheckResult result;
	protected int checkinInterval;
	protected boolean autocheckinEnabled;

	private long startTime;
	private int attemptNumber;


	public CheckinTask(Context context, Delegate delegate)
	{
		this.context = context;
		this.delegate = delegate;
		error = NONE;
		attemptNumber = 0;
	}

	@Override
	protected void onPreExecute()
	{
		super.onPreExecute();
		delegate.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(Void... params)
	{
        User user = UserManager.getInstance().getCurrentUser(context);

		// Without a user no server call is made, and the task ends with SESSION_EXPIRED.
		if (user == null)
			error = SESSION_EXPIRED;
		else
		{
			startTime = System.currentTimeMillis();
			String token = user.getToken();
            setCheckinInProgress(context);

            do
			{
				checkIn(token);
				// Only CANNOT_CHECKIN triggers the retry callback and the backoff. A 401 sets
				// SESSION_EXPIRED, and the loop exits at once.
				if (error == CANNOT_CHECKIN)
                    handleCannotCheckinState();

			} while(shouldRetry());
		}

		return error == NONE;
	}

	private void handleCannotCheckinState()
	{
		attemptNumber++;
		// This callback runs on the background thread, not the UI thread, because it is called
		// from doInBackground.
		delegate.onCheckinRetry(attemptNumber);
		retryBackoff();
	}

	protected void setCheckinInProgress(Context context)
    {
        AlarmStatusUtils.saveAlarmStatus(context, false);
        AlarmPrefs.setCheckinInProgress(context);
    }

	private void checkIn(String token)
	{
        error = NONE;

		try
		{
            ARMSLocation lastLocation = LocationUtils.readLastBestLocation(context);
			result = performCheckin(token, lastLocation);

			checkinInterval = result.getInterval();
			autocheckinEnabled = result.getCanAutoCheckin();
		}
		catch (UnknownHostException e)
		{
			error = CANNOT_CHECKIN;
		}
		catch (HttpResponseException e)
		{
			// An unauthorized status marks the session as expired. Any other HTTP error is treated
			// as retryable.
			error = e.getStatusCode() == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED ? SESSION_EXPIRED : CANNOT_CHECKIN;
		}
		catch (IOException e)
		{
			error = CANNOT_CHECKIN;
		}
	}

	protected CommonCheckResult performCheckin(String token, ARMSLocation location) throws IOException
    {
        CheckinsService.Check checkinCall = ServicesUtils.createCheckinsService().check(token);

        if(location != null)
        {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            String accuracy = String.valueOf(location.getAccuracy());

            checkinCall.setLat(lat);
            checkinCall.setLon(lon);
            checkinCall.setAccuracy(accuracy);
        }

        return checkinCall.execute();
    }

	/**
	 * The backoff runs before this check, so even the final failed attempt waits a full backoff
	 * before the loop ends.
	 */
	private boolean shouldRetry()
	{
		return (error == CANNOT_CHECKIN &&
				System.currentTimeMillis() - startTime <= RETRY_TIMEOUT_MS);
	}

	private synchronized void retryBackoff()
	{
		try
		{
			// Waiting on this object releases its monitor. An interrupt ends the wait early, so
			// the next attempt, if any, starts sooner.
			this.wait(RETRY_BACKOFF_MS);
		}
		catch (InterruptedException e)
		{
			return;
		}
	}

	@Override
	protected void onPostExecute(Boolean result)
	{
		// The in-progress flag is cleared on every outcome, before any delegate call.
		AlarmPrefs.setCheckinFinished(context);

		if (result)
		{
            Intent intent = new Intent(context, GpsService.class);
            ContextCompat.startForegroundService(context, intent);

			delegate.onCheckinSuccessful(checkinInterval, autocheckinEnabled);
		}
		else if (error == ARMSError.LOCATION_UNAVAILABLE)
		{
			delegate.onLocationUnavailable(checkinInterval, autocheckinEnabled);
		}
		else if (error == SESSION_EXPIRED)
		{
			delegate.onSessionExpired();
		}
		else
			delegate.onCheckinFailed(error);

		super.onPostExecute(result);
	}


	public interface Delegate
	{
		void onPreExecute();
		void onCheckinSuccessful(int newInterval, boolean canAutocheckin);
		void onCheckinFailed(ARMSError error);
		void onCheckinRetry(int attemptNumber);
		void onSessionExpired();
		void onLocationUnavailable(int newInterval, boolean canAutocheckin);
	}
}
