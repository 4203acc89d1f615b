/*
 * Keeps one lazily built Room database for the whole process and hands the same instance to every
 * caller.
 */
package com.obmetra.wattandsea.database

import android.content.Context
import androidx.room.Room

object AppDatabaseSingleton {

    private var instance: AppDatabase? = null

    /**
     * Synchronized so two threads can't both see null and build two databases. The application
     * context is used so the instance doesn't hold the caller's context.
     */
    @Synchronized
    fun getInstance(context: Context): AppDatabase {
        if (instance == null) {
            instance = Room.databaseBuilder(context.applicationContext,
                AppDatabase::class.java, "watt-and-sea.db")
                .allowMainThreadQueries()
                .build()
        }

        return instance!!
    }
}
