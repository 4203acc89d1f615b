/*
 * Gathers values shared across the app in a companion object, so they are read as Constants.NAME
 * without an instance: notification channel settings, job and request-code numbers, broadcast
 * identifiers, Bluetooth UUIDs, two numeric maximums, and the preference file name and keys. The
 * const val entries are inlined at compile time into each use. The UUID entries are built once,
 * when the companion is first loaded. Nothing here changes at run time.
 */
package com.obmetra.wattandsea.utils

import java.util.UUID

/**
 * Application constants.
 */
class Constants {
    companion object {
        // notifications
        const val NOTIFICATION_CHANNEL_ID = "com.obmetra.wattandsea.notification.channel"
        const val NOTIFICATION_CHANNEL_NAME = "Watt And Sea"
        const val NOTIFICATION_CHANNEL_DESCRIPTION = "Watt And Sea - Notification Channel"
        const val NOTIFICATION_GPS_SPEED_MONITORING_ID = 3000

        // jobIDs
        const val GPS_JOB_ID = 2000

        // request code
        const val CAMERA_PERMISSION_REQUEST_CODE = 1001
        const val CONVERTER_CONNECTED_REQUEST_CODE = 1003

        // broadcast received identifiers
        const val CONVERTER_CONNECT_FAIL = "CONVERTER_CONNECT_FAIL"
        /**
         * Each broadcast identifier's value matches its constant name; the values must stay
         * distinct or receivers could not tell the broadcasts apart.
         */
        const val CONVERTER_CONNECTED = "CONVERTER_CONNECTED"
        const val CONVERTER_DISCONNECTED = "CONVERTER_DISCONNECTED"
        const val STREAMING_DATA_UPDATE = "STREAMING_DATA_UPDATE"
        const val BLUETOOTH_STATE_CHANGE = "BLUETOOTH_STATE_CHANGE"
        const val CONVERTERS_UPDATE = "CONVERTERS_UPDATE"
        const val LOCATION_START = "LOCATION_START"
        const val LOCATION_STOP = "LOCATION_STOP"

        // bluetooth
        val CHARACTERISTIC_UUID: UUID = UUID.fromString("0000FFE1-0000-1000-8000-00805F9B34FB")
        /**
         * The UUID constants are plain val because const allows only primitives and String;
         * UUID.fromString parses each one once when the companion loads.
         */
        val DESCRIPTOR_UUID: UUID = UUID.fromString("00002901-0000-1000-8000-00805F9B34FB")
        val SERVICE_UUID: UUID = UUID.fromString("0000FFE0-0000-1000-8000-00805F9B34FB")

        const val MAX_PRESSURE: Double = 5.0
        const val MAX_ROTATION: Double = 26.7



        // PREFS
        const val PREFS_FILENAME = "com.obmetra.wattandsea.prefs"

        /**
         * Each preference key string must be distinct, and changing one leaves any value stored
         * under the old string unread by the new key.
         */
        const val PREF_FIRST_LAUNCH = "pref_first_launch"

        const val PREF_PROFILE_COMPLETED = "pref_profile_completed"

        const val PREF_PROFILE_FIRST_NAME = "pref_profile_first_name"
        const val PREF_PROFILE_LAST_NAME = "pref_profile_last_name"
        const val PREF_PROFILE_EMAIL = "pref_profile_email"
        const val PREF_PROFILE_PHONE = "pref_profile_phone"
        const val PREF_PROFILE_BOAT_TYPE = "pref_profile_boat_type"
        const val PREF_PROFILE_BOAT_NAME = "pref_profile_boat_name"
        const val PREF_PROFILE_BATTERY_TYPE = "pref_profile_battery_type"

        const val PREF_PROFILE_SERIAL_NUMBER = "pref_profile_serial_number"
        const val PREF_PROFILE_CONVERTER_SERIAL_NUMBER = "pref_profile_converter_serial_number"
        const val PREF_PROFILE_HYDROGENERATOR_MODEL = "pref_profile_hydrogenerator_model"
        const val PREF_PROFILE_CONVERTER_MODEL = "pref_profile_converter_model"

        const val PREF_PROFILE_RESELLER = "pref_profile_reseller"
        const val PREF_PROFILE_PRODUCT_INSTALLER = "pref_profile_product_installer"
        const val PREF_PROFILE_LEG_LENGTH = "pref_profile_leg_length"
        const val PREF_PROFILE_PURSHASE_DATE = "pref_profile_purshase_date"
        const val PREF_PROFILE_INVOICE_PATH = "pref_profile_invoice_path"

        // theme
        const val PREF_DARK_MODE = "pref_dark_mode"

        // data logging
        const val PREF_RECORD_DATA = "pref_record_data"

        // last connected
        const val PREF_LAST_CONNECTED = "pref_last_connected"

        // gps speed
        const val PREF_GPS_SPEED = "pref_gps_speed"
    }
}
