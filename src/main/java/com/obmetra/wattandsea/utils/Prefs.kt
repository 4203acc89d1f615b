package com.obmetra.wattandsea.utils

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {

    /**
     * All settings live in this private file. Renaming it or any key below leaves saved values
     * unread. Setters use apply(), which updates memory at once and writes to disk in the
     * background.
     */
    val prefs: SharedPreferences = context.getSharedPreferences("com.obmetra.wattandsea.prefs", Context.MODE_PRIVATE)

    /**
     * Returns true until something stores false.
     */
    var firstLaunch: Boolean
        get() = prefs.getBoolean("pref_first_launch", true)
        set(arg) = prefs.edit().putBoolean("pref_first_launch", arg).apply()

    var darkMode: Boolean
        get() = prefs.getBoolean("pref_dark_mode", false)
        set(arg) = prefs.edit().putBoolean("pref_dark_mode", arg).apply()

    var recordData: Boolean
        get() = prefs.getBoolean("pref_record_data", false)
        set(arg) = prefs.edit().putBoolean("pref_record_data", arg).apply()

    var gpsSpeed: Boolean
        get() = prefs.getBoolean("pref_gps_speed",false)
        set(arg) = prefs.edit().putBoolean("pref_gps_speed",arg).apply()

    /**
     * Null until a value is stored; setting null removes the key.
     */
    var lastConnected: String?
        get() = prefs.getString("pref_last_connected", null)
        set(arg) = prefs.edit().putString("pref_last_connected", arg).apply()

    // region PROFILE
    var profileFirstName: String
        get() = prefs.getString("pref_profile_first_name", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_first_name", arg).apply()

    /**
     * This and the other profile text getters return an empty string when unset, never null.
     */
    var profileLastName: String
        get() = prefs.getString("pref_profile_last_name", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_last_name", arg).apply()

    var profileEmail: String
        get() = prefs.getString("pref_profile_email", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_email", arg).apply()

    var profilePhone: String
        get() = prefs.getString("pref_profile_phone", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_phone", arg).apply()

    /**
     * -1 means no boat type has been stored yet.
     */
    var profileBoatType: Int
        get() = prefs.getInt("pref_profile_boat_type", -1)
        set(arg) = prefs.edit().putInt("pref_profile_boat_type", arg).apply()

    var profileBoatName: String
        get() = prefs.getString("pref_profile_boat_name", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_boat_name", arg).apply()

    var profileHydrogeneratorModel: String
        get() = prefs.getString("pref_profile_hydrogenerator_model", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_hydrogenerator_model", arg).apply()

    var profileSerialNumber: String
        get() = prefs.getString("pref_profile_serial_number", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_serial_number", arg).apply()

    var profileLegLength: String
        get() = prefs.getString("pref_profile_leg_length", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_leg_length", arg).apply()

    var profileConverterModel: String
        get() = prefs.getString("pref_profile_converter_model", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_converter_model", arg).apply()

    var profileConverterSerialNumber: String
        get() = prefs.getString("pref_profile_converter_serial_number", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_converter_serial_number", arg).apply()

    var profileBatteryType: String
        get() = prefs.getString("pref_profile_battery_type", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_battery_type", arg).apply()

    var profileReseller: String
        get() = prefs.getString("pref_profile_reseller", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_reseller", arg).apply()

    /**
     * The key text must stay exactly as written to keep reading saved values.
     */
    var profilePurshaseDate: String
        get() = prefs.getString("pref_profile_purshase_date", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_purshase_date", arg).apply()

    var profileProductInstaller: String
        get() = prefs.getString("pref_profile_product_installer", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_product_installer", arg).apply()

    /**
     * Property and key names differ; only the key decides what is read back.
     */
    var profileInvoiceUri: String
        get() = prefs.getString("pref_profile_invoice_path", "") ?: ""
        set(arg) = prefs.edit().putString("pref_profile_invoice_path", arg).apply()

    /**
     * False until explicitly set; nothing in this class derives it from the profile fields.
     */
    var profileCompleted: Boolean
        get() = prefs.getBoolean("pref_profile_completed", false)
        set(arg) = prefs.edit().putBoolean("pref_profile_completed", arg).apply()
    // endregion

}
