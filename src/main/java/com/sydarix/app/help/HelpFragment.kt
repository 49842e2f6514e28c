/*
 * Shows a help screen with a close button and three contact options (chat, email and call), and
 * hands each contact tap to the injected help view model after recording an analytics event
 * labelled with the channel. The view model is injected in onAttach, so it is set before the view
 * exists. init then takes the bottom bar view model from the host activity and registers this
 * fragment as the one click listener for all four views. While the screen is started, the bottom
 * bar and toolbar stay hidden.
 */
package com.sydarix.app.help

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.help.di.HelpComponent
import javax.inject.Inject

class HelpFragment : BaseFragment(R.layout.fragment_help), View.OnClickListener {
    @Inject
    lateinit var helpViewModel: HelpViewModel
    private val TAG = HelpFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var helpComponent: HelpComponent


    /**
     * Injection runs here, before any view or click exists, so helpViewModel is already set when
     * onClick first reaches it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        helpComponent = (requireActivity().application as Application56).appComponent.helpComponent()
            .create()
        helpComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The cast requires the host to be a NewBottomBarActivity; any other host throws
        // ClassCastException.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        setActions()
    }

    /**
     * One listener serves all four views, so onClick must tell them apart by identity.
     */
    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.help_chat_with_whats_app)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.help_email_us).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.help_call_us).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks the view up again by id and compares references; a view that matches
        // none of the four does nothing, and close is the only branch that records no analytics
        // event.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_close)) {
            goBack()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.help_email_us)) {
            Application56.onBoardingAnalytics.trackEvent(
                Events.HelpcenterActionTapped("email")
            )
            // Email and chat pass the activity because the view model starts intents and shows
            // error snackbars through it, while a call needs no activity.
            helpViewModel.sendEmail(requireActivity())
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.help_call_us)) {
            Application56.onBoardingAnalytics.trackEvent(
                Events.HelpcenterActionTapped("call_us")
            )
            helpViewModel.callCustomerCare()
        } else if (v == requireView().findViewById<ConstraintLayout>(R.id.help_chat_with_whats_app)) {
            Application56.onBoardingAnalytics.trackEvent(
                Events.HelpcenterActionTapped("chat")
            )
            helpViewModel.sendWhatsApp(requireActivity())
        }
    }

    override fun onStart() {
        super.onStart()
        // Running on every start hides the bars again when the user returns from the mail,
        // WhatsApp or dialer app.
        hideBottomBar(true)
        hideToolBar(true)
    }
}
