/*
 * Runs an SOS screen that raises an alert either from the device's current location or from the
 * profile's home address, and dials fixed numbers from three emergency cards. init() registers
 * observers on the activity-scoped bottom-bar view model for profile and location, and on the SOS
 * view model for availability, send results and errors. Each location update decides whether the
 * home card is shown, may auto-trigger a home SOS once, and asks the server whether SOS is
 * available at the current point. A send response carrying a guard publishes it and navigates to
 * the detail screen; one without a guard is logged as a failure. The callbacks share
 * currentLocation, profile, firstTime, isDirectSOS, sosLocationState and sosLocationSource.
 */
package com.sydarix.app.sos

import android.content.Context
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.sos.di.SOSComponent
import com.sydarix.app.sos.network.models.SOSAvailableReq
import com.sydarix.app.sos.network.models.SOSAvailableResp
import com.sydarix.app.sos.network.models.SOSReq
import com.sydarix.app.sos.network.models.SOSResp
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.Logger
import com.google.android.material.card.MaterialCardView
import javax.inject.Inject

class SOSFragment : BaseFragment(R.layout.fragment_sos), View.OnClickListener {

    /**
     * Filled by sosComponent.inject in onAttach, so it is ready before init() registers observers
     * on it.
     */
    @Inject
    lateinit var sosViewModel: SOSViewModel

    private val TAG = SOSFragment::class.java.simpleName

    private lateinit var vibrator: Vibrator
    /**
     * Set only by the profile observer; the location observer and the home-card click check
     * isInitialized before reading it.
     */
    private lateinit var profile: Profile
    private lateinit var sosComponent: SOSComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Cleared by the first location update that finds a home address, so the auto-trigger and the
     * screen-viewed event happen at most once per fragment instance.
     */
    private var firstTime: Boolean = true
    /**
     * Assigned by each non-null location update; the user-location click and the failure log read
     * it.
     */
    private lateinit var currentLocation: Location

    /**
     * Holds "not_determined" until an availability response arrives, then the server's state
     * string; reported in every SOS analytics event.
     */
    private var sosLocationState: String = "not_determined"
    /**
     * Set to "home" or "current_location" by the card click just before sending; the failure
     * branch uses it to pick which coordinates to log.
     */
    private var sosLocationSource: String = ""

    /**
     * Each flag stays false until its card's first click, which only sets it; init() makes that
     * first click itself, so the user's first real tap sends. If the flags are already true when
     * init() runs again on this instance, no programmatic click happens.
     */
    private var sosHomeClicked = false
    private var sosUserClicked = false
    /**
     * True only when the first location update was within the trigger distance of home; every
     * later update resets it to false.
     */
    private var isDirectSOS = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The SOS subcomponent is built from the application's component and must exist before
        // inject is called on the next line.
        sosComponent = (requireActivity().application as Application56).appComponent.sosComponent().create()
        sosComponent.inject(this)
    }

    override fun init() {
        super.init()
        vibrator = requireActivity().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        // Requires the host to be NewBottomBarActivity; sharing its view model means profile and
        // location come from the activity, not from this screen.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // Registered before the location observer so that, for values already held, profile is
        // delivered first; the location observer skips the home address until profile is set.
        observeUserProfile()
        observeCurrentLocation()
        observeSOSAvailableResult()
        observeSOSSendResults()
        observeSOSSendError()
        requireView().findViewById<AppCompatImageView>(R.id.img_sos_close).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location).setOnClickListener(this)
        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.card_medical_emergency).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.card_police_emergency).setOnClickListener(this)
        requireView().findViewById<LinearLayout>(R.id.card_fire_emergency).setOnClickListener(this)
        // The home card must be armed here before the location observer can auto-click it,
        // otherwise that auto-click would only set sosHomeClicked and send nothing.
        if (!sosUserClicked)
            requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location).performClick()
        if (!sosHomeClicked)
            requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location).performClick()
    }

    private fun observeSOSSendError() {
        // The progress bar is hidden even for a null value; only a non-null error gives feedback.
        sosViewModel.sosErrorResp.observe(viewLifecycleOwner, object : Observer<ErrorResp> {
            override fun onChanged(it: ErrorResp?) {
                hideProgressBar()
                it?.let {
                    // On Android Q and later a heavy-click haptic replaces any running vibration,
                    // such as the 3-second one from vibrateDevice; older versions get only the
                    // snackbar.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val vibe = VibrationEffect.createPredefined(VibrationEffect.EFFECT_HEAVY_CLICK)
                        vibrator.cancel()
                        vibrator.vibrate(vibe)
                    }
                    (requireActivity() as NewBottomBarActivity).showSnackBar(it.message)
                }
            }
        })
    }

    private fun observeSOSSendResults() {
        sosViewModel.sosResp.observe(viewLifecycleOwner, object : Observer<SOSResp> {
            override fun onChanged(it: SOSResp?) {
                it?.let {
                    // The presence of a guard is what separates success from failure here,
                    // independent of the error stream.
                    it.guard?.let { guard ->
                        Application56.onBoardingAnalytics.trackEvent(
                            Events.SosTriggered(sosLocationState, sosLocationSource, isDirectSOS)
                        )
                        sosViewModel.removeSos()
                        // Hands the response to the activity-scoped view model, which outlives
                        // this fragment, before navigating to the detail destination.
                        newBottomBarViewModel.publishSosResp(it)
                        val options = NavOptions.Builder()
                        options.setEnterAnim(R.anim.slide_in_right)
                            .setExitAnim(R.anim.slide_out_left)
                            .setPopEnterAnim(R.anim.slide_in_left)
                            .setPopExitAnim(R.anim.slide_out_right)
                        findNavController()
                            .navigate(
                                R.id.sosDetailFragment,
                                null,
                                options.build()
                            )
                    } ?: run {
                        // Logs the coordinates the failed request used: the home address for
                        // "home", otherwise the last known current location.
                        if (sosLocationSource == "home") {
                            Application56.onBoardingAnalytics.trackEvent(
                                Events.SosFailed(
                                    sosLocationState,
                                    sosLocationSource,
                                    isDirectSOS,
                                    profile.property_address?.latitude!!,
                                    profile.property_address?.longitude!!
                                )
                            )
                        } else {
                            Application56.onBoardingAnalytics.trackEvent(
                                Events.SosFailed(
                                    sosLocationState,
                                    sosLocationSource,
                                    isDirectSOS,
                                    currentLocation.latitude,
                                    currentLocation.longitude
                                )
                            )
                        }
                        showSnackBar(it.message, true)
                    }
                }
            }
        })
    }

    private fun observeCurrentLocation() {
        newBottomBarViewModel.currentLocation.observe(viewLifecycleOwner, object : Observer<Location> {
            override fun onChanged(t: Location?) {
                t?.let {
                    currentLocation = it
                    (if (::profile.isInitialized) profile.property_address else null)?.let {
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location).visibility = View.VISIBLE
                        // Compared against distanceTo, which returns metres, so the preference is
                        // treated as a distance in metres.
                        val distanceToTriggerSOS = AppPreferences.getDistanceToTriggerSOS()!!.toInt()
                        val destination = Location(LocationManager.GPS_PROVIDER)
                        destination.latitude = profile.property_address?.latitude!!
                        destination.longitude = profile.property_address?.longitude!!
                        val source = Location(LocationManager.GPS_PROVIDER)
                        source.latitude = currentLocation.latitude
                        source.longitude = currentLocation.longitude
                        val distance = destination.distanceTo(source)
                        Logger.e(TAG, "Distance $distance")
                        // Example: with a threshold of 200 and home 120 m away, the first update
                        // auto-triggers a home SOS and logs a direct view; at 350 m it logs a
                        // non-direct view only. Later updates never trigger.
                        if (distance <= distanceToTriggerSOS && firstTime) {
                            isDirectSOS = true
                            Application56.onBoardingAnalytics.trackEvent(Events.SosScreenViewed(sosLocationState, true))
                            // Goes through onClick; because init() armed the card, this sends an
                            // SOS with the home coordinates.
                            requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location).performClick()
                            firstTime = false
                        } else if (firstTime) {
                            isDirectSOS = false
                            Application56.onBoardingAnalytics.trackEvent(Events.SosScreenViewed(sosLocationState, false))
                            firstTime = false
                        } else {
                            isDirectSOS = false
                        }
                    } ?: run {
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location).visibility = View.GONE
                    }

                    // Every non-null location update re-queries availability, whichever home
                    // branch ran, so the user-location cards follow the device as it moves.
                    sosViewModel.sosAvailability(SOSAvailableReq(currentLocation.latitude, currentLocation.longitude))
                }
            }
        })
    }

    private fun observeSOSAvailableResult() {
        sosViewModel.sosAvailableResp.observe(viewLifecycleOwner, object : Observer<SOSAvailableResp> {
            override fun onChanged(resp: SOSAvailableResp?) {
                resp?.let {
                    // Only the exact state "enabled" shows the user-location card; any other state
                    // stores that state and shows the not-available views, and a null response
                    // shows them without updating sosLocationState.
                    if (resp.data.state == "enabled") {
                        sosLocationState = resp.data.state
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location).visibility = View.VISIBLE
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_loading).visibility = View.GONE
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_not_available).visibility = View.GONE
                        requireView().findViewById<LinearLayout>(R.id.card_sos_user_location_not_covered_by_56).visibility = View.GONE
                    } else {
                        sosLocationState = resp.data.state
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location).visibility = View.GONE
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_loading).visibility = View.GONE
                        requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_not_available).visibility = View.VISIBLE
                        requireView().findViewById<LinearLayout>(R.id.card_sos_user_location_not_covered_by_56).visibility = View.VISIBLE
                    }
                } ?: run {
                    requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location).visibility = View.GONE
                    requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_loading).visibility = View.GONE
                    requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location_not_available).visibility = View.VISIBLE
                    requireView().findViewById<LinearLayout>(R.id.card_sos_user_location_not_covered_by_56).visibility = View.VISIBLE
                }
            }
        })
    }

    private fun observeUserProfile() {
        // A null value leaves the previous profile in place.
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner, object : Observer<ProfileResp> {
            override fun onChanged(it: ProfileResp?) {
                it?.let {
                    profile = it.data
                }
            }
        })
    }

    override fun onClick(v: View?) {
        // Each branch looks its view up again and compares it with the clicked one; the first
        // match wins and any other view is ignored.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_sos_close) -> {
                findNavController().popBackStack()
            }
            requireView().findViewById<LinearLayout>(R.id.card_medical_emergency) -> {
                // The three emergency cards only dial their fixed number; no SOS request,
                // analytics event or vibration follows.
                DeviceActions.call("104")
            }
            requireView().findViewById<LinearLayout>(R.id.card_police_emergency) -> {
                DeviceActions.call("112")
            }
            requireView().findViewById<LinearLayout>(R.id.card_fire_emergency) -> {
                DeviceActions.call("101")
            }
            requireView().findViewById<MaterialCardView>(R.id.card_sos_user_location) -> {
                // The first click is the programmatic one from init() and only arms the card
                if (!sosUserClicked) {
                    sosUserClicked = true
                    Logger.d(TAG, "sosUserClicked")
                    return
                }
                sosLocationSource = "current_location"
                // The duration timer starts before the request, so it spans the round trip until
                // the matching event is tracked.
                Application56.onBoardingAnalytics.timeEvent(Events.SosTriggeredDuration)
                sosViewModel.sendSOS(
                    requireContext(),
                    SOSReq(currentLocation.latitude, currentLocation.longitude)
                )
                // Vibrates right after the request is handed to the view model, before any
                // response, whatever the outcome.
                vibrateDevice()
            }
            requireView().findViewById<MaterialCardView>(R.id.card_sos_home_location) -> {
                // The first click is the programmatic one from init() and only arms the card
                if (!sosHomeClicked) {
                    sosHomeClicked = true
                    Logger.d(TAG, "sosHomeClicked")
                    return
                }
                sosLocationSource = "home"
                Application56.onBoardingAnalytics.timeEvent(Events.SosTriggeredDuration)
                // With no home address (or no profile yet) no request is sent, yet the source,
                // the timer and the vibration still apply.
                (if (::profile.isInitialized) profile.property_address else null)?.let {
                    sosViewModel.sendSOS(
                        requireContext(),
                        SOSReq(
                            profile.property_address?.latitude!!,
                            profile.property_address?.longitude!!
                        )
                    )
                }
                vibrateDevice()
            }
        }
    }

    /**
     * Gives a 3000 ms one-shot vibration at default amplitude on Android O and later, cancelling
     * any current one first so repeated taps restart it; older versions do nothing.
     */
    private fun vibrateDevice() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val vibe = VibrationEffect.createOneShot(3000, VibrationEffect.DEFAULT_AMPLITUDE)
            vibrator.cancel()
            vibrator.vibrate(vibe)
        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bottom bar and toolbar are hidden again whenever the screen
        // returns to the foreground.
        hideBottomBar(true)
        hideToolBar(true)
    }
}
