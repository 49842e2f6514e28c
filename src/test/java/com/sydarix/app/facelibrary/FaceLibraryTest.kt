/*
 * Robolectric tests of the face library, driven against the fake backend that the tests seed and
 * read. The first test goes through the screens by hand. It opens the list, taps the add tile,
 * picks "take photo" and answers the camera request with a JPEG written into the fragment's own
 * file. It then waits for validation, names the face on the second create screen, and checks the
 * list, the stored record and the detail screen. The second test calls the three view models
 * directly, with a face and a photo owned by another phone, and checks that each call answers null
 * and that nothing is added.
 */
package com.sydarix.app.facelibrary

import android.app.Activity
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Bitmap
import android.graphics.Color
import android.provider.MediaStore
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.AppTest
import com.sydarix.app.R
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.google.gson.JsonObject
import com.sydarix.app.access.screen
import com.sydarix.app.access.ultron
import com.sydarix.app.facelibrary.network.CreateFaceApiService
import com.sydarix.app.facelibrary.network.FaceDetailApiService
import com.sydarix.app.facelibrary.network.FaceDetailViewModel
import com.sydarix.app.facelibrary.network.FaceListApiService
import com.sydarix.app.facelibrary.network.models.CreateFaceReq
import com.sydarix.app.access.startBottomBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode

/** The face library: a photo taken, validated, named and added is listed and opens; faces stay with their owner. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FaceLibraryTest : AppTest() {

    /**
     * Measures and lays the list out at an exact 1080x1920 on every try, because the view holder
     * for a position only exists once layout has bound it; until then
     * findViewHolderForAdapterPosition gives null and waitFor keeps trying.
     */
    private fun row(list: RecyclerView, position: Int): View = waitFor("row $position") {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        list.findViewHolderForAdapterPosition(position)?.itemView
    }

    /** A camera app on the device that takes the picture the app asks for. */
    private fun cameraApp() {
        // Registers an activity with an IMAGE_CAPTURE filter. The DEFAULT category is needed
        // because implicit intents only match filters that declare it, and without a match the app
        // has no camera to start.
        val pm = shadowOf(RuntimeEnvironment.getApplication().packageManager)
        val camera = ComponentName("com.example.camera", "com.example.camera.Capture")
        pm.addActivityIfNotPresent(camera)
        pm.addIntentFilterForActivity(camera, IntentFilter(MediaStore.ACTION_IMAGE_CAPTURE).apply { addCategory("android.intent.category.DEFAULT") })
    }

    @Test
    fun aPhotoTakenAndNamedIsAddedToTheLibrary() {
        // Each test signs in with its own phone number, so the records it checks are its own.
        val phone = "9990022222"
        cameraApp()
        val activity = startBottomBar(phone, R.id.faceListFragment)
        waitFor("the face library") { activity.screen as? FaceListFragment }
        var faces = activity.findViewById<RecyclerView>(R.id.rv_face_list)
        // An empty library shows exactly one item, the add tile, so a count of 1 means no faces
        // are listed yet.
        waitFor("the add tile") { faces.adapter?.itemCount?.takeIf { it == 1 } }
        row(faces, 0).performClick()

        val create = waitFor("the new face") { activity.screen as? CreateFaceFragment }
        create.requireView().findViewById<View>(R.id.img_add_face).performClick()
        val options = waitFor("the photo options") { activity.screen as? FaceOptionFragment }
        options.requireView().findViewById<View>(R.id.txt_take_photo).performClick()
        // The shadow records the camera request without running any activity, so the test writes
        // the picture itself into the file the create screen prepared and then answers the
        // request.
        val capture = waitFor("the camera app") { shadowOf(activity).nextStartedActivityForResult }
        create.createdFile!!.outputStream().use {
            // A 480x640 bitmap filled with one colour, compressed as JPEG at quality 90, gives the
            // validator a real decodable image.
            Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.rgb(200, 150, 120)) }
                .compress(Bitmap.CompressFormat.JPEG, 90, it)
        }
        // The result carries no data intent, so the app has to read the photo from its own file
        // rather than from the result.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, null)

        // Done only becomes enabled once validation has finished, so waiting on isEnabled orders
        // the tap after the check.
        val validate = waitFor("the photo validated") {
            (activity.screen as? ValidateFaceFragment)?.takeIf { it.requireView().findViewById<View>(R.id.btn_done).isEnabled }
        }
        validate.requireView().findViewById<View>(R.id.btn_done).performClick()
        // After Done, a new CreateFaceFragment instance is shown, distinct from `create`. The
        // stored face_images record shows that the upload went through.
        val named = waitFor("the photo uploaded") {
            (activity.screen as? CreateFaceFragment)?.takeIf { it !== create && backend.collection("face_images").isNotEmpty() }
        }
        named.requireView().findViewById<TextInputEditText>(R.id.et_add_face_name).setText("Meera")
        // Idles the paused main looper on each try and reads the private uploadFaceResp field by
        // reflection. Add is tapped only once the upload's answer is held, since the create
        // request needs it.
        waitFor("the upload answered") { shadowOf(android.os.Looper.getMainLooper()).idle(); named.javaClass.getDeclaredField("uploadFaceResp").apply { isAccessible = true }.get(named) }
        named.requireView().findViewById<View>(R.id.btn_add_face).performClick()

        waitFor("back on the library") { activity.screen as? FaceListFragment }
        faces = activity.findViewById(R.id.rv_face_list)
        // Two items means the add tile plus the new face, which is why the face is checked at
        // position 1.
        waitFor("the new face listed") { faces.adapter?.itemCount?.takeIf { it == 2 } }
        assertEquals("Meera", row(faces, 1).findViewById<TextView>(R.id.txt_face_name).text.toString())
        // single() also fails if more than one face was stored.
        assertEquals("Meera", backend.collection("faces").single().get("name").asString)

        row(faces, 1).performClick()
        val detail = waitFor("the face's detail") { activity.screen as? FaceDetailFragment }
        // The detail view may not exist yet on the first tries, hence the null-safe chain.
        waitFor("its name") { detail.view?.findViewById<TextView>(R.id.txt_face_name)?.text?.toString()?.takeIf { it == "Meera" } }
    }

    /** The last value [live] gives after [call], null included (a null is the failure signal). */
    private fun <T> answer(live: LiveData<T>, call: () -> Unit): T? {
        // The value is wrapped in a list so that "no answer yet" (got is null) differs from
        // "answered null" (got is listOf(null)).
        var got: List<T?>? = null
        val observer = Observer<T> { got = listOf(it) }
        live.observeForever(observer)
        // observeForever can hand over the value the LiveData already holds, so that value is
        // dropped here and only an answer to call() is returned.
        got = null
        call()
        return waitFor("the answer") { got }[0].also { live.removeObserver(observer) }
    }

    /**
     * Each user sees only their own faces; another's face doesn't open, a face can't be made from
     * another user's photo, and an empty photo isn't sent at all.
     */
    @Test
    fun facesAndPhotosStayWithTheirOwner() {
        val phone = "9990022223"
        signedInUser(phone)
        // A face owned by a different phone: the signed-in user must not see it or open it.
        backend.collection("faces").add(JsonObject().apply {
            addProperty("id", "theirs"); addProperty("phone", "9990029999"); addProperty("name", "Other"); addProperty("created_at", 1L)
        })
        // A photo owned by the other phone, used below to try to make a face from someone else's
        // image.
        backend.collection("face_images").add(JsonObject().apply {
            addProperty("id", "their-photo"); addProperty("phone", "9990029999"); addProperty("path", "/nowhere"); addProperty("created_at", 1L)
        })
        val retrofit = ultron()
        val app = RuntimeEnvironment.getApplication()

        val list = FaceListViewModel(app, retrofit.create(FaceListApiService::class.java))
        // The list is empty even though the backend holds a face, so the list only returns the
        // caller's own faces.
        assertTrue(answer(list.getGetFacesResp()) { list.getFaceList() }!!.data.isEmpty())
        val detail = FaceDetailViewModel(app, retrofit.create(FaceDetailApiService::class.java))
        // Asking for another user's face by id gives the null failure signal.
        assertNull(answer(detail.getFaceDetail()) { detail.getFaceDetail("theirs") })

        val create = CreateFaceViewModel(app, retrofit.create(CreateFaceApiService::class.java))
        // A face cannot be created from a photo id belonging to another phone.
        assertNull(answer(create.createFaceResp) { create.createFace(CreateFaceReq("their-photo", "Mine now")) })
        // An empty byte array yields null, and the count check below shows that nothing was stored
        // for it.
        assertNull(answer(create.uploadFaceResp) { create.uploadFace(ByteArray(0)) })
        // Both collections still hold only the seeded records, so none of the refused calls wrote
        // anything.
        assertEquals(1, backend.collection("faces").size)
        assertEquals(1, backend.collection("face_images").size)
    }
}
