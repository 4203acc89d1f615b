/*
 * Shows live converter readings. Each streaming-data event from the notification bus fills the
 * voltage, current, output, power, rotation and temperature rows, and its status fields are
 * decoded into error, warning and info messages shown with icons. onCreateView subscribes a new
 * observer that runs on the main thread, and onDestroyView disposes it, so events only reach a
 * view that exists. Within one update, parseConverterError runs first: it refills the three
 * message lists and the two battery flags, which the message builder and the choice of output rows
 * then read. The speed-over-ground row follows the GPS speed preference and the location start and
 * stop events.
 */
package com.obmetra.wattandsea.controllers.converters

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ImageSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.fragment.app.Fragment
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.databinding.FragmentConverterBinding
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class ConverterFragment : Fragment() {

    /**
     * Set in onCreateView and set back to null in onDestroyView, so it is non-null only while the
     * fragment's view exists.
     */
    private var _binding: FragmentConverterBinding? = null
    /**
     * Throws on null, so only code that runs while the view exists may read it.
     */
    private val binding get() = _binding!!
    /**
     * Created once per fragment and outlives each view; clear() in onDestroyView disposes what it
     * holds but leaves it able to accept the next view's subscription.
     */
    private lateinit var compositeDisposable: CompositeDisposable

    /**
     * Emptied and refilled by parseConverterError on every streaming update, then read by
     * generateErrorsSpannableString, so they only ever hold the latest frame's messages.
     */
    private val errorsList = ArrayList<String>()
    private val warningsList = ArrayList<String>()
    private val infoList = ArrayList<String>()

    /**
     * These flags start true and persist across updates without DEF_3. Until DEF_3 reports
     * otherwise, both output rows are filled.
     */
    private var hasBatteryOne: Boolean = true
    private var hasBatteryTwo: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentConverterBinding.inflate(inflater, container, false)
        // Events are observed on the main thread because the handler writes to views. Each view
        // hears the bus while it exists: onDestroyView disposes this observer.
        disposableObservers = newDisposableObservers()
        compositeDisposable.add(
            NotificationCenter.bus
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers))

        return binding.root
    }

    override fun onResume() {
        super.onResume()

        //SOG
        binding.sogConverterInfoView.visibility = if(appPrefs.gpsSpeed) View.VISIBLE else View.GONE
    }

    override fun onDestroyView() {
        // Disposing before the binding is nulled stops onNext from reaching the binding getter,
        // which would throw once _binding is null.
        disposableObservers.dispose()
        compositeDisposable.clear()

        _binding = null
        super.onDestroyView()
    }

    //BUS
    private lateinit var disposableObservers: DisposableObserver<Any>

    // A disposed observer can't subscribe again, so each view of the screen gets a new one.
    private fun newDisposableObservers(): DisposableObserver<Any> =
        object : DisposableObserver<Any>() {

            override fun onNext(event: Any) {
                // Every bus item is cast to NotificationEvent, and event names not matched below
                // are ignored.
                event as NotificationEvent

                when (event.name) {

                    Constants.STREAMING_DATA_UPDATE -> {
                        /*
                        MAIN_VOLTAGE,
                        MAIN_CURRENT,
                        VOLTAGE_ONE,
                        CURRENT_ONE,
                        VOLTAGE_TWO,
                        CURRENT_TWO,
                        POWER,
                        SPEED_ROTATION,
                        TEMP,
                        DEF_0, DEF_1, DEF_2, DEF_3, DEF_4, DEF_5,
                        ALARM
                        */
                        val data = event.data as HashMap<*, *>

                        // MAIN_VOLTAGE and MAIN_CURRENT are cast to String, while the other
                        // readings are turned into text with toString().
                        binding.voltageConverterInfoView.setValues(data["MAIN_VOLTAGE"] as String)
                        binding.currentConverterInfoView.setValues(data["MAIN_CURRENT"] as String)

                        // This must come before the text and the row choice below, because both
                        // read the lists and flags that this call rebuilds.
                        parseConverterError(data)
                        // While disconnected the text is cleared, even though the lists still hold
                        // this update's messages.
                        binding.errorsTextView.text =
                            if (WattAndSeaSingleton.isConnected) generateErrorsSpannableString() else SpannableString("")

                        // Worked example: DEF_3 = 4 clears hasBatteryOne and never visits bit 3,
                        // so only output two shows. DEF_3 = 8 leaves one true and clears two, so
                        // only output one shows.
                        if (hasBatteryOne && !hasBatteryTwo) {
                            binding.outputOneConverterInfoView.setValues(
                                voltage = data["VOLTAGE_ONE"].toString(),
                                current = data["CURRENT_ONE"].toString()
                            )
                            binding.outputOneConverterInfoView.visibility = View.VISIBLE
                            binding.outputTwoConverterInfoView.visibility = View.GONE
                        } else if (!hasBatteryOne && hasBatteryTwo) {
                            binding.outputTwoConverterInfoView.setValues(
                                voltage = data["VOLTAGE_TWO"].toString(),
                                current = data["CURRENT_TWO"].toString()
                            )
                            binding.outputTwoConverterInfoView.visibility = View.VISIBLE
                            binding.outputOneConverterInfoView.visibility = View.GONE
                        } else {
                            binding.outputOneConverterInfoView.setValues(
                                voltage = data["VOLTAGE_ONE"].toString(),
                                current = data["CURRENT_ONE"].toString()
                            )
                            binding.outputTwoConverterInfoView.setValues(
                                voltage = data["VOLTAGE_TWO"].toString(),
                                current = data["CURRENT_TWO"].toString()
                            )
                            binding.outputOneConverterInfoView.visibility = View.VISIBLE
                            binding.outputTwoConverterInfoView.visibility = View.VISIBLE
                        }

                        binding.powerConverterInfoView.setValues(data["POWER"].toString())
                        binding.rotationConverterInfoView.setValues(data["SPEED_ROTATION"].toString())
                        binding.temperatureConverterInfoView.setValues(data["TEMP"].toString())

                        //SOG
                        if (appPrefs.gpsSpeed)
                            // Formatted to one decimal place in the default locale, so 5.26
                            // becomes "5.3", or "5,3" where a comma is the decimal mark.
                            binding.sogConverterInfoView.setValues("%.1f".format(WattAndSeaSingleton.gpsSpeed))
                    }

                    // Location start and stop override the visibility that onResume set from the
                    // preference, until the next resume.
                    Constants.LOCATION_START ->
                        binding.sogConverterInfoView.visibility = View.VISIBLE

                    Constants.LOCATION_STOP ->
                        binding.sogConverterInfoView.visibility = View.GONE
                }
            }

            override fun onError(e: Throwable) {}

            override fun onComplete() {}
        }

    /**
     * Each status field that is present is decoded bit by bit. Integer.toBinaryString writes the
     * highest bit first, so after reversal character i is bit i: 6 gives "110", reversed "011", so
     * indexes 1 and 2 are '1'. The string ends at the highest set bit, so higher indexes are
     * simply not visited, and a field missing from the map adds nothing.
     */
    private fun parseConverterError(data: HashMap<*, *>) {

        errorsList.clear()
        warningsList.clear()
        infoList.clear()

        if(data["DEF_0"] != null) {
            // A negative byte widens to an int with its upper bits set, giving 32 characters.
            // Indexes past 7 match no branch, so only the byte's own eight bits matter.
            val binaryError = Integer.toBinaryString((data["DEF_0"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> {}
                    1 -> if (char == '1') warningsList.add(getString(R.string.default_0_1))
                    2 -> if (char == '1') infoList.add(getString(R.string.default_0_2))
                    3 -> {}
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["DEF_1"] != null) {
            val binaryError = Integer.toBinaryString((data["DEF_1"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> if (char == '1') warningsList.add(getString(R.string.default_1_0))
                    1 -> if (char == '1') warningsList.add(getString(R.string.default_1_0))
                    2 -> {}
                    3 -> {}
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["DEF_2"] != null) {
            val binaryError = Integer.toBinaryString((data["DEF_2"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> if (char == '1') warningsList.add(getString(R.string.default_2_0))
                    1 -> if (char == '1') warningsList.add(getString(R.string.default_2_0))
                    2 -> {}
                    3 -> {}
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["DEF_3"] != null) {
            // The string stops at the highest set bit. For a value below 4, index 2 is never
            // visited, so no battery-one info line is added, and the flag stays true as a clear
            // bit sets it. The same holds for index 3 when the value is below 8.
            hasBatteryOne = true
            hasBatteryTwo = true
            val binaryError = Integer.toBinaryString((data["DEF_3"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> {}
                    1 -> {}
                    // Unlike the other fields, bits 2 and 3 add an info line whether they are set
                    // or clear, provided the string reaches them.
                    2 -> if (char == '1') {
                            infoList.add(getString(R.string.default_3_2_0))
                            hasBatteryOne = false
                        } else {
                            infoList.add(getString(R.string.default_3_2_1))
                            hasBatteryOne = true
                        }
                    3 -> if (char == '1') {
                            infoList.add(getString(R.string.default_3_3_0))
                            hasBatteryTwo = false
                        } else {
                            infoList.add(getString(R.string.default_3_3_1))
                            hasBatteryTwo = true
                        }
                    // Bits 4 and 6 are the only DEF_3 bits that go to the errors list.
                    4 -> if (char == '1') errorsList.add(getString(R.string.default_3_4))
                    5 -> {}
                    6 -> if (char == '1') errorsList.add(getString(R.string.default_3_6))
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["DEF_4"] != null) {
            val binaryError = Integer.toBinaryString((data["DEF_4"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> {}
                    1 -> if (char == '1') warningsList.add(getString(R.string.default_4_1))
                    2 -> {}
                    3 -> {}
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["DEF_5"] != null) {
            val binaryError = Integer.toBinaryString((data["DEF_5"] as Byte).toInt()).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> {}
                    1 -> if (char == '1') errorsList.add(getString(R.string.default_5_0))
                    2 -> {}
                    3 -> {}
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }

        if(data["ALARM"] != null) {
            // ALARM is cast to Int, not Byte, so a negative value also gives 32 characters, and
            // only indexes 1 to 3 add anything.
            val binaryError = Integer.toBinaryString(data["ALARM"] as Int).reversed()
            var bitIndex = 0
            for (char in binaryError) {
                when (bitIndex) {
                    0 -> {}
                    1 -> if (char == '1') infoList.add(getString(R.string.default_alarm_1))
                    2 -> if (char == '1') infoList.add(getString(R.string.default_alarm_2))
                    3 -> if (char == '1') warningsList.add(getString(R.string.default_alarm_3))
                    4 -> {}
                    5 -> {}
                    6 -> {}
                    7 -> {}
                }
                bitIndex += 1
            }
        }
    }

    /**
     * Builds up to three sections in a fixed order, errors then warnings then info. Each section
     * is its header resource followed by its lines joined with newlines and a final newline, and
     * empty lists are skipped. For example, errors ["A"] and info ["B", "C"] give the errors
     * header, "A\n", the info header, then "B\nC\n". It reads the lists, so parseConverterError
     * must have run first.
     */
    fun generateErrorsSpannableString(): SpannableString {
        val errorsString = buildString {
            if (errorsList.isNotEmpty()) {
                append(getString(R.string.errors))
                append(errorsList.joinToString(separator = "\n"))
                append("\n")
            }
            if (warningsList.isNotEmpty()) {
                append(getString(R.string.warnings))
                append(warningsList.joinToString(separator = "\n"))
                append("\n")
            }
            if (infoList.isNotEmpty()) {
                append(getString(R.string.info))
                append(infoList.joinToString(separator = "\n"))
                append("\n")
            }
        }

        val spannableString = SpannableString(errorsString)

        // Add drawables for info, warnings, and errors
        if (infoList.isNotEmpty()) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_info)?.apply {
                // Icons are fixed at 32 by 32 pixels and sit on the text baseline.
                setBounds(0, 0, 32, 32)
                val imageSpan = ImageSpan(this, ImageSpan.ALIGN_BASELINE)
                val startPos = errorsString.indexOf("+")
                // INCLUSIVE_EXCLUSIVE covers just the marker character.
                spannableString.setSpan(imageSpan, startPos, startPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        if (warningsList.isNotEmpty()) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_warning)?.apply {
                setBounds(0, 0, 32, 32)
                val imageSpan = ImageSpan(this, ImageSpan.ALIGN_BASELINE)
                val startPos = errorsString.indexOf("*")
                spannableString.setSpan(imageSpan, startPos, startPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }
        if (errorsList.isNotEmpty()) {
            AppCompatResources.getDrawable(requireContext(), R.drawable.ic_error)?.apply {
                setBounds(0, 0, 32, 32)
                val imageSpan = ImageSpan(this, ImageSpan.ALIGN_BASELINE)
                val startPos = errorsString.indexOf("@")
                spannableString.setSpan(imageSpan, startPos, startPos + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            }
        }

        return spannableString
    }
}
