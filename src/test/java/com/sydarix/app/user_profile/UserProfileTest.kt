/*
 * Views and edits the signed-in user's profile through the real screens. One test changes the name
 * and uploads a camera photo. The other checks the edit form's local and server-side validation.
 * openEditor walks from home to the profile and on to its edit form, and waits for the data to
 * load at each step so the form starts from the server's values. Camera and storage permissions
 * are granted before each test. A camera activity is registered so that the capture intent can be
 * resolved and its result fed back.
 */
package com.sydarix.app.user_profile

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Bitmap
import android.provider.MediaStore
import android.view.View
import android.widget.EditText
import android.widget.TextView
import backend.CommonRoutes
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.bottombar.MenuScreens
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class UserProfileTest : MenuScreens() {

    @Before
    fun grantCameraAndStorage() {
        // Runs before each test so the picture options can start the camera.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    private fun openEditor(home: NewBottomBarActivity): UpdateUserProfileFragment {
        home.findViewById<View>(R.id.nav_bar_user_name).performClick()
        val profile = shown<UserProfileFragment>(home)
        // Waits for the name to appear, because the edit link is tapped only after the profile has
        // loaded.
        waitFor("profile shown") { profile.requireView().findViewById<TextView>(R.id.txt_user_name).text.toString().takeIf { it.isNotEmpty() } }
        profile.requireView().findViewById<View>(R.id.txt_edit).performClick()
        val editor = shown<UpdateUserProfileFragment>(home)
        waitFor("form filled") { editor.requireView().findViewById<EditText>(R.id.et_name).text.toString().takeIf { it.isNotEmpty() } }
        return editor
    }

    /**
     * Finds an EditText in the editor's view by id.
     */
    private fun UpdateUserProfileFragment.field(id: Int) = requireView().findViewById<EditText>(id)

    /** Job: view the profile, then change the name and the picture (taken with the camera) and save. */
    @Test
    fun viewAndUpdateProfileWithPicture() {
        // Adds a basic plan to the user record. The profile shows its name as "Basic" and its
        // price as "Free for 7 days".
        signedInUser("9877700001").add("plan", JsonObject().apply { addProperty("id", "plan_home_basic"); addProperty("type", "basic") })
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        // Registers an activity for ACTION_IMAGE_CAPTURE with the default category, so the camera
        // intent resolves instead of finding no handler.
        shadowOf(app.packageManager).addActivityIfNotPresent(camera)
        shadowOf(app.packageManager).addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory(Intent.CATEGORY_DEFAULT) })
        val home = openHome()
        home.findViewById<View>(R.id.nav_bar_user_name).performClick()
        val profile = shown<UserProfileFragment>(home).requireView()
        waitFor("name") { profile.findViewById<TextView>(R.id.txt_user_name).text.toString().takeIf { it.isNotEmpty() } }
        // The address line joins the parts of the stored address with a comma and a line break.
        assertEquals(listOf("Asha Rao", "asha@example.com", "9877700001", "12 Lake Road,Lake Road\nPark"),
            listOf(R.id.txt_user_name, R.id.txt_user_email, R.id.txt_user_mobile, R.id.txt_address).map { profile.findViewById<TextView>(it).text.toString() })
        waitFor("plan") { profile.findViewById<TextView>(R.id.txt_plan_name).text.toString().takeIf { it == "Basic" } }
        assertEquals("Free for 7 days", profile.findViewById<TextView>(R.id.txt_plan_price).text.toString())

        val editor = openEditor(home)
        editor.requireView().findViewById<View>(R.id.btn_profile_pic_edit).performClick()
        // The image options fragment is a child of the fragment shown in the nav host, not of the
        // activity, so it is looked up there until its view exists.
        waitFor("image options") { home.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)!!.childFragmentManager.fragments.firstOrNull { it is ImageOptionFragment }?.view }
            .findViewById<View>(R.id.txt_take_photo).performClick()
        val capture = waitFor("camera started") { shadowOf(home).nextStartedActivityForResult?.takeIf { it.intent.action == MediaStore.ACTION_IMAGE_CAPTURE } }
        // Writes a 4×4 PNG into the file the editor created for the photo. This happens before the
        // result is delivered, so the upload has real image bytes.
        editor.createdFile!!.outputStream().use { Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        // RESULT_OK with no data intent: the editor reads the picture from its own createdFile.
        shadowOf(home).receiveResult(capture.intent, Activity.RESULT_OK, null)
        waitForText(home, "Profile picture upload successful")

        editor.field(R.id.et_name).setText("Asha R")
        editor.requireView().findViewById<View>(R.id.btn_save).performClick()
        val updated = shown<UserProfileFragment>(home).requireView()
        waitFor("new name") { updated.findViewById<TextView>(R.id.txt_user_name).text.toString().takeIf { it == "Asha R" } }
        val user = CommonRoutes.findUser(backend, "9877700001")
        // The stored large image is a file: URL. Its last path segment, minus ".img", is the id of
        // the single profile_images record.
        assertTrue(user.getAsJsonObject("image").get("large").asString.startsWith("file:"))
        assertEquals(backend.collection("profile_images").single().get("id").asString,
            user.getAsJsonObject("image").get("large").asString.substringAfterLast('/').removeSuffix(".img"))
    }

    /** The form stops at the first missing or malformed field; what only the server refuses comes back as its message. */
    @Test
    fun updateIsValidated() {
        signedInUser("9877700002")
        val home = openHome()
        val editor = openEditor(home)
        val save = editor.requireView().findViewById<View>(R.id.btn_save)
        // Returns an error's text only while its view is visible, and null otherwise.
        fun error(id: Int) = editor.requireView().findViewById<TextView>(id).takeIf { it.visibility == View.VISIBLE }?.text?.toString()

        editor.field(R.id.et_name).setText("")
        save.performClick()
        assertEquals("Please enter your name", error(R.id.txt_name_error))
        editor.field(R.id.et_name).setText("Asha")
        editor.field(R.id.et_email).setText("asha@example")
        save.performClick()
        // The name error is gone once the name is fixed. take(26) compares only the first 26
        // characters, exactly "Please enter a valid email".
        assertEquals(listOf(null, "Please enter a valid email"), listOf(error(R.id.txt_name_error), error(R.id.txt_email_error)?.take(26)))
        editor.field(R.id.et_email).setText("asha@example.com")
        editor.field(R.id.et_address).setText("")
        save.performClick()
        // take(25) likewise keeps exactly "Please enter your address".
        assertEquals("Please enter your address", error(R.id.txt_address_error)?.take(25))

        editor.field(R.id.et_address).setText("14 Lake Road")
        // A name of three spaces gets past the form's check but is refused by the server. Its
        // message is shown, and the screen stays on the editor.
        editor.field(R.id.et_name).setText("   ")
        save.performClick()
        waitForText(home, "Please enter your name")
        assertEquals(R.id.updateUserProfileFragment, nav(home).currentDestination!!.id)
        // Nothing from the refused update reaches the backend: the name and address are still the
        // seeded ones.
        assertEquals(listOf("Asha Rao", "12 Lake Road"), CommonRoutes.findUser(backend, "9877700002").let {
            listOf(it.get("name").asString, it.getAsJsonObject("property_address").get("address").asString)
        })
    }
}
