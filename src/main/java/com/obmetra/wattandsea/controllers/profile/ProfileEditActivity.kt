/*
 * Lets the user edit a boat-owner profile kept in appPrefs, attach a picture of an invoice, and
 * send the profile by email. onCreate builds the spinner adapters before fillForm, because
 * fillForm looks up each stored value in them. The invoice comes from the camera or the document
 * picker through two result launchers; both store the chosen uri in photoUri and show a 200 by 200
 * preview. Tapping the ok menu item runs formIsValid. saveProfile then writes every form field
 * back to appPrefs and asks whether to send, and sendProfile reads those preferences again to
 * build the mail.
 */
package com.obmetra.wattandsea.controllers.profile

import android.Manifest
import android.annotation.SuppressLint
import android.app.DatePickerDialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.ThumbnailUtils
import android.net.Uri
import android.os.Bundle
import android.os.StrictMode
import android.provider.MediaStore
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ArrayAdapter
import android.widget.DatePicker
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import androidx.core.net.toUri
import androidx.core.view.WindowCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.obmetra.wattandsea.R
import com.obmetra.wattandsea.appPrefs
import com.obmetra.wattandsea.controllers.BaseActivity
import com.obmetra.wattandsea.databinding.ActivityProfileEditBinding
import com.obmetra.wattandsea.databinding.BottomSheetDialogPhotoBinding
import com.obmetra.wattandsea.databinding.ContentProfileEditBinding
import com.obmetra.wattandsea.utils.Helper
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Implements View.OnClickListener for the invoice button and the date field, and
 * DatePickerDialog.OnDateSetListener so that the picker started in onClick reports back here.
 */
class ProfileEditActivity : BaseActivity(), View.OnClickListener, DatePickerDialog.OnDateSetListener {

    /**
     * Both bindings are lateinit and set in onCreate, so no method that touches the views may run
     * before it.
     */
    private lateinit var activityProfileEditBinding: ActivityProfileEditBinding
    private lateinit var contentProfileEditBinding: ContentProfileEditBinding

    /**
     * These stay null until onCreate builds them from string arrays, which is why fillForm reaches
     * them through ?.let.
     */
    private var converterModelAdapter: ArrayAdapter<String>? = null
    private var hydrogeneratorModelAdapter: ArrayAdapter<String>? = null
    private var legLengthAdapter: ArrayAdapter<String>? = null
    private var productInstallerAdapter: ArrayAdapter<String>? = null

    /**
     * Uri of the invoice in the form. fillForm sets it from the stored value and either photo
     * launcher replaces it; saveProfile writes it to appPrefs only when it is not null.
     */
    private var photoUri: Uri? = null
    // The camera's output file, which becomes photoUri only once a photo is taken.
    private var cameraPhotoUri: Uri? = null

    /**
     * Registered as a field initializer, since result launchers must be registered before the
     * activity is started. The callback gets one grant flag per requested permission, shows a
     * single toast at the first refusal and stops looking.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            for (isGranted in it.values) {
                if (!isGranted) {
                    Toast.makeText(this, "Certaines permissions sont nécessaires", Toast.LENGTH_SHORT).show()
                    break
                }
            }
        }

    /**
     * ActivityResultLauncher to take the image with the camera
     *
     */
    private val takePhotoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // A cancelled capture leaves photoUri and the preview unchanged.
            if (it.resultCode == RESULT_OK) {
                // The camera writes into the EXTRA_OUTPUT file and returns no uri, so this relies
                // on cameraPhotoUri having been set in openCamera before launch.
                photoUri = cameraPhotoUri
                photoUri?.let { uri ->
                    generateInvoiceImage(uri)
                }
            }
        }

    /**
     * ActivityResultLauncher to pick the image from picker
     *
     */
    private val pickPhotoResultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            // Any result other than RESULT_OK, or one without data or a uri, keeps the previous
            // invoice.
            if (it.resultCode == RESULT_OK) {
                it.data?.let { data ->
                    data.data?.let { uri ->
                        // Keeps the read access after a restart, for the preview and the mail.
                        contentResolver.takePersistableUriPermission(uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        // photoUri is set before decoding, so the uri is kept for saving even if
                        // the preview fails.
                        photoUri = uri
                        generateInvoiceImage(uri)
                    }
                }
            }
        }


    /**
     * Standard onCreate function to execute this activity
     *
     * @param savedInstanceState Bundle? : saved state configuration
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityProfileEditBinding = ActivityProfileEditBinding.inflate(layoutInflater)

        // contentProfileEdit is the layout included in the activity layout, and all form views are
        // reached through it.
        contentProfileEditBinding = activityProfileEditBinding.contentProfileEdit
        setContentView(activityProfileEditBinding.root)
        // With decor fitting system windows, the content is laid out inside the status and
        // navigation bars rather than behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true)

        setSupportActionBar(activityProfileEditBinding.toolbar)
        // The up arrow is handled by onSupportNavigateUp, which closes the screen without saving.
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)

        // saveProfile stores the text of the selected entry, not its position, so changing an
        // entry in one of these arrays stops older saved values from matching in fillForm.
        hydrogeneratorModelAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.hydrogenerator_models))
        legLengthAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.leg_lengths))
        converterModelAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.converter_models))
        productInstallerAdapter = ArrayAdapter(this, android.R.layout.simple_spinner_item, resources.getStringArray(R.array.product_installers))

        hydrogeneratorModelAdapter?.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        contentProfileEditBinding.hydrogeneratorModelSpinner.adapter = hydrogeneratorModelAdapter
        contentProfileEditBinding.legLengthSpinner.adapter = legLengthAdapter
        contentProfileEditBinding.converterModelSpinner.adapter = converterModelAdapter
        contentProfileEditBinding.productInstallerSpinner.adapter = productInstallerAdapter

        // Must follow the adapter setup, since fillForm turns stored text into spinner positions
        // through the adapters.
        fillForm()

        contentProfileEditBinding.invoiceButton.setOnClickListener(this)
        contentProfileEditBinding.purchaseDateEditText.setOnClickListener(this)
    }

    /**
     * Activity started
     *
     */
    override fun onStart() {
        super.onStart()

        // Runs each time the activity becomes visible, so a refused permission is requested again
        // when the user returns to the screen.
        askPermissions()
    }

    /**
     * Up navigation button pressed
     *
     * @return Boolean
     */
    override fun onSupportNavigateUp(): Boolean {
        // Nothing is saved on this path; only the ok menu item saves.
        finish()
        return super.onSupportNavigateUp()
    }

    /**
     * Create Menu
     *
     * @param menu Menu?
     * @return Boolean
     */
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.activity_profile_edit_options, menu)

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * MenuItem selected
     *
     * @param item MenuItem
     * @return Boolean
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the ok item is handled here; every other item goes to the superclass.
        if (item.itemId == R.id.okMenuItem) {
            // formIsValid shows its own toast listing the missing fields, so an invalid form shows
            // that toast and then the generic one below.
            if (formIsValid()) {
                // do the save action
                saveProfile()
            }
            else {
                Toast.makeText(this, R.string.form_invalid, Toast.LENGTH_SHORT).show()
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * OnClick
     *
     * @param view View?
     */
    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.invoiceButton -> {
                // A new bottom sheet and binding are built on each tap, and each option closes the
                // sheet after starting its action.
                val photoDialogBinding = BottomSheetDialogPhotoBinding.inflate(layoutInflater)
                val dialog = BottomSheetDialog(this)
                photoDialogBinding.cameraLinearLayout.setOnClickListener {
                    openCamera()
                    dialog.cancel()
                }
                photoDialogBinding.galeryLinearLayout.setOnClickListener {
                    openGallery()
                    dialog.cancel()
                }
                photoDialogBinding.cancelTextView.setOnClickListener {
                    dialog.cancel()
                }
                dialog.setContentView(photoDialogBinding.root)
                dialog.show()
            }
            R.id.purchaseDateEditText -> {
                // The picker opens on today's date, not on the date already in the field.
                val cal = Calendar.getInstance()
                val year = cal.get(Calendar.YEAR)
                val month = cal.get(Calendar.MONTH)
                val day = cal.get(Calendar.DAY_OF_MONTH)
                DatePickerDialog(this, this, year, month, day).show()
            }
        }
    }

    /**
     * onDateSet
     *
     * @param view DatePicker?
     * @param year Int
     * @param month Int
     * @param dayOfMonth Int
     */
    override fun onDateSet(view: DatePicker?, year: Int, month: Int, dayOfMonth: Int) {
        // DatePicker months run from 0 to 11, as Calendar.MONTH does, so month passes through
        // unchanged: month 2 means March and prints as 03.
        val cal = Calendar.getInstance()
        cal.set(Calendar.YEAR, year)
        cal.set(Calendar.MONTH, month)
        cal.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        // The text is stored as it is in profilePurshaseDate, and formIsValid only checks that it
        // is not blank.
        val timestamp = SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(cal.time)
        contentProfileEditBinding.purchaseDateEditText.setText(timestamp)
    }

    /**
     * Open camera app to generate invoice
     *
     */
    private fun openCamera() {
        // The request is asynchronous: without the camera permission the capture intent is
        // refused, so the camera opens on a tap once the permission is granted.
        askPermissions()
        if (checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            return
        }

        // generate the outputImage file
        val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmm", Locale.getDefault()).format(Date())
        val storageDir: File = File(Helper.getInvoicesFilesDir(this))
        // createTempFile adds random digits after the prefix, so two photos taken in the same
        // minute still get separate files.
        val outputImage = File.createTempFile("invoice_$timeStamp", ".jpg", storageDir)

        // generate a fileProvider compatible Uri from file
        cameraPhotoUri = FileProvider.getUriForFile(this, packageName, outputImage)

        // call intent action to take a picture
        val cameraIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE).apply {
            putExtra(MediaStore.EXTRA_OUTPUT, cameraPhotoUri)
        }

        takePhotoResultLauncher.launch(cameraIntent)
    }

    /**
     * Open document picker on images
     *
     */
    private fun openGallery() {
        // Permissions are only requested here; the picker opens at once whatever the answer, since
        // the returned document comes with its own read grant.
        askPermissions()

        // call intent action to pick a picture
        val pickPhotoIntent = Intent(Intent.ACTION_OPEN_DOCUMENT, MediaStore.Images.Media.EXTERNAL_CONTENT_URI).apply {
            type = "image/*"
        }
        pickPhotoResultLauncher.launch(pickPhotoIntent)
    }

    /**
     * generateInvoiceImage
     *
     * @param uri Uri
     */
    private fun generateInvoiceImage(uri: Uri) {

        try {
            // get the original image's bitmap
            val input = contentResolver.openInputStream(uri)
            // The image is decoded at full size before it is shrunk.
            val image = BitmapFactory.decodeStream(input)

            // generate the thumbnail
            val thumbnail = ThumbnailUtils.extractThumbnail(image, 200, 200)
            input?.close()

            contentProfileEditBinding.invoiceImageView.setImageBitmap(thumbnail)
        }
        catch (e: Exception) {
            // Any failure only prints a message; the preview keeps its old image, and photoUri,
            // already set by the caller, is not reset.
            println("Profile picture not found")
        }
    }

    /**
     * Fill form with values stored in preferences
     *
     */
    private fun fillForm() {
        contentProfileEditBinding.firstNameEditText.setText(appPrefs.profileFirstName)
        contentProfileEditBinding.lastNameEditText.setText(appPrefs.profileLastName)
        contentProfileEditBinding.emailEditText.setText(appPrefs.profileEmail)
        contentProfileEditBinding.boatNameEditText.setText(appPrefs.profileBoatName)
        contentProfileEditBinding.serialNumberEditText.setText(appPrefs.profileSerialNumber)
        contentProfileEditBinding.converterSerialNumberEditText.setText(appPrefs.profileConverterSerialNumber)
        contentProfileEditBinding.phoneEditText.setText(appPrefs.profilePhone)
        contentProfileEditBinding.resellerEditText.setText(appPrefs.profileReseller)
        contentProfileEditBinding.purchaseDateEditText.setText(appPrefs.profilePurshaseDate)
        // Boat type is stored as 0 to 3 in radio-button order. Any other value leaves the group
        // unchecked, which formIsValid then reports as missing.
        when (appPrefs.profileBoatType) {
            0 -> contentProfileEditBinding.boatTypeRadioGroup.check(R.id.monohullRadioButton)
            1 -> contentProfileEditBinding.boatTypeRadioGroup.check(R.id.catamaranRadioButton)
            2 -> contentProfileEditBinding.boatTypeRadioGroup.check(R.id.trimaranRadioButton)
            3 -> contentProfileEditBinding.boatTypeRadioGroup.check(R.id.otherRadioButton)
        }
        // getPosition returns -1 when the stored text is not an entry of the array.
        hydrogeneratorModelAdapter?.let { contentProfileEditBinding.hydrogeneratorModelSpinner.setSelection(it.getPosition(appPrefs.profileHydrogeneratorModel)) }
        legLengthAdapter?.let { contentProfileEditBinding.legLengthSpinner.setSelection(it.getPosition(appPrefs.profileLegLength)) }
        converterModelAdapter?.let { contentProfileEditBinding.converterModelSpinner.setSelection(it.getPosition(appPrefs.profileConverterModel)) }
        productInstallerAdapter?.let { contentProfileEditBinding.productInstallerSpinner.setSelection(it.getPosition(appPrefs.profileProductInstaller)) }
        // saveProfile stores the battery types as one string joined by ", ", so each box is ticked
        // by a substring test: "12V, Lithium" ticks only the 12V and Lithium boxes.
        if (appPrefs.profileBatteryType.contains("12V")) {
            contentProfileEditBinding.battery12vCheckbox.isChecked = true
        }
        if (appPrefs.profileBatteryType.contains("24V")) {
            contentProfileEditBinding.battery24vCheckbox.isChecked = true
        }
        if (appPrefs.profileBatteryType.contains("48V")) {
            contentProfileEditBinding.battery48vCheckbox.isChecked = true
        }
        if (appPrefs.profileBatteryType.contains("Plomb/Lead")) {
            contentProfileEditBinding.batteryPlombLeadCheckbox.isChecked = true
        }
        if (appPrefs.profileBatteryType.contains("Lithium")) {
            contentProfileEditBinding.batteryLithiumCheckbox.isChecked = true
        }

        // invoice picture
        if (appPrefs.profileInvoiceUri.isNotBlank()) {
            try {
                // photoUri is set before decoding, so a stored uri that can no longer be read is
                // still kept on the next save.
                photoUri = appPrefs.profileInvoiceUri.toUri()

                // get the original image
                val image = contentResolver.openInputStream(appPrefs.profileInvoiceUri.toUri())?.use { BitmapFactory.decodeStream(it) }

                // generate the thumbnail
                val thumbnail = ThumbnailUtils.extractThumbnail(image, 200, 200)

                contentProfileEditBinding.invoiceImageView.setImageBitmap(thumbnail)
            }
            catch (e: Exception) {
                println("Profile picture not found")
            }
        }
    }

    /**
     * Check if the form is valid
     *
     * @return Boolean
     */
    private fun formIsValid() : Boolean {
        // Labels are collected in check order and shown together: with last name and phone blank,
        // the toast reads "Champs manquants : Nom, Téléphone".
        val listMissing = ArrayList<String>()

        if (contentProfileEditBinding.lastNameEditText.text.isBlank()) {
            listMissing.add("Nom")
        }

        if (contentProfileEditBinding.firstNameEditText.text.isBlank()) {
            listMissing.add("Prénom")
        }

        if (contentProfileEditBinding.emailEditText.text.isBlank()) {
            listMissing.add("Email")
        }

        if (contentProfileEditBinding.boatNameEditText.text.isBlank()) {
            listMissing.add("Nom du bateau")
        }

        if (contentProfileEditBinding.serialNumberEditText.text.isBlank()) {
            listMissing.add("Numéro de série hydro")
        }

        if (contentProfileEditBinding.converterSerialNumberEditText.text.isBlank()) {
            listMissing.add("Numéro de série convertisseur")
        }

        if (contentProfileEditBinding.phoneEditText.text.isBlank()) {
            listMissing.add("Téléphone")
        }

        if (contentProfileEditBinding.resellerEditText.text.isBlank()) {
            listMissing.add("Revendeur")
        }

        if (contentProfileEditBinding.purchaseDateEditText.text.isBlank()) {
            listMissing.add("Date d'achat")
        }

        // RadioGroup returns -1 when no button is checked.
        if (contentProfileEditBinding.boatTypeRadioGroup.checkedRadioButtonId == -1) {
            listMissing.add("Type de bateau")
        }

        // At least one battery box must be ticked. The spinners and the invoice picture are not
        // checked.
        if (!contentProfileEditBinding.battery12vCheckbox.isChecked && !contentProfileEditBinding.battery24vCheckbox.isChecked && !contentProfileEditBinding.battery48vCheckbox.isChecked && !contentProfileEditBinding.batteryPlombLeadCheckbox.isChecked && !contentProfileEditBinding.batteryLithiumCheckbox.isChecked) {
            listMissing.add("Type de batterie")
        }

        return if (listMissing.isNotEmpty()) {
            Toast.makeText(this, "Champs manquants : ${listMissing.joinToString(", ")}", Toast.LENGTH_LONG).show()
            false
        } else {
            true
        }
    }

    /**
     * Saving the form in preferences
     *
     */
    private fun saveProfile() {
        appPrefs.profileFirstName = contentProfileEditBinding.firstNameEditText.text.toString()
        appPrefs.profileLastName = contentProfileEditBinding.lastNameEditText.text.toString()
        appPrefs.profileEmail = contentProfileEditBinding.emailEditText.text.toString()
        appPrefs.profileBoatName = contentProfileEditBinding.boatNameEditText.text.toString()
        appPrefs.profileSerialNumber = contentProfileEditBinding.serialNumberEditText.text.toString()
        appPrefs.profileConverterSerialNumber = contentProfileEditBinding.converterSerialNumberEditText.text.toString()
        appPrefs.profilePhone = contentProfileEditBinding.phoneEditText.text.toString()
        appPrefs.profileReseller = contentProfileEditBinding.resellerEditText.text.toString()
        appPrefs.profilePurshaseDate = contentProfileEditBinding.purchaseDateEditText.text.toString()
        // Maps the radio ids back to the 0 to 3 codes that fillForm reads; formIsValid has already
        // made sure that one is checked.
        when (contentProfileEditBinding.boatTypeRadioGroup.checkedRadioButtonId) {
            R.id.monohullRadioButton -> appPrefs.profileBoatType = 0
            R.id.catamaranRadioButton -> appPrefs.profileBoatType = 1
            R.id.trimaranRadioButton -> appPrefs.profileBoatType = 2
            R.id.otherRadioButton -> appPrefs.profileBoatType = 3
        }
        // selectedItem gives the entry text, the same text that fillForm looks up with
        // getPosition.
        appPrefs.profileHydrogeneratorModel = contentProfileEditBinding.hydrogeneratorModelSpinner.selectedItem.toString()
        appPrefs.profileLegLength = contentProfileEditBinding.legLengthSpinner.selectedItem.toString()
        appPrefs.profileConverterModel = contentProfileEditBinding.converterModelSpinner.selectedItem.toString()
        appPrefs.profileProductInstaller = contentProfileEditBinding.productInstallerSpinner.selectedItem.toString()
        val listBattery = ArrayList<String>()
        if (contentProfileEditBinding.battery12vCheckbox.isChecked) {
            listBattery.add("12V")
        }
        if (contentProfileEditBinding.battery24vCheckbox.isChecked) {
            listBattery.add("24V")
        }
        if (contentProfileEditBinding.battery48vCheckbox.isChecked) {
            listBattery.add("48V")
        }
        if (contentProfileEditBinding.batteryPlombLeadCheckbox.isChecked) {
            listBattery.add("Plomb/Lead")
        }
        if (contentProfileEditBinding.batteryLithiumCheckbox.isChecked) {
            listBattery.add("Lithium")
        }
        // Joined with ", " so that fillForm can find each type by substring.
        appPrefs.profileBatteryType = listBattery.joinToString(", ")
        // When no picture was chosen or loaded, the stored invoice uri keeps its old value.
        photoUri?.let {
            appPrefs.profileInvoiceUri = it.toString()
        }
        // Set only after all other fields are written.
        appPrefs.profileCompleted = true

        val dialogBuilder = AlertDialog.Builder(this).apply {
            setTitle(R.string.profile_mandatory)
            setMessage(R.string.profile_mandatory_message)

            // Only the positive button sends the mail. Both buttons close the screen, and the
            // profile is already saved either way.
            setPositiveButton(R.string.ok) { _, _ ->
                sendProfile()
                finish()
            }

            setNegativeButton(R.string.cancel) { _, _ ->
                finish()
            }
        }
        dialogBuilder.create()
        dialogBuilder.show()
    }

    /**
     * Ask the camera and storage permissions
     *
     */
    @SuppressLint("InlinedApi")
    private fun askPermissions() {

        // Collects only the permissions not yet granted and launches one request for all of them;
        // nothing is launched when all three are held.
        val permissionsToAsk = ArrayList<String>()

        if (checkSelfPermission(Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToAsk.add(Manifest.permission.CAMERA)
        }

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToAsk.add(Manifest.permission.READ_EXTERNAL_STORAGE)
        }

        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            != PackageManager.PERMISSION_GRANTED
        ) {
            permissionsToAsk.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }

        if (permissionsToAsk.isNotEmpty()) {
            requestPermissionLauncher.launch(permissionsToAsk.toTypedArray())
        }
    }

    /**
     * Send the profile by email with the invoice attached
     *
     */
    private fun sendProfile() {

        // ACTION_SEND_MULTIPLE lets EXTRA_STREAM carry a list of uris; here the list holds at most
        // one file.
        val intentEmail = Intent(Intent.ACTION_SEND_MULTIPLE)

        intentEmail.type = "message/rfc822"
        intentEmail.putExtra(Intent.EXTRA_EMAIL, arrayOf(getString(R.string.LOG_MAIL)))
        intentEmail.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.new_user))
        // Uses the same 0 to 3 codes as fillForm and saveProfile, and shows any other stored value
        // as "-".
        val boatType = when (appPrefs.profileBoatType) {
            0 -> getString(R.string.monohull)
            1 -> getString(R.string.catamaran)
            2 -> getString(R.string.trimaran)
            3 -> getString(R.string.other)
            else -> "-"
        }
        val intentLines = listOf(
            "First Name : ${appPrefs.profileFirstName}", "Last name : ${appPrefs.profileLastName}", "Email address : ${appPrefs.profileEmail}", "Boat name : ${appPrefs.profileBoatName}", "Boat type : $boatType", "Hydrogenerator model : ${appPrefs.profileHydrogeneratorModel}", "Serial number : ${appPrefs.profileSerialNumber}", "Leg length : ${appPrefs.profileLegLength}", "Converter model  : ${appPrefs.profileConverterModel}", "Converter serial number : ${appPrefs.profileConverterSerialNumber}", "Type of batteries powered by converter : ${appPrefs.profileBatteryType}", "Reseller : ${appPrefs.profileReseller}", "Date of purchase : ${appPrefs.profilePurshaseDate}", "Who installed your product : ${appPrefs.profileProductInstaller}", "Phone number : ${appPrefs.profilePhone}"
        )
        // One line per field, built from the preferences that saveProfile has just written rather
        // than from the views.
        intentEmail.putExtra(Intent.EXTRA_TEXT, intentLines.joinToString("\n"))
        val uris = ArrayList<Uri>()
        // A VmPolicy built with no options enables no checks. Replacing the policy this way
        // switches off the check that would otherwise throw FileUriExposedException when the file
        // uri below is passed to another app.
        val builder = StrictMode.VmPolicy.Builder()
        StrictMode.setVmPolicy(builder.build())
        intentEmail.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // Any failure while reading or decoding the stored invoice is caught, and the chooser
        // still opens, with an empty attachment list.
        try {
            // generate the bitmap
            contentResolver.openInputStream(appPrefs.profileInvoiceUri.toUri())?.use { BitmapFactory.decodeStream(it) }?.let { outputBitmap ->

                // resize the bitmap
                Helper.resizedBitmap(outputBitmap, 900).let { thumbnail ->
                    // generate the outputImage file
                    val output = File("${Helper.getInvoicesFilesDir(this)}invoice.jpg")
                    // The JPEG always goes to the same file name, so each send overwrites the
                    // previous copy.
                    try {
                        // write the bitmap as JPEG to the file
                        val outStream = FileOutputStream(output)
                        // 100 is the highest JPEG quality setting.
                        thumbnail.compress(Bitmap.CompressFormat.JPEG, 100, outStream)
                        outStream.flush()
                        outStream.close()

                        // add the output to the attachment, once it is written
                        val fdUri = Uri.fromFile(output)
                        uris.add(fdUri)
                    } catch (e: IOException) {
                        // A write failure leaves uris empty, so the mail is offered without the
                        // invoice.
                        e.printStackTrace()
                    }
                }
            }
        }
        catch (e: Exception) {
            e.printStackTrace()
        }

        // attach the invoice images
        intentEmail.putExtra(Intent.EXTRA_STREAM, uris)

        // start the send email intent
        startActivity(Intent.createChooser(intentEmail, "Sending user information"))
    }
}
