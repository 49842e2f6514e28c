/*
 * Drives two camera flows through the bottom-bar activity opened on its cameras tab, against the
 * in-process backend seeded with one camera. The first adds a library face to a camera from the
 * stream screen and removes it again. The second deletes a camera from its settings sheet. current
 * finds the top fragment, and dialogWith picks dialogs by a view they hold. layout forces a
 * measure and layout pass so RecyclerView rows exist. Each step polls through waitFor on the
 * paused looper until the screen, row or backend change shows up.
 */
package com.sydarix.app.camera

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import com.sydarix.app.AppTest
import com.sydarix.app.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** A library face added to a camera and removed again; a camera deleted from its settings. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class CameraFacesTest : AppTest() {

    /**
     * Returns the last child of the primary navigation fragment, which is the screen currently
     * shown. Screens are then told apart by their class's simple name.
     */
    private fun current(activity: FragmentActivity): Fragment? =
        activity.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()

    /**
     * Returns the most recent dialog that is showing and contains a view with this id. Dialogs are
     * told apart by a button they hold, since more than one may have been shown.
     */
    private fun dialogWith(id: Int): android.app.Dialog? =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    /**
     * Measures and lays the view out at an exact 1080×1920 so RecyclerView binds its rows. Until a
     * layout pass runs, getChildAt finds no row.
     */
    private fun layout(v: View) {
        v.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        v.layout(0, 0, 1080, 1920)
    }

    /** The bottom-bar activity opened on the cameras tab, once it lists the user's one camera. */
    private fun openCamerasTab(): FragmentActivity {
        // Location permissions are granted before the activity starts, so no permission request
        // interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.ACCESS_COARSE_LOCATION)
        val activity = startActivity(Intent(RuntimeEnvironment.getApplication(), com.sydarix.app.bottombar.activity.NewBottomBarActivity::class.java)
            .putExtra("screen_name", "camera")) as FragmentActivity
        // Ready only when CameraFragment is shown and its list holds exactly one camera, the one
        // seeded for this user.
        waitFor("camera tab") { current(activity)?.takeIf { it.javaClass.simpleName == "CameraFragment" && activity.findViewById<RecyclerView>(R.id.rv_cameras).adapter?.itemCount == 1 } }
        return activity
    }

    @Test
    fun aLibraryFaceIsAddedToACameraAndRemoved() {
        val phone = "9990007777"
        signedInUser(phone)
        val u = backend.collection("users").first { it.get("phone").asString == phone }
        // Gives the user a home feature and a property address, set directly on the backend's user
        // object.
        val f = JsonObject(); f.addProperty("type", "home"); u.add("feature", f)
        val pa = JsonObject(); pa.addProperty("latitude", 12.9352); pa.addProperty("longitude", 77.6245); u.add("property_address", pa)
        backend.collection("cameras").add(camera(phone, "camF", "Hall"))
        val png = java.io.File.createTempFile("face", ".png")
        val bmp = android.graphics.Bitmap.createBitmap(64, 64, android.graphics.Bitmap.Config.ARGB_8888)
        bmp.eraseColor(android.graphics.Color.rgb(200, 150, 120))
        png.outputStream().use { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, it) }
        val face = JsonObject(); face.addProperty("id", "face1"); face.addProperty("phone", phone); face.addProperty("name", "Meera")
        val img = JsonObject(); img.addProperty("large", "file://" + png.absolutePath); img.addProperty("thumbnail", "file://" + png.absolutePath); face.add("image", img)
        // The face starts on no camera. Adding and removing it is later checked through the size
        // of this array.
        face.add("cameras", com.google.gson.JsonArray())
        backend.collection("faces").add(face)

        val activity = openCamerasTab()
        val list = activity.findViewById<RecyclerView>(R.id.rv_cameras)
        layout(list)
        waitFor("row") { list.getChildAt(0) }.performClick()
        val stream = waitFor("stream") { current(activity)?.takeIf { it.javaClass.simpleName == "VideoStreamFragment" } }
        waitFor("no faces yet") { stream.view?.findViewById<View>(R.id.txt_no_faces)?.takeIf { it.visibility == View.VISIBLE } }
        stream.requireView().findViewById<View>(R.id.txt_add_face).performClick()
        val add = waitFor("add face") { current(activity)?.takeIf { it.javaClass.simpleName == "AddFaceFragment" } }
        val rv = waitFor("faces list") { add.requireView().findViewById<RecyclerView>(R.id.rv_not_registered_face_list).takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        layout(rv)
        val row = waitFor("face row") { rv.getChildAt(0) }
        // Each try first runs queued main-looper work and then clicks the row again. It stops once
        // the add button has turned visible, which shows the face was picked.
        waitFor("face picked") {
            shadowOf(Looper.getMainLooper()).idle()
            row.performClick()
            add.requireView().findViewById<View>(R.id.btn_add_to_camera).takeIf { it.visibility == View.VISIBLE }
        }.performClick()
        // Success is checked on the backend: the face's cameras array gains an entry.
        waitFor("face on camera") { backend.collection("faces").first().getAsJsonArray("cameras").takeIf { it.size() > 0 } }
        val ok = waitFor("success dialog") { dialogWith(R.id.btn_close) }
        ok.findViewById<View>(R.id.btn_close).performClick()
        val stream2 = waitFor("stream again") { current(activity)?.takeIf { it.javaClass.simpleName == "VideoStreamFragment" } }
        val frv = waitFor("registered faces") { stream2.view?.findViewById<RecyclerView>(R.id.rv_registered_faces)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        // The stream view is laid out again so the registered-faces list binds the row that is
        // read next.
        layout(stream2.requireView())
        val fr = waitFor("registered row") { frv.getChildAt(0) }
        // Layout, idle and the delete tap are repeated until the removal dialog appears, since a
        // single tap may come before the row is ready.
        waitFor("delete dialog") {
            layout(stream2.requireView())
            shadowOf(Looper.getMainLooper()).idle()
            fr.findViewById<View>(R.id.img_delete).performClick()
            dialogWith(R.id.btn_remove)
        }.findViewById<View>(R.id.btn_remove).performClick()
        // Removal empties the face's cameras array, and the stream then shows its no-faces text
        // again.
        waitFor("face off camera") { backend.collection("faces").first().getAsJsonArray("cameras").takeIf { it.size() == 0 } }
        waitFor("no faces again") { stream2.view?.findViewById<View>(R.id.txt_no_faces)?.takeIf { it.visibility == View.VISIBLE } }
    }

    @Test
    fun aCameraIsDeletedFromItsSettings() {
        val phone = "9990005555"
        signedInUser(phone)
        backend.collection("cameras").add(camera(phone, "cam5", "Porch"))
        val activity = openCamerasTab()
        val list = activity.findViewById<RecyclerView>(R.id.rv_cameras)
        layout(list)
        waitFor("camera row") { list.getChildAt(0) }.performClick()
        val stream = waitFor("stream screen") { current(activity)?.takeIf { it.javaClass.simpleName == "VideoStreamFragment" } }
        stream.requireView().findViewById<View>(R.id.img_settings).performClick()
        val settings = waitFor("settings sheet") { current(activity)?.takeIf { it.javaClass.simpleName == "CameraSettingsFragment" } }
        settings.requireView().findViewById<View>(R.id.txt_delete_camera).performClick()
        waitFor("delete dialog") { dialogWith(R.id.btn_delete) }.findViewById<View>(R.id.btn_delete).performClick()
        // waitFor needs a non-null result, so the empty check maps to true or null.
        waitFor("camera deleted") { if (backend.collection("cameras").isEmpty()) true else null }
        waitFor("back on the cameras tab") { current(activity)?.takeIf { it.javaClass.simpleName == "CameraFragment" } }
    }
}
