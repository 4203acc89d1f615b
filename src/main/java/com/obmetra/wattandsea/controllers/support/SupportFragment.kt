/*
 * Shows a support web page in an embedded WebView. onCreateView inflates the binding. Each onStart
 * sets the client, enables JavaScript and loads the page, and onDestroyView drops the binding.
 */
package com.obmetra.wattandsea.controllers.support

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.obmetra.wattandsea.databinding.FragmentSupportBinding

class SupportFragment : Fragment() {

    private var _binding: FragmentSupportBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so use it only while the view
     * exists.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentSupportBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onStart() {
        super.onStart()
        binding.webView.webViewClient = webViewClient
        binding.webView.settings.javaScriptEnabled = true
        // Loaded in onStart, so the page reloads each time the fragment becomes visible again.
        binding.webView.loadUrl("https://support.vendor.example")
    }

    override fun onDestroyView() {
        // Cleared so the fragment keeps no reference to views that have been destroyed.
        _binding = null
        super.onDestroyView()
    }

    // Keeps every page load inside the embedded WebView
    private val webViewClient = object: WebViewClient() {
        override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
            return false
        }
    }

}
