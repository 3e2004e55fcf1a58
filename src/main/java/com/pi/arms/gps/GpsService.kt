package com.pi.arms.gps

import android.Manifest
import android.app.Service
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.os.IBinder
import android.widget.Toast

import androidx.core.content.ContextCompat

import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.pi.arms.ArmsScopedService
import com.pi.arms.Constants
import com.pi.arms.R
import com.pi.arms.analytics.Analytics
import com.pi.arms.analytics.AnalyticsManager
import com.pi.arms.managers.NetworkManager
import com.pi.arms.utils.LocationUtils

import timber.log.Timber

/**
 * This service is used to initialize the fusedLocationProviderClient and get [Location] result to handle it.
 */
class GpsService : ArmsScopedService() {

    companion object {
        /**
         * The desired interval for location updates. Inexact. Updates may be more or less frequent.
         */
        private const val GPS_UPDATE_INTERVAL_MS = 1000L
    }

    /**
     * [LocationCallback] object to be called by [FusedLocationProviderClient] when it receives available [Location] updates.
     */
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            // lastLocation can be null; the whole result is then ignored.
            result.lastLocation?.let { loc ->
                // broadcast significant locations
                if (LocationUtils.isLocationSignificantlyFartherThanLastReceived(loc)) {
                    broadcastSignificantGPS(loc)
                }
                // keep last location
                LocationUtils.saveLocation(applicationContext, loc)

                // send location to server if needed
                if (LocationUtils.shouldSendNewLocation(loc, applicationContext)) {
                    sendLocationToServer(loc)
                }
            }
        }
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // make service run in foreground
        startForeground(DEFAULT_FOREGROUND_ID, getDefaultForegroundNotification())

        // register location updates
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            registerLocationUpdates()
        } else {
            // Without fine location the service stays in the foreground and sticky but receives no
            // updates.
            showGPSError()
        }

        return Service.START_STICKY
    }

    override fun onDestroy() {
        LocationServices.getFusedLocationProviderClient(this).removeLocationUpdates(locationCallback)
        super.onDestroy()
    }

    /*
     * Creates the fusedLocationProviderClient and gets Location updates.
     */
    private fun registerLocationUpdates() {
        // [LocationRequest] object used to command [FusedLocationProviderClient] to start updating location.
        val locationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(GPS_UPDATE_INTERVAL_MS)
                .setFastestInterval(GPS_UPDATE_INTERVAL_MS)
        LocationServices.getFusedLocationProviderClient(this).run {
            // A null looper delivers callbacks on the calling thread's looper, here the main
            // thread. Requesting again with the same callback object replaces the earlier request,
            // so repeated start commands do not stack registrations.
            requestLocationUpdates(locationRequest, locationCallback, null)
        }
    }

    /**
     * Queues [location] to be sent to the server.
     *
     * @param location [Location] instance to be sent to the server.
     */
    private fun sendLocationToServer(location: Location) {
        Timber.d("Location queued to send to the server")

        val networkManager = NetworkManager.getInstance(applicationContext)
        networkManager.apply {
            addTask(location)
            start()
        }

        // Runs as soon as the location is queued, not after the network send completes.
        LocationUtils.finalizeSendingLocation(location, applicationContext)
    }

    /**
     * Broadcasts [location] as a significant GPS intent extra.
     * @param location [Location] to be broadcasted wrapped in action.
     */
    private fun broadcastSignificantGPS(location: Location) {
        Timber.d("Location is being broadcast as significant")
        Intent(Constants.SIGNIFICANT_GPS_DETECTION_BROADCAST_ACTION).putExtra(Constants.SIGNIFICANT_GPS_EXTRA, location).also {
            // Restricts delivery to this app's receivers, so other apps never get the location
            // extra; the not-exported receiver in ActivityDetectionService still receives it.
            it.setPackage(packageName)
            sendBroadcast(it)
        }
    }

    override fun onBind(intent: Intent): IBinder? = null

    private fun showGPSError() {
        val toastMessage = getString(R.string.error_gps_unavailable)

        Toast.makeText(this, toastMessage, Toast.LENGTH_SHORT).show()
    }

    private fun sendGpsUnreportedAnalytics(loc: Location) {
        val category = Analytics.getCategoryName(this, Analytics.CATEGORY_GPS_FAIL)
        val action = Analytics.ACTION_NOT_REPORTED
        val label = Analytics.getGpsFailLabel(loc)
        AnalyticsManager.reportArmsAction(category, action, label)
    }
}
