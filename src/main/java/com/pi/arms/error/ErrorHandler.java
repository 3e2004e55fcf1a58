/*
 * Reacts to an ARMSError in one of three ways: a short toast, a silent no-op, or an alert sound
 * followed by ErrorActivity. For an expired session it first clears the stored check-in, panic and
 * alarm status and ends the session. It also cancels the GPS and check-in alarms and stops
 * GpsService, then shows the error screen that leads back to login.
 */
package com.pi.arms.error;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.pi.arms.R;
import com.pi.arms.checkin.AlarmUtils;
import com.pi.arms.gps.GpsService;
import com.pi.arms.managers.ISoundManager;
import com.pi.arms.managers.SoundManager;
import com.pi.arms.managers.UserManager;
import com.pi.arms.prefs.AlarmPrefs;
import com.pi.arms.prefs.PanicModePrefs;
import com.pi.arms.prefs.UserPrefs;
import com.pi.arms.utils.AlarmStatusUtils;

public class ErrorHandler {

    private Context context;
    private ISoundManager soundManager;

    public ErrorHandler(Context context) {
        this.context = context;
        // The default sound is the notification alert; the second constructor lets a caller supply
        // its own ISoundManager.
        soundManager = new SoundManager(context, ISoundManager.AlertType.NOTIFICATION);
    }

    public ErrorHandler(Context context, ISoundManager soundManager) {
        this.context = context;
        this.soundManager = soundManager;
    }

    /**
     * synchronized so that two errors reported at once are handled one after the other.
     */
    public synchronized void handleError(ARMSError error) {
        switch (error) {
            case CANNOT_CHECKIN:
                Toast.makeText(context, context.getString(R.string.error_cannot_checkin), Toast.LENGTH_SHORT).show();
                return;
            // There is no break here: after cleanup, control falls into the LOCATION_UNAVAILABLE
            // case, so both kinds reach the sound and the error screen; every other value,
            // including NONE, returns silently.
            case SESSION_EXPIRED:
                handleSessionExpired();
            case LOCATION_UNAVAILABLE:
                break;
            default:
                return;
        }
        soundManager.play();
        startErrorActivity(error);
    }

    private void handleSessionExpired() {
        saveStatusForExpiredSession();
        disableAlarms();
        context.stopService(new Intent(context, GpsService.class));
    }

    private void saveStatusForExpiredSession() {
        UserPrefs.setCheckinsEnabled(context, false);
        PanicModePrefs.savePanicDisabled(context);
        AlarmPrefs.setCheckinFinished(context);
        AlarmStatusUtils.saveAlarmStatus(context, false);
        UserManager.getInstance().clearCurrentSession(context);
    }

    private void disableAlarms() {
        AlarmUtils.cancelGPSAlarm(context);
        AlarmUtils.cancelGPSKillModeAlarm(context);
        AlarmUtils.cancelCheckinAlarmWithWarning(context);
    }

    private void startErrorActivity(ARMSError error) {
        Intent errorActivityIntent = new Intent(context, ErrorActivity.class);
        errorActivityIntent.putExtra(ErrorActivity.EXTRA_ERROR, error);
        // NEW_TASK is required because context may not be an Activity.
        errorActivityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(errorActivityIntent);
    }

}
