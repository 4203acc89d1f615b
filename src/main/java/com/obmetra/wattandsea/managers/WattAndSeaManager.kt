/*
 * Connects to one Bluetooth LE converter, turns its notification frames into shared telemetry, and
 * logs that telemetry once per second to a daily CSV file. start prepares the database, the
 * adapter, a Bluetooth state receiver, location updates driven by bus events and a GPS job, then
 * reconnects to the last address. connect opens GATT, and the callback discovers the service,
 * enables notifications and starts the timers. Each notification goes through parseCharacteristic,
 * which updates companion fields by frame id or stores an answer for readValue, then publishes a
 * derived map to WattAndSeaSingleton.currentStreamingData. All state sits in the companion object,
 * so every instance shares one connection and one set of values.
 */
package com.obmetra.wattandsea.managers

import android.Manifest
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.location.LocationListener
import android.location.LocationManager
import android.os.Looper
import android.util.Pair
import com.opencsv.CSVWriter
import io.reactivex.rxjava3.disposables.Disposable
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.database.AppDatabase
import com.obmetra.wattandsea.database.AppDatabaseSingleton
import com.obmetra.wattandsea.database.entities.ConverterEntity
import com.obmetra.wattandsea.models.ConverterModel
import com.obmetra.wattandsea.services.GpsJobService
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.Helper
import com.obmetra.wattandsea.utils.Helper.Companion.integerFormat
import com.obmetra.wattandsea.utils.Helper.Companion.oneDecimalFormat
import com.obmetra.wattandsea.utils.Helper.Companion.twoDecimalFormat
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import com.obmetra.wattandsea.utils.toHex
import java.io.File
import java.io.FileWriter
import java.io.IOException
import java.lang.reflect.Method
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.Timer
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.timer
import kotlin.math.roundToInt

/**
 * Only the context belongs to the instance; connection, timers and decoded values live in the
 * companion, so a second instance works on the first one's connection.
 */
class WattAndSeaManager(
    private val context: Context,
) {
    /**
     * Fields ending in US are filled through compute from two frame bytes, and those ending in UC
     * from one byte. Each field stays 0 until its frame arrives, and dataToCsv writes those zeros
     * as they are.
     */
    companion object {
        private var CHA_CdeChargeurUC = 0
        private var CHA_ChargeMonitorUC = 0
        private var CHA_CompteurChargeUS = 0
        private var CHA_ConsigneVbusUS = 0
        private var CHA_IChargeBatt1US = 0
        private var CHA_IChargeBatt2US = 0
        private var CHA_PWMFbIn1US = 0
        private var CHA_PWMFbIn2US = 0
        private var CHA_PWMFbOut1US = 0
        private var CHA_PWMFbOut2US = 0
        private var CHA_PWMMonOut1US = 0
        private var CHA_PWMMonOut2US = 0
        private var CHA_SignauxSRVOUC = 0
        private var CHA_VChargeBatt1US = 0
        private var CHA_VChargeBatt2US = 0
        private var CHA_VChargeUS = 0
        private var CHA_VDebutChargeUS = 0
        private var CHA_VMonOut1US = 0
        private var CHA_VMonOut2US = 0
        private var DEF_DefautAlarmeLedUC = 0
        private var COM_EtatLEDChargeUC = 0
        /**
         * These are raw signed bytes copied from frame 8, so a byte with its top bit set appears
         * as a negative number in the stream map and the CSV.
         */
        private var DEF_DefautUC0: Byte = 0
        private var DEF_DefautUC1: Byte = 0
        private var DEF_DefautUC2: Byte = 0
        private var DEF_DefautUC3: Byte = 0
        private var DEF_DefautUC4: Byte = 0
        private var DEF_DefautUC5: Byte = 0
        /**
         * Set only by frame 10; serFrameTime records when that frame last arrived.
         */
        private var SER_errors = 0
        private var SER_voltage = 0
        private var SER_current = 0
        private var SER_temperature = 0
        private var SER_position = 0
        /**
         * Set only by frame 11; PUMP_PRESSURE is scaled by 0.01 and capped at
         * Constants.MAX_PRESSURE.
         */
        private var PUMP_MODE = 0
        private var PUMP_ON_OFF_UC = 0
        private var PUMP_PITCH = 0
        private var PUMP_PRESSURE = 0.0
        private var SOU_CdeHydroUC = 0
        private var SOU_CdePanneauUC = 0
        private var SOU_DispersionPBusUS = 0
        private var SOU_FHydroUS = 0
        private var SOU_IBusUS = 0
        private var SOU_PBusTheoriqueUS = 0
        private var SOU_PBusUS = 0
        private var SOU_SourceActiveUC = 0
        private var SOU_TypeBatterieUC = 0
        private var SOU_VBusUS = 0
        private var SOU_VHydroUS = 0
        private var SOU_VInDCUS = 0
        private var SYS_Calib14US = 0
        private var SYS_Calib34US = 0
       private var SYS_TBoitierUS = 0
        /**
         * Assigned in start, so startScan and the GATT callback need start to have run first, or
         * this lateinit access throws.
         */
        private lateinit var bluetoothManager: BluetoothManager
        private var bluetoothAdapter: BluetoothAdapter? = null
        private var bluetoothGatt: BluetoothGatt? = null
        /**
         * Each disconnection during a pending connection adds one to the counter, and the attempt
         * is abandoned once it passes 5. That gives five reconnects, and the sixth drop gives up.
         */
        private const val connectionAttemptMax = 5
        private var connectionAttemptCounter = 0
        /**
         * Assigned in start; onConnectionStateChange and startScan query it on their own threads.
         */
        private lateinit var appDatabase: AppDatabase
        /**
         * Maps a requested address to (value, size) as parsed from answer frames. Notifications
         * fill it on the Bluetooth thread while readValue reads it on a worker thread.
         */
        private val attributes = ConcurrentHashMap<Int, Pair<Int, Int>>()
        /**
         * Filled from the database by startScan and emptied by stopScan, so scan results can carry
         * a stored savedName.
         */
        private var savedConverters: MutableList<ConverterModel> = ArrayList()
        /**
         * Both timers are created in onServicesDiscovered and cancelled on every
         * STATE_DISCONNECTED.
         */
        private var pingConverterTimer: Timer? = null
        private var dataCsvTimer: Timer? = null
        /**
         * Replaced on each servo or pump frame; dataToCsv treats data older than 3000 ms as
         * absent.
         */
        private var serFrameTime: Calendar = Calendar.getInstance()
        private var pumpFrameTime: Calendar = Calendar.getInstance()
        /**
         * Set at the end of start and cleared by stop.
         */
        private var isRunning = false
        /**
         * The bus subscription for location start and stop events, disposed in stop.
         */
        private var locationEvents: Disposable? = null
        /**
         * Lets callers check state without an instance, since the flag is shared.
         */
        fun isRunning(): Boolean {
            return isRunning
        }
    }

    /**
     * Only named devices are offered. A device whose address matches a saved converter is passed
     * on as the saved model, with its savedName; any other becomes a new model with a null
     * savedName.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult?) {
            super.onScanResult(callbackType, result)
            result?.device?.apply {
                if (name != null) {
                    savedConverters.find {
                        it.address == this.address
                    }?.apply {
                        WattAndSeaSingleton.addConverter(this)
                    } ?: run {
                        WattAndSeaSingleton.addConverter(
                            ConverterModel(this.name, null, this.address)
                        )
                    }
                }
            }
        }
    }
    /**
     * Android calls these on a Bluetooth callback thread, so the database calls and the descriptor
     * retry loop below run off the main thread.
     */
    private val bluetoothGattCallback = object : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt?, status: Int, newState: Int) {
            super.onConnectionStateChange(gatt, status, newState)
            when (newState) {
                BluetoothProfile.STATE_CONNECTED -> {
                    println("STATE_CONNECTED")
                    // Discovery completes asynchronously in onServicesDiscovered, which is where
                    // notifications and timers start.
                    gatt?.discoverServices()
                    gatt?.device?.apply {
                        println("STATE_CONNECTED $this")
                        // Clearing isConnecting here means a later drop is not treated as a failed
                        // attempt and does not trigger the reconnect loop.
                        WattAndSeaSingleton.isConnecting = false
                            WattAndSeaSingleton.isConnected = true
                        // The model first uses the device name as its saved name; the stored
                        // savedName replaces it when the address is already in the database.
                        WattAndSeaSingleton.currentDevice = ConverterModel(this.name, this.name, this.address)
                        appPrefs.lastConnected = this.address

                        // A first connection to an address inserts a row, and later connections
                        // only restore its savedName.
                        val converter = appDatabase.converterDao().findByAddress(address = this.address)
                        if (converter == null) {
                            appDatabase.converterDao().insertAll(ConverterEntity(
                                name = this.name, address = this.address
                            ))
                        } else {
                            WattAndSeaSingleton.currentDevice?.savedName = converter.savedName
                        }
                    }
                }
                BluetoothProfile.STATE_DISCONNECTED -> {
                    println("STATE_DISCONNECTED")
                    // Releases this GATT client; any retry builds a new one through connect.
                    gatt?.close()
                    WattAndSeaSingleton.isConnected = false
                    // Cleared on every drop, so start only reconnects automatically after a
                    // connection that was never lost.
                    appPrefs.lastConnected = null
                    // Retries happen only while a connection is still pending, not after a
                    // deliberate disconnect, which clears isConnecting first.
                    if (WattAndSeaSingleton.isConnecting && gatt != null && gatt.device != null) {
                        connectionAttemptCounter++
                        if (connectionAttemptCounter > connectionAttemptMax) {
                            connectionAttemptCounter = 0
                            // disconnect clears both flags so no further retry follows, and
                            // failToConnect reports the failure.
                            disconnect()
                            WattAndSeaSingleton.failToConnect()
                            return
                        }
                        // isConnecting is still true, so connect keeps the counter instead of
                        // resetting it.
                        connect(gatt.device.address)
                        println("Trying new connection")
                    }
                    // Runs for every drop, including the ones followed by a retry, so a new
                    // discovery always starts fresh timers.
                    pingConverterTimer?.cancel()
                    pingConverterTimer = null
                    dataCsvTimer?.cancel()
                    dataCsvTimer = null
                }
            }
        }

        override fun onServicesDiscovered(gatt: BluetoothGatt?, status: Int) {
            super.onServicesDiscovered(gatt, status)
            if (status == BluetoothGatt.GATT_SUCCESS) {
                gatt?.services?.let { services ->
                    val service = gatt.getService(Constants.SERVICE_UUID)
                    // getService returns null when the service is absent, and contains(null) is
                    // then false, so a device without it gets no notification setup.
                    if (services.contains(service)) {
                        val characteristic = service.getCharacteristic(Constants.CHARACTERISTIC_UUID)
                        val descriptor = characteristic.getDescriptor(Constants.DESCRIPTOR_UUID)
                        gatt.setCharacteristicNotification(characteristic, true)
                        descriptor.value = BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE
                        // writeDescriptor returns false while another GATT operation is in flight,
                        // so this retries the notification-enable write, as sendData does, 20
                        // times at 350 ms intervals; notifications drive all frame parsing.
                        var repeat = 0
                        while (!gatt.writeDescriptor(descriptor) && repeat++ < 20) {
                            println("Write characteristic descriptor")
                            Thread.sleep(350)
                        }
                    }
                }
                // Set after any successful discovery, even when the expected service was missing.
                WattAndSeaSingleton.isConnected = true
                pingConverterTimer = timer(name = "ping_converter", daemon = true, initialDelay = 0L, period = 1000L) {
                }
                // Runs once per second on its own daemon thread, and only while the recordData
                // preference is on. Each tick reopens and closes the day's file, and only
                // IOException is caught.
                dataCsvTimer = timer(name = "data_csv", daemon = true, initialDelay = 0L, period = 1000L) {
                    if (appPrefs.recordData) {
                        try {
                            dataToCsv()
                        } catch (ex: IOException) {
                            ex.printStackTrace()
                        }
                    }
                }
            } else {
                // Failed discovery marks the link as not connected but starts no timers.
                WattAndSeaSingleton.isConnected = false
            }
        }

        override fun onCharacteristicChanged(
            gatt: BluetoothGatt?,
            characteristic: BluetoothGattCharacteristic
        ) {
            super.onCharacteristicChanged(gatt, characteristic)
            // Every notification is parsed on the callback thread, as it arrives.
            parseCharacteristic(characteristic)
        }
    }

    /**
     * Calling start a second time does nothing while isRunning is true. The database must be
     * assigned before connect, because the GATT callback queries it.
     */
    fun start() {
        if (isRunning) return
        appDatabase = AppDatabaseSingleton.getInstance(context)
        bluetoothManager =
            context.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager
        bluetoothAdapter = bluetoothManager.adapter
        bluetoothAdapter?.apply {
            if (!isEnabled) {
                // enable only starts switching the adapter on, so isEnabled read just after may
                // still be false; the receiver below then corrects the flag.
                enable()
            }
        }
        // Kept in step with the adapter, for the converters screen.
        WattAndSeaSingleton.bluetoothIsEnable = bluetoothAdapter?.isEnabled == true
        // Any state other than STATE_ON, including turning on, makes the flag false.
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                WattAndSeaSingleton.bluetoothIsEnable = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF) == BluetoothAdapter.STATE_ON
            }
        }, IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED))
        // GPS speed in knots, from the locations taken while the switch is on.
        val locationManager = context.getSystemService(LocationManager::class.java)
        // Converts m/s to knots: speed × 3600 gives metres per hour, and dividing by 1852 gives
        // nautical miles per hour, so 5 m/s becomes 9.72 kts.
        val locationListener = LocationListener { WattAndSeaSingleton.gpsSpeed = it.speed * 3600.0 / 1852.0 }
        // LOCATION_START is ignored without fine location permission. Otherwise GPS fixes are
        // requested every 1000 ms with no minimum distance and delivered on the main looper.
        locationEvents = NotificationCenter.bus.subscribe { event ->
            when ((event as NotificationEvent).name) {
                Constants.LOCATION_START -> if (context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000L, 0f, locationListener, Looper.getMainLooper())
                }
                Constants.LOCATION_STOP -> locationManager.removeUpdates(locationListener)
            }
        }
        // Mirrors the stored preference into the shared state before the GPS job is scheduled.
        WattAndSeaSingleton.gpsSpeedIsEnable = appPrefs.gpsSpeed
        // Schedules GpsJobService to run at once, since an override deadline of 0 means no
        // waiting.
        context.getSystemService(JobScheduler::class.java).schedule(
            JobInfo.Builder(Constants.GPS_JOB_ID, ComponentName(context, GpsJobService::class.java)).setOverrideDeadline(0).build()
        )
        // Reconnects to the address saved by the last successful connection, if it was not cleared
        // by a drop.
        appPrefs.lastConnected?.let {
            connect(it)
        }
        // Set last, so start is only marked as done once setup has finished.
        isRunning = true
    }

    /**
     * Order matters: disconnect clears isConnecting before the GATT drop, so the callback does not
     * try to reconnect.
     */
    fun stop() {
        locationEvents?.dispose()
        stopScan()
        disconnect()
        isRunning = false
    }

    fun startScan() {
        // Loads the saved converters before scanning, so scan results can be matched against them.
        // This needs start to have run.
        for (savedConv in appDatabase.converterDao().findAll()) {
            savedConverters.add(ConverterModel(savedConv.name, savedConv.savedName, savedConv.address))
        }
        bluetoothAdapter?.bluetoothLeScanner?.startScan(scanCallback)
    }

    /**
     * Empties both the local list and the singleton's list, so the next startScan begins from an
     * empty list.
     */
    fun stopScan() {
        savedConverters.clear()
        WattAndSeaSingleton.removeConverters()
        bluetoothAdapter?.bluetoothLeScanner?.stopScan(scanCallback)
    }

    /**
     * Only the first call of an attempt sets isConnecting and resets the counter. Retries from the
     * callback find the flag already set and keep counting toward the limit.
     */
    fun connect(mac: String) {
        if (!WattAndSeaSingleton.isConnecting) {
            WattAndSeaSingleton.isConnecting = true
            connectionAttemptCounter = 0
        }
        val device = bluetoothAdapter?.getRemoteDevice(mac)
        // Unpairs the device before every attempt; with a null device nothing is invoked.
        removeBond(device)
        if (device == null) {
            println("Device not found. Unable to connect.")
            disconnect()
            WattAndSeaSingleton.failToConnect()
            return
        }
        // autoConnect is false, so the system makes one direct attempt, and the outcome arrives in
        // onConnectionStateChange.
        bluetoothGatt = device.connectGatt(context, false, bluetoothGattCallback)
    }

    /**
     * Clears both flags before the GATT disconnect, so the STATE_DISCONNECTED that follows makes
     * no retry. close happens in that callback.
     */
    fun disconnect() {
        WattAndSeaSingleton.isConnecting = false
        WattAndSeaSingleton.isConnected = false
        bluetoothGatt?.disconnect()
        bluetoothGatt = null
    }

    /**
     * Blocks the calling thread, sending the request and sleeping 350 ms each round while repeat
     * is 1 to 21. That makes 21 requests and about 7.35 s before null, plus any wait inside
     * sendData.
     */
    fun readValue(address: Int): Int? {
        var repeat = 0
        do {
            if (attributes.containsKey(address)) {
                // An answer with size 0 is ignored and left in the map, and the request is sent
                // again.
                if (attributes[address]?.second != 0) {
                    val value = attributes[address]?.first
                    // Removing the entry makes the next read of the same address ask the device
                    // again instead of reusing a stale answer.
                    attributes.remove(address)
                    println("Frame retrieved: $address => $value")
                    return value
                }
            }
            repeat++
            sendData(byteArrayOf(
                address.toByte(), // Address
                0x00.toByte(), // frame value
                '\n'.code.toByte(), // line feed
                '\r'.code.toByte(), // carriage return
            ))
            println("Frame request: read address $address")
            Thread.sleep(350)
        } while (repeat <= 20)
        return null
    }

    /**
     * Returns false at once when there is no GATT client, or when the service or characteristic is
     * missing.
     */
    fun sendData(data: ByteArray): Boolean {
        var repeat = 0
        bluetoothGatt?.apply {
            val characteristic = getService(Constants.SERVICE_UUID)?.getCharacteristic(Constants.CHARACTERISTIC_UUID) ?: return false
            // With no response type, true means only that the write was queued, not that the
            // device received it.
            characteristic.writeType = BluetoothGattCharacteristic.WRITE_TYPE_NO_RESPONSE
            characteristic.value = data
            // A failed write is retried after each 350 ms sleep. When the 21st attempt fails,
            // repeat reaches 21 and the method returns false after about 7.35 s.
            while (!writeCharacteristic(characteristic)) {
                Thread.sleep(350)
                repeat++
                if (repeat > 20) {
                    return false
                }
            }
            println("Frame sent: ${data.toHex()}")
            return true
        }
        return false
    }

    /**
     * Calls the device's removeBond method by reflection. Any failure, such as the method being
     * absent, is only printed and the connection goes on.
     */
    private fun removeBond(device: BluetoothDevice?) {
        try {
            val m: Method? = device?.javaClass?.getMethod("removeBond")
            m?.invoke(device)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Byte 0 of each frame is its id, and the frame data starts at byte 2. Only notifications from
     * Constants.CHARACTERISTIC_UUID are read.
     */
    private fun parseCharacteristic(characteristic: BluetoothGattCharacteristic?) {
        if (characteristic != null && characteristic.uuid == Constants.CHARACTERISTIC_UUID) {
            val calendar = Calendar.getInstance()
            // Bit 0x01 of the properties picks 16-bit reads; otherwise each offset below reads a
            // single unsigned byte.
            val formatType = if (characteristic.properties and 0x01 != 0) BluetoothGattCharacteristic.FORMAT_UINT16 else BluetoothGattCharacteristic.FORMAT_UINT8
            val id = characteristic.getIntValue(formatType, 0)
            when (id) {
                0 -> {
                    // The 16-bit value is scaled by 1.5 and rounded, so bytes 0x01 0x2C (300)
                    // store 450.
                    SOU_FHydroUS = (compute(characteristic, 2, 3, formatType) * 1.5).roundToInt()
                    SOU_VHydroUS = compute(characteristic, 4, 5, formatType)
                    SOU_CdeHydroUC = characteristic.getIntValue(formatType, 6)
                    SOU_PBusTheoriqueUS = compute(characteristic, 7, 8, formatType)
                }

                1 -> {
                    SOU_VBusUS = compute(characteristic, 2, 3, formatType)
                    SOU_IBusUS = compute(characteristic, 4 ,5, formatType)
                    SOU_SourceActiveUC = characteristic.getIntValue(formatType, 6)
                    SOU_PBusUS = compute(characteristic, 7, 8, formatType)
                }

                2 -> {
                    SOU_VInDCUS = compute(characteristic, 2, 3, formatType)
                    // Byte 5 of frame 2 is skipped; the next value reads bytes 6 and 7.
                    SOU_CdePanneauUC = characteristic.getIntValue(formatType, 4)
                    CHA_ConsigneVbusUS = compute(characteristic, 6, 7, formatType)
                    SOU_DispersionPBusUS = compute(characteristic, 8, 9, formatType)
                }

                3 -> {
                    CHA_PWMFbIn1US = compute(characteristic, 2, 3, formatType)
                    CHA_PWMFbOut1US = compute(characteristic, 4 ,5, formatType)
                    CHA_PWMMonOut1US = compute(characteristic, 6, 7, formatType)
                    CHA_VMonOut1US = compute(characteristic, 8, 9, formatType)
                }

                4 -> {
                    CHA_PWMFbIn2US = compute(characteristic, 2, 3, formatType)
                    CHA_PWMFbOut2US = compute(characteristic, 4 ,5, formatType)
                    CHA_PWMMonOut2US = compute(characteristic, 6, 7, formatType)
                    CHA_VMonOut2US = compute(characteristic, 8, 9, formatType)
                }

                5 -> {
                    CHA_VChargeBatt1US = compute(characteristic, 2, 3, formatType)
                    CHA_VChargeBatt2US = compute(characteristic, 4 ,5, formatType)
                    CHA_IChargeBatt1US = compute(characteristic, 6, 7, formatType)
                    CHA_IChargeBatt2US = compute(characteristic, 8, 9, formatType)
                }

                6 -> {
                    CHA_SignauxSRVOUC = characteristic.getIntValue(formatType, 2)
                    SOU_TypeBatterieUC = characteristic.getIntValue(formatType, 3)
                    SYS_TBoitierUS = compute(characteristic, 4 ,5, formatType)
                    SYS_Calib14US = compute(characteristic, 6, 7, formatType)
                    SYS_Calib34US = compute(characteristic, 8, 9, formatType)
                }

                7 -> {
                    CHA_VChargeUS = compute(characteristic, 2, 3, formatType)
                    CHA_VDebutChargeUS = compute(characteristic, 4 ,5, formatType)
                    CHA_CompteurChargeUS = compute(characteristic, 6, 7, formatType)
                    CHA_CdeChargeurUC = characteristic.getIntValue(formatType, 8)
                    CHA_ChargeMonitorUC = characteristic.getIntValue(formatType, 9)
                }

                // Error and information
                8 -> {
                    // Direct indexing needs at least 8 bytes; a shorter frame 8 throws
                    // ArrayIndexOutOfBoundsException on the callback thread.
                    DEF_DefautUC0 = characteristic.value[2]
                    DEF_DefautUC1 = characteristic.value[3]
                    DEF_DefautUC2 = characteristic.value[4]
                    DEF_DefautUC3 = characteristic.value[5]
                    DEF_DefautUC4 = characteristic.value[6]
                    DEF_DefautUC5 = characteristic.value[7]
                    COM_EtatLEDChargeUC = characteristic.getIntValue(formatType, 8)
                    DEF_DefautAlarmeLedUC = characteristic.getIntValue(formatType, 9)
                }

                // Servo frame
                10 -> {
                    SER_position = compute(characteristic, 2, 3, formatType)
                    SER_current = compute(characteristic, 4 ,5, formatType)
                    SER_voltage = compute(characteristic, 6, 7, formatType)
                    SER_temperature = characteristic.getIntValue(formatType, 8)
                    SER_errors = characteristic.getIntValue(formatType, 9)
                    // Stamps the arrival time, which PUMP_TIME-style checks in dataToCsv use to
                    // decide freshness.
                    serFrameTime = Calendar.getInstance()
                }

                11 -> {
                    // Bytes 0x04 0xB0 give 1200, and 1200 × 0.01 gives 12.0; the result never
                    // exceeds Constants.MAX_PRESSURE.
                    PUMP_PRESSURE =  (computeToDouble(characteristic, 2, 3, formatType) * 0.01)
                    if (PUMP_PRESSURE > Constants.MAX_PRESSURE){
                        PUMP_PRESSURE = Constants.MAX_PRESSURE
                    }
                    PUMP_MODE = characteristic.getIntValue(formatType, 4)
                    PUMP_PITCH = characteristic.getIntValue(formatType, 5)
                    PUMP_ON_OFF_UC = characteristic.getIntValue(formatType, 6)
                    pumpFrameTime = Calendar.getInstance()
                }

                // Answer to a read request, picked up by readValue
                else -> {
                    // Id 9 and every id above 11 land here. The answer is stored under its id,
                    // with the size from byte 1 and the value from bytes 2 and 3, for readValue to
                    // pick up.
                    val value = compute(characteristic, 2, 3, formatType)
                    val valueId = characteristic.getIntValue(formatType, 0)
                    val size = characteristic.getIntValue(formatType, 1)
                    attributes[valueId] = Pair(value, size)
                }
            }
            // Recomputed after every frame from the latest stored values, with thousandths turned
            // into units: 12600 becomes 12.6.
            val vMainOne = CHA_VChargeBatt1US * 0.001
            val vMainTwo = CHA_VChargeBatt2US * 0.001
            val iMainOne = CHA_IChargeBatt1US * 0.001

            val iMainTwo = CHA_IChargeBatt2US * 0.001

            // Sums both channels, so 12.6 V × 5.0 A on channel one and nothing on channel two
            // gives 63.
            val power = vMainOne * iMainOne + vMainTwo * iMainTwo

            // Tenths to units, so 253 becomes 25.3.
            val tempBox = SYS_TBoitierUS*0.1

            val hydroSpeed = SOU_FHydroUS
            val iHydro = (CHA_IChargeBatt1US + CHA_IChargeBatt2US) * 0.001

            val streamData = hashMapOf<String, Any>(
                "VOLTAGE_ONE" to twoDecimalFormat.format(vMainOne),
                "VOLTAGE_TWO" to twoDecimalFormat.format(vMainTwo),
                "CURRENT_ONE" to oneDecimalFormat.format(iMainOne),
                "CURRENT_TWO" to oneDecimalFormat.format(iMainTwo),
                "POWER" to integerFormat.format(power),
                "TEMP" to oneDecimalFormat.format(tempBox),
                "SPEED_ROTATION" to integerFormat.format(hydroSpeed),
            )
            // Every branch ends on the larger of the two voltages, with vMainTwo on a tie; for
            // example 3.20 and 12.60 give 12.60.
            streamData["MAIN_VOLTAGE"] = if (vMainOne < 5.0) {
                if (vMainTwo > 5.0) {
                    twoDecimalFormat.format(vMainTwo)
                } else {
                    if (vMainOne > vMainTwo) {
                        twoDecimalFormat.format(vMainOne)
                    } else {
                        twoDecimalFormat.format(vMainTwo)
                    }
                }
            } else {
                if (vMainTwo < 5.0) {
                    twoDecimalFormat.format(vMainOne)
                } else {
                    if (vMainOne > vMainTwo) {
                        twoDecimalFormat.format(vMainOne)
                    } else {
                        twoDecimalFormat.format(vMainTwo)
                    }
                }
            }
            streamData["MAIN_CURRENT"] = oneDecimalFormat.format(iHydro)
            streamData["DEF_0"] = DEF_DefautUC0
            streamData["DEF_1"] = DEF_DefautUC1
            streamData["DEF_2"] = DEF_DefautUC2
            streamData["DEF_3"] = DEF_DefautUC3
            streamData["DEF_4"] = DEF_DefautUC4
            streamData["DEF_5"] = DEF_DefautUC5
            streamData["ALARM"] = DEF_DefautAlarmeLedUC

            streamData["PRESSURE"] = oneDecimalFormat.format(PUMP_PRESSURE)
            // Stored as an unformatted Double: 12.0 gives -64.08.
            streamData["BLADE_ROTATION"] = PUMP_PRESSURE * -5.34
            streamData["PUMP_MODE"] = PUMP_MODE
            streamData["PUMP_PITCH"] = PUMP_PITCH
            // Milliseconds since the last pump frame, for example 1500 when it arrived 1.5 s ago.
            streamData["PUMP_TIME"] = calendar.timeInMillis - pumpFrameTime.timeInMillis
            // A new map replaces the old one after each frame, so readers never see a half-filled
            // map.
            WattAndSeaSingleton.currentStreamingData = streamData
        }
    }

    // Create a CSV according to the pattern
    @Throws(IOException::class)
    internal fun dataToCsv() {
        val now = Calendar.getInstance()
        val date = now.time
        // One file per day, named by the local date, so all rows from one day append to the same
        // file.
        val stringDate = SimpleDateFormat("yyyy_MM_dd", Locale.getDefault()).format(date)
        val historyDir = File(Helper.getHistoryFilesDir(context))
        val csv = File("${historyDir.absolutePath}${File.separator}$stringDate.csv")
        val csvDelimiter = ";"
        // The file's header says which servo and pump columns every row of it has.
        val hasServoColumns: Boolean
        val hasPumpColumns: Boolean
        // For an existing file, its first line decides the servo and pump columns, so every row
        // matches that file's header even if frame freshness changes later in the day.
        val csvWriter: CSVWriter = if (csv.exists() && !csv.isDirectory) {
            // File exist
            val header = csv.bufferedReader().use { it.readLine() }.orEmpty()
            hasServoColumns = header.contains("Servo angle")
            hasPumpColumns = header.contains("HPU pressure")
            val writer = FileWriter(csv, true)
            // Each row is passed as one pre-joined element, so CSVWriter adds no separator,
            // quoting or escaping; the ";" from joinToString is the real delimiter.
            CSVWriter(writer, '\u0000', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n")
        } else {
            val writer = CSVWriter(FileWriter(csv), '\u0000', CSVWriter.NO_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n")
            // New File so write header
            val headerColumns = arrayListOf(
                "TimeStamp", "Speed (kts)", "RPM hydro",
                "data1", "data2", "data3", "data4", "data5", "data6", // Hydro
                "Power", "PV Voltage (mV)", "PV command", "data10", "data11", "data12", "data13", "data14", "data15", // Source
                "data16", "data17", "data18", "data19", "Batt1 Voltage (mV)", "Batt2 Voltage (mV)",  "Batt1 Current (mA)",  "Batt2 Current (mA)", // Charger
                "data24", "Battery detected", "Box temp (0.1°C)", "data27", "data28", "data29", "data30", "data31", "data32", "data33",  // System
            "Def0", "Def1", "Def2", "Def3", "Def4", "Def5", "Led Charge", "Led Alarm", ) // System 2
            // At creation, servo and pump columns are included only if their frame arrived within
            // the last 3000 ms, and that choice holds for the whole day's file.
            hasServoColumns = now.timeInMillis - serFrameTime.timeInMillis < 3000
            hasPumpColumns = now.timeInMillis - pumpFrameTime.timeInMillis < 3000
            if (hasServoColumns) {
                headerColumns.addAll(arrayOf(
                    "Servo angle (0.1°)", "Servo Current (mA)", "Servo Voltage (mV)",
                    "Servo Temp (°C)", "Servo Errors"
                ))
            }
            if (hasPumpColumns) {
                headerColumns.addAll(arrayOf(
                    "HPU pressure (0.01bar)", "HPU mode", "HPU pitch correction", "HPU on"
                ))
            }
            // The header and each row contain 44 base columns in the same order, so they must be
            // changed together.
            writer.writeNext(arrayOf(headerColumns.joinToString(csvDelimiter)))
            writer
        }
        // Write our value
        val rowValues = arrayListOf<Any>(
            SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(date),
            twoDecimalFormat.format(WattAndSeaSingleton.gpsSpeed),
            integerFormat.format(SOU_FHydroUS), SOU_VHydroUS, SOU_CdeHydroUC, SOU_PBusTheoriqueUS, // Hydro
            SOU_VBusUS, SOU_IBusUS, SOU_SourceActiveUC, SOU_PBusUS, // Source
            SOU_VInDCUS, SOU_CdePanneauUC, CHA_ConsigneVbusUS, SOU_DispersionPBusUS, // Source
            CHA_PWMFbIn1US, CHA_PWMFbOut1US, CHA_PWMMonOut1US, CHA_VMonOut1US, // Charger
            CHA_PWMFbIn2US, CHA_PWMFbOut2US, CHA_PWMMonOut2US, CHA_VMonOut2US, // Charger
            CHA_VChargeBatt1US, CHA_VChargeBatt2US, CHA_IChargeBatt1US, CHA_IChargeBatt2US, // Charger
            CHA_SignauxSRVOUC, SOU_TypeBatterieUC, SYS_TBoitierUS, SYS_Calib14US, SYS_Calib34US, // System
            CHA_VChargeUS, CHA_VDebutChargeUS, CHA_CompteurChargeUS, CHA_CdeChargeurUC, // Charger
            CHA_ChargeMonitorUC, DEF_DefautUC0, DEF_DefautUC1, DEF_DefautUC2, // System
            DEF_DefautUC3, DEF_DefautUC4, DEF_DefautUC5, COM_EtatLEDChargeUC, // System
            DEF_DefautAlarmeLedUC, // System
        )
        // Servo and pump values fill the header's columns only when their frame is less than 3 s
        // old, checked anew for every row; otherwise those columns stay empty.
        if (hasServoColumns) {
            rowValues.addAll(if (now.timeInMillis - serFrameTime.timeInMillis < 3000) arrayOf(
                SER_position, SER_current, SER_voltage, SER_temperature, SER_errors
            ) else arrayOf("", "", "", "", ""))
        }
        if (hasPumpColumns) {
            rowValues.addAll(if (now.timeInMillis - pumpFrameTime.timeInMillis < 3000) arrayOf(
                PUMP_PRESSURE, PUMP_MODE, PUMP_PITCH, PUMP_ON_OFF_UC
            ) else arrayOf("", "", "", ""))
        }
        // Closing after each row flushes it to disk, since a new writer is opened on every call.
        csvWriter.writeNext(arrayOf(rowValues.joinToString(csvDelimiter)))
        csvWriter.close()
    }

    // 16-bit value: high byte at offsetOne, low byte at offsetTwo
    private fun compute(characteristic: BluetoothGattCharacteristic, offsetOne: Int, offsetTwo: Int, formatType: Int): Int {
        val msb = characteristic.getIntValue(formatType, offsetOne)
        val lsb = characteristic.getIntValue(formatType, offsetTwo)
        // Bytes 0x01 and 0x2C give 1 × 256 + 44 = 300.
        return (msb * 256) + lsb
    }

    // Same as compute, as a Double
    private fun computeToDouble(characteristic: BluetoothGattCharacteristic, offsetOne: Int, offsetTwo: Int, formatType: Int): Double {
        val msb = characteristic.getIntValue(formatType, offsetOne)
        val lsb = characteristic.getIntValue(formatType, offsetTwo)
        // Used for the pump pressure, so the 0.01 scaling is done in floating point.
        return 256.toDouble() * msb + lsb.toDouble()
    }
}
