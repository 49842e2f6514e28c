package com.sydarix.app.bottombar

import android.content.Intent
import android.view.View
import com.google.gson.JsonObject
import com.sydarix.app.R
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.network.models.visitor.VisitorStateReq
import com.sydarix.app.home.HomeScreens
import com.sydarix.app.home.HomeFragment
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.DialogFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import org.robolectric.util.ReflectionHelpers

/** The bottom-bar activity's own duties: session upkeep, logout, and visitors at the gate. */
@RunWith(RobolectricTestRunner::class)
@LooperMode(LooperMode.Mode.PAUSED)
class BottomBarTest : HomeScreens() {

    @Before
    fun noDialogLeftOver() {
        // DialogFactory keeps the last dialog in a static field; a test before may have left one up.
        DialogFactory.dismissDialog()
    }

    /** A signed-in user who has Smart Eye on and has answered the WhatsApp offer: home opens with no pop-up. */
    private fun quietUser(phone: String) = signedInUser(phone).apply {
        addProperty("auto_sos", "enabled"); addProperty("whatsapp_consent", "ignored")
    }

    private fun refused(token: String) = backend.tokens[token] == null

    /**
     * Back on the screen after the token has expired, the app refreshes it: the new pair is
     * stored, the old one is refused, and the screen starts again with it. A refresh the server
     * refuses ends the session on the device.
     */
    @Test
    fun expiredTokenIsRefreshedOnResume() {
        val phone = "9855500001"
        quietUser(phone)
        val old = UserInfoLocal.getUserToken()
        val oldRefresh = UserInfoLocal.getRefreshToken()
        val controller = Robolectric.buildActivity(NewBottomBarActivity::class.java).setup()
        val screen = controller.get()
        shown<HomeFragment>(screen)
        waitFor("home settled") { backend.collection("users").single().get("fcm_token") }

        // An hour later, on the server and on the device.
        backend.collection("sessions").forEach { it.addProperty("expire_at", System.currentTimeMillis() - 1000) }
        UserInfoLocal.storeUserTokenExpireAt(System.currentTimeMillis() - 1000)
        controller.pause().resume()
        assertEquals(NewBottomBarActivity::class.java.name, nextActivity(screen).component!!.className)
        assertTrue(screen.isFinishing)
        val token = UserInfoLocal.getUserToken()
        assertEquals(phone, backend.tokens[token])
        assertTrue(UserInfoLocal.getUserTokenExpireAt() > System.currentTimeMillis())
        assertTrue(refused(old) && refused(oldRefresh))

        UserInfoLocal.storeRefreshToken("refresh-unknown")
        screen.newBottomBarViewModel.refreshToken()
        waitFor("the device's session ended") { UserInfoLocal.getUserToken().takeIf { it != token } }
        assertEquals(0L, UserInfoLocal.getUserTokenExpireAt())
    }

    /**
     * Logout from the drawer ends the session on the server (the old token is refused) and on the
     * device, and the app goes back to sign-in. A logout the server refuses keeps the user where
     * they are.
     */
    @Test
    fun logoutFromTheDrawer() {
        quietUser("9855500002")
        val token = UserInfoLocal.getUserToken()
        val home = openHome()
        shown<HomeFragment>(home)
        fun logout() {
            home.findViewById<View>(R.id.toolbar_menu_id).performClick()
            home.findViewById<View>(R.id.nav_bar_logout).performClick()
            (dialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        }

        backend.tokens.remove(token)
        logout()
        waitForText(home, "Failed to logout")
        assertEquals(token, UserInfoLocal.getUserToken())
        assertFalse(home.isFinishing)

        backend.tokens[token] = "9855500002"
        logout()
        val signIn = follow(home)
        assertEquals(AuthenticationActivity::class.java, signIn.javaClass)
        assertTrue(refused(token))
        assertNotEquals(token, UserInfoLocal.getUserToken())
    }

    private fun visitorAtTheGate(phone: String, id: String, name: String, agoMs: Long = 0) = backend.collection("visitors").add(JsonObject().apply {
        addProperty("id", id); addProperty("phone", phone); addProperty("name", name); addProperty("guard_id", "21")
        addProperty("check_in_time", System.currentTimeMillis() - agoMs)
        add("image", JsonObject().apply { addProperty("large", "http://127.0.0.1:1/$name.png"); addProperty("thumbnail", "http://127.0.0.1:1/$name.png") })
    })

    private fun announce(id: String) = app.sendBroadcast(Intent("visitor_action_pop_up").setPackage(app.packageName).putExtra("id", id))

    /**
     * A visitor at the gate pops up (from the app's broadcast or a notification's intent): allow
     * and decline reach the server, the guard can be called and the photo opens full screen; a
     * request past its wait shows nothing, and someone else's visitor is refused.
     */
    @Test
    fun visitorsAtTheGate() {
        val phone = "9855500003"
        quietUser(phone)
        guard("21", "Ravi", 12.9360, 77.6250)
        visitorAtTheGate(phone, "v1", "Anil")
        visitorAtTheGate(phone, "v2", "Bina")
        visitorAtTheGate(phone, "v3", "Late", agoMs = 11 * 60_000L)
        val home = openHome()
        shown<HomeFragment>(home)

        announce("v1")
        var popUp = dialog()
        assertEquals("Anil", text(popUp.window!!.decorView, R.id.txt_visitor_name))
        assertEquals("Anil is waiting at the gate. Allow them in?", text(popUp.window!!.decorView, R.id.txt_description))
        popUp.findViewById<View>(R.id.btn_contact_security).performClick()
        assertEquals("tel:+919000021", shadowOf(app).nextStartedActivity.dataString)
        popUp.findViewById<View>(R.id.btn_allow).performClick()
        waitForText(home, "Visitor Allowed")
        assertEquals("approved", backend.collection("visitors")[0].get("state").asString)

        // A tapped notification reaches the open screen as a new intent.
        ReflectionHelpers.callInstanceMethod<Unit>(home, "onNewIntent",
            ReflectionHelpers.ClassParameter.from(Intent::class.java, Intent().putExtra("screen_name", "visitor_action_pop_up").putExtra("id", "v2")))
        val second = dialog(popUp)
        second.findViewById<View>(R.id.btn_do_not_allow).performClick()
        waitForText(home, "Visitor Not Allowed")
        assertEquals("declined", backend.collection("visitors")[1].get("state").asString)

        announce("v3")
        waitFor("the late visitor fetched") { home.newBottomBarViewModel.visitorResponse.value?.data?.id?.takeIf { it == "v3" } }
        assertFalse(DialogFactory.isDialogVisible())
        announce("v1")
        popUp = dialog(second)
        assertEquals("Anil", text(popUp.window!!.decorView, R.id.txt_visitor_name))
        popUp.findViewById<View>(R.id.img_visitor).performClick()
        waitFor("the photo full screen") { nav(home).currentDestination?.takeIf { it.id == R.id.fullScreenImageFragment } }
        assertNull(backend.collection("visitors")[2].get("state"))

        // Someone else's visitor cannot be let in from here.
        visitorAtTheGate("9000000000", "v4", "Other")
        home.newBottomBarViewModel.allowVisitor(VisitorStateReq("approved"), "v4")
        waitForText(home, "Something went wrong")
        assertNull(backend.collection("visitors")[3].get("state"))
    }
}
