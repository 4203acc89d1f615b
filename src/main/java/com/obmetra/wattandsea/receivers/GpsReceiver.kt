/*
 * Receives location-provider change broadcasts and reports to the listener given at construction
 * whether the GPS provider is enabled.
 */
package com.obmetra.wattandsea.receivers

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.LocationManager

/**
 * Tells its listener whether GPS is enabled each time the location providers change.
 */
class GpsReceiver(private val gpsStatusListener: GpsStatusListener) : BroadcastReceiver() {

    interface GpsStatusListener {
        fun onGpsStatusChanged(isEnabled: Boolean)
    }

    override fun onReceive(context: Context, intent: Intent) {
        // Any other action is ignored; only the GPS provider is checked, so network location alone
        // reports false.
        if (intent.action == LocationManager.PROVIDERS_CHANGED_ACTION) {
            val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            gpsStatusListener.onGpsStatusChanged(locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER))
        }
    }
}
