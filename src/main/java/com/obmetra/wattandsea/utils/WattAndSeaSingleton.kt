/*
 * Holds process-wide converter connection state and the list of discovered converters, and
 * announces changes through NotificationCenter. Several setters post an event before storing the
 * new value. addConverter deduplicates and filters converters and keeps the list sorted, and
 * generateId derives the next id from that list.
 */
package com.obmetra.wattandsea.utils

import com.obmetra.wattandsea.models.ConverterModel
import java.util.Locale

object WattAndSeaSingleton {

    var currentDevice: ConverterModel? = null

    var converters: MutableList<ConverterModel> = mutableListOf()

    var isConnecting = false

    var bluetoothIsEnable: Boolean = false
    set(value) {
        // Posts before the field is assigned, and PublishSubject delivers synchronously, so a
        // subscriber that reads this property inside its handler still sees the old value.
        NotificationCenter.post(NotificationEvent(Constants.BLUETOOTH_STATE_CHANGE, null))
        field = value
    }

    var isConnected: Boolean = false
    set(value) {
        // Posts even when the value is unchanged, so assigning false twice sends two disconnect
        // events.
        val notif = if (value) Constants.CONVERTER_CONNECTED else Constants.CONVERTER_DISCONNECTED
        NotificationCenter.post(NotificationEvent(notif, null))
        field = value
    }

    var gpsSpeedIsEnable: Boolean = false
    set(value) {
        val notif = if (value) Constants.LOCATION_START else Constants.LOCATION_STOP
        NotificationCenter.post(NotificationEvent(notif, null))
        field = value
    }

    var gpsSpeed: Double = 0.0

    var readingSetting: Boolean = false

    var currentStreamingData: HashMap<String, Any>? = null
    set(value) {
        // The new map travels as the event payload, because the field still holds the previous map
        // while subscribers run.
        NotificationCenter.post(NotificationEvent(Constants.STREAMING_DATA_UPDATE, value))
        field = value
    }

    fun failToConnect() {
        NotificationCenter.post(NotificationEvent(Constants.CONVERTER_CONNECT_FAIL,null))
    }

    // region CONVERTERS RELATED FUNCTIONS

    /**
     * Generate a unique Id by taking the highest converter Id plus one.
     * If no converter are stored, return 0
     */
    fun generateId(): Int {
        return if (this.converters.isNotEmpty()) {
            val device = this.converters.maxByOrNull { it.id }
            // For example, ids 0 and 3 give 4; the non-empty check makes the !! hold.
            device!!.id + 1
        } else 0
    }

    /**
     * Add a converter at manager
     */
    fun addConverter(converter: ConverterModel) {
        val address = converter.address.uppercase(Locale.ROOT)
        // Addresses compare case-insensitively, so "aa:bb" matches a stored "AA:BB".
        val idx = this.converters.firstOrNull { it.address.uppercase(Locale.ROOT) == address }
        // Duplicates and names not starting with "CV-" are dropped silently, and no event is
        // posted for them.
        if (idx == null && converter.name.startsWith("CV-")) {
            this.converters.add(converter)

            if (this.converters.size > 1) {
                this.converters.sortBy { it.name }
            }
            NotificationCenter.post(NotificationEvent(Constants.CONVERTERS_UPDATE, null))
        }
    }

    /**
     * Clear all stored converters
     */
    fun removeConverters() {
        // Unlike addConverter, this posts no CONVERTERS_UPDATE event.
        this.converters.clear()
    }

    //endregion


}
