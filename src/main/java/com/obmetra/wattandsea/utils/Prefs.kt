/*
 * Exposes app settings and a user profile as typed properties backed by one private
 * SharedPreferences file. Every getter reads its key with a fallback default. Every setter opens
 * an editor, writes one key and calls apply(), so the in-memory value changes at once while the
 * disk write happens in the background. Instances hold no state of their own, so separate Prefs
 * objects over the same context see the same values.
 */
package com.obmetra.wattandsea.utils

import android.content.Context
import android.content.SharedPreferences

class Prefs(context: Context) {

    /**
     * Left public, so code outside this class can read or edit the same file directly.
     */
    val prefs: SharedPreferences = context.getSharedPreferences(Constants.PREFS_FILENAME, Context.MODE_PRIVATE)

    /**
     * Reads true until something stores false, so a fresh install counts as a first launch.
     */
    var firstLaunch: Boolean
        get() = prefs.getBoolean(Constants.PREF_FIRST_LAUNCH, true)
        set(arg) = prefs.edit().putBoolean(Constants.PREF_FIRST_LAUNCH, arg).apply()

    /**
     * Reads false until true has been stored.
     */
    var darkMode: Boolean
        get() = prefs.getBoolean(Constants.PREF_DARK_MODE, false)
        set(arg) = prefs.edit().putBoolean(Constants.PREF_DARK_MODE, arg).apply()

    /**
     * Like gpsSpeed below, this reads false until it is explicitly enabled.
     */
    var recordData: Boolean
        get() = prefs.getBoolean(Constants.PREF_RECORD_DATA, false)
        set(arg) = prefs.edit().putBoolean(Constants.PREF_RECORD_DATA, arg).apply()

    var gpsSpeed: Boolean
        get() = prefs.getBoolean(Constants.PREF_GPS_SPEED,false)
        set(arg) = prefs.edit().putBoolean(Constants.PREF_GPS_SPEED,arg).apply()

    /**
     * Nullable with no default, so null means nothing is stored yet; setting null is treated by
     * SharedPreferences as removing the key.
     */
    var lastConnected: String?
        get() = prefs.getString(Constants.PREF_LAST_CONNECTED, null)
        set(arg) = prefs.edit().putString(Constants.PREF_LAST_CONNECTED, arg).apply()

    // region PROFILE
    var profileFirstName: String
        get() = prefs.getString(Constants.PREF_PROFILE_FIRST_NAME, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_FIRST_NAME, arg).apply()

    /**
     * getString is typed as nullable, so the elvis operator keeps this property non-null; every
     * profile string here follows the same pattern.
     */
    var profileLastName: String
        get() = prefs.getString(Constants.PREF_PROFILE_LAST_NAME, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_LAST_NAME, arg).apply()

    var profileEmail: String
        get() = prefs.getString(Constants.PREF_PROFILE_EMAIL, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_EMAIL, arg).apply()

    var profilePhone: String
        get() = prefs.getString(Constants.PREF_PROFILE_PHONE, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_PHONE, arg).apply()

    /**
     * Reads -1 until a boat type has been stored.
     */
    var profileBoatType: Int
        get() = prefs.getInt(Constants.PREF_PROFILE_BOAT_TYPE, -1)
        set(arg) = prefs.edit().putInt(Constants.PREF_PROFILE_BOAT_TYPE, arg).apply()

    var profileBoatName: String
        get() = prefs.getString(Constants.PREF_PROFILE_BOAT_NAME, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_BOAT_NAME, arg).apply()

    var profileHydrogeneratorModel: String
        get() = prefs.getString(Constants.PREF_PROFILE_HYDROGENERATOR_MODEL, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_HYDROGENERATOR_MODEL, arg).apply()

    var profileSerialNumber: String
        get() = prefs.getString(Constants.PREF_PROFILE_SERIAL_NUMBER, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_SERIAL_NUMBER, arg).apply()

    var profileLegLength: String
        get() = prefs.getString(Constants.PREF_PROFILE_LEG_LENGTH, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_LEG_LENGTH, arg).apply()

    var profileConverterModel: String
        get() = prefs.getString(Constants.PREF_PROFILE_CONVERTER_MODEL, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_CONVERTER_MODEL, arg).apply()

    var profileConverterSerialNumber: String
        get() = prefs.getString(Constants.PREF_PROFILE_CONVERTER_SERIAL_NUMBER, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_CONVERTER_SERIAL_NUMBER, arg).apply()

    var profileBatteryType: String
        get() = prefs.getString(Constants.PREF_PROFILE_BATTERY_TYPE, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_BATTERY_TYPE, arg).apply()

    var profileReseller: String
        get() = prefs.getString(Constants.PREF_PROFILE_RESELLER, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_RESELLER, arg).apply()

    /**
     * Kept as a plain string, with no date parsing or validation here.
     */
    var profilePurshaseDate: String
        get() = prefs.getString(Constants.PREF_PROFILE_PURSHASE_DATE, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_PURSHASE_DATE, arg).apply()

    var profileProductInstaller: String
        get() = prefs.getString(Constants.PREF_PROFILE_PRODUCT_INSTALLER, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_PRODUCT_INSTALLER, arg).apply()

    var profileInvoiceUri: String
        get() = prefs.getString(Constants.PREF_PROFILE_INVOICE_PATH, "") ?: ""
        set(arg) = prefs.edit().putString(Constants.PREF_PROFILE_INVOICE_PATH, arg).apply()

    /**
     * Reads false until explicitly set; nothing here derives it from whether the other profile
     * fields are filled.
     */
    var profileCompleted: Boolean
        get() = prefs.getBoolean(Constants.PREF_PROFILE_COMPLETED, false)
        set(arg) = prefs.edit().putBoolean(Constants.PREF_PROFILE_COMPLETED, arg).apply()
    // endregion

}
