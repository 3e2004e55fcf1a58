/*
 * Risk checkin variant of CheckinTask. It keeps the base task's retry loop, in-progress marking
 * and result handling. It sends the check through the riskcheck call, adding the risk interval
 * given at construction along with any known location.
 */
package com.pi.arms.checkin.tasks;

import android.content.Context;

import com.appspot.armstestpush.checkinsService.CheckinsService;
import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.pi.arms.models.ARMSLocation;
import com.pi.arms.utils.ServicesUtils;

import java.io.IOException;

public class RiskCheckinTask extends CheckinTask
{
    private long interval;

    public RiskCheckinTask(Context context, Delegate delegate, long riskInterval)
    {
        super(context, delegate);
        interval = riskInterval;
    }

    @Override
    protected CommonCheckResult performCheckin(String token, ARMSLocation location) throws IOException
    {
        CheckinsService.Riskcheck checkinCall = ServicesUtils.createCheckinsService().riskcheck(token);

        if (location != null)
        {
            double lat = location.getLatitude();
            double lon = location.getLongitude();
            String accuracy = String.valueOf(location.getAccuracy());

            checkinCall.setLat(lat);
            checkinCall.setLon(lon);
            checkinCall.setAccuracy(accuracy);
        }

        // The risk interval is sent on every call, whether or not a location was attached.
        checkinCall.setRiskInterval(interval);

        return checkinCall.execute();
    }
}
