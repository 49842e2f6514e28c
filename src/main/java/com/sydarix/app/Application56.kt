/*
 * Sets up process-wide services when the app process starts. onCreate stores the application
 * context in companion fields and turns on crash reporting. It then registers four analytics
 * providers on one shared manager, initialises maps and the MoEngage SDK, and finally creates the
 * visitor-action notification channel. The Dagger component is built earlier, while the instance
 * is being constructed. Other code can read the companion fields statically, but the lateinit ones
 * hold values only after onCreate has run.
 */
package com.sydarix.app

import android.app.Application
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.net.Uri
import android.os.Build

import com.sydarix.app.analytics.AnalyticsManager
import com.sydarix.app.analytics.Events
import com.sydarix.app.analytics.FaceBookProvider
import com.sydarix.app.analytics.FirebaseProvider
import com.sydarix.app.analytics.MixPanelProvider
import com.sydarix.app.analytics.MoEngageProvider
import com.sydarix.app.authentication.AuthenticationActivity
import com.sydarix.app.common.di.component.ApplicationComponent
import com.sydarix.app.common.di.component.DaggerApplicationComponent
import com.sydarix.app.introduction.IntroductionActivity
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.payment.PaymentActivity
import com.sydarix.app.payment.PaymentSuccessActivity
import com.sydarix.app.payment.TransactionStatusActivity
import com.sydarix.app.splash.SplashActivity
import com.google.android.gms.maps.MapsInitializer
import com.google.android.libraries.places.widget.AutocompleteActivity
import com.google.firebase.auth.internal.RecaptchaActivity
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.moengage.core.DataCenter
import com.moengage.core.MoEngage
import com.moengage.core.config.FcmConfig
import com.moengage.core.config.InAppConfig
import com.moengage.core.config.LogConfig
import com.moengage.core.config.NotificationConfig
import com.razorpay.CheckoutActivity

class Application56: Application() {

    /**
     * Static state shared across the process; reading appContext or onBoardingAnalytics before
     * onCreate assigns them throws UninitializedPropertyAccessException.
     */
    companion object {

        var isOnBoard: Boolean = false
        lateinit var onBoardingAnalytics: AnalyticsManager<Events>
        lateinit var appContext: Context

    }

    /**
     * Built as a property initialiser, so the graph is created during construction, before
     * onCreate runs and before appContext is set; the factory receives this instance.
     */
    val appComponent: ApplicationComponent = DaggerApplicationComponent.factory().create(this)

    override fun onCreate() {
        super.onCreate()
        appContext= applicationContext
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)

        //Analytics Registration
        onBoardingAnalytics = AnalyticsManager()
        // All four providers go to the one manager assigned just above, so anything reading
        // onBoardingAnalytics after onCreate finds them registered.
        onBoardingAnalytics.register(MixPanelProvider(appContext))
        onBoardingAnalytics.register(FaceBookProvider(appContext))
        onBoardingAnalytics.register(FirebaseProvider(appContext))
        onBoardingAnalytics.register(MoEngageProvider(appContext))


        //map
        MapsInitializer.initialize(applicationContext);

        // Moengage
        MoEngage.initialise(MoEngage.Builder(this, "MOENGAGE_APP_ID")
            .configureNotificationMetaData(
                NotificationConfig(
                    R.mipmap.ic_app_launcher,
                    R.mipmap.ic_app_launcher,
                    R.color.colorAccent,
                    null,
                    true,
                    true,
                    true
                )
            )
            .setDataCenter(DataCenter.DATA_CENTER_3)
            .configureLogs(LogConfig(5, false))
            .configureFcm(FcmConfig(false))
            .configureInApps(InAppConfig(true, mutableSetOf(
                SplashActivity::class.java,
                RecaptchaActivity::class.java,
                PaymentSuccessActivity::class.java,
                IntroductionActivity::class.java,
                PaymentActivity::class.java,
                AutocompleteActivity::class.java,
                TransactionStatusActivity::class.java,
                CheckoutActivity::class.java,
                OnBoardingActivity::class.java,
                AuthenticationActivity::class.java
            )))
            .build())
        createVisitorActionNotificationChannel()

    }

    /**
     * Registers the channel with id visitor_action; below Android 8.0 (API 26) nothing happens,
     * since channels do not exist there. Calling this on every launch is harmless because the
     * system keeps an existing channel's settings such as sound and importance, so edits here
     * reach only devices where the channel has not been created yet.
     */
    private fun createVisitorActionNotificationChannel() {
        //creating the notification channel if the device(os >= oreo)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val soundUri = Uri.parse("android.resource://" + applicationContext.packageName + "/" + R.raw.incoming_chat_tune)
            val name = "Visitor Actions"
            val notificationChannel = NotificationChannel("visitor_action", name, NotificationManager.IMPORTANCE_HIGH)
            notificationChannel.setSound(soundUri, null)
            notificationChannel.enableLights(true)
            notificationChannel.enableVibration(true)
            // Entries alternate off and on durations in milliseconds, starting with a wait: 100 ms
            // pause, 200 ms vibrate, 300 ms pause, 400 ms vibrate, and so on across the nine
            // values.
            notificationChannel.vibrationPattern = longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationChannel.setShowBadge(true)
            // setAllowBubbles exists only from API 29, so it needs its own guard inside the API 26
            // branch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) notificationChannel.setAllowBubbles(true)

            // VISIBILITY_PRIVATE shows the notification on a secure lock screen but hides its
            // contents.
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE

            val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            notificationManager.createNotificationChannel(notificationChannel)
        }
    }

}
