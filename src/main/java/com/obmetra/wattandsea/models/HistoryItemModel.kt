/*
 * Pairs a numeric id with a name; equality compares both fields.
 */
package com.obmetra.wattandsea.models

data class HistoryItemModel(
    var id: Int,
    var name: String
)
