package com.obmetra.wattandsea.controllers

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.appPrefs

/**
 * Applies the dark or light theme that the settings chose, before the views are made; recreate()
 * picks up a change.
 */
open class BaseActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(if (appPrefs.darkMode) R.style.DarkTheme_NoActionBar else R.style.AppTheme_NoActionBar)
        super.onCreate(savedInstanceState)
    }
}
