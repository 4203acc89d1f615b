/*
 * One converter setting: its address, min and max bounds, default and current value, unit and two
 * flags; nothing here enforces the bounds.
 */
package com.obmetra.wattandsea.models

data class ConverterSettingModel(
    var address: Int,
    var name: String,
    var description: String,
    var min: Int,
    var max: Int,
    var defaultValue: Int,
    var value: Int,
    var unit: String,
    var excludedIfZero: Boolean,
    var readOnly: Boolean
)
