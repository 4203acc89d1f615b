/*
 * Tests the profile screen and its editor: showing saved fields, validating, saving and mailing
 * the form, the purchase date picker, and taking the invoice from the camera or the gallery.
 * openProfile builds MainActivity through a kept controller, so a test can later pause and resume
 * it, then opens the profile from Settings. openEditor then selects the edit item and builds
 * ProfileEditActivity from the intent that item started. fillForm makes the form valid, so a
 * single change makes it invalid again, and ok submits the form and idles.
 */
package com.obmetra.wattandsea

import android.Manifest
import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.MediaStore
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.obmetra.wattandsea.controllers.main.MainActivity
import com.obmetra.wattandsea.controllers.profile.ProfileEditActivity
import com.obmetra.wattandsea.controllers.profile.ProfileFragment
import com.obmetra.wattandsea.utils.Helper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.fakes.RoboMenuItem
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ProfileTest {
    @get:Rule
    val appTestRule = AppTestRule()

    private val app get() = RuntimeEnvironment.getApplication() as App

    @Before
    fun grantPermissions() {
        shadowOf(app).grantPermissions(
            Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    /**
     * Kept after openProfile so a test can drive the activity's lifecycle. Reading main before
     * openProfile throws.
     */
    private lateinit var mainController: ActivityController<MainActivity>
    private val main get() = mainController.get()

    private fun openProfile(): ProfileFragment {
        mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        idle()
        val settings = main.openSettings()
        settings.onPreferenceTreeClick(settings.findPreference("profile")!!)
        idle()
        // The fragment now shown must be a ProfileFragment or the cast throws.
        return main.shownFragment as ProfileFragment
    }

    private fun shown(id: Int) = main.findViewById<View>(id).findViewById<TextView>(R.id.valueTextView).text.toString()

    private fun openEditor(): ProfileEditActivity {
        openProfile().onOptionsItemSelected(RoboMenuItem(R.id.editProfileMenuItem))
        // This is the intent the edit item started, passed on so the editor is built the way the
        // app starts it.
        val intent = shadowOf(main).nextStartedActivity
        return Robolectric.buildActivity(ProfileEditActivity::class.java, intent).setup().get().also { idle() }
    }

    private fun ProfileEditActivity.text(id: Int, value: String) = findViewById<EditText>(id).setText(value)
    private fun ProfileEditActivity.checked(id: Int) = findViewById<CheckBox>(id).isChecked

    /**
     * Pairs each required EditText with the French label that the missing-fields toast uses for
     * it.
     */
    private val requiredFields = listOf(
        R.id.lastNameEditText to "Nom", R.id.firstNameEditText to "Prénom", R.id.emailEditText to "Email",
        R.id.boatNameEditText to "Nom du bateau", R.id.serialNumberEditText to "Numéro de série hydro",
        R.id.converterSerialNumberEditText to "Numéro de série convertisseur", R.id.phoneEditText to "Téléphone",
        R.id.resellerEditText to "Revendeur", R.id.purchaseDateEditText to "Date d'achat"
    )

    private fun ProfileEditActivity.fillForm() {
        // Every required field first gets "x", then the names the tests check. The 12V and lead
        // boxes are checked, but any box already checked from saved prefs stays checked.
        requiredFields.forEach { (id, _) -> text(id, "x") }
        text(R.id.firstNameEditText, "Ann")
        text(R.id.boatNameEditText, "Nautilus")
        findViewById<RadioButton>(R.id.trimaranRadioButton).isChecked = true
        findViewById<CheckBox>(R.id.battery12vCheckbox).isChecked = true
        findViewById<CheckBox>(R.id.batteryPlombLeadCheckbox).isChecked = true
    }

    private fun ProfileEditActivity.ok() {
        onOptionsItemSelected(RoboMenuItem(R.id.okMenuItem))
        idle()
    }

    private fun ProfileEditActivity.takePhoto() {
        findViewById<View>(R.id.invoiceButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.cameraLinearLayout).performClick()
    }

    /**
     * Writes a 40×20 PNG into the cache directory and returns the file, for use as an invoice
     * image.
     */
    private fun image(name: String) = File(app.cacheDir, name).also { file ->
        file.outputStream().use { Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun theProfileShowsEverySavedField() {
        appPrefs.profileBoatName = "Nautilus"
        appPrefs.profileFirstName = "Ann"
        appPrefs.profileLastName = "Lee"
        // Boat type 2 is shown as the trimaran string.
        appPrefs.profileBoatType = 2
        appPrefs.profileBatteryType = "24V, Lithium"
        appPrefs.profileInvoiceUri = Uri.fromFile(image("invoice.png")).toString()
        openProfile()

        assertEquals("Nautilus", main.findViewById<TextView>(R.id.boatNameTextView).text.toString())
        assertEquals("Ann Lee", shown(R.id.nameProfileInfoView))
        assertEquals(app.getString(R.string.trimaran), shown(R.id.boatTypeProfileInfoView))
        assertEquals("24V, Lithium", shown(R.id.batteriesTypeProfileInfoView))
        // The saved invoice Uri is expected to load into the image view.
        assertNotNull(main.findViewById<ImageView>(R.id.invoiceImageView).drawable)
    }

    @Test
    fun anEmptyBoatNameShowsTheProfileSummary() {
        openProfile()
        // Without a boat name, the header shows the profile summary text.
        assertEquals(app.getString(R.string.profile_summary), main.findViewById<TextView>(R.id.boatNameTextView).text.toString())
    }

    @Test
    fun savingAFullFormStoresItAndOffersToMailIt() {
        appPrefs.profileBoatType = 1
        appPrefs.profileHydrogeneratorModel = "Model 2"
        appPrefs.profileBatteryType = "24V, Lithium"
        appPrefs.profileInvoiceUri = Uri.fromFile(image("invoice.png")).toString()
        val editor = openEditor()
        // The saved prefs preload the editor: boat type 1 checks catamaran, and "24V, Lithium"
        // checks the 24V and Lithium boxes.
        assertTrue(editor.findViewById<RadioButton>(R.id.catamaranRadioButton).isChecked)
        assertEquals("Model 2", editor.findViewById<Spinner>(R.id.hydrogeneratorModelSpinner).selectedItem)
        assertTrue(editor.checked(R.id.battery24vCheckbox) && editor.checked(R.id.batteryLithiumCheckbox))

        editor.fillForm()
        // fillForm adds 12V and lead but does not clear the preloaded boxes, so they are unchecked
        // here.
        editor.findViewById<CheckBox>(R.id.battery24vCheckbox).isChecked = false
        editor.findViewById<CheckBox>(R.id.batteryLithiumCheckbox).isChecked = false
        editor.ok()
        // Saving marks the profile as completed and keeps the model preloaded into the spinner.
        assertTrue(appPrefs.profileCompleted)
        assertEquals("Nautilus", appPrefs.profileBoatName)
        assertEquals("Model 2", appPrefs.profileHydrogeneratorModel)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        val chooser = shadowOf(editor).nextStartedActivity
        @Suppress("DEPRECATION")
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.action)
        assertEquals(listOf(app.getString(R.string.LOG_MAIL)), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.toList())
        // The mail text gives the boat type by its label, and the only attachment is the invoice,
        // named invoice.jpg.
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT)!!.contains("Boat type : ${app.getString(R.string.trimaran)}"))
        @Suppress("DEPRECATION")
        assertEquals(listOf("invoice.jpg"), mail.getParcelableArrayListExtra<Uri>(Intent.EXTRA_STREAM)!!.map { it.lastPathSegment })
        assertTrue(editor.isFinishing)

        // Pausing and resuming the main activity makes it show the newly saved boat name.
        mainController.pause().resume()
        assertEquals("Nautilus", main.findViewById<TextView>(R.id.boatNameTextView).text.toString())
    }

    @Test
    fun theBoatAndBatteryTypesComeBackAsSaved() {
        val editor = openEditor()
        editor.fillForm()
        editor.ok()
        // Trimaran is saved as 2. The checked battery boxes are saved as voltage, then chemistry,
        // joined with ", ".
        assertEquals(2, appPrefs.profileBoatType)
        assertEquals("12V, Plomb/Lead", appPrefs.profileBatteryType)

        // A new editor started without an intent restores the boat type and exactly the saved
        // battery boxes from prefs.
        val again = Robolectric.buildActivity(ProfileEditActivity::class.java).setup().get()
        assertTrue(again.findViewById<RadioButton>(R.id.trimaranRadioButton).isChecked)
        assertEquals(
            listOf(true, false, false, true, false),
            listOf(R.id.battery12vCheckbox, R.id.battery24vCheckbox, R.id.battery48vCheckbox, R.id.batteryPlombLeadCheckbox, R.id.batteryLithiumCheckbox).map { again.checked(it) }
        )
    }

    @Test
    fun eachMissingFieldIsNamedAndNothingIsSaved() {
        val editor = openEditor()
        for ((id, label) in requiredFields) {
            editor.fillForm()
            // A single space counts as missing: for each field in turn, the toast must name that
            // field's label.
            editor.text(id, " ")
            editor.ok()
            assertTrue(label, ShadowToast.showedToast("Champs manquants : $label"))
        }
        editor.fillForm()
        // With no boat type and no battery box checked, the toast lists both, boat type first.
        editor.findViewById<RadioGroup>(R.id.boatTypeRadioGroup).clearCheck()
        editor.findViewById<CheckBox>(R.id.battery12vCheckbox).isChecked = false
        editor.findViewById<CheckBox>(R.id.batteryPlombLeadCheckbox).isChecked = false
        editor.ok()
        assertTrue(ShadowToast.showedToast("Champs manquants : Type de bateau, Type de batterie"))
        // The last toast is form_invalid, so it comes after the missing-fields toast, and nothing
        // reaches prefs.
        assertEquals(app.getString(R.string.form_invalid), ShadowToast.getTextOfLatestToast())
        assertFalse(appPrefs.profileCompleted)
        assertEquals("", appPrefs.profileBoatName)
    }

    @Test
    fun thePurchaseDateComesFromThePicker() {
        val editor = openEditor()
        editor.findViewById<View>(R.id.purchaseDateEditText).performClick()
        val picker = ShadowDialog.getLatestDialog() as DatePickerDialog
        // The month argument is zero-based, so 0 is January. The field reads month/day/year:
        // "01/05/2024".
        picker.updateDate(2024, 0, 5)
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        assertEquals("01/05/2024", editor.findViewById<EditText>(R.id.purchaseDateEditText).text.toString())
    }

    @Test
    fun theInvoiceComesFromTheCameraOrTheGallery() {
        // What the system does on a device for the provider that the manifest declares.
        val provider = app.packageManager.resolveContentProvider(app.packageName, PackageManager.GET_META_DATA)!!
        // Starting the provider lets the editor build a content Uri for the camera's output file.
        Robolectric.buildContentProvider(FileProvider::class.java).create(provider)
        shadowOf(app).denyPermissions(Manifest.permission.CAMERA)
        val editor = openEditor()
        val thumbnail = editor.findViewById<ImageView>(R.id.invoiceImageView)
        editor.takePhoto()
        // Without the camera permission, the camera opens only once it is granted.
        val started = generateSequence { shadowOf(editor).nextStartedActivityForResult }.map { it.intent.action }.toList()
        assertFalse(MediaStore.ACTION_IMAGE_CAPTURE in started)
        assertTrue(Manifest.permission.CAMERA in shadowOf(editor).lastRequestedPermission.requestedPermissions)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        editor.takePhoto()
        val capture = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.action)
        @Suppress("DEPRECATION")
        val output = capture.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        assertEquals(app.packageName, output.authority)
        // The editor creates exactly one file in the invoices directory before the camera returns.
        // single() throws if there are none or several.
        val shot = File(Helper.getInvoicesFilesDir(app)).listFiles()!!.single()
        // Fills that file with a PNG so the result can be loaded as an image.
        image("shot.png").copyTo(shot, overwrite = true)
        shadowOf(editor).receiveResult(capture, Activity.RESULT_OK, null)
        assertNotNull(thumbnail.drawable)

        // Clearing the thumbnail ensures that only the gallery result can make it non-null again.
        thumbnail.setImageDrawable(null)
        editor.findViewById<View>(R.id.invoiceButton).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.galeryLinearLayout).performClick()
        val pick = shadowOf(editor).nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, pick.action)
        val picked = Uri.fromFile(image("picked.png"))
        // The picked Uri must load into the thumbnail and be held as a persisted Uri permission.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        assertNotNull(thumbnail.drawable)
        assertEquals(listOf(picked), editor.contentResolver.persistedUriPermissions.map { it.uri })
        // A photo that is not taken leaves the picked invoice in place.
        editor.takePhoto()
        // A cancelled capture must not replace the picked Uri, which is the one that gets saved.
        shadowOf(editor).receiveResult(shadowOf(editor).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        editor.fillForm()
        editor.ok()
        assertEquals(picked.toString(), appPrefs.profileInvoiceUri)
    }
}
