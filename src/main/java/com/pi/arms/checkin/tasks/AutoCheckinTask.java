/*
 * Auto-checkin variant of CheckinTask. It sends the check through the service's autocheck call and
 * attaches latitude, longitude and accuracy text when a last location is known. It also overrides
 * setCheckinInProgress, so the base task's retry loop and result handling run without touching the
 * alarm status or the in-progress flag.
 */
package com.pi.arms.checkin.tasks;

import android.content.Context;

import com.appspot.armstestpush.checkinsService.CheckinsService;
import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.pi.arms.models.ARMSLocation;
import com.pi.arms.utils.ServicesUtils;

import java.io.IOException;

public class AutoCheckinTask extends CheckinTask
{
    public AutoCheckinTask(Context context, Delegate delegate)
    {
        super(context, delegate);
    }

    @Override
    protected void setCheckinInProgress(Context context)
    {
        // Auto checkins leave the alarm status and in-progress flag untouched
        return;
    }

    @Override
    protected CommonCheckResult performCheckin(String token, ARMSLocation location) throws IOException
    {
        CheckinsService.Autocheck checkinCall = ServicesUtils.createCheckinsService().autocheck(token);

        if (location != null)
        {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            String accuracy = String.valueOf(location.getAccuracy());

            checkinCall.setLat(lat);
            checkinCall.setLon(lon);
            checkinCall.setAccuracy(accuracy);
        }

        // The base task's checkIn reads the interval and the auto-checkin flag from the returned
        // result.
        return checkinCall.execute();
    }
}
