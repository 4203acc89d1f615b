/*
 * Runs the app's settings screen: it keeps the switches in step with appPrefs and sends each tap
 * to another screen, an activity or a permission request. onCreate takes the manager from App. It
 * then subscribes to NotificationCenter.bus, so converter connect and disconnect events swap the
 * visibility of the connect and disconnect rows, and it loads each switch from appPrefs. onResume
 * sets the same rows again from WattAndSeaSingleton. onPreferenceTreeClick dispatches on the
 * preference key, and three launchers registered as fields handle the results of the converter
 * list, the storage permissions and the location permission. onDestroy ends the bus subscription.
 */
package com.obmetra.wattandsea.controllers.settings

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obmetra.wattandsea.App
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.controllers.converters.ConverterEditSettingsActivity
import com.obmetra.wattandsea.controllers.converters.ConvertersActivity
import com.obmetra.wattandsea.databinding.BottomSheetDialogGeolocationDisclosureBinding
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class SettingsFragment : PreferenceFragmentCompat() {
    private lateinit var wattAndSeaManager: WattAndSeaManager
    private lateinit var compositeDisposable: CompositeDisposable
    /**
     * Last known grant state for each storage permission; both start false and only the permission
     * launcher below changes them.
     */
    private var isReadExternalStoragePermissionGranted: Boolean = false
    private var isWriteExternalStoragePermissionGranted: Boolean = false
    private lateinit var recordDataPreference: SwitchPreferenceCompat

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created; the callback runs when ConvertersActivity, started from the
     * connectDevice row, returns.
     */
    private val activityResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Constants.CONVERTER_CONNECTED_REQUEST_CODE) {
                // Only that result code pops this screen; a cancel or any other code leaves
                // settings open.
                findNavController().popBackStack()
            }
        }

    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            isReadExternalStoragePermissionGranted = permissions[Manifest.permission.READ_EXTERNAL_STORAGE]
                ?: isReadExternalStoragePermissionGranted
            isWriteExternalStoragePermissionGranted = permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE]
                ?: isWriteExternalStoragePermissionGranted
            // Recording is switched on only when both flags are true; a denial leaves the switch
            // and appPrefs unchanged.
            if (isWriteExternalStoragePermissionGranted && isReadExternalStoragePermissionGranted) {
                recordDataPreference.isChecked = true
                appPrefs.recordData = true
            }
        }

    private val requestLocationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            // Posted again so that the manager starts listening now that it may.
            if (isGranted) WattAndSeaSingleton.gpsSpeedIsEnable = true
        }

    /**
     * Each bus item is cast to NotificationEvent; names other than the two converter events fall
     * through and change nothing.
     */
    private val disposableObservers = object: DisposableObserver<Any>() {
        override fun onNext(t: Any) {
            when ((t as NotificationEvent).name) {
                Constants.CONVERTER_CONNECTED -> {
                    findPreference<Preference>("connectDevice")?.isVisible = false
                    findPreference<Preference>("disconnectDevice")?.isVisible = true
                }
                Constants.CONVERTER_DISCONNECTED -> {
                    findPreference<Preference>("connectDevice")?.isVisible = true
                    findPreference<Preference>("disconnectDevice")?.isVisible = false
                }
            }
        }

        // Errors and completion are ignored; after either one the bus delivers nothing more, and
        // the rows then change only in onResume or on the disconnect tap.
        override fun onError(e: Throwable) {}

        override fun onComplete() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate builds the preference tree through onCreatePreferences, so the
        // findPreference calls below must run after it.
        super.onCreate(savedInstanceState)
        wattAndSeaManager = (activity?.application as App).wattAndSeaManager
        compositeDisposable = CompositeDisposable()
        // Events are observed on the main thread because onNext changes preference visibility.
        compositeDisposable.add(
            NotificationCenter.bus.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers)
        )
        // Switches are loaded from appPrefs, so they show the stored values each time the fragment
        // is created.
        findPreference<SwitchPreferenceCompat>("recordData")?.isChecked =
            appPrefs.recordData
        findPreference<SwitchPreferenceCompat>("gpsSpeed")?.isChecked =
            appPrefs.gpsSpeed
        findPreference<SwitchPreferenceCompat>("darkMode")?.isChecked =
            appPrefs.darkMode
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        setPreferencesFromResource(R.xml.settings_screen, rootKey)
    }

    override fun onResume() {
        super.onResume()
        val disconnectDevicePreference = findPreference<Preference>("disconnectDevice")
        // Refreshed on every resume so the rows match the connection state after returning from
        // another screen, such as ConvertersActivity.
        if (WattAndSeaSingleton.isConnected) {
            // savedName is used when it is set; otherwise the device's name is shown.
            val deviceName = WattAndSeaSingleton.currentDevice?.savedName
                ?: WattAndSeaSingleton.currentDevice?.name
            val summary = String.format(getString(R.string.bluetooth_devices_connected_summary),
                deviceName)
            disconnectDevicePreference?.isVisible = true
            disconnectDevicePreference?.summary = summary
            findPreference<Preference>("connectDevice")?.isVisible = false
        } else {
            disconnectDevicePreference?.isVisible = false
            findPreference<Preference>("connectDevice")?.isVisible = true
        }
    }

    override fun onDestroy() {
        // The observer and the composite are both released before super.onDestroy, so no later bus
        // event reaches this fragment's preferences.
        disposableObservers.dispose()
        compositeDisposable.clear()
        super.onDestroy()
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // Keys come from settings_screen; a key not listed here does nothing in this method.
        when(preference.key) {
            "profile" -> {
                findNavController().navigate(R.id.action_settingsFragment_to_profileFragment)
            }
            "savedConverters" -> {
                findNavController().navigate(R.id.action_settingsFragment_to_savedConvertersFragment)
            }
            "converterSettings" -> {
                if (WattAndSeaSingleton.isConnected) {
                    startActivity(Intent(context, ConverterEditSettingsActivity::class.java))
                } else {
                    Toast.makeText(context, R.string.not_connected, Toast.LENGTH_SHORT).show()
                }
            }
            "support" -> {
                findNavController().navigate(R.id.action_settingsFragment_to_supportFragment)
            }
            "about" -> {
                findNavController().navigate(R.id.action_settingsFragment_to_aboutFragment)
            }
            "recordData" -> {
                // The switch has already toggled before this runs, so isChecked holds the new
                // value.
                if ((preference as SwitchPreferenceCompat).isChecked) {
                    appPrefs.recordData = true
                    preference.isChecked = true
                } else {
                    appPrefs.recordData = false
                }
            }
            "gpsSpeed" -> {
                val isChecked = (preference as SwitchPreferenceCompat).isChecked
                // Saved and posted before the permission check, so turning the switch on without
                // the permission still stores true before the disclosure is shown.
                appPrefs.gpsSpeed = isChecked
                WattAndSeaSingleton.gpsSpeedIsEnable = isChecked
                if (isChecked && requireContext().checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                    != PackageManager.PERMISSION_GRANTED) {
                    showGeolocationDisclosure()
                }
            }
            "darkMode" -> {
                val isChecked = (preference as SwitchPreferenceCompat).isChecked
                appPrefs.darkMode = isChecked
                // The activity is rebuilt only after the value is saved, so the new value is
                // already stored when it is recreated.
                activity?.recreate()
            }
            "history" -> {
                findNavController().navigate(R.id.action_settingsFragment_to_historyFragment)
            }
            "connectDevice" -> {
                val intent = Intent(context, ConvertersActivity::class.java)
                // Started for a result so that a successful connection can close settings through
                // activityResultLauncher.
                activityResultLauncher.launch(intent)
            }
            "disconnectDevice" -> {
                wattAndSeaManager.disconnect()
                // The rows are swapped at once instead of waiting for a CONVERTER_DISCONNECTED
                // event.
                findPreference<Preference>("connectDevice")?.isVisible = true
                findPreference<Preference>("disconnectDevice")?.isVisible = false
            }
        }
        // Always returns the parent's result, so the library's default click handling still runs
        // after the branch above.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Tells why the location is needed before the system asks for it.
     */
    private fun showGeolocationDisclosure() {
        val disclosureBinding = BottomSheetDialogGeolocationDisclosureBinding.inflate(layoutInflater)
        val dialog = BottomSheetDialog(requireContext())
        // The permission is requested only from this button; closing the sheet any other way
        // leaves gpsSpeed on without asking.
        disclosureBinding.enableGeolocationButton.setOnClickListener {
            requestLocationPermissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            dialog.dismiss()
        }
        dialog.setContentView(disclosureBinding.root)
        dialog.show()
    }
}
