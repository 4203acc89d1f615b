/*
 * Declares the Room database, which holds only the ConverterEntity table at schema version 1, and
 * exposes its ConverterDao for reads and writes.
 */
package com.obmetra.wattandsea.database

import androidx.room.Database
import androidx.room.RoomDatabase
import com.obmetra.wattandsea.database.dao.ConverterDao
import com.obmetra.wattandsea.database.entities.ConverterEntity

@Database(entities = [ConverterEntity::class], version = 1)
abstract class AppDatabase : RoomDatabase() {
    abstract fun converterDao(): ConverterDao
}
