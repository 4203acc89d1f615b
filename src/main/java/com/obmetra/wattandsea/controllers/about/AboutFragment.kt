/*
 * Displays the app version and the current calendar year. The binding lives only between
 * onCreateView and onDestroyView, and onStart fills the text each time the fragment starts.
 */
package com.obmetra.wattandsea.controllers.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obmetra.wattandsea.BuildConfig
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.databinding.FragmentAboutBinding
import java.util.Calendar

class AboutFragment : Fragment() {
    private var _binding: FragmentAboutBinding? = null

    /**
     * The binding throws if it is read before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        _binding = FragmentAboutBinding.inflate(
                inflater, container, false
        )
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the binding drops the reference to the destroyed view hierarchy.
        _binding = null
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        val version = BuildConfig.VERSION_NAME
        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)

        // The about_version format receives the version first and the year second.
        binding.versionTextView.text = String.format(
                getString(R.string.about_version), version, year
        )
    }
}
