/*
 * While a scheduled job runs, watches for location provider changes and switches the gpsSpeed
 * preference off when GPS is reported disabled. onCreate builds one GpsReceiver with this service
 * as its GpsStatusListener, onStartJob registers it for PROVIDERS_CHANGED_ACTION, and onStopJob
 * unregisters it.
 */
package com.obmetra.wattandsea.services

import android.app.job.JobParameters
import android.app.job.JobService
import android.content.IntentFilter
import android.location.LocationManager

import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.receivers.GpsReceiver
import com.obmetra.wattandsea.receivers.GpsReceiver.GpsStatusListener

class GpsJobService : JobService(), GpsStatusListener {

    private var gpsReceiver: GpsReceiver? = null

    override fun onCreate() {
        super.onCreate()

        gpsReceiver = GpsReceiver(this)

    }

    override fun onStartJob(params: JobParameters): Boolean {
        registerReceiver(
            gpsReceiver,
            IntentFilter(LocationManager.PROVIDERS_CHANGED_ACTION)
        )

        // True keeps the job active after this returns, so the receiver stays registered until the
        // job is stopped.
        return true
    }

    override fun onStopJob(params: JobParameters): Boolean {
        val gpsReceiver = this.gpsReceiver
        if (gpsReceiver != null) {
            try {
                // unregisterReceiver throws if the receiver is not registered; any exception is
                // ignored.
                unregisterReceiver(gpsReceiver)
            } catch (e: java.lang.Exception) { }
        }

        return true
    }

    override fun onGpsStatusChanged(isEnabled: Boolean) {
        if (!isEnabled && appPrefs.gpsSpeed) {
            appPrefs.gpsSpeed = false
        }
    }
}
