/*
 * Turns server-side tracking on or off for the current user and applies the matching local change.
 * In the background it sends the new state with the user's token and keeps the interval and
 * auto-checkin flag from the reply. It then either stops GpsService and the NetworkManager or
 * resets the NetworkManager. onPostExecute passes the outcome to a Delegate.
 */
package com.pi.arms.checkin.tasks;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.google.api.client.http.HttpResponseException;
import com.google.api.client.http.HttpStatusCodes;
import com.pi.arms.error.ARMSError;
import com.pi.arms.gps.GpsService;
import com.pi.arms.managers.NetworkManager;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;
import com.pi.arms.utils.ServicesUtils;

import static com.pi.arms.error.ARMSError.CANNOT_CHECKIN;
import static com.pi.arms.error.ARMSError.NONE;
import static com.pi.arms.error.ARMSError.SESSION_EXPIRED;

public class SetTrackingStateTask extends AsyncTask<Void, Void, Boolean>
{
    private Context context;
    private Delegate delegate;

    private boolean enableTracking;
    private ARMSError error;

    private int checkinInterval;
    private boolean canAutocheckin;

    public SetTrackingStateTask(Context context, boolean enableTracking, Delegate delegate)
    {
        this.context = context;

        this.enableTracking = enableTracking;
        this.delegate = delegate;

        error = NONE;
    }

    @Override
    protected Boolean doInBackground(Void... params)
    {
        User user = UserManager.getInstance().getCurrentUser(context);

        // Without a user, no request is sent and the result is SESSION_EXPIRED.
        if (user == null)
            error = SESSION_EXPIRED;
        else
        {
            try
            {
                String token = user.getToken();

                CommonCheckResult result = ServicesUtils.createSettingsService().update(token, enableTracking).execute();
                checkinInterval = result.getInterval();
                canAutocheckin = result.getCanAutoCheckin();

                // Local changes run only after the update call returns, so a failed request leaves
                // the GPS service and network manager as they were.
                if(!enableTracking)
                {
                    context.stopService(new Intent(context, GpsService.class));
                    NetworkManager.getInstance(context).stop();
                }
                else
                    NetworkManager.getInstance(context).reset();
            }
            catch (HttpResponseException e)
            {
                error = e.getStatusCode() == HttpStatusCodes.STATUS_CODE_UNAUTHORIZED ? SESSION_EXPIRED : CANNOT_CHECKIN;
            }
            catch (Exception e)
            {
                // This catch also covers failures in the local stop or reset steps. Such a failure
                // is reported as CANNOT_CHECKIN even though the server update had already
                // succeeded.
                error = CANNOT_CHECKIN;
            }
        }

        return (error == NONE);
    }

    @Override
    protected void onPostExecute(Boolean result)
    {
        if (result)
            delegate.onTrackingToggleSuccess(enableTracking, checkinInterval, canAutocheckin);
        else
            delegate.onTrackingToggleFailed(error);

        super.onPostExecute(result);
    }


    public interface Delegate
    {
        void onTrackingToggleSuccess(boolean trackingEnabled, int newInterval, boolean canAutocheckin);
        void onTrackingToggleFailed(ARMSError error);
    }
}
