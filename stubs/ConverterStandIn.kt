package com.obmetra.wattandsea.stubs

import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothDevice
import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import android.bluetooth.BluetoothProfile
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.os.Handler
import android.os.Looper
import com.obmetra.wattandsea.utils.Constants
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowBluetoothDevice
import org.robolectric.shadows.ShadowBluetoothGatt
import org.robolectric.shadows.ShadowBluetoothLeScanner

/**
 * STAND-IN for the charge converter, a Bluetooth LE device that cannot be had here. It is built
 * on Robolectric's Bluetooth shadows, from what WattAndSeaManager sends and parses, and is compiled
 * with the tests and the start only:
 * - advertise() makes it found by a scan, under its "CV-" name and address;
 * - when the app connects, it reports the connection (on the main looper, as the system calls
 *   back later) and offers service 0000FFE0, characteristic 0000FFE1 (write without response and
 *   notify, bit 0x01 clear so fields are single bytes) and descriptor 00002901;
 * - sendFrame() notifies a data frame (ids 0-8, 10, 11) laid out as parseCharacteristic reads it;
 * - it answers a read request [address, 0, LF, CR] with [address, 2, high, low] from [registers]
 *   when it holds that address, and applies a write [address, 2, high, low, LF, CR] to them;
 * - drop() ends the connection; with [keepDropping] every connection attempt drops at once.
 */
class ConverterStandIn(
    val name: String = "CV-0001",
    val address: String = "00:11:22:33:44:55",
) {
    val registers = mutableMapOf<Int, Int>()
    var keepDropping = false
    var gatt: BluetoothGatt? = null
        private set

    private val adapter: BluetoothAdapter =
        (RuntimeEnvironment.getApplication().getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter
    val device: BluetoothDevice = adapter.getRemoteDevice(address)
    private val mainHandler = Handler(Looper.getMainLooper())
    private val characteristic = BluetoothGattCharacteristic(
        Constants.CHARACTERISTIC_UUID,
        BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE or BluetoothGattCharacteristic.PROPERTY_NOTIFY,
        BluetoothGattCharacteristic.PERMISSION_WRITE
    )

    init {
        characteristic.addDescriptor(BluetoothGattDescriptor(Constants.DESCRIPTOR_UUID, BluetoothGattDescriptor.PERMISSION_WRITE))
        val service = BluetoothGattService(Constants.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        service.addCharacteristic(characteristic)
        val shadowDevice = Shadow.extract<ShadowBluetoothDevice>(device)
        shadowDevice.setName(name)
        shadowDevice.setGattConnectionInterceptor { newGatt -> onConnect(newGatt, service) }
    }

    fun advertise() {
        val result = ScanResult(device, null, -50, System.nanoTime())
        val scanner = Shadow.extract<ShadowBluetoothLeScanner>(adapter.bluetoothLeScanner)
        scanner.addScanResult(result)
        scanner.scanCallbacks.forEach { it.onScanResult(ScanSettingsAllMatches, result) }
    }

    /** [fields] fill the frame's fields in order; 16-bit ones are sent high byte first. */
    fun sendFrame(id: Int, vararg fields: Int) {
        val frame = ByteArray(10)
        frame[0] = id.toByte()
        frameLayouts.getValue(id).zip(fields.toList()).forEach { (field, value) ->
            val (offset, width) = field
            if (width == 2) {
                frame[offset] = (value shr 8).toByte()
                frame[offset + 1] = value.toByte()
            } else {
                frame[offset] = value.toByte()
            }
        }
        notify(frame)
    }

    fun drop() {
        gatt?.let { Shadow.extract<ShadowBluetoothGatt>(it).notifyDisconnection(address) }
    }

    private fun onConnect(newGatt: BluetoothGatt, service: BluetoothGattService) {
        gatt = newGatt
        val shadowGatt = Shadow.extract<ShadowBluetoothGatt>(newGatt)
        shadowGatt.addDiscoverableService(service)
        shadowGatt.allowCharacteristicNotification(characteristic)
        shadowGatt.setGattCallback(Link(shadowGatt.gattCallback))
        mainHandler.post {
            if (keepDropping) {
                shadowGatt.gattCallback.onConnectionStateChange(newGatt, ConnectionFailed, BluetoothProfile.STATE_DISCONNECTED)
            } else {
                shadowGatt.notifyConnection(address)
            }
        }
    }

    private fun notify(frame: ByteArray) {
        val connected = gatt ?: return
        characteristic.value = frame
        Shadow.extract<ShadowBluetoothGatt>(connected).gattCallback.onCharacteristicChanged(connected, characteristic, frame)
    }

    private fun onWrite(frame: ByteArray) {
        val address = frame[0].toInt() and 0xFF
        if (frame.size >= 4 && frame[1].toInt() == 0) {
            registers[address]?.let { notify(byteArrayOf(address.toByte(), 2, (it shr 8).toByte(), it.toByte())) }
        } else if (frame.size >= 6 && frame[1].toInt() == 2) {
            registers[address] = (frame[2].toInt() and 0xFF) * 256 + (frame[3].toInt() and 0xFF)
        }
    }

    /** Passes every callback on to the app's, and takes the app's writes as requests. */
    private inner class Link(private val app: BluetoothGattCallback) : BluetoothGattCallback() {
        override fun onConnectionStateChange(gatt: BluetoothGatt, status: Int, newState: Int) =
            app.onConnectionStateChange(gatt, status, newState)

        override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) = app.onServicesDiscovered(gatt, status)

        override fun onDescriptorWrite(gatt: BluetoothGatt, descriptor: BluetoothGattDescriptor, status: Int) =
            app.onDescriptorWrite(gatt, descriptor, status)

        override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, value: ByteArray) =
            app.onCharacteristicChanged(gatt, characteristic, value)

        override fun onCharacteristicWrite(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic, status: Int) {
            app.onCharacteristicWrite(gatt, characteristic, status)
            onWrite(characteristic.value)
        }
    }

    private companion object {
        const val ScanSettingsAllMatches = 1
        const val ConnectionFailed = 133

        /** (offset, width in bytes) of each field, as parseCharacteristic reads the frame. */
        val frameLayouts = mapOf(
            0 to listOf(2 to 2, 4 to 2, 6 to 1, 7 to 2),
            1 to listOf(2 to 2, 4 to 2, 6 to 1, 7 to 2),
            2 to listOf(2 to 2, 4 to 1, 6 to 2, 8 to 2),
            3 to listOf(2 to 2, 4 to 2, 6 to 2, 8 to 2),
            4 to listOf(2 to 2, 4 to 2, 6 to 2, 8 to 2),
            5 to listOf(2 to 2, 4 to 2, 6 to 2, 8 to 2),
            6 to listOf(2 to 1, 3 to 1, 4 to 2, 6 to 2, 8 to 2),
            7 to listOf(2 to 2, 4 to 2, 6 to 2, 8 to 1, 9 to 1),
            8 to listOf(2 to 1, 3 to 1, 4 to 1, 5 to 1, 6 to 1, 7 to 1, 8 to 1, 9 to 1),
            10 to listOf(2 to 2, 4 to 2, 6 to 2, 8 to 1, 9 to 1),
            11 to listOf(2 to 2, 4 to 1, 5 to 1, 6 to 1),
        )
    }
}
