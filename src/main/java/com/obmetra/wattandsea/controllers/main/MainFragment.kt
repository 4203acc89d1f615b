/*
 * Shows the main screen: a view pager with converter and pump tabs, whose layout switches between
 * two constraint sets as a converter connects or disconnects, and whose tab strip and pump tab
 * follow the pump time in streaming data. Events come from NotificationCenter.bus. Each view
 * subscribes a fresh observer in onViewCreated, which receives events on the main thread, and
 * onDestroyView disposes that observer before clearing the binding. Both ConstraintSet fields are
 * filled in onViewCreated and then reapplied whenever a connection event arrives. An options menu
 * leads to the settings screen.
 */
package com.obmetra.wattandsea.controllers.main

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintSet
import androidx.navigation.fragment.findNavController
import androidx.transition.TransitionManager
import com.google.android.material.tabs.TabLayoutMediator
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.adapters.MainPagerAdapter
import com.obmetra.wattandsea.controllers.BaseFragment
import com.obmetra.wattandsea.databinding.FragmentMainBinding
import com.obmetra.wattandsea.utils.Constants
import com.obmetra.wattandsea.utils.NotificationCenter
import com.obmetra.wattandsea.utils.NotificationEvent
import com.obmetra.wattandsea.utils.WattAndSeaSingleton
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.observers.DisposableObserver
import io.reactivex.rxjava3.schedulers.Schedulers

class MainFragment  : BaseFragment() {

    /**
     * A new adapter is made in each onViewCreated. The event handler reads and toggles its pump
     * tab state; a null adapter makes both pump branches do nothing.
     */
    var mainPagerAdapter: MainPagerAdapter? = null
    /**
     * Holds the constraints of the inflated fragment_main layout, captured before any set is
     * applied, and serves as the disconnected layout.
     */
    var constraintSet = ConstraintSet()
    /**
     * Constraints taken from the fragment_main_connected layout, applied while a converter is
     * connected.
     */
    var constraintSetConnected = ConstraintSet()
    /**
     * Made once in onCreate and only cleared, never disposed, so it can hold the next view's
     * subscription.
     */
    private lateinit var compositeDisposable: CompositeDisposable
    private var _binding: FragmentMainBinding? = null
    private val binding get() = _binding!!

    private lateinit var disposableObservers: DisposableObserver<Any>

    // A disposed observer can't subscribe again, so each view of the screen gets a new one.
    private fun newDisposableObservers(): DisposableObserver<Any> =
        object : DisposableObserver<Any>() {
            override fun onNext(o: Any) {
                // Every bus item is cast to NotificationEvent; names other than the three below
                // are ignored.
                val notificationEvent: NotificationEvent = o as NotificationEvent
                when (notificationEvent.name) {
                    Constants.STREAMING_DATA_UPDATE -> {
                        val pumpTime = (notificationEvent.data as HashMap<*, *>)["PUMP_TIME"] as Long

                        // The pump tab is hidden once the pump time exceeds the threshold
                        if (pumpTime > 3000) {
                            if (mainPagerAdapter?.pumpTabIsEnable == true) {
                                binding.tabLayout.visibility = View.GONE
                                mainPagerAdapter?.disablePumpTab() ?: return
                            }
                        } else {
                            if (mainPagerAdapter?.pumpTabIsEnable == false) {
                                binding.tabLayout.visibility = View.VISIBLE
                                mainPagerAdapter?.enablePumpTab()
                            }
                        }

                    }
                    Constants.CONVERTER_CONNECTED -> {
                        // Without this check, binding would throw for an event that arrives
                        // while there is no view.
                        if (view == null) {
                            return
                        }
                        TransitionManager.beginDelayedTransition(binding.mainFragmentConstraintLayout)
                        constraintSetConnected.applyTo(binding.mainFragmentConstraintLayout)
                    }
                    Constants.CONVERTER_DISCONNECTED -> {
                        if (view == null) {
                            return
                        }
                        TransitionManager.beginDelayedTransition(binding.mainFragmentConstraintLayout)
                        constraintSet.applyTo(binding.mainFragmentConstraintLayout)
                    }
                }
            }

            override fun onError(e: Throwable) {}
            override fun onComplete() {}
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Without this, onCreateOptionsMenu is not called for this fragment.
        setHasOptionsMenu(true)
        compositeDisposable = CompositeDisposable()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        _binding = FragmentMainBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // The view hears the bus while it exists: onDestroyView disposes this observer.
        disposableObservers = newDisposableObservers()
        // Results are observed on the main thread, which is running this method, so no handler
        // runs until onViewCreated returns and the constraint sets and adapter below are ready.
        compositeDisposable.add(
            NotificationCenter.bus.subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(disposableObservers)
        )

        constraintSetConnected.clone(context, R.layout.fragment_main_connected)
        // Cloned before either set is applied, so it records the layout as inflated.
        constraintSet.clone(binding.mainFragmentConstraintLayout)

        mainPagerAdapter = MainPagerAdapter(requireActivity())
        binding.viewPager.adapter = mainPagerAdapter

        // Position 0 is labelled converter and 1 pump; any other position gets no text.
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager, TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                tab.text = when (position) {
                    0 -> getString(R.string.converter)
                    1 -> getString(R.string.pump)
                    else -> null
                }
            }).attach()

        // Picks the starting layout from the stored connection state, since events only report
        // later changes.
        if (WattAndSeaSingleton.isConnected) {
            constraintSetConnected.applyTo(binding.mainFragmentConstraintLayout)
        } else {
            constraintSet.applyTo(binding.mainFragmentConstraintLayout)
        }

    }

    override fun onDestroyView() {
        // Stops event delivery before binding is cleared below, so no handler reaches a null
        // binding; the next view subscribes a new observer in onViewCreated.
        disposableObservers.dispose()
        // clear disposes what it holds but leaves the container usable for the next subscription.
        compositeDisposable.clear()
        _binding = null
        super.onDestroyView()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_main_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.settingsMenuItem -> {
                this.findNavController().navigate(R.id.action_mainFragment_to_settingsFragment)
            }

        }

        // After navigating, the result still comes from the superclass rather than true.
        return super.onOptionsItemSelected(item)

    }

}
