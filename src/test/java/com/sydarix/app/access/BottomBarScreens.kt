package com.sydarix.app.access

import android.Manifest
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.Navigation
import com.sydarix.app.Application56
import com.sydarix.app.AppTest
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.di.modules.NetworkModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.async
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import retrofit2.Retrofit

/*
 * Helpers for the tests of the screens in NewBottomBarActivity's navigation graph.
 */

/**
 * A paid returning user [phone] who has let the app use the location starts the app from the
 * launcher; returns the bottom-bar activity the app settles on, on [destination] when given.
 */
fun AppTest.startBottomBar(phone: String, destination: Int? = null): NewBottomBarActivity {
    signedInUser(phone)
    shadowOf(RuntimeEnvironment.getApplication())
        .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
    val activity = follow(launchApp()) as NewBottomBarActivity
    destination?.let { Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(it) }
    return activity
}

/** The screen on top of the activity's navigation host. */
val FragmentActivity.screen: Fragment?
    get() = supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()

/** The app's own component graph. */
val appComponent get() = (RuntimeEnvironment.getApplication() as Application56).appComponent

/** The app's Retrofit for its main backend, built as the app's network module builds it. */
fun ultron(): Retrofit = NetworkModule().let {
    it.provideUltronRetrofitBuilder(it.provideOkHttpClient(it.provideHttpLoggingInterceptor()))
}

/** Runs a suspending call while the main looper turns, and returns its result. */
@OptIn(ExperimentalCoroutinesApi::class)
fun <T> AppTest.await(block: suspend () -> T): T {
    val call = CoroutineScope(Dispatchers.Unconfined).async { block() }
    return waitFor("a suspending call") { if (call.isCompleted) call.getCompleted() else null }
}
