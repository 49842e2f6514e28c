/*
 * Runs the main signed-in screen, which has a bottom navigation bar and a left drawer driven by a
 * Navigation controller. NewBottomBarViewModel does the network and state work, and this activity
 * reacts to its LiveData. onCreate either receives or fetches the user profile. Only the profile
 * observer's non-payment-wall branch resolves navController and builds the bottom bar, so code
 * that uses navController depends on that having run first. onResume checks remote-config version
 * limits, refreshes an expired token, listens for visitor pop-up broadcasts and takes one location
 * fix after permission is granted; onPause undoes the receiver and location updates. Camera SDK
 * callbacks, FCM token results and payment results are passed on to preferences, the view model or
 * the current fragment.
 */
package com.sydarix.app.bottombar.activity

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.ColorStateList
import android.graphics.Color
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.view.WindowManager

import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.size
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.ui.setupWithNavController

import coil.api.load
import coil.transform.CircleCropTransformation

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.network.models.visitor.VisitorResponse
import com.sydarix.app.bottombar.network.models.visitor.VisitorStateReq
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.firebase.fcm.FCMTokenFetchListener
import com.sydarix.app.common.firebase.fcm.FcmTokenHelper
import com.sydarix.app.common.isLocationEnabled
import com.sydarix.app.common.model.profile.Profile
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.preferences.ApartmentFirstTimePreferences
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.sdk.interfaces.ClientCoreSetupCallbacks
import com.sydarix.app.sdk.interfaces.SdkLoginCallbacks
import com.sydarix.app.subscription.SubscriptionFragment
import com.sydarix.app.utils.AppInfo
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.sydarix.app.utils.SettingsHelper
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.ktx.get
import com.google.firebase.remoteconfig.ktx.remoteConfigSettings
import com.google.gson.Gson
import com.moengage.firebase.MoEFireBaseHelper
import com.permissionx.guolindev.PermissionX
import com.razorpay.PaymentData
import com.razorpay.PaymentResultWithDataListener

import kotlinx.android.synthetic.main.activity_new_bottom_bar.*

import java.util.Calendar

import javax.inject.Inject

/**
 * Implements the drawer, click, FCM, camera SDK, bottom navigation and payment listener interfaces
 * itself, so it can pass `this` to each of those sources. Payment results arrive here and are
 * forwarded to the SubscriptionFragment on screen. Drawer events are used to keep the drawer shut
 * during the apartment walkthrough.
 */
class NewBottomBarActivity : BaseActivity(), View.OnClickListener, DrawerLayout.DrawerListener, FCMTokenFetchListener,
    SdkLoginCallbacks, ClientCoreSetupCallbacks, BottomNavigationView.OnNavigationItemSelectedListener,
    PaymentResultWithDataListener {
    /**
     * These three fields are filled by the app component in onCreate before super.onCreate runs,
     * so they can be used anywhere from onCreate on.
     */
    @Inject
    lateinit var newBottomBarViewModel: NewBottomBarViewModel

    @Inject
    lateinit var fcmInstanceId: FirebaseInstanceId

    @Inject
    lateinit var firebaseRemoteConfig: FirebaseRemoteConfig

    /**
     * Log tag for the Logger calls in this class; the camera login code logs under a separate
     * fixed tag instead.
     */
    private val TAG = NewBottomBarActivity::class.java.simpleName
    private lateinit var navController: NavController
    /**
     * Mirrors the server's Smart Eye state. The switch listener compares isChecked with this flag,
     * so a programmatic isChecked change that already matches it sends no request. For example, if
     * the profile says enabled, autoSos becomes true first, and setting isChecked to true then
     * hits neither branch.
     */
    private var autoSos = false
    private val intentExtras = bundleOf()

    /**
     * Set only by locationCallback when the first fix arrives. Reading it before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var currentLocation: Location
    /**
     * Cleared while a permission request is in flight and set again when it answers. onResume only
     * starts a request while this is true, so a resume during the permission dialog does not open
     * a second one.
     */
    private var requestPermission = true
    /**
     * Created only in fetchCurrentLocation, so onPause checks isInitialized before removing
     * updates.
     */
    private lateinit var fusedLocationClient: FusedLocationProviderClient

    /**
     * Both profile fields are assigned only by the non-payment-wall branch of
     * observeFetchUserProfile. setUpAppAndBottomBar and onSubscriptionClicked read profile and so
     * must run after that branch.
     */
    private lateinit var profileResp: ProfileResp
    private lateinit var profile: Profile

    /**
     * Registered in onResume for the "visitor_action_pop_up" action. It takes the "id" extra and
     * asks the view model for that visitor, unless a DialogFactory dialog is already visible, so
     * pop-ups are not stacked. The fetched visitor comes back through observeVisitorResponse.
     */
    private val broadCastReceiver = object : BroadcastReceiver() {
        override fun onReceive(contxt: Context?, intent: Intent?) {
            intent?.getStringExtra("id")?.let {
                if (!DialogFactory.isDialogVisible()) {
                    newBottomBarViewModel.getVisitorById(it)
                }
            }
        }
    }

    /**
     * Returns the first child of the primary navigation fragment (the nav host), which is the
     * destination fragment on screen. It is null when there is no primary navigation fragment.
     * first() throws NoSuchElementException if the host has no children.
     */
    fun getCurrentNavigationFragment(fragmentManager: FragmentManager): Fragment? {
        return fragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.first()
    }

    override fun onCreate(savedInstanceState: Bundle?) {

        (applicationContext as Application56)
            .appComponent
            .inject(this)

        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_bottom_bar)
        newBottomBarViewModel.publishSoftPaymentRemainder(true)
        // Remote config values may be fetched at most once per 3600 seconds. The XML defaults
        // answer every key until a fetch has activated, and checkForUpdate reads these values
        // after fetchAndActivate in onResume.
        val configSettings = remoteConfigSettings { minimumFetchIntervalInSeconds = 3600 }
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
        firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
        // The outcome comes back through onFcmTokenFetchSuccess or onFcmTokenFetchFailure on this
        // activity.
        FcmTokenHelper.fetchFcmId(fcmInstanceId, this)
        nav_bar_app_version.text = AppInfo.getAppVersion()
        // Sends a request only when the switch differs from autoSos. autoSos itself changes only
        // in the enable and disable result observers, not here.
        nav_bar_smart_eye_switch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked && !autoSos) {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("smarteye_on"))
                enableAutoSos()
            } else if (!isChecked && autoSos) {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("smarteye_off"))
                disableAutoSos()
            }
        }
        // Each of these views is handled by the when block in onClick.
        txt_sos.setOnClickListener(this)
        nav_bar_close.setOnClickListener(this)
        nav_bar_delete_account.setOnClickListener(this)
        nav_bar_user_name.setOnClickListener(this)
        img_user.setOnClickListener(this)
        nav_bar_residents.setOnClickListener(this)
        nav_bar_subscription_payments.setOnClickListener(this)
        nav_bar_refer_and_save.setOnClickListener(this)
        nav_bar_edit_settings.setOnClickListener(this)
        nav_bar_logout.setOnClickListener(this)
        nav_bar_help_center.setOnClickListener(this)
        nav_bar_terms_and_conditions.setOnClickListener(this)
        nav_bar_privacy_policy.setOnClickListener(this)
        nav_bar_face_library.setOnClickListener(this)
        toolbar_notif_id.setOnClickListener(this)
        btn_apartment_ftux_1.setOnClickListener(this)
        btn_apartment_ftux_2.setOnClickListener(this)
        btn_apartment_ftux_3.setOnClickListener(this)
        // With the activity as drawer listener, onDrawerSlide can force the drawer shut during the
        // walkthrough and onDrawerOpened can log opens.
        drawerLayout.addDrawerListener(this)

        // A launcher that already holds the profile passes it as a ProfileResp parcelable under
        // "PROFILE_RESP", and it is published straight to the view model instead of being fetched.
        // Both paths end in observeFetchUserProfile.
        val extras = intent.extras
        if (extras != null && extras.containsKey("PROFILE_RESP")) {
            intent.getParcelableExtra<ProfileResp>("PROFILE_RESP")?.let { profileResp ->
                newBottomBarViewModel.publishFetchProfile(profileResp)
            }
        } else {
            newBottomBarViewModel.fetchUserProfile()
        }

        // The observers are registered after the fetch calls above. LiveData hands its latest
        // value to a new observer once the activity is active, so a result posted in between is
        // still delivered.
        observeFetchUserProfile()
        observeHomeSettingsResult()
        observeRequestUpgrade()
        observeRefresh()
        observeErrorResponse()
        // Starts the camera server login at once when preferences say it is needed; see
        // tryLoggingIntoCameraServer for the sequence.
        setUpLoginToCamera()
        observeFetchTemporaryTokenResult()
        observeAutoSosUpdateError()
        observeEnableAutoSosResult()
        observeDisableAutoSosResult()
        newBottomBarViewModel.fetchOnBoardingCopyright()
        observeVisitorResponse()
        observeAllowVisitor()
        observeDoNotAllowVisitor()
    }

    private fun init() {
    }

    /**
     * The progress bar shown here is hidden by either the autoSosEnabled observer or the
     * autoSosUpdateError observer, whichever fires.
     */
    fun enableAutoSos() {
        showProgressBar("Please wait...")
        newBottomBarViewModel.enableAutoSos("enabled")
    }

    private fun disableAutoSos() {
        showProgressBar("Please wait...")
        newBottomBarViewModel.disableAutoSos("disabled")
    }

    /**
     * On true, autoSos is set before isChecked, so the switch listener sees a matching state and
     * does not send another request. On false, only the progress bar is hidden and the switch
     * keeps whatever the user set.
     */
    private fun observeEnableAutoSosResult() {
        newBottomBarViewModel.autoSosEnabled.observe(this) { autoSosEnabled ->
            hideProgressBar()
            if (autoSosEnabled) {
                autoSos = true
                nav_bar_smart_eye_switch.isChecked = true
                showCustomSnackBar(
                    "success",
                    "Smart Eye is successfully on",
                    2
                )
            }
        }
    }

    /**
     * On success the switch is left alone, because the user already turned it off to trigger the
     * request.
     */
    private fun observeDisableAutoSosResult() {
        newBottomBarViewModel.autoSosDisabled.observe(this) { autoSosDisabled ->
            hideProgressBar()
            if (autoSosDisabled) {
                autoSos = false
                showCustomSnackBar(
                    "success",
                    "Smart Eye is successfully off",
                    2
                )
            }
        }
    }

    /**
     * Null values are skipped. For a real error the progress bar is hidden, the server message is
     * shown, and the view model is told to clear the error.
     */
    private fun observeAutoSosUpdateError() {
        newBottomBarViewModel.autoSosUpdateError.observe(this) { resp ->
            resp ?: return@observe
            hideProgressBar()
            showCustomSnackBar(
                "error",
                resp.message,
                2
            )
            newBottomBarViewModel.clearAutoSosUpdateError()
        }
    }

    /**
     * allowVisitor holds a nullable Boolean. true means the approval succeeded, false shows a
     * generic error, and null shows nothing.
     */
    private fun observeAllowVisitor() {
        newBottomBarViewModel.allowVisitor.observe(this) { response ->
            if (response == true) {
                Application56.onBoardingAnalytics.trackEvent(Events.VisitorPopupActionTapped("approved"))
                showCustomSnackBar("success", "Visitor Allowed")
            } else if (response == false) {
                showCustomSnackBar("error", "Something went wrong")
            }
        }
    }

    /**
     * Unlike allowVisitor, this value is non-null, so every emission shows one of the two snack
     * bars.
     */
    private fun observeDoNotAllowVisitor() {
        newBottomBarViewModel.doNotAllowVisitor.observe(this) { response ->
            if (response) {
                Application56.onBoardingAnalytics.trackEvent(Events.VisitorPopupActionTapped("declined"))
                showCustomSnackBar("error", "Visitor Not Allowed")
            } else {
                showCustomSnackBar("error", "Something went wrong")
            }
        }
    }

    private fun observeVisitorResponse() {
        newBottomBarViewModel.visitorResponse.observe(this) { visitorResponse ->
            showVisitorActionPopUp(visitorResponse)
        }
    }

    /**
     * expires_in is compared with the current epoch milliseconds, so it is treated as an absolute
     * expiry time rather than a duration. For example, expires_in = now + 60000 shows the dialog,
     * while expires_in = now − 1 shows nothing. The dialog's buttons are wired to the approve,
     * decline, call-guard, image and close handlers below.
     */
    fun showVisitorActionPopUp(
        visitorResponse: VisitorResponse
    ) {
        val timeNow = Calendar.getInstance()
        Logger.e(TAG, visitorResponse.data.expires_in.toString())
        Logger.e(TAG, timeNow.timeInMillis.toString())
        if (visitorResponse.data.expires_in > timeNow.timeInMillis) {
            DialogFactory.showVisitorActionPopUpDialog(
                activity = this,
                isOnPause = false,
                visitorResponse = visitorResponse,
                visitorApprove = { visitorId ->
                    approveVisitor(visitorId)
                },
                visitorDecline = { visitorId ->
                    declineVisitor(visitorId)
                },
                contactSecurity = { guard ->
                    contactSecurity(guard)
                },
                showVisitorImage = { visitorResponse ->
                    showVisitorImage(visitorResponse)
                },
                closeVisitorActionPopUp = {
                    closeVisitorActionPopUp()
                }
            )
        }
    }

    /**
     * The "visitor_action_pop_up" flag lets the full-screen image destination know it was opened
     * from the visitor pop-up.
     */
    private fun showVisitorImage(visitorResponse: VisitorResponse) {
        Application56.onBoardingAnalytics.trackEvent(Events.VisitorPopupActionTapped("full_screen_image_viewed"))
        val bundle = bundleOf("image_key" to visitorResponse.data.image.large, "visitor_action_pop_up" to true)
        navController.navigate(R.id.fullScreenImageFragment, bundle)
    }

    /**
     * The server result of approving arrives through observeAllowVisitor; declining is reported
     * through observeDoNotAllowVisitor.
     */
    private fun approveVisitor(visitorId: String) {
        newBottomBarViewModel.allowVisitor(VisitorStateReq("approved"), visitorId)
    }

    private fun declineVisitor(visitorId: String) {
        newBottomBarViewModel.doNotAllowVisitor(VisitorStateReq("declined"), visitorId)
    }

    private fun closeVisitorActionPopUp() {
        Application56.onBoardingAnalytics.trackEvent(Events.VisitorPopupActionTapped("closed"))
    }

    /**
     * Dials the guard's dial code and number joined with no separator, so "+1" and "5550100"
     * become "+15550100". A fixed fallback number is dialled when the guard has no phone object.
     */
    private fun contactSecurity(guard: VisitorResponse.Guard) {
        Application56.onBoardingAnalytics.trackEvent(Events.VisitorPopupActionTapped("contacted_guard"))
        guard.phone?.let {
            DeviceActions.call("${it.dial_code}${it.phone_number}")
        } ?: kotlin.run {
            DeviceActions.call("9000000000")
        }
    }

    /**
     * Registered from setUpBottomBar. When true, every tab is disabled and the first walkthrough
     * panel appears; onClick then advances through panels 1 to 3. When false, every tab except the
     * current destination is enabled, so tapping the current tab does nothing. The !! throws if
     * the controller has no current destination.
     */
    private fun observeApartmentFirstTime() {
        newBottomBarViewModel.apartmentFirstTime.observe(this) { apartmentFirstTime ->
            if (apartmentFirstTime) {
                val menu = bottom_nav_view.menu
                for (i in 0 until menu.size) {
                    val menuItem = menu.getItem(i)
                    menuItem.isEnabled = false
                }
                fragment_apartment_ftux_1_layout.visibility = View.VISIBLE
            } else {
                val menu = bottom_nav_view.menu
                for (i in 0 until menu.size) {
                    val menuItem = menu.getItem(i)
                    menuItem.isEnabled = navController.currentDestination!!.id != menuItem.itemId
                }
            }
        }
    }

    private fun observeFetchTemporaryTokenResult() {
        newBottomBarViewModel.refreshTempToken.observe(this) { successful ->
            if (successful) {
                newBottomBarViewModel.fetchOnBoardingCopyright()
            } else {
                showSnackBar("Something went wrong")
            }
        }
    }

    /**
     * Each drawer entry is shown only when its key is in the settings list; for example, settings
     * ["residents","refer"] shows only those two rows. The !! throws if settings is null. The
     * Smart Eye row follows this response's auto_sos, while the switch inside it follows the
     * profile's auto_sos.
     */
    private fun observeHomeSettingsResult() {
        newBottomBarViewModel.homeSettings.observe(this) { homeSettings ->
            Logger.e(TAG, Gson().toJson(homeSettings))
            // This runs after observeFetchUserProfile may have hidden the residents row. A later
            // home settings response containing "residents" makes that row visible again.
            if (homeSettings.settings!!.contains("face_management")) {
                nav_bar_face_library.visibility = View.VISIBLE
            } else {
                nav_bar_face_library.visibility = View.GONE
            }
            if (homeSettings.settings!!.contains("residents")) {
                nav_bar_residents.visibility = View.VISIBLE
            } else {
                nav_bar_residents.visibility = View.GONE
            }
            if (homeSettings.settings!!.contains("subscription_and_payments")) {
                nav_bar_subscription_payments.visibility = View.VISIBLE
            } else {
                nav_bar_subscription_payments.visibility = View.GONE
            }
            if (homeSettings.settings!!.contains("refer")) {
                nav_bar_refer_and_save.visibility = View.VISIBLE
            } else {
                nav_bar_refer_and_save.visibility = View.GONE
            }
            if (homeSettings.settings!!.contains("settings")) {
                nav_bar_edit_settings.visibility = View.VISIBLE
            } else {
                nav_bar_edit_settings.visibility = View.GONE
            }
            if (homeSettings.auto_sos == "enabled") {
                nav_bar_smart_eye.visibility = View.VISIBLE
            } else {
                nav_bar_smart_eye.visibility = View.GONE
            }
        }
    }

    /**
     * Called when the running activity is brought forward with a new intent, for example from a
     * notification. navController is resolved again here because this can arrive before profile
     * setup has set it. The new intent is not stored with setIntent, so later reads of intent
     * still see the launch intent.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        Logger.e(TAG, "background notification")
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        navigateIfRequired(intent?.extras)
    }

    private fun fetchRemoteConfig() {
        // The listener is bound to this activity, so it is dropped if the activity stops first.
        // checkForUpdate runs after both success and failure, using whatever values are active:
        // fetched, cached or the XML defaults.
        firebaseRemoteConfig.fetchAndActivate()
            .addOnCompleteListener(this) { task ->
                if (task.isSuccessful) {
                    val updated = task.result
                    Logger.d(TAG, "Config params updated: $updated")
                } else {
                    Logger.d(TAG, "Fetch failed")
                }
                checkForUpdate()
            }
    }

    /**
     * A mandatory update applies when the minimum version is above the installed version code. An
     * optional one applies when the latest version is above it and the postponement time has
     * passed. For example, with installed 40, minimum 38, latest 42 and updateRemainder 0, the
     * optional dialog is shown; with minimum 41, the mandatory one is shown. This runs on every
     * onResume, so a mandatory dialog keeps returning.
     */
    private fun checkForUpdate() {
        val appVersion = AppInfo.getAppVersionCode()
        val currentVersion = firebaseRemoteConfig["android_latest_version_of_app"].asLong()
        val minVersion = firebaseRemoteConfig["android_min_version_of_app"].asLong()
        Logger.d(TAG, "appVersion: $appVersion")
        Logger.d(TAG, "currentVersion: $currentVersion")
        Logger.d(TAG, "minVersion: $minVersion")
        if (minVersion > appVersion) {
            onUpdateNeeded(true)
        } else if (currentVersion > appVersion && System.currentTimeMillis() > AppPreferences.updateRemainder) {
            onUpdateNeeded(false)
        }
    }

    private fun onUpdateNeeded(isMandatoryUpdate: Boolean) {
        // The mandatory dialog has no negative button and cannot be cancelled, so the only way out
        // is to update.
        if (isMandatoryUpdate) {
            DialogFactory.showAlertDialog(
                this,
                positiveButtonLabel = resources.getString(R.string.update_now),
                title = resources.getString(R.string.update_app_available_title),
                message = resources.getString(R.string.update_app_min_version_message),
                positiveButtonAction = { updateNow() },
                isCancellable = false
            )
        } else {
            DialogFactory.showAlertDialog(
                this,
                positiveButtonLabel = resources.getString(R.string.update_now),
                negativeButtonLabel = resources.getString(R.string.update_later),
                title = resources.getString(R.string.update_app_available_title),
                message = resources.getString(R.string.update_app_latest_version_message),
                positiveButtonAction = { updateNow() },
                negativeButtonAction = { updateLater() },
                isCancellable = false
            )
        }
    }

    // Postpones the optional update prompt by the configured number of days.
    private fun updateLater() {
        val timeToPostpone = firebaseRemoteConfig["android_latest_version_of_app_remainder"].asLong()
        // Converts days to milliseconds in Long arithmetic. For example, 3 days gives
        // 3·24·60·60·1000 = 259,200,000 ms added to now, and until then checkForUpdate skips the
        // optional prompt.
        AppPreferences.updateRemainder = System.currentTimeMillis() + timeToPostpone * 24 * 60 * 60 * 1000
    }

    private fun updateNow() {
        // The market: scheme is opened by a store app. openURI shows the message instead when
        // nothing on the device handles it.
        openURI(
            Uri.parse("market://details?id=" + getPackageName()),
            "Play Store not found in your device"
        )
    }

    /**
     * Opens the uri in an app that can handle it, or shows error_msg when none is found
     * and error_msg is not null.
     */
    private fun openURI(uri: Uri, error_msg: String?) {
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // NEW_TASK starts the target in its own task, and NO_HISTORY keeps it out of the back
        // stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        // The handler is checked before startActivity, which would otherwise throw
        // ActivityNotFoundException when no app can open the URI.
        if (packageManager.queryIntentActivities(intent, 0).size > 0)
            startActivity(intent)
        else {
            if (error_msg != null)
                showSnackBar(error_msg, true)
        }
    }

    private fun checkMandateVersionApplicable(minVersion: Long, appVersion: Long): Boolean {
        var retVal = false
        try {
            Logger.d(TAG, "AppVersion: $appVersion")
            Logger.d(TAG, "MinVersion: $minVersion")
            if (minVersion > appVersion) {
                retVal = true
            }
        } catch (e: NumberFormatException) {
            retVal = false
        }
        return retVal
    }

    private fun observeRequestUpgrade() {
        // A true value shows the progress bar and starts the upgrade call; a false value is
        // ignored.
        newBottomBarViewModel.requestUpgrade.observe(this) { requestUpgrade ->
            if (requestUpgrade) {
                showProgressBar("Please wait...")
                newBottomBarViewModel.upgrade()
            }
        }
    }

    private fun setUpLoginToCamera() {
        // Camera login is attempted only when this preference asks for it, and
        // tryLoggingIntoCameraServer also returns early when a login is already recorded.
        if (AppPreferences.cameraSigninRequired()) {
            tryLoggingIntoCameraServer()
        }
    }

    private fun setUpAppAndBottomBar() {
        // Reports the profile, along with whether location and notifications are currently
        // enabled, as user properties before the navigation UI is built.
        AppUtils.setUserProperties(
            profile,
            isLocationEnabled(this),
            NotificationManagerCompat.from(this).areNotificationsEnabled()
        )
        // In the normal flow this is the first place navController is assigned, so click handlers
        // that navigate depend on the profile having loaded.
        navController = Navigation.findNavController(this, R.id.nav_host_fragment)
        setUpBottomBar(navController)
    }

    private fun setUpBottomBar(navController: NavController) {
        // ColorStateList takes the first state set that matches. The first entry applies to
        // unchecked items and the second to the checked one, giving tab icons and labels one tint
        // when idle and another when selected.
        val colorStateList = ColorStateList(
            arrayOf(
                intArrayOf(-android.R.attr.state_checked),
                intArrayOf(android.R.attr.state_checked)
            ),
            intArrayOf(
                Color.parseColor("#7f8193"),
                Color.parseColor("#063bff")
            )
        )
        bottom_nav_view.itemRippleColor = null
        bottom_nav_view.itemIconTintList = colorStateList
        bottom_nav_view.itemTextColor = colorStateList
        setStartDestination(navController)
        bottom_nav_view.setupWithNavController(navController)
        // false is published before the observer is attached, so the observer's first value
        // enables every tab except the current one.
        newBottomBarViewModel.publishApartmentFirstTime(false)
        observeApartmentFirstTime()
        bottom_nav_view.setOnNavigationItemSelectedListener(this)
        navController.addOnDestinationChangedListener { _, _, _ -> }
    }

    private fun setStartDestination(navController: NavController) {
        Logger.d(TAG, "setStartDestination")
        val navGraph = navController
            .navInflater
            .inflate(R.navigation.nav_graph)
        navGraph.setStartDestination(R.id.homeFragment)
        // Launch-intent deep links are handled here, once the controller exists and the profile
        // has loaded.
        navigateIfRequired(intent.extras)
    }

    /**
     * Maps the "screen_name" extra to a destination. "payment", "payments" and "subscription" all
     * open subscriptionFragment, with "payment_source" from the extras or deeplink when it is
     * absent; for example, "payments" with no source opens subscriptions with source deeplink.
     * Unknown names navigate nowhere.
     */
    private fun navigateIfRequired(extras: Bundle?) {
        if (extras != null && extras.containsKey("screen_name")) {
            Logger.e(TAG, "SCREEN NAME : " + extras.getString("screen_name"))
            when (extras.getString("screen_name")) {
                "referral" -> navController.navigate(R.id.referFragment)
                "payment" -> {
                    if (extras.containsKey("payment_source")) {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        extras.getString("payment_source")
                            )
                        )
                    } else {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        Constants.PaymentSource.deeplink.name
                            )
                        )
                    }
                }
                "payments" -> {
                    if (extras.containsKey("payment_source")) {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        extras.getString("payment_source")
                            )
                        )
                    } else {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        Constants.PaymentSource.deeplink.name
                            )
                        )
                    }
                }
                "subscription" -> {
                    if (extras.containsKey("payment_source")) {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        extras.getString("payment_source")
                            )
                        )
                    } else {
                        navController.navigate(
                            R.id.subscriptionFragment, bundleOf(
                                resources.getString(R.string.payment_source_key) to
                                        Constants.PaymentSource.deeplink.name
                            )
                        )
                    }
                }
                "alert" -> navController.navigate(R.id.alertFragment)
                "alerts" -> navController.navigate(R.id.alertFragment)
                "camera" -> navController.navigate(R.id.cameraFragment)
                "requests" -> navController.navigate(R.id.requestFragment)
                "incidents" -> navController.navigate(R.id.incidentsFragment)
                "referral_listing" -> navController.navigate(R.id.referralsFragment)
                "resident_listing" -> navController.navigate(R.id.residentsFragment)
                "add_resident" -> navController.navigate(R.id.addResidentFragment)
                "beat_listing" -> navController.navigate(R.id.beatsFragment)
                "services" -> navController.navigate(R.id.servicesFragment)
                "help_center" -> navController.navigate(R.id.helpFragment)
                "trigger_sos" -> navController.navigate(R.id.sosFragment)
                "visitor_action_pop_up" -> {
                    // Takes the same route as broadcastReceiver: the visitor is fetched only when
                    // no dialog is visible, and the pop-up opens from observeVisitorResponse.
                    if (extras.containsKey("id")) {
                        if (!DialogFactory.isDialogVisible()) {
                            newBottomBarViewModel.getVisitorById(extras.getString("id")!!)
                        }
                    }
                }
            }
        }
        // After any handling, all tabs end enabled except the one whose id matches the current
        // destination; for example, on alertFragment only the alert tab is disabled. The !! throws
        // if there is no current destination.
        val menu = bottom_nav_view.menu
        for (i in 0 until menu.size) {
            val menuItem = menu.getItem(i)
            menuItem.isEnabled = true
        }
        val menubottom = bottom_nav_view.menu
        for (i in 0 until menubottom.size) {
            val menuItem = menubottom.getItem(i)
            menuItem.isEnabled = navController.currentDestination!!.id != menuItem.itemId
        }

    }

    /**
     * Applies the same tab rule as the end of navigateIfRequired, for callers that change the
     * destination some other way.
     */
    fun enableBottomMenu() {
        val menu = bottom_nav_view.menu
        for (i in 0 until menu.size) {
            val menuItem = menu.getItem(i)
            menuItem.isEnabled = true
        }
        val menubottom = bottom_nav_view.menu
        for (i in 0 until menubottom.size) {
            val menuItem = menubottom.getItem(i)
            menuItem.isEnabled = navController.currentDestination!!.id != menuItem.itemId
        }

    }

    /**
     * Sets the shared camera login status to IN_PROGRESS, then logs in directly if the client core
     * is ready, or sets the core up first. Setup results arrive in onClientCoreSetupSuccessful or
     * onClientCoreSetupFailure, which then call loginToCameraServer, and the login result arrives
     * in onLoginSuccessful or onLoginFailure.
     */
    fun tryLoggingIntoCameraServer() {
        if (AppPreferences.cameraLoggedIn.not()) {
            Logger.d("ApiResponse", "Camera is not logged in. Trying to login")
            AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.IN_PROGRESS)
            if (newBottomBarViewModel.clientCoreReady()) {
                loginToCameraServer()
            } else {
                setupClientCore()
            }
        } else {
            Logger.d("ApiResponse", "Camera is already logged in.")
        }
    }

    private fun setupClientCore() {
        Logger.d("ApiResponse", "Setting up client")
        newBottomBarViewModel.setupClientCore(applicationContext, this)
    }

    private fun loginToCameraServer() {
        Logger.d("ApiResponse", "Trying to login to camera server")
        newBottomBarViewModel.loginToCameraServer(applicationContext, this)
    }

    /**
     * Setting cameraLoggedIn makes later tryLoggingIntoCameraServer calls return early without
     * logging in again.
     */
    override fun onLoginSuccessful() {
        AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.SUCCESS)
        Logger.d(
            "ApiResponse", "SDK Login successful."
        )
        AppPreferences.cameraLoggedIn = true
    }

    /**
     * cameraLoggedIn stays false, so the next tryLoggingIntoCameraServer call attempts the login
     * again.
     */
    override fun onLoginFailure(failureReason: String) {
        AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.FAILURE)
        Logger.e("ApiResponse", "SDK Login Failure: $failureReason")
    }

    override fun onClientCoreSetupSuccessful(bestServer: String) {
        AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.IN_PROGRESS)
        Logger.d("ApiResponse", "Client setup successful.")
        loginToCameraServer()
    }

    /**
     * The status is set to FAILURE, yet a login is still attempted, and that login's callback then
     * overwrites the status with SUCCESS or FAILURE.
     */
    override fun onClientCoreSetupFailure(failureReason: String) {
        AppPreferences.setCameraLoginStatus(BaseFragment.CameraLoginStatus.FAILURE)
        Logger.e("ApiResponse", "Client setup failure: $failureReason")
        loginToCameraServer()
    }

    /**
     * Error codes are matched by enum name. An invalid token logs the user out, an expired token
     * starts a refresh, and any other code is ignored.
     */
    private fun observeErrorResponse() {
        newBottomBarViewModel.errorResp.observe(this) { errorResp ->
            if (errorResp != null) {
                if (errorResp.code == Constants.ApiErrorCode.AUTH_TOKEN_INVALID.name) {
                    newBottomBarViewModel.logoutUser()
                } else if (errorResp.code == Constants.ApiErrorCode.AUTH_TOKEN_EXPIRED.name) {
                    newBottomBarViewModel.refreshToken()
                }
            }
        }
    }

    override fun onPause() {
        // This pairs with the registerReceiver in onResume. Unregistering a receiver that is not
        // registered throws IllegalArgumentException, so the two must stay balanced.
        unregisterReceiver(broadCastReceiver)
        // onResume fetches the location again once permission is granted.
        if (::fusedLocationClient.isInitialized) {
            stopLocationUpdates()
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // The fetch runs on every resume, but the one-hour minimum interval set in onCreate limits
        // how often it actually reaches the server.
        fetchRemoteConfig()
        // RECEIVER_NOT_EXPORTED means other apps cannot deliver broadcasts to this receiver.
        registerReceiver(
            broadCastReceiver,
            IntentFilter("visitor_action_pop_up"),
            Context.RECEIVER_NOT_EXPORTED
        )
        // Compares the stored expiry in epoch milliseconds with now. An expired token starts a
        // refresh whose result restarts the activity through observeRefresh.
        if (UserInfoLocal.getUserTokenExpireAt() < System.currentTimeMillis()) {
            newBottomBarViewModel.refreshToken()
            Logger.d(
                TAG,
                "UserToken Expired At: " + DateUtils.getGeneralTimeFormattedDate(UserInfoLocal.getUserTokenExpireAt())
            )
        } else {
            Logger.d(
                TAG,
                "UserToken Expires At: " + DateUtils.getGeneralTimeFormattedDate(UserInfoLocal.getUserTokenExpireAt())
            )
        }
        // Both the fine and coarse location permissions are needed before a fix is taken.
        // Otherwise a request is started only when no other request is pending.
        if (PermissionX.isGranted(this, Manifest.permission.ACCESS_FINE_LOCATION) &&
            PermissionX.isGranted(this, Manifest.permission.ACCESS_COARSE_LOCATION)
        ) {
            tryFetchingCurrentLocation()
        } else {
            if (requestPermission) requestPermission(
                "Location permission required to continue",
                "OK",
                "Cancel"
            )
        }
    }

    /**
     * The flag is cleared first so overlapping resumes do not stack requests. The reason dialog
     * uses the given texts, and the go-to-settings step does nothing. If any permission is denied,
     * the activity finishes, so location is required to stay on this screen.
     */
    private fun requestPermission(permissionInfo: String, confirm: String, cancel: String) {
        requestPermission = false
        PermissionX.init(this)
            .permissions(
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION
            )
            .onExplainRequestReason { scope, deniedList ->
                scope.showRequestReasonDialog(deniedList, permissionInfo, confirm, cancel)
            }
            .onForwardToSettings { _, _ -> }
            .request { allGranted, grantedList, deniedList ->
                requestPermission = true
                if (allGranted) {
                    tryFetchingCurrentLocation()
                } else {
                    finish()
                }
            }
    }

    private fun observeRefresh() {
        // The progress bar is hidden for every emission, including null, and a null response
        // changes nothing else.
        newBottomBarViewModel.refreshTokenResp.observe(this) { refreshTokenResp ->
            hideProgressBar()
            if (refreshTokenResp != null) {
                // The new token, refresh token and expiry are stored before the restart, so the
                // relaunched activity and its onResume expiry check see them. The activity then
                // finishes and starts again from its own intent, and each
                // overridePendingTransition(0, 0) suppresses the animation of the call before it.
                UserInfoLocal.storeUserExists(true)
                UserInfoLocal.storeUserToken(refreshTokenResp.data.token)
                UserInfoLocal.storeRefreshToken(refreshTokenResp.data.refresh_token)
                UserInfoLocal.storeUserTokenExpireAt(refreshTokenResp.data.expire_at)
                finish()
                overridePendingTransition(0, 0)
                startActivity(intent)
                overridePendingTransition(0, 0)
            }
        }
    }

    /**
     * When location services are off, a non-cancellable dialog leads to the settings screen. The
     * next onResume after returning checks again and fetches if they are now on.
     */
    private fun tryFetchingCurrentLocation() {
        if (!isLocationEnabled(this)) {
            showEnableLocationAlert()
        } else {
            fetchCurrentLocation()
        }
    }

    private fun showEnableLocationAlert() {
        DialogFactory.showAlertDialog(
            this,
            positiveButtonLabel = resources.getString(R.string.enable_gps),
            message = resources.getString(R.string.enable_gps_message),
            positiveButtonAction = SettingsHelper::startLocationRequestActivity,
            isCancellable = false
        )
    }

    private fun fetchCurrentLocation() {
        // A new client is created on each fetch, and stopLocationUpdates removes the callback
        // through whichever client was created last.
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(this)
        startLocationUpdates()
    }

    /**
     * Takes a single fix. The first location in a result is stored, published to the view model,
     * and then updates are stopped, with return leaving the loop. A null or empty result keeps the
     * request running.
     */
    private val locationCallback: LocationCallback = object : LocationCallback() {
        override fun onLocationResult(locationResult: LocationResult?) {
            if (locationResult != null) {
                for (location in locationResult.locations) {
                    Logger.d(TAG, "Received location result: " + location.latitude + "," + location.longitude)
                    currentLocation = location
                    newBottomBarViewModel.publishCurrentLocation(currentLocation)
                    stopLocationUpdates()
                    return
                }
            }
        }
    }

    private fun startLocationUpdates() {
        // Delivering on the main looper runs the callback on the UI thread, where it can publish
        // to the view model directly.
        fusedLocationClient.requestLocationUpdates(
            createLocationRequest(),
            locationCallback, Looper.getMainLooper()
        )
    }

    private fun stopLocationUpdates() {
        fusedLocationClient.removeLocationUpdates(locationCallback)
    }

    fun createLocationRequest(): LocationRequest? {
        // Asks for high-accuracy fixes every 10000 ms (10 s), accepting them as often as every
        // 5000 ms. Because locationCallback stops after the first fix, these intervals matter only
        // until that fix arrives.
        return LocationRequest.create()?.apply {
            interval = 10000
            fastestInterval = 5000
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    private fun observeFetchUserProfile() {
        newBottomBarViewModel.profileResp.observe(this) { resp ->
            if (resp != null) {
                // A payment_wall screen sends the user to PaymentActivity, after saving the email
                // and phone number that screen may need, and this activity does not build its
                // navigation. Any other non-null response fills the drawer header and builds the
                // bottom bar.
                if (resp.data != null && resp.data.screen == Constants.Screen.payment_wall.name) {
                    hideProgressBar()
                    resp.data.email?.let { email ->
                        UserInfoLocal.storeUserEmail(email)
                    }
                    resp.data.phone?.phone_number?.let { number ->
                        UserInfoLocal.storeUserNumber(number)
                    }
                    launchPaymentActivity()
                } else {
                    hideProgressBar()
                    profileResp = resp
                    profile = resp.data
                    nav_bar_user_name.text = profile.name
                    profile.image?.let { image ->
                        img_user.load(profile.image?.large) {
                            transformations(CircleCropTransformation())
                        }
                    }
                    // Residents are hidden for resident users and for the personal feature type.
                    // The later home settings result can still show the row again.
                    if (profile.user_type == Constants.UserType.resident.name) {
                        nav_bar_residents.visibility = View.GONE
                    }
                    if (profile.feature?.type == "personal") {
                        nav_bar_residents.visibility = View.GONE
                    }
                    // autoSos is set before the switch, so the switch listener sees matching
                    // values and sends nothing.
                    autoSos = profile.auto_sos == "enabled"
                    nav_bar_smart_eye_switch.isChecked = profile.auto_sos == "enabled"
                    // The bottom bar is built before home settings are requested, so navController
                    // exists before any result that depends on it.
                    setUpAppAndBottomBar()
                    newBottomBarViewModel.fetchHomeSetting()
                }
            }
        }
    }

    private fun launchPaymentActivity() {
        // The extras ask PaymentActivity for the pending screen with the onboarding source.
        // finish() removes this activity, so Back from payment does not return here.
        val intent = Intent(this, PaymentActivity::class.java)
        intent.putExtra("screen_name", "pending")
        intent.putExtra("payment_source", Constants.PaymentSource.onboarding.name)
        startActivity(intent)
        finish()
    }

    override fun onClick(v: View) {
        when (v) {
            txt_sos -> {
                // SOS is blocked while the apartment walkthrough is active.
                if (newBottomBarViewModel.apartmentFirstTime.value == true) {
                    return
                }
                Application56.onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("sos"))
                navController.navigate(R.id.sosFragment)
            }
            nav_bar_close -> {
                toggleLeftDrawer()
            }
            nav_bar_user_name, img_user -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("profile"))
                onProfileClicked()
            }
            nav_bar_residents -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("residents"))
                onResidentsClicked()
            }
            nav_bar_subscription_payments -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("payments"))
                onSubscriptionClicked()
            }
            nav_bar_refer_and_save -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("refer"))
                onReferClicked()
            }
            nav_bar_edit_settings -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("settings"))
                onSettingsClicked()
            }
            nav_bar_logout -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("logout"))
                onLogoutClicked()
            }
            nav_bar_delete_account -> {
                onDeleteAccountClicked()
            }
            nav_bar_help_center -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("help_center"))
                onHelpCenterClicked()
            }
            nav_bar_terms_and_conditions -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("terms_conditions"))
                onTermsAndConditionsClicked()
            }
            nav_bar_privacy_policy -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("privacy_policy"))
                onPrivacyClicked()
            }
            nav_bar_face_library -> {
                Application56.onBoardingAnalytics.trackEvent(Events.HamburgerActionTapped("face_library"))
                onFaceLibraryClicked()
            }
            toolbar_notif_id -> {
                navController.navigate(R.id.notificationsFragment)
            }
            // Each walkthrough button hides its panel and shows the next. The third also saves
            // that the walkthrough is done and publishes false, which the apartmentFirstTime
            // observer uses to re-enable the tabs.
            btn_apartment_ftux_1 -> {
                fragment_apartment_ftux_1_layout.visibility = View.GONE
                fragment_apartment_ftux_2_layout.visibility = View.VISIBLE
            }
            btn_apartment_ftux_2 -> {
                fragment_apartment_ftux_2_layout.visibility = View.GONE
                fragment_apartment_ftux_3_layout.visibility = View.VISIBLE
            }
            btn_apartment_ftux_3 -> {
                fragment_apartment_ftux_3_layout.visibility = View.GONE
                ApartmentFirstTimePreferences.setApartmentFirstTime(false)
                newBottomBarViewModel.publishApartmentFirstTime(false)
            }
        }
    }

    /**
     * Logout runs in two stages: requestLogout on the server, then, when logoutResp is non-null,
     * the view model's local logoutUser. Its true result hides the progress bar and calls
     * refreshApp.
     */
    fun logoutUser() {
        observeLogoutUser()
        observeLogoutResult()
        val logoutMessage = resources.getString(R.string.logging_out)
        showProgressBar(logoutMessage)
        newBottomBarViewModel.requestLogout()
    }

    private fun observeLogoutResult() {
        newBottomBarViewModel.logoutResp.observe(this) { resp ->
            if (resp != null) {
                newBottomBarViewModel.logoutUser()
            } else {
                showSnackBar("Failed to logout", true)
            }
        }
    }

    private fun observeLogoutUser() {
        newBottomBarViewModel.logoutUser.observe(this) { isLoggedOut ->
            hideProgressBar()
            if (isLoggedOut) {
                refreshApp()
            } else {
                val errorMessage = resources.getString(R.string.something_went_wrong)
                showSnackBar(errorMessage, true)
            }
        }
    }

    fun onNavBarClick(v: View) {
        toggleLeftDrawer()
    }

    /**
     * The drawer cannot be toggled while the walkthrough is active; onDrawerSlide covers swipe
     * gestures, which do not pass through here.
     */
    private fun toggleLeftDrawer() {
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            return
        }
        if (drawerLayout.isDrawerOpen(leftDrawerMenu)) {
            drawerLayout.closeDrawer(leftDrawerMenu)
        } else {
            drawerLayout.openDrawer(leftDrawerMenu)
        }
    }

    private fun launchNavBar(fragment: Fragment) {
        // commitAllowingStateLoss lets the replacement commit even after the activity's state has
        // been saved.
        supportFragmentManager
            .beginTransaction()
            .setCustomAnimations(R.anim.enter_to_right, R.anim.exit_to_left)
            .replace(R.id.nav_bar_container, fragment)
            .commitAllowingStateLoss()
    }

    private fun onEditAccountClicked() {
        TODO("Not yet implemented")
    }

    private fun onEditSettingsClicked() {
        TODO("Not yet implemented")
    }

    private fun onLogoutClicked() {
        // The drawer is closed before the confirmation appears. Only the Yes button starts the
        // logout.
        toggleLeftDrawer()
        DialogFactory.showAlertDialog(
            this,
            positiveButtonLabel = resources.getString(R.string.yes),
            negativeButtonLabel = resources.getString(R.string.cancel),
            title = resources.getString(R.string.log_out_user_title),
            message = resources.getString(R.string.log_out_user_message),
            positiveButtonAction = { logoutUser() },
            isCancellable = false
        )
    }

    private fun onDeleteAccountClicked() {
        toggleLeftDrawer()
        DialogFactory.showAlertDialog(
            this,
            positiveButtonLabel = resources.getString(R.string.yes),
            negativeButtonLabel = resources.getString(R.string.cancel),
            title = resources.getString(R.string.delete_account),
            message = resources.getString(R.string.delete_account),
            positiveButtonAction = { logoutUser() },
            isCancellable = false
        )
    }

    private fun onPrivacyClicked() {
        toggleLeftDrawer()
        // Opens the policy page in the in-app web view destination through launchWebView.
        launchWebView("https://legal.example/privacy-policy/")
    }

    private fun onHelpCenterClicked() {
        toggleLeftDrawer()
        navController.navigate(R.id.helpFragment)
    }

    fun onTermsAndConditionsClicked() {
        toggleLeftDrawer()
        val url = "https://legal.example/termsofservice/"
        launchWebView(url)
    }

    private fun onResidentsClicked() {
        // runOnUiThread runs the block at once when already on the main thread, as it is when
        // called from onClick.
        runOnUiThread {
            toggleLeftDrawer()
            navController.navigate(R.id.residentsFragment)
        }
    }

    private fun onFaceLibraryClicked() {
        runOnUiThread {
            toggleLeftDrawer()
            navController.navigate(R.id.faceListFragment)
        }
    }

    private fun onReferClicked() {
        toggleLeftDrawer()
        navController.navigate(R.id.referFragment)
    }

    private fun onSettingsClicked() {
        toggleLeftDrawer()
        navController.navigate(R.id.settingsFragment)
    }

    private fun onProfileClicked() {
        toggleLeftDrawer()
        runOnUiThread {
            toggleLeftDrawer()
            val navOptions = NavOptions.Builder()
            navController.navigate(R.id.userProfileFragment, null, navOptions.build())
        }
    }

    private fun onSubscriptionClicked() {
        // Reads profile, which is set only after a non-payment-wall profile response; before that
        // it throws UninitializedPropertyAccessException. The plan and the side_menu payment
        // source go to the subscription screen.
        toggleLeftDrawer()
        val builder = bundleOf(
            "plan" to profile.plan,
            resources.getString(R.string.payment_source_key) to Constants.PaymentSource.side_menu.name
        )
        val navOptions = NavOptions.Builder()
        navController.navigate(R.id.subscriptionFragment, builder, navOptions.build())
    }

    override fun onDrawerSlide(drawerView: View, slideOffset: Float) {
        // Swipe gestures open the drawer without going through toggleLeftDrawer. This closes it as
        // soon as it moves while the walkthrough is active.
        if (newBottomBarViewModel.apartmentFirstTime.value == true) {
            drawerLayout.closeDrawer(leftDrawerMenu)
        }
    }

    override fun onDrawerClosed(drawerView: View) {
    }

    override fun onDrawerStateChanged(newState: Int) {
    }

    override fun onDrawerOpened(drawerView: View) {
        Application56.onBoardingAnalytics.trackEvent(Events.HomeScreenActionTapped("hamburger_menu"))
    }

    override fun onFcmTokenFetchSuccess(token: String?) {
        Logger.i(TAG, "FCM Token: $token")
        // The same token is sent to the app's server and passed to the MoEngage push SDK.
        newBottomBarViewModel.sendFcmTokenToServer(token)
        MoEFireBaseHelper.getInstance().passPushToken(
            applicationContext,
            token!!
        )
    }

    override fun onFcmTokenFetchFailure(exception: Exception?) {
        // A failure is only logged; no retry is made here.
        exception?.printStackTrace()
        Logger.i(TAG, "FCM Token: ${exception?.message}")
    }

    internal fun updateStatusBarColor(color: Int) {
        // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for statusBarColor to take effect, and
        // both exist only from API 21 on.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = color
        }
    }

    private fun launchWebView(url: String) {
        // The URL goes in the bundle under the key named by the web_view_url string resource,
        // which the web view destination reads.
        val bundle = bundleOf(resources.getString(R.string.web_view_url) to url)
        navController.navigate(R.id.webViewFragment, bundle)
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        Logger.e(TAG, item.itemId.toString())
        // Every tab tap clears the camera and date-time filters held by the view model.
        newBottomBarViewModel.publishCameraFilter(null)
        newBottomBarViewModel.publishDateTimeFilter(null)
        // All tabs are re-enabled, then the tapped one is disabled, so the current tab cannot be
        // re-selected. An unknown id leaves every tab enabled and navigates nowhere.
        val menu = bottom_nav_view.menu
        for (i in 0 until menu.size) {
            val menuItem = menu.getItem(i)
            menuItem.isEnabled = true
        }
        when (item.itemId) {
            R.id.alertFragment -> {
                item.isEnabled = false
                Application56.onBoardingAnalytics.trackEvent(Events.BottomTabTapped("alert"))
                navController.navigate(R.id.alertFragment)
            }
            R.id.cameraFragment -> {
                item.isEnabled = false
                Application56.onBoardingAnalytics.trackEvent(Events.BottomTabTapped("camera"))
                navController.navigate(R.id.cameraFragment)
            }
            R.id.homeFragment -> {
                item.isEnabled = false
                Application56.onBoardingAnalytics.trackEvent(Events.BottomTabTapped("home"))
                navController.navigate(R.id.homeFragment)
            }
            R.id.incidentsFragment -> {
                item.isEnabled = false
                Application56.onBoardingAnalytics.trackEvent(Events.BottomTabTapped("incidents"))
                navController.navigate(R.id.incidentsFragment)
            }
            R.id.requestFragment -> {
                item.isEnabled = false
                Application56.onBoardingAnalytics.trackEvent(Events.BottomTabTapped("requests"))
                navController.navigate(R.id.requestFragment)
            }
        }
        // Returning true shows the tapped item as selected.
        return true
    }

    override fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData?) {
        // Expects the SubscriptionFragment to be on screen when the payment result arrives; with
        // any other fragment showing, the cast throws ClassCastException. Both payment callbacks
        // pass their arguments straight through.
        val fragment = getCurrentNavigationFragment(supportFragmentManager) as SubscriptionFragment
        fragment.onPaymentError(errorCode, errorDescription, paymentData)
    }

    override fun onPaymentSuccess(rzpPaymentId: String?, paymentData: PaymentData?) {
        val fragment = getCurrentNavigationFragment(supportFragmentManager) as SubscriptionFragment
        fragment.onPaymentSuccess(rzpPaymentId, paymentData)
    }

}
