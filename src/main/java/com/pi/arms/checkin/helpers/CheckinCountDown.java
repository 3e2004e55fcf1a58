/*
 * Counts down to a checkin alarm time in one-second ticks. On each tick it forwards the remaining
 * time to a callback and writes the alarm time, formatted by AlarmUtils, into a TextView.
 */
package com.pi.arms.checkin.helpers;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.pi.arms.Constants;
import com.pi.arms.checkin.AlarmUtils;

public class CheckinCountDown extends CountDownTimer
{
    private TextView countdownDisplay;
    private long alarmTime;
    private ICountDownTimer callback;

    public CheckinCountDown(TextView display, long alarmTime, ICountDownTimer callback)
    {
        // Duration is the time left plus one tick interval, so for an alarm 10 s away the timer
        // runs for 11 s.
        super(alarmTime - System.currentTimeMillis() + Constants.MS_PER_SECOND, Constants.MS_PER_SECOND);

        this.countdownDisplay = display;
        this.alarmTime = alarmTime;
        this.callback = callback;
    }

    @Override
    public void onTick(long millisUntilFinished)
    {
        callback.onTick(millisUntilFinished);

        String newTime = AlarmUtils.getFormattedAlarmTime(alarmTime);
        countdownDisplay.setText(newTime);
    }

    @Override
    public void onFinish()
    {
        return;
    }

    public interface ICountDownTimer
    {
        void onTick(long millisUntilFinished);
    }
}
