/*
 * Shows the user's saved profile, read from appPrefs and grouped as general, hydrogenerator,
 * converter, batteries, boat, purchase and invoice values. Every value is reloaded in onResume, so
 * changes made in ProfileEditActivity, started from the options menu, appear on returning. The
 * binding is valid only between onCreateView and onDestroyView.
 */
package com.obmetra.wattandsea.controllers.profile

import android.content.Intent
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.databinding.FragmentProfileBinding

class ProfileFragment : Fragment(), View.OnClickListener {

    private var _binding: FragmentProfileBinding? = null
    private val binding get() = _binding!!

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // Lets this fragment add its edit item to the options menu.
        setHasOptionsMenu(true)

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        _binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root

    }

    override fun onResume() {

        super.onResume()

        //General
        binding.boatNameTextView.text =
            appPrefs.profileBoatName.ifEmpty { getString(R.string.profile_summary) }

        // First and last names are joined with a space, so two empty names show a single space.
        binding.nameProfileInfoView.setValue("${appPrefs.profileFirstName} ${appPrefs.profileLastName}")
        binding.phoneProfileInfoView.setValue(appPrefs.profilePhone)

        //Hydrogenerator
        binding.hydrogeneratorModelProfileInfoView.setValue(appPrefs.profileHydrogeneratorModel)
        binding.serialNumberProfileInfoView.setValue(appPrefs.profileSerialNumber)
        binding.legLengthProfileInfoView.setValue(appPrefs.profileLegLength)

        //Converter
        binding.converterModelProfileInfoView.setValue(appPrefs.profileConverterModel)
        binding.converterSerialNumberProfileInfoView.setValue(appPrefs.profileConverterSerialNumber)

        //Batteries
        binding.batteriesTypeProfileInfoView.setValue(appPrefs.profileBatteryType)

        //Boat
        val boatType = when (appPrefs.profileBoatType) {
            0 -> getString(R.string.monohull)
            1 -> getString(R.string.catamaran)
            2 -> getString(R.string.trimaran)
            3 -> getString(R.string.other)
            else -> ""
        }
        binding.boatTypeProfileInfoView.setValue(boatType)

        //Purchase
        binding.resellerProfileInfoView.setValue(appPrefs.profileReseller)
        binding.purchaseDateProfileInfoView.setValue(appPrefs.profilePurshaseDate)
        binding.productInstallerProfileInfoView.setValue(appPrefs.profileProductInstaller)

        //Invoice
        if (appPrefs.profileInvoiceUri.isNotBlank()) {
            try {
                // The stored string is parsed as a URI and opened through the content resolver;
                // use closes the stream once it is decoded.
                val imageStream = context?.contentResolver?.openInputStream(Uri.parse(appPrefs.profileInvoiceUri))
                val invoiceImage = imageStream?.use { BitmapFactory.decodeStream(it) }
                // The decoded bitmap is scaled and centre-cropped to a 200 by 200 thumbnail.
                val resizedInvoiceImage = ThumbnailUtils.extractThumbnail(invoiceImage, 200, 200)
                binding.invoiceImageView.setImageBitmap(resizedInvoiceImage)
            } catch (e: Exception) {
                // Any failure, such as a URI that can no longer be opened, only prints a message
                // and leaves the image view as it was.
                println("Profile picture not found")
            }
        }

    }

    override fun onDestroyView() {
        // Drops the binding so the destroyed view hierarchy is not held.
        _binding = null
        super.onDestroyView()
    }

    override fun onClick(view: View?) {
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.fragment_profile_options, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when (item.itemId) {

            R.id.editProfileMenuItem -> {

                val editProfileIntent = Intent(activity, ProfileEditActivity::class.java)
                startActivity(editProfileIntent)

            }

        }

        // The edit item also falls through to the superclass result.
        return super.onOptionsItemSelected(item)

    }

}
