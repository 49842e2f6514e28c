package com.sydarix.app.bottombar

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.di.modules.NetworkModule
import org.junit.Before
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * Helpers for tests of the screens the bottom-bar activity opens from its menu (SOS, residents,
 * refer, settings, help, profile, notifications).
 */
abstract class MenuScreens : AppTest() {

    val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * A device creates the manifest's content providers before the app starts; Robolectric only
     * when first asked. Coil's provider keeps the context Coil.loader() needs, so ask for it.
     */
    @Before
    fun createCoilProvider() {
        app.contentResolver.acquireContentProviderClient("${app.packageName}.coil-provider")?.close()
    }

    /** An API interface on the app's own Retrofit for the main backend (NetworkModule). */
    inline fun <reified T> ultronApi(): T = NetworkModule().run {
        provideUltronRetrofitBuilder(provideOkHttpClient(provideHttpLoggingInterceptor()))
    }.create(T::class.java)

    /** Starts the app from its launcher for a signed-in user and follows it to the home screen. */
    fun openHome(): NewBottomBarActivity = follow(launchApp()) as NewBottomBarActivity

    fun nav(activity: Activity): NavController = Navigation.findNavController(activity, R.id.nav_host_fragment)

    /** The fragment the bottom bar's nav host shows, once it is a [T]. */
    inline fun <reified T : Fragment> shown(activity: NewBottomBarActivity): T = waitFor("${T::class.simpleName} shown") {
        activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment)
            ?.childFragmentManager?.fragments?.lastOrNull { it is T && it.view != null } as T?
    }

    /** The next activity the app started with [action], skipping others started before it. */
    fun started(action: String): Intent =
        waitFor("an activity started for $action") { shadowOf(app).nextStartedActivity?.takeIf { it.action == action } }

    /** Every text shown in the activity's window (snackbars included). */
    fun texts(activity: Activity): List<String> {
        val out = ArrayList<String>()
        fun walk(v: View) {
            if (v is TextView && v.isShown) out.add(v.text.toString())
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(activity.window.decorView)
        return out
    }

    /** Taps the shown [text] as a finger does: the click goes to the nearest clickable view holding it. */
    fun tap(activity: Activity, text: String) {
        fun find(v: View): View? = if (v is TextView && v.isShown && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        var view = waitFor("\"$text\" shown") { find(activity.window.decorView) }
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    /** Waits until [text] is shown somewhere in the activity's window. */
    fun waitForText(activity: Activity, text: String) =
        waitFor("\"$text\" shown") { texts(activity).firstOrNull { it.contains(text) } }
}
