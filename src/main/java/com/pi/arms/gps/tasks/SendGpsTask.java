/*
 * Sends one location fix, with the current user's token, to the GPS check endpoint on a background
 * thread, then stores the check interval the server returns. Failures are logged and reported to
 * analytics rather than surfaced. The delegate, if set, then receives the same fixed delay
 * whatever the outcome.
 */
package com.pi.arms.gps.tasks;

import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;

import com.appspot.armstestpush.gpsService.GpsService;
import com.appspot.armstestpush.settingsService.model.CommonCheckResult;
import com.pi.arms.Constants;
import com.pi.arms.analytics.Analytics;
import com.pi.arms.analytics.AnalyticsManager;
import com.pi.arms.managers.UserManager;
import com.pi.arms.models.User;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.DebugLogging;
import com.pi.arms.utils.ServicesUtils;

public class SendGpsTask extends AsyncTask<Void, Void, Boolean> {

    private Context context;
    private Location loc;
    private Delegate delegate;
    /**
     * Holds the fix's accuracy in meters, or 0 if it cannot be read.
     */
    private double gpsAccuracy = 0;

    public SendGpsTask(Context ctx, Location loc, Delegate d) {
        this.context = ctx;
        this.loc = loc;
        this.delegate = d;
    }


    @Override
    protected Boolean doInBackground(Void... params) {
        try {
            User user = UserManager.getInstance().getCurrentUser(context);
            // Without a logged-in user nothing is sent, and the result is still true.
            if (user == null) return true;
            String token = user.getToken();

            GpsService service = ServicesUtils.createGpsService();
            try {
                gpsAccuracy = loc.getAccuracy();
            } catch (Exception e) {
                gpsAccuracy = 0;
                e.printStackTrace();
            }

            String accuracy = String.valueOf(gpsAccuracy);

            CommonCheckResult result = service.check(token)
                    .setLat(loc.getLatitude())
                    .setLon(loc.getLongitude())
                    .setAccuracy(accuracy)
                    .execute();

            // The interval supplied by the server is saved as the check-in interval in seconds,
            // replacing the stored value.
            UserPrefs.setCheckinIntervalSeconds(context, result.getInterval());

            DebugLogging.INSTANCE.log("arms_gps", "Sent location - Lat: " + loc.getLatitude() + ", Lng: " + loc.getLongitude() + ", Acc:" + loc.getAccuracy());
        } catch (Exception e) {
            sendGpsFailAnalytics();
            e.printStackTrace();
        }

        // The result is always true and is not used to signal success.
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        if (delegate != null) {
            // The delay is the constant GPS interval, not the server interval saved in
            // doInBackground.
            delegate.onCompletion((int) Constants.GPS_INTERVAL_MS);
        }
        super.onPostExecute(aBoolean);
    }

    public interface Delegate {
        void onCompletion(int delay);
    }

    /* Analytics */

    private void sendGpsFailAnalytics() {
        final String label = Analytics.getGpsFailLabel(loc);
        AnalyticsManager.reportArmsAction(Analytics.getCategoryName(context, Analytics.CATEGORY_GPS_FAIL), Analytics.ACTION_NETWORK_FAIL, label);
    }

}
