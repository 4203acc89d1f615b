package com.obmetra.wattandsea

import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.Helper
import com.obmetra.wattandsea.utils.Prefs

/**
 * prefs is static so the top-level appPrefs can reach it without a Context.
 */
class App : Application() {
    companion object {
        var prefs: Prefs? = null
    }

    lateinit var wattAndSeaManager: WattAndSeaManager

    override fun onCreate() {
        super.onCreate()
        // Runs first, so the directories exist before prefs or the manager start.
        Helper.generateDirectories(applicationContext)
        initNotificationChannel()
        // Must be set before anything reads appPrefs, which throws while prefs is null; hence
        // before the manager is built.
        prefs = Prefs(applicationContext)
        wattAndSeaManager = WattAndSeaManager(this)
    }

    /**
     * Creating a channel whose id already exists keeps it, so this can run on every launch.
     */
    private fun initNotificationChannel() {
        val importance = NotificationManager.IMPORTANCE_DEFAULT
        val channel = NotificationChannel(
                Constants.NOTIFICATION_CHANNEL_ID,
                Constants.NOTIFICATION_CHANNEL_NAME,
                importance
        )

        val notificationManager = getSystemService(NotificationManager::class.java)
        channel.description = Constants.NOTIFICATION_CHANNEL_DESCRIPTION
        notificationManager?.createNotificationChannel(channel)
    }
}

/**
 * Throws if read before App.onCreate assigns prefs; caches that first value.
 */
val appPrefs: Prefs by lazy {
    App.prefs!!
}
