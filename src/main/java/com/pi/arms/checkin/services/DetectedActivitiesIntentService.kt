package com.pi.arms.checkin.services

import android.app.IntentService
import android.content.Intent

import androidx.localbroadcastmanager.content.LocalBroadcastManager

import com.google.android.gms.location.ActivityRecognitionResult
import com.pi.arms.Constants

/**
 * [IntentService] class for handling Activity Detection updates.
 */
class DetectedActivitiesIntentService : IntentService(TAG) {

    companion object {
        private const val TAG = "arms_activity"
    }

    override fun onHandleIntent(intent: Intent?) {
        if (intent == null) return
        // extractResult returns null when the intent carries no recognition result; nothing is
        // broadcast then.
        val result = ActivityRecognitionResult.extractResult(intent) ?: return

        // Get the list of the probable activities associated with the current state of the
        // device.
        result.probableActivities?.also { probableActivities ->
            val localIntent = Intent(Constants.ACTIVITY_DETECTION_BROADCAST_ACTION).putParcelableArrayListExtra(Constants.ACTIVITY_EXTRA, ArrayList(probableActivities))
            // Delivered only inside this process, to the receiver ActivityDetectionService
            // registered for this action.
            LocalBroadcastManager.getInstance(applicationContext).sendBroadcast(localIntent)
        }
    }
}
