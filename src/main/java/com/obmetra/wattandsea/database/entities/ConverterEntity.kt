/*
 * Room table of converters with a generated integer key, a required name, an optional saved name
 * and an address.
 */
package com.obmetra.wattandsea.database.entities

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey

/**
 * The unique index allows only one row per address, so inserting a second row with the same
 * address violates the constraint.
 */
@Entity(tableName = "converters",
        indices = [Index(value = ["address"], unique = true)]
)
data class ConverterEntity(

        @PrimaryKey(autoGenerate = true)
        val id: Int? = null,

        val name: String,

        @ColumnInfo(name = "saved_name")
        val savedName: String? = null,

        val address: String
)
