/*
 * Lists nearby converters and lets the user connect to one. onCreate checks location services,
 * starts the manager's Bluetooth scan when permissions allow, binds the adapter to
 * WattAndSeaSingleton.converters and subscribes to the NotificationCenter bus. Bus events then
 * drive the screen: new converters refresh the list, Bluetooth state toggles a warning, and a
 * connection result either shows an error or closes the screen. A tap on a row starts the
 * connection, and onDestroy ends the subscription and the scan.
 */
package com.obmetra.wattandsea.controllers.converters

import android.content.Intent
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.location.LocationManagerCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.obmetra.wattandsea.App
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.adapters.ConverterAdapter
import com.obmetra.wattandsea.controllers.BaseActivity
import com.obmetra.wattandsea.database.AppDatabase
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.databinding.ActivityConverterBinding
import com.obmetra.wattandsea.databinding.ContentConverterBinding
import com.obmetra.wattandsea.listeners.ConverterRecyclerViewListener
import com.obmetra.wattandsea.managers.WattAndSeaManager
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class ConvertersActivity : BaseActivity(),
    ConverterRecyclerViewListener {

    /**
     * Filled in onCreate.
     */
    private var appDatabase: AppDatabase? = null
    private var converterAdapter: ConverterAdapter? = null
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var wattAndSeaManager: WattAndSeaManager
    private lateinit var activityConverterBinding : ActivityConverterBinding
    private lateinit var contentConverterBinding: ContentConverterBinding
    /**
     * Created once with the activity and subscribed in onCreate. Any payload that is not a
     * NotificationEvent makes the cast throw, and names not listed below are ignored.
     */
    private val disposableObservers = object :
        DisposableObserver<Any>() {
        override fun onNext(obj: Any) {
            when ((obj as NotificationEvent).name) {
                Constants.CONVERTERS_UPDATE -> {
                    // Makes the adapter read its data again, then swaps the empty-state image for
                    // the list.
                    converterAdapter?.notifyDataSetChanged()
                    contentConverterBinding.converterRecyclerView.visibility = View.VISIBLE
                    contentConverterBinding.noConverterImageView.visibility = View.GONE
                }
                Constants.BLUETOOTH_STATE_CHANGE -> {
                    // The warning text is visible only while WattAndSeaSingleton.bluetoothIsEnable
                    // is false.
                    contentConverterBinding.bluetoothStateTextView.visibility = if (WattAndSeaSingleton.bluetoothIsEnable) View.GONE else View.VISIBLE
                }
                Constants.CONVERTER_CONNECT_FAIL -> {
                    // Hides the progress view that a row tap showed, so the user can pick again.
                    activityConverterBinding.progressView.visibility = View.GONE
                    // A finishing activity can no longer host a dialog window, so the error is
                    // skipped in that case.
                    if (!isFinishing) {
                        val alertDialogBuilder = AlertDialog.Builder(this@ConvertersActivity)
                        alertDialogBuilder.setTitle(R.string.error)
                        alertDialogBuilder.setMessage(R.string.connect_fail)
                        alertDialogBuilder.setPositiveButton(R.string.ok, null)
                        alertDialogBuilder.create()
                        alertDialogBuilder.show()
                    }
                }
                Constants.CONVERTER_CONNECTED -> {
                    // This result code tells the caller that a converter connected before this
                    // screen closes.
                    setResult(Constants.CONVERTER_CONNECTED_REQUEST_CODE)
                    finish()
                }
            }
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityConverterBinding = ActivityConverterBinding.inflate(layoutInflater)
        contentConverterBinding = activityConverterBinding.contentConverter
        setContentView(activityConverterBinding.root)
        setSupportActionBar(activityConverterBinding.toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        
        // Runs before the scan starts, but it doesn't block it. The scan goes ahead even if
        // location is off.
        checkLocationState()
        appDatabase = AppDatabaseSingleton.getInstance(this)
        wattAndSeaManager = (application as App).wattAndSeaManager
        
        // Vérifier les permissions avant de commencer le scan
        if (hasBluetoothPermissions()) {
            wattAndSeaManager.startScan()
        } else {
            // Without the permissions no scan starts. The list then shows only what
            // WattAndSeaSingleton.converters already holds.
            Toast.makeText(this, "Permissions Bluetooth requises pour scanner", Toast.LENGTH_SHORT).show()
        }
        converterAdapter = ConverterAdapter(
            WattAndSeaSingleton.converters,
            this
        )
        
        contentConverterBinding.converterRecyclerView.layoutManager = LinearLayoutManager(this)
        contentConverterBinding.converterRecyclerView.adapter =
            converterAdapter
        contentConverterBinding.converterRecyclerView.addItemDecoration(
            DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL
            )
        )
        // The bus is read on a new thread and delivered on the main thread, because every handler
        // above changes views.
        compositeDisposable = CompositeDisposable()
        compositeDisposable.add(
            NotificationCenter.bus
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers)
        )
    }
    
    private fun hasBluetoothPermissions(): Boolean {
        // From Android 12 (API 31, S) scanning and connecting need both runtime permissions. Below
        // that level the method returns true without checking.
        return if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            checkSelfPermission(android.Manifest.permission.BLUETOOTH_SCAN) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            checkSelfPermission(android.Manifest.permission.BLUETOOTH_CONNECT) == android.content.pm.PackageManager.PERMISSION_GRANTED
        } else {
            true
        }
    }

    override fun onDestroy() {
        // Disposing the observer and clearing the composite stop bus events from reaching this
        // destroyed activity's views.
        disposableObservers.dispose()
        compositeDisposable.clear()
        // Ends the scan that onCreate may have started.
        wattAndSeaManager.stopScan()
        super.onDestroy()
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return super.onSupportNavigateUp()
    }

    override fun onConverterRecyclerViewClick(
        item: View,
        position: Int
    ) {
        // The row view's tag must be an Int equal to a converter id. The position argument is not
        // used.
        val selectedConverterId = item.tag
        val selectedConverter = WattAndSeaSingleton.converters
            .firstOrNull { (selectedConverterId is Int && it.id == selectedConverterId) }
        // If no converter matches, for example because the tag is missing or not an Int, the tap
        // does nothing.
        if (selectedConverter != null) {
            // The progress view stays up until a CONVERTER_CONNECT_FAIL event hides it or
            // CONVERTER_CONNECTED closes the screen.
            activityConverterBinding.progressView.visibility = View.VISIBLE
            wattAndSeaManager.connect(selectedConverter.address)
        }
    }

    private fun checkLocationState() {
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        val isLocationEnable = LocationManagerCompat.isLocationEnabled(locationManager)
        // The dialog appears only when device location services are off.
        if (!isLocationEnable) {
            val alertDialogBuilder = AlertDialog.Builder(this)
            alertDialogBuilder.setTitle(R.string.error)
            alertDialogBuilder.setMessage(R.string.location_permission_explanation)
            alertDialogBuilder.setPositiveButton(
                R.string.ok
            ) { dialogInterface, _ -> // Open the location settings
                startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                dialogInterface.dismiss()
            }
            alertDialogBuilder.create()
            alertDialogBuilder.show()
        }
    }
}
