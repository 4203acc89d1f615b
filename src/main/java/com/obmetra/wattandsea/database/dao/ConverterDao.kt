/*
 * Declares the converter queries and writes that Room implements against the converters table,
 * with lookups either of all rows or by address.
 */
package com.obmetra.wattandsea.database.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.obmetra.wattandsea.database.entities.ConverterEntity

@Dao
interface ConverterDao {
    @Query("SELECT * FROM converters")
    fun findAll(): List<ConverterEntity>

    /**
     * Returns null when no row has the address; if several rows match, only one comes back.
     */
    @Query("SELECT * FROM converters WHERE address = :address LIMIT 1")
    fun findByAddress(address: String): ConverterEntity?

    @Insert
    fun insertAll(vararg converters: ConverterEntity)

    @Delete
    fun delete(converter: ConverterEntity)

    @Update
    fun update(vararg converters: ConverterEntity)
}
