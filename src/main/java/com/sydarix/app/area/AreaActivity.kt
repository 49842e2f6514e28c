/*
 * Drives the area screen: it wires the injected AreaViewModel, points the navigation host at the
 * pin-location fragment, gets one device location and publishes it, and reports soft-keyboard
 * changes. Location follows a fixed chain: check permission (asking, or showing a rationale dialog
 * first), then check that location services are on (else a settings dialog), then start fused
 * high-accuracy updates. The first fix that arrives stops the updates and goes to the view model.
 * Availability lookups go through the public fetchAreaAvailability, and their results come back
 * through an observer that hides the progress bar and logs the outcome.
 */
package com.sydarix.app.area

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Rect
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.app.ActivityCompat
import androidx.lifecycle.Observer
import androidx.navigation.Navigation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.area.network.models.AreaAvailabilityReq
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.common.isLocationEnabled
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.PermissionsHelper
import com.sydarix.app.utils.SettingsHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import javax.inject.Inject

class AreaActivity : BaseActivity() {
    private val TAG = AreaActivity::class.java.simpleName
    /**
     * Request code sent with the permission request and matched in onRequestPermissionsResult to
     * pick out this app's location request.
     */
    private val LOCATION_PERMISSION = 2000
    private lateinit var fusedLocationClient: FusedLocationProviderClient
    /**
     * Set only inside the location callback, so reading it before the first fix throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentLocation: Location
    private val locationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            // A null result is ignored and updates keep running until a usable result arrives.
            locationResult ?: return
            for (location in locationResult.locations) {
                Logger.d(TAG, "Received location result: ${location.latitude},${location.longitude}")
                // Only the first location in a batch is used: updates stop, the fix is stored and
                // published, and the loop breaks, so later fixes in the same batch are dropped.
                stopLocationUpdates()
                currentLocation = location
                areaViewModel.publishCurrentLocation(currentLocation)
                break
            }
        }
    }

    @Inject
    lateinit var areaViewModel: AreaViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.inject(this)
        super.onCreate(savedInstanceState)
        Logger.i(TAG, "onCreate")
        setContentView(R.layout.activity_area)
        areaViewModel.clearAreaAvailabilityReq()
        // Must follow setContentView, because the listener attaches to the first child of the
        // content view, which exists only after inflation.
        setKeyboardVisibilityListener()
        // Also needs the inflated layout, since the nav host with id host_fragment is looked up in
        // it.
        launchPinLocationFragment()
        if (PermissionsHelper.locationPermissionGiven(this)) {
            tryFetchingCurrentLocation()
        } else {
            handleLocationPermissionNotGiven()
        }
        // LiveData hands an already-held response to this observer once the activity is started,
        // so registering it last still catches earlier results.
        observeFetchAreaAvailabilityResult()
    }

    private fun launchPinLocationFragment() {
        Logger.d(TAG, "launchPinLocationFragment")
        val navController = Navigation.findNavController(this, R.id.host_fragment)
        val inflater = navController.navInflater
        val graph = inflater.inflate(R.navigation.nav_graph)
        // The start destination is set in code before the graph is attached, so the screen always
        // opens on the pin-location fragment.
        graph.startDestination = R.id.pinLocationFragment
        navController.graph = graph
    }

    private fun tryFetchingCurrentLocation() {
        if (!isLocationEnabled(this)) {
            showEnableLocationAlert()
        } else {
            fetchCurrentLocation()
        }
    }

    private fun handleLocationPermissionNotGiven() {
        // The rationale check is true when the user has denied once but not chosen "don't ask
        // again"; then the dialog's positive action asks again, otherwise the system prompt is
        // shown directly.
        if (ActivityCompat.shouldShowRequestPermissionRationale(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            )
        ) {
            DialogFactory.showAlertDialog(
                this,
                resources.getString(R.string.ask_me_again),
                null,
                resources.getString(R.string.requires_permission),
                String.format(
                    resources.getQuantityString(
                        R.plurals.requires_permission_message,
                        1,
                        resources.getString(R.string.location)
                    )
                ),
                null,
                this::askMeAgain, null,
                false
            )
        } else {
            requestLocationPermission()
        }
    }

    private fun askMeAgain() {
        requestLocationPermission()
    }

    private fun requestLocationPermission() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            LOCATION_PERMISSION
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // An empty grantResults (an interrupted request) is ignored.
        if (requestCode == LOCATION_PERMISSION && grantResults.isNotEmpty()) {
            // Only the first entry, fine location (the first permission requested), is checked.
            // After a denial the rationale dialog comes back only if the system still allows
            // asking; after a permanent denial nothing more happens.
            if (grantResults[0] == PackageManager.PERMISSION_DENIED) {
                if (ActivityCompat.shouldShowRequestPermissionRationale(
                        this,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    )
                ) {
                    handleLocationPermissionNotGiven()
                }
            } else {
                tryFetchingCurrentLocation()
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun fetchCurrentLocation() {
        // The client is created only here, which is why onDestroy checks whether it was
        // initialized.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        startLocationUpdates()
    }

    /**
     * Public entry point: the coordinates are wrapped in a request and passed to the view model,
     * and the answer arrives through the observer below.
     */
    fun fetchAreaAvailability(latitude: Double, longitude: Double) {
        Logger.d(TAG, "Fetching Area...")
        areaViewModel.fetchAreaAvailability(
            AreaAvailabilityReq(
                latitude,
                longitude
            )
        )
    }

    private fun observeFetchAreaAvailabilityResult() {
        areaViewModel.areaAvailabilityResp.observe(this, Observer { resp ->
            hideProgressBar()
            // A null response is the view model's failure signal, sent on network failure or an
            // empty body. The progress bar is hidden either way.
            if (resp != null) {
                Logger.d(TAG, "Area available ${resp.data.is_available}")
            } else {
                Logger.d(TAG, "Fetching Area Failed")
            }
        })
    }

    private fun startLocationUpdates() {
        // The main looper makes the callback run on the UI thread, so it can safely touch
        // currentLocation and the view model.
        fusedLocationClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback,
            Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    override fun onDestroy() {
        // If permission was never granted or location was off, the client was never created, and
        // removing updates would throw.
        if (::fusedLocationClient.isInitialized) {
            stopLocationUpdates()
        }
        super.onDestroy()
    }


    /**
     * Asks for a fix every 10 s, no faster than every 5 s, at high accuracy. In practice the
     * callback stops updates after the first fix.
     */
    fun createLocationRequest() =
        LocationRequest.create()?.apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }

    private fun showEnableLocationAlert() {
        DialogFactory.showAlertDialog(
            this,
            resources.getString(R.string.enable_gps),
            null,
            null,
            resources.getString(R.string.enable_gps_message),
            null,
            SettingsHelper::startLocationRequestActivity,
            null,
            false
        )
    }

    private fun setKeyboardVisibilityListener() {
        // The first child of android.R.id.content is the root of the layout set by setContentView.
        val parentView: View = (findViewById<View>(android.R.id.content) as ViewGroup).getChildAt(0)
        parentView.getViewTreeObserver()
            .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                // Remembers the last state that was published, so only open/closed changes reach
                // the view model.
                private var alreadyOpen = false
                private val defaultKeyboardHeightDP = 100
                // Threshold is 148 dp on API 21 and above, 100 dp below.
                private val EstimatedKeyboardDP = defaultKeyboardHeightDP + (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0)
                private val rect: Rect = Rect()

                // The keyboard counts as shown when the visible frame is smaller than the root view by at least the estimated keyboard height
                override fun onGlobalLayout() {
                    // Converted to pixels on each pass. At density 3.0, 148 dp is 444 px; a 2400
                    // px root with a 1500 px visible frame gives a difference of 900 px, which is
                    // at least 444, so the keyboard counts as shown.
                    val estimatedKeyboardHeight = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        EstimatedKeyboardDP.toFloat(),
                        parentView.resources.displayMetrics
                    ).toInt()
                    parentView.getWindowVisibleDisplayFrame(rect)
                    val heightDiff: Int =
                        parentView.rootView.height - (rect.bottom - rect.top)
                    val isShown = heightDiff >= estimatedKeyboardHeight
                    // Global layout fires on every layout pass, and returning here keeps repeated
                    // passes from posting the same state again.
                    if (isShown == alreadyOpen) {
                        Logger.i(
                            "Keyboard state",
                            "Ignoring global layout change..."
                        )
                        return
                    }
                    alreadyOpen = isShown
                    areaViewModel.publishSoftKeyBoardState(isShown)
                }
            })
    }
}
