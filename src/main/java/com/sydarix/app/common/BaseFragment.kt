/*
 * A base Fragment that screens extend for shared lifecycle work. On attach it injects its view
 * model through the application's component and gets Firebase Analytics. On view creation it runs
 * init(), which checks connectivity and either creates a progress dialog or shows a network alert
 * whose confirm action closes the app's activities. Each start locks portrait, each resume
 * rechecks connectivity, re-enables the bottom menu and asks MoEngage for in-app messages, and
 * each stop hides the progress dialog. Top-level helpers grey out images and format hours,
 * distances, addresses and minutes until the next beat.
 */
package com.sydarix.app.common

import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
import android.content.pm.ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
import android.content.res.Resources
import android.graphics.ColorMatrixColorFilter
import android.location.LocationManager
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.Toast
import androidx.annotation.CallSuper
import androidx.annotation.LayoutRes
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.authentication.model.App56User
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.MathUtils
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.moengage.inapp.MoEInAppHelper
import java.util.Date
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Subclasses pass their layout id to the constructor. The Fragment inflates it, and init() then
 * runs once for each created view. Implementing OnMapReadyCallback lets a subclass hosting a map
 * pass this fragment as the callback.
 */
open class BaseFragment : Fragment, OnMapReadyCallback {
    private val TAG: String = "BaseFragment"

    /**
     * Set only by init() while online or lazily by showProgressBar, so every other use checks
     * isInitialized first.
     */
    private lateinit var progressDialog: ProgressDialog
    private lateinit var firebaseAnalytics: FirebaseAnalytics

    /**
     * Filled in onAttach, so reading it before attach throws UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var baseFragmentViewModel: BaseFragmentViewModel
    private var _rootView: View? = null

    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    // Closes the app once the no-network dialog is confirmed.
    private fun checkInternet() {
        // finishAffinity also finishes the activities below this one in the task that share its
        // affinity, so the app closes rather than only this screen.
        requireActivity().finishAffinity()
    }

    /**
     * Overrides must call super. When offline, no dialog is created here and showProgressBar
     * creates it later.
     */
    @CallSuper
    open fun init() {


        if (AppUtils.isOnline(requireContext()))
            progressDialog = ProgressDialog(context)
        else {
            DialogFactory
                .showAlertDialog(
                    requireActivity() as Activity,
                    resources.getString(R.string.ok),
                    null,
                    resources.getString(R.string.network_issue_title),
                    resources.getString(R.string.network_issue_message),
                    null,
                    { checkInternet() },
                    null,
                    false
                )
        }

    }

    override fun onResume() {
        super.onResume()
        isOnline()

        // The cast fails in any other host activity, and the exception is swallowed, so the bottom
        // menu is only re-enabled under NewBottomBarActivity.
        try {
            (requireActivity() as NewBottomBarActivity).enableBottomMenu()
        } catch (ex: Exception) {
        }


        MoEInAppHelper.getInstance().showInApp(context!!)
    }

    /**
     * Open so a subclass can replace or skip the connectivity check that onResume runs on every
     * resume.
     */
    open fun isOnline() {
        if (!AppUtils.isOnline(requireContext())) {
            DialogFactory
                .showAlertDialog(
                    requireActivity() as Activity,
                    resources.getString(R.string.ok),
                    null,
                    resources.getString(R.string.network_issue_title),
                    resources.getString(R.string.network_issue_message),
                    null,
                    { checkInternet() },
                    null,
                    false
                )

        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        (activity!!.application as Application56).appComponent
            .baseFragmentComponent()
            .create()
            .inject(fragment = this)
        // Created here so sendEvent works from attach onward. Events sent earlier are dropped.
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)

    }

    override fun onStart() {
        super.onStart()
        // Every start resets the orientation to portrait. A landscape screen must call
        // allowLandscape(true) after super.onStart.
        allowLandscape(false)
    }

    @CallSuper
    internal open fun allowLandscape(allow: Boolean) {
        if (allow)
            // This requests fixed landscape, so the sensor cannot rotate to reverse landscape.
            activity!!.requestedOrientation = SCREEN_ORIENTATION_LANDSCAPE
        else
            activity!!.requestedOrientation = SCREEN_ORIENTATION_PORTRAIT
    }

    internal fun showProgressBar(message: String, cancelable: Boolean = false) {
        // The dialog title is always "Loading..."; the message is shown below it.
        Logger.i(TAG, "Showing progress bar: $message")
        // A second call while the dialog is up only resets the title and message; the new
        // cancelable flag is ignored.
        if (this::progressDialog.isInitialized && progressDialog.isShowing) {
            progressDialog.setTitle("Loading...")
            progressDialog.setMessage(message)
            return
        }
        // init() creates the dialog only when the device was online at that point, so it is
        // created here if it does not exist yet.
        if (!this::progressDialog.isInitialized)
            progressDialog = ProgressDialog(context)
        progressDialog.setTitle("Loading...")
        progressDialog.setMessage(message)
        progressDialog.setCancelable(cancelable)
        progressDialog.show()
    }

    internal fun isThisVisible(): Boolean {
        // Stricter than isFragmentVisible below, which does not check isRemoving.
        return (this.isVisible && !this.isDetached && !this.isRemoving && !this.isHidden)
    }

    internal fun hideProgressBar() {
        // Does nothing when no dialog exists or it is not showing, so onStop can call it
        // unconditionally.
        if (this::progressDialog.isInitialized && progressDialog.isShowing) {
            Logger.i(TAG, "Hiding progress bar")
            progressDialog.dismiss()
        }
    }

    internal fun showShortToast(message: String) {
        // The application context keeps the toast from holding a reference to the activity.
        Toast.makeText(context?.applicationContext, message, Toast.LENGTH_SHORT).show()
    }

    internal fun showLongToast(message: String) {
        Toast.makeText(context?.applicationContext, message, Toast.LENGTH_LONG).show()
    }


    internal fun showSnackBar(message: String, isLong: Boolean = false) {
        // The view is null before onCreateView and after onDestroyView, and then no snackbar is
        // shown.
        if (view != null) {
            if (isLong)
                Snackbar.make(view!!, message, Snackbar.LENGTH_LONG).show()
            else
                Snackbar.make(view!!, message, Snackbar.LENGTH_SHORT).show()
        }
    }

    override fun onStop() {
        super.onStop()
        hideProgressBar()
    }

    internal enum class CameraLoginStatus {
        IDLE,
        IN_PROGRESS,
        SUCCESS,
        FAILURE
    }

    internal fun hideBottomBar(hide: Boolean, withAnimation: Boolean = true) {
        // Looks up lLayoutBottom inside id_content_main. The cast throws if that view is not a
        // LinearLayout. In other host activities nothing happens.
        if (requireActivity() is NewBottomBarActivity) {
            if (hide) {

                val menuView = activity!!
                    .findViewById<View>(R.id.id_content_main)
                    .findViewById(R.id.lLayoutBottom) as LinearLayout
                menuView.visibility = GONE
            } else {
                val menuView = activity!!
                    .findViewById<View>(R.id.id_content_main)
                    .findViewById(R.id.lLayoutBottom) as LinearLayout
                menuView.visibility = VISIBLE
            }
        }
    }

    internal fun enterFullScreen(enter: Boolean) {
        // Delegates to the host BaseActivity and does nothing under any other activity.
        if (activity!! is BaseActivity) {
            if (enter)
                (activity!! as BaseActivity).enterFullScreen(true)
            else
                (activity!! as BaseActivity).enterFullScreen(false)
        }
    }

    internal fun goBack() {
        // findNavController throws if this fragment is not hosted in a NavHostFragment.
        findNavController().popBackStack()
    }

    internal fun hideToolBar(hide: Boolean, withAnimation: Boolean = true) {
        // Same lookup pattern as hideBottomBar, but for new_toolbar_id, which must be a
        // RelativeLayout.
        if (activity!! is NewBottomBarActivity) {
            if (hide) {
                val toolbarView = activity!!.findViewById<View>(R.id.id_content_main)
                    .findViewById(R.id.new_toolbar_id) as RelativeLayout
                toolbarView.visibility = GONE

            } else {
                val toolbarView = activity!!.findViewById<View>(R.id.id_content_main)
                    .findViewById(R.id.new_toolbar_id) as RelativeLayout
                toolbarView.visibility = VISIBLE
            }
        }
    }

    internal fun sendEvent(key: String, bundle: Bundle? = null) {
        if (this::firebaseAnalytics.isInitialized)
            firebaseAnalytics.logEvent(key, bundle)
    }

    override fun onMapReady(map: GoogleMap?) {
        try {
            // setMapStyle returns false when the style JSON cannot be parsed, which is logged. A
            // missing raw resource is caught below.
            val success = map?.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(requireActivity(), R.raw.maps_style_silver)
            )
            if (success!!.not()) {
                Logger.e(TAG, "Style parsing failed.")
            }
        } catch (exception: Resources.NotFoundException) {
            Logger.e(TAG, "Can't find style. Error: ${exception.message}")
        }
    }
}

fun ImageView.convertToBW() {
    // Each of the R, G and B rows outputs 0.33 of each input channel's sum plus 10, and alpha
    // passes through. For example, the pixel (90, 120, 150) becomes about 128.8 in every channel,
    // giving grey.
    this.colorFilter = ColorMatrixColorFilter(floatArrayOf(
            // converts the image to black and white
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.33f, 0.33f, 0.33f, 0f, 10f,
            0.00f, 0.00f, 0.00f, 1f, 0.00f
    ))
}

fun ImageView.removeColorFilters() {
    this.colorFilter = null
}

/**
 * Unlike isThisVisible, a fragment that is being removed still counts as visible here.
 */
fun isFragmentVisible(fragment: Fragment) = fragment.isVisible && !fragment.isDetached && !fragment.isHidden

/**
 * Only the GPS provider is checked, so network-only location counts as disabled.
 */
fun isLocationEnabled(activity: Activity) = (activity.getSystemService(Context.LOCATION_SERVICE) as LocationManager).isProviderEnabled(LocationManager.GPS_PROVIDER)

/**
 * Expects an hour from 0 to 23. For example, 0 gives "12 AM", 9 gives "9 AM", 12 gives "12 PM" and
 * 13 gives "1 PM".
 */
fun getTimeInTwelveHourFormat(timeIn24HourFormat: Long): String {
    Logger.d("TIME", "Received 24 hour: $timeIn24HourFormat")
    return when {
        timeIn24HourFormat == 0L -> "12 AM"
        timeIn24HourFormat > 12L -> {
            (timeIn24HourFormat - 12L).toString() + " PM"
        }
        timeIn24HourFormat == 12L -> {
            // 12 PM should sent as 12 PM
            timeIn24HourFormat.toString() + " PM"
        }
        else -> {
            timeIn24HourFormat.toString() + " AM"
        }
    }.also { Logger.d("TIME", "Sending 12 hour: $it") }
}

/**
 * The modulo maps 12 to 0 before adding the offset. For example, 12 AM gives 0, 12 PM gives 12, 5
 * PM gives 17 and 5 AM gives 5.
 */
fun getTimeIn24HourFormat(timeIn12HourFormat: Long, pm: Boolean = false): Long {
    return when (pm) {
        true -> (12L + (timeIn12HourFormat % 12L))
        else -> (timeIn12HourFormat % 12L)
    }
}

fun getNextBeat(last_beat_done: Long): Long {
    // Holds 60 minutes expressed in milliseconds (3,600,000).
    val nextBeatInMinutes = TimeUnit.MINUTES.toMillis(60)
    // Returns the whole minutes left in a 60-minute window that starts at last_beat_done, an
    // epoch-millisecond time. For example, a beat done 20 minutes ago gives 3,600,000 − 1,200,000
    // = 2,400,000 ms, which is 40. A beat over an hour ago gives 0, and a timestamp in the future
    // is capped at 60.
    return TimeUnit.MILLISECONDS.toMinutes(
            nextBeatInMinutes.coerceAtMost(
                    (nextBeatInMinutes - (Date().time - last_beat_done)).coerceAtLeast(0L)
            )
    )
}

fun getFormattedDistance(distanceInMeters: Double): String {
    // Below 1000 m the meters are shown as they are. For example, 1500.0 becomes 1.5 and is
    // formatted by MathUtils with " km".
    return when (distanceInMeters < 1000.0) {
        true -> "${MathUtils.getFormattedDouble(distanceInMeters)} m"
        false -> "${MathUtils.getFormattedDouble(distanceInMeters / 1000.0)} km"
    }
}

fun getUserFullAddress(user: App56User): String {
    // Builds three lines: house number or floor with the street address, then city with state,
    // then pincode.
    return StringBuilder()
            .append(user.address?.houseNumberFloor)
            .append(", ")
            .append(user.address?.address)
            .append("\n")
            .append(user.address?.city)
            .append(", ")
            .append(user.address?.state)
            .append("\n")
            .append(user.address?.pincode)
            .toString()
}
