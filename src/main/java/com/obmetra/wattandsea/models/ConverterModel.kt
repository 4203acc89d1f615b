/*
 * Converter record with a name, an optional saved name and an address; id is set in the class body
 * from generateId, so equals, hashCode and copy leave it out.
 */
package com.obmetra.wattandsea.models

import com.obmetra.wattandsea.utils.WattAndSeaSingleton

data class ConverterModel(
    var name: String,
    var savedName: String? = null,
    var address: String,
) {
    var id: Int = WattAndSeaSingleton.generateId()
}
