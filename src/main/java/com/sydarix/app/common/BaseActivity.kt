/*
 * Shared base for activities that gives subclasses a progress dialog, plain and styled snackbars,
 * a full-screen toggle, an app restart through the splash screen and a capped font scale.
 * attachBaseContext runs first and swaps in the adjusted configuration, then onCreate builds the
 * ProgressDialog that the dialog helpers rely on. onStop hides the dialog and onDestroy dismisses
 * it, so subclasses that override these should still call super. The custom snackbar replaces the
 * Snackbar's own content with an inflated layout and styles it from a state string.
 */
package com.sydarix.app.common

import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import coil.api.load
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.splash.SplashActivity
import com.sydarix.app.utils.Logger
import com.google.android.material.snackbar.Snackbar

open class BaseActivity : AppCompatActivity() {
    private val TAG = "BaseActivity"
    private lateinit var parentLayout: View
    /**
     * Kept for the activity's lifetime; refreshApp adds the "reset" flag to it and passes it to
     * the splash screen.
     */
    private val intentExtras: Bundle = bundleOf()
    private lateinit var progressDialog: ProgressDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Logger.e(TAG, "onCreate")
        parentLayout = findViewById(android.R.id.content)
        progressDialog = ProgressDialog(this)
    }

    internal fun showProgressBar(message: String, cancelable: Boolean = false) {
        Logger.i(TAG, "Showing progress bar: $message")

        // The dialog is created in onCreate, so calling this before onCreate would fail. If the
        // dialog is already showing, only the title and message are set again and show() is not
        // called a second time.
        if (!::progressDialog.isInitialized || !progressDialog.isShowing) {
            progressDialog.let {
                it.setTitle("Loading...")
                it.setMessage(message)
                it.setCancelable(cancelable)
                it.show()
            }
        } else {
            progressDialog.setTitle("Loading...")
            progressDialog.setMessage(message)
        }
    }

    /**
     * Adding or clearing the same window flag again has no further effect, so repeated calls with
     * the same value are harmless.
     */
    fun enterFullScreen(enter: Boolean) {
        if (enter)
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        else
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    internal fun hideProgressBar() {
        if (::progressDialog.isInitialized && progressDialog.isShowing) {
            Logger.i(TAG, "Hiding progress bar")
            // hide() keeps the dialog object so the next showProgressBar can reuse it; only
            // onDestroy dismisses it for good.
            progressDialog.hide()
        }
    }

    override fun onStop() {
        // Runs before super so the dialog does not stay on screen while the activity is in the
        // background.
        hideProgressBar()
        super.onStop()
    }

    fun refreshApp() {
        // restart the app from the splash screen
        intentExtras.putBoolean("reset", true)
        Intent(this, SplashActivity::class.java).apply {
            putExtras(intentExtras)
            startActivity(this)
            // Finishing after the start removes this activity from the back stack, so pressing
            // back from the splash screen does not return here.
            finish()
        }
    }

    /**
     * The flag only chooses the duration: true gives LENGTH_LONG, false gives LENGTH_SHORT.
     */
    internal fun showSnackBar(message: String, wrapInSnackbar: Boolean = false) {
        if (wrapInSnackbar)
            Snackbar.make(
                findViewById(android.R.id.content),
                message,
                Snackbar.LENGTH_LONG
            ).show()
        else Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
            .show()
    }

    override fun attachBaseContext(newBase: Context) {
        // Only fontScale is set on this new configuration. Any user scale above 1 is capped at 1.2
        // and any scale at or below 1 becomes 1.0, so 1.3 gives 1.2 and 0.85 is raised to 1.0.
        val config = Configuration()
        val fontScale = newBase.resources.configuration.fontScale
        if (fontScale > 1) {
            //font scale for large/largest font settings
            config.fontScale = 1.2f
        } else {
            config.fontScale = 1.0f
        }
        val override = newBase.createConfigurationContext(config)
        super.attachBaseContext(override)
    }

    override fun onDestroy() {
        if (::progressDialog.isInitialized) {
            progressDialog.dismiss()
        }
        super.onDestroy()
    }

    /**
     * duration is in seconds and is turned into milliseconds, so the default 10 gives 10000. A
     * value of 0 gives 0, which Snackbar reads as LENGTH_LONG.
     */
    internal fun showCustomSnackBar(state: String, message: String, duration: Int = 10) {
        val snackBar = Snackbar.make(
            findViewById(android.R.id.content),
            message,
            duration * 1000
        )
        val snackbarTopLayout =
            LayoutInflater.from(this).inflate(R.layout.custom_snackbar_view, null)
        val snackBarLayout = snackBar.view as ViewGroup
        // Removing the default children drops the Snackbar's own text and action views, and the
        // transparent background lets the inflated layout's drawable show instead.
        snackBarLayout.removeAllViews()
        (snackBar.view as ViewGroup).addView(snackbarTopLayout)
        snackBar.view.setBackgroundColor(
            ContextCompat.getColor(
                Application56.appContext,
                android.R.color.transparent
            )
        )

        val layoutSnackbarRoot =
            snackbarTopLayout.findViewById<ConstraintLayout>(R.id.top_layout)!!
        val imgSnackbarClose =
            snackbarTopLayout.findViewById<AppCompatImageView>(R.id.img_snack_bar_close)!!
        val txtMessage = snackbarTopLayout.findViewById<AppCompatTextView>(R.id.txt_message)!!
        val imgState = snackbarTopLayout.findViewById<AppCompatImageView>(R.id.img_state)!!
        // These are the defaults for the success and error states; the else branch overrides them
        // by hiding the icon and switching both colours to color_2.
        imgState.visibility = View.VISIBLE
        txtMessage.setTextColor(
            ContextCompat.getColor(
                Application56.appContext,
                R.color.snack_bar_content_color_1
            )
        )
        imgSnackbarClose.setColorFilter(
            ContextCompat.getColor(
                Application56.appContext,
                R.color.snack_bar_content_color_1
            )
        )

        // Matching is exact and case-sensitive, so "assigned" and "success" share the success
        // look, while a value such as "Error" falls into the else branch.
        when (state) {
            "assigned", "success" -> {
                imgState.load(R.drawable.ic_img_snack_bar_success_state)
                layoutSnackbarRoot.background = ContextCompat.getDrawable(
                    Application56.appContext,
                    R.drawable.success_snackbar_background
                )
            }
            "error" -> {
                imgState.load(R.drawable.ic_img_snack_bar_error_state)
                layoutSnackbarRoot.background = ContextCompat.getDrawable(
                    Application56.appContext,
                    R.drawable.error_snackbar_background
                )
            }
            else -> {
                imgState.visibility = View.GONE
                txtMessage.setTextColor(
                    ContextCompat.getColor(
                        Application56.appContext,
                        R.color.snack_bar_content_color_2
                    )
                )
                imgSnackbarClose.setColorFilter(
                    ContextCompat.getColor(
                        Application56.appContext,
                        R.color.snack_bar_content_color_2
                    )
                )
                layoutSnackbarRoot.background = ContextCompat.getDrawable(
                    Application56.appContext,
                    R.drawable.declined_snackbar_background
                )
            }
        }
        txtMessage.text = message
        // The close icon can dismiss the bar before its timeout ends.
        imgSnackbarClose.setOnClickListener {
            snackBar.dismiss()
        }
        // On the bottom-bar screen the bar is anchored to the navigation view so it appears above
        // it.
        if (this is NewBottomBarActivity) {
            snackBar.setAnchorView(com.sydarix.app.R.id.bottom_nav_view)
        }
        snackBar.show()
    }
}
