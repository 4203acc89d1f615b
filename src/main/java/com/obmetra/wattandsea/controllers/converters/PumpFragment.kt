/*
 * Shows live pump readings from the NotificationCenter bus. Each view the fragment builds gets its
 * own observer, and onDestroyView disposes it, so events only touch views that exist.
 * STREAMING_DATA_UPDATE events carry a map, and its PRESSURE, BLADE_ROTATION, PUMP_MODE and
 * PUMP_PITCH entries set the text and image views.
 */
package com.obmetra.wattandsea.controllers.converters

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.FragmentPumpBinding
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class PumpFragment : Fragment() {

    private var _binding: FragmentPumpBinding? = null
    /**
     * Made once per fragment in onCreate and reused across view lifetimes. That reuse works
     * because onDestroyView calls clear, not dispose.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private lateinit var disposableObservers: DisposableObserver<Any>

    // A disposed observer can't subscribe again, so each view of the screen gets a new one.
    private fun newDisposableObservers() = object :
        DisposableObserver<Any>() {
        override fun onNext(obj: Any) {
            val observedEvent = obj as NotificationEvent
            if (observedEvent.name == Constants.STREAMING_DATA_UPDATE) {
                // The event data must be a HashMap. Another type throws here.
                val streamingData = observedEvent.data as HashMap<*, *>
                // A missing PRESSURE key shows the text "null".
                binding.pressureConverterInfoView.setValues(streamingData["PRESSURE"].toString())
                // BLADE_ROTATION must be a Double, otherwise the cast throws. A value of 30.0
                // turns the blade to 30 degrees and the line to 90.
                binding.bladeImageView.rotation = (streamingData["BLADE_ROTATION"] as Double).toFloat()
                binding.lineImageView.rotation = binding.bladeImageView.rotation + 60
                // The when compares with equals, so only Int values match these branches. A Long
                // 0, for example, falls through to N/A.
                when (streamingData["PUMP_MODE"]) {
                    0 -> binding.modeConverterInfoView.setValues(getString(R.string.manual))
                    255 -> binding.modeConverterInfoView.setValues(getString(R.string.auto))
                    else -> binding.modeConverterInfoView.setValues("N/A")
                }
                when (streamingData["PUMP_PITCH"]) {
                    0 -> binding.pitchConverterInfoView.setValues(getString(R.string.inactive))
                    0xF0 -> binding.pitchConverterInfoView.setValues(getString(R.string.pump))
                    0x0F -> binding.pitchConverterInfoView.setValues(getString(R.string.release))
                    else -> binding.pitchConverterInfoView.setValues("0")
                }
            }
        }

        override fun onError(e: Throwable) {}
        override fun onComplete() {}
    }

    /**
     * Valid only between onCreateView and onDestroyView. Outside that span the !! throws.
     */
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Created here rather than in onViewCreated, so the same composite serves every view
        // lifetime.
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = FragmentPumpBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view hears the bus while it exists: onDestroyView disposes this observer.
        disposableObservers = newDisposableObservers()
        compositeDisposable.add(
            NotificationCenter.bus
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers)
        )
    }

    override fun onDestroyView() {
        // Disposed before _binding is cleared, so no queued event can reach the null binding.
        disposableObservers.dispose()
        // Clear removes the subscription but leaves the composite usable for the next
        // onViewCreated. Dispose would make it reject later adds.
        compositeDisposable.clear()
        _binding = null
        super.onDestroyView()
    }
}
