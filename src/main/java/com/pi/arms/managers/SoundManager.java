/*
 * Plays and stops one kind of alert, chosen at construction: a looping alarm sound from the user's
 * chosen alarm with repeating vibration, or the default notification ringtone. The constructor
 * loads both sounds and at once switches audio to communication mode on the speaker. play saves
 * the current stream volumes and raises them, and stop silences the sound, restores those volumes
 * and returns the mode and speaker to normal.
 */
package com.pi.arms.managers;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;

import com.pi.arms.alarmchoice.AlarmChoices;
import com.pi.arms.alarmchoice.AlarmInfo;
import com.pi.arms.prefs.UserPrefs;

import java.io.IOException;

/**
 * This class handles playing sounds or stopping those sounds.
 * It will be used to play alarm sounds or notification sounds.
 * Note that alarm sounds vibrate as well as play, while notifications just play
 */
public class SoundManager implements ISoundManager {

    private Context context;
    private AlertType alertType;
    private Ringtone notificationSound;
    private MediaPlayer alarmPlayer;
    private Vibrator vibrator;
    private AudioManager audioManager;
    /**
     * Written by crankUpVolume and read by resetAudioSetting; they hold the last levels seen
     * before raising.
     */
    private int originalRingerVolume;
    private int originalMusicVolume;

    /**
     * Off, on, off durations in milliseconds: start at once, vibrate 500 ms, then pause 500 ms.
     */
    private static final long[] vibrationPattern = new long[]{0, 500, 500};

    public SoundManager(Context context, AlertType alertType) {
        this.context = context;
        this.alertType = alertType;
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        setupNotification();
        setupAlarm();
        try {
            // Communication mode and speakerphone take effect here, before any play, and are
            // undone only in resetAudioSetting.
            audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        audioManager.setSpeakerphoneOn(true);
    }

    private void setupNotification() {
        Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        notificationSound = RingtoneManager.
                getRingtone(context.getApplicationContext(), notification);
    }

    private void setupAlarm() {
        vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        AlarmChoices.AlarmValue alarmValue = UserPrefs.getAlarmChoice(context);
        AlarmInfo alarmInfo = AlarmChoices.getInstance().getAlarm(alarmValue);
        // create returns an already prepared player, so startAlarm can call start without prepare.
        alarmPlayer = MediaPlayer.create(context, alarmInfo.getAlarmFileId());
        alarmPlayer.setLooping(true);
    }

    @Override
    public void play() {
        switch (alertType) {
            case ALARM:
                playAlarm();
                break;
            case NOTIFICATION:
                playNotification();
                break;
        }
    }

    private void playNotification() {
        if (notificationSound != null) {
            crankUpVolume();
            startNotification();
        }
    }

    private void startNotification() {
        notificationSound.play();
    }

    private void playAlarm() {
        if (alarmPlayer != null) {
            crankUpVolume();
            startAlarm();
        }
    }

    private void startAlarm() {
        // Repeat index 0 keeps the pattern cycling until vibrator.cancel in cancelAlarm.
        vibrator.vibrate(vibrationPattern, 0);
        alarmPlayer.start();
    }

    @Override
    public void stop() {
        switch (alertType) {
            case ALARM:
                stopAlarm();
                break;
            case NOTIFICATION:
                stopNotification();
                break;
        }
    }

    private void stopAlarm() {
        // Does nothing unless the alarm is actually playing, so volumes, mode and speaker stay as
        // they are in that case.
        if (alarmPlayer != null && alarmPlayer.isPlaying()) {
            cancelAlarm();
            resetAudioSetting();
        }
    }

    private void cancelAlarm() {
        vibrator.cancel();
        alarmPlayer.stop();
        // A stopped player must be prepared again before the next start.
        try {
            alarmPlayer.prepare();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void stopNotification() {
        if (notificationSound != null) {
            cancelNotification();
            resetAudioSetting();
        }
    }

    private void cancelNotification() {
        notificationSound.stop();
    }

    private void crankUpVolume() {
        // Read fresh on every call, so calling play twice before stop records the already raised
        // levels and stop then restores those.
        originalRingerVolume = audioManager.getStreamVolume(AudioManager.STREAM_RING);
        originalMusicVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        int ringerVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_RING);
        audioManager.setStreamVolume(AudioManager.STREAM_RING, ringerVolume, 0);

        // Only alarms raise the music stream, which MediaPlayer uses by default; notifications
        // raise the ringer only.
        if (alertType == AlertType.ALARM) {
            int musicVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, musicVolume, 0);
        }
    }

    private void resetAudioSetting() {
        audioManager.setStreamVolume(AudioManager.STREAM_RING, originalRingerVolume, 0);
        // Music is written back for notifications too, which just rewrites the level it already
        // had.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, originalMusicVolume, 0);
        try {
            audioManager.setMode(AudioManager.MODE_NORMAL);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        audioManager.setSpeakerphoneOn(false);
    }
}
