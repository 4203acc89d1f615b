/*
 * Makes the toolbar the action bar and ties it to the NavHostFragment's controller, so titles and
 * the up arrow follow navigation. It then starts the application's wattAndSeaManager and, from API
 * 31, asks for the Bluetooth scan and connect permissions on each creation where either is
 * missing.
 */
package com.obmetra.wattandsea.controllers.main

import android.Manifest
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import androidx.activity.result.contract.ActivityResultContracts
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.NavigationUI
import com.obmetra.wattandsea.App
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.controllers.BaseActivity

class MainActivity : BaseActivity() {

    /**
     * Assigned in onCreate from the NavHostFragment and read by onSupportNavigateUp for the up
     * arrow.
     */
    private lateinit var navController: NavController

    // A refusal needs no answer here: ConvertersActivity checks the permissions again and toasts.
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setSupportActionBar(findViewById(R.id.toolbar))
        // The cast throws if the fragment at navHostFragment is missing or is not a
        // NavHostFragment.
        navController = (supportFragmentManager.findFragmentById(R.id.navHostFragment) as NavHostFragment).navController
        NavigationUI.setupActionBarWithNavController(this, navController)
        (application as App).wattAndSeaManager.start()
        // The permissions that ConvertersActivity needs to scan, from API 31 (S).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val permissions = arrayOf(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT)
            // Both permissions are requested together as soon as either one is not granted.
            if (permissions.any { checkSelfPermission(it) != PackageManager.PERMISSION_GRANTED }) {
                requestPermissionLauncher.launch(permissions)
            }
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // When the controller has no destination to pop, the default up handling runs instead.
        return navController.navigateUp() || super.onSupportNavigateUp()
    }
}
