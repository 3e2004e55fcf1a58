package com.pi.arms.checkin.services

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.os.IBinder

import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.location.ActivityRecognition
import com.pi.arms.ArmsScopedService
import com.pi.arms.Constants
import com.pi.arms.checkin.receivers.DetectedActivitiesReceiver

import timber.log.Timber

/**
 * [ActivityDetectionService] initializes detected activities detection and handles their updates through the
 * included [.broadcastReceiver].
 */
class ActivityDetectionService : ArmsScopedService() {

    companion object {
        /**
         * The desired time between activity detections. Larger values will result in fewer activity
         * detections while improving battery life. A value of 0 will result in activity detections
         * at the fastest possible rate.
         */
        const val DETECTION_INTERVAL_MS = 0L
    }

    private lateinit var broadcastReceiver: DetectedActivitiesReceiver

    override fun onCreate() {
        super.onCreate()

        // getInstance is used here, so clearActivityData runs on every create to start from empty
        // activity data rather than whatever an earlier run left behind.
        broadcastReceiver = DetectedActivitiesReceiver.getInstance()
        broadcastReceiver.clearActivityData()
        // One receiver is registered twice: through LocalBroadcastManager for activity results,
        // and on the context for GPS broadcasts. stopActivityDetection must unregister it from
        // both.
        registerActivityDetectionReceiver()
        registerGpsDetectionReceiver()

        // start activity detection
        try {
            // A SecurityException here means activity recognition is not permitted. It is only
            // logged, so the service keeps running with just the GPS receiver active.
            ActivityRecognition.getClient(this).requestActivityUpdates(
                    DETECTION_INTERVAL_MS,
                    activityDetectionPendingIntent)
        } catch (se: SecurityException) {
            Timber.w(se)
        }
    }

    override fun onDestroy() {
        broadcastReceiver.clearActivityData()
        stopActivityDetection()
        super.onDestroy()
    }

    private fun registerGpsDetectionReceiver() {
        val gpsDetectedFilter = IntentFilter(Constants.SIGNIFICANT_GPS_DETECTION_BROADCAST_ACTION)
        ContextCompat.registerReceiver(this, broadcastReceiver, gpsDetectedFilter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    private fun registerActivityDetectionReceiver() {
        //Register the broadcast receiver.
        val filter = IntentFilter(Constants.ACTIVITY_DETECTION_BROADCAST_ACTION)
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, filter)
    }

    /**
     * Removes activity detection updates and unregisters [.broadcastReceiver].
     */
    private fun stopActivityDetection() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver)
        unregisterReceiver(broadcastReceiver)
        try {
            ActivityRecognition.getClient(this).removeActivityUpdates(activityDetectionPendingIntent)
        } catch (se: SecurityException) {
            Timber.w(se)
        }
    }

    /**
     * Gets a PendingIntent to be sent for each activity detection.
     */
    private val activityDetectionPendingIntent: PendingIntent
        get() {
            val detectedActivityIntent = Intent(this, DetectedActivitiesIntentService::class.java)
            // Request code 0 and the same explicit intent each time give a matching PendingIntent,
            // so removeActivityUpdates cancels the one passed to requestActivityUpdates.
            // FLAG_MUTABLE lets the result extras be filled in for extractResult.
            return PendingIntent.getService(this, 0, detectedActivityIntent,
                    PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }

    override fun onBind(intent: Intent): IBinder? = null
}
