/*
 * Shows a screen that lets the user switch on auto SOS and leaves it once the host activity
 * reports success. onAttach builds a HomeComponent and injects the feature field. init wires the
 * two click targets and observes the activity's shared view model. Tapping switch-on logs an
 * analytics event and asks the activity to enable auto SOS; a true value on autoSosEnabled then
 * hides the progress bar and navigates back. The host must be a NewBottomBarActivity and the
 * application an Application56, since both are cast without checks.
 */
package com.sydarix.app.home

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.home.di.HomeComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class SmartEyeLearnMoreFragment : BaseFragment(R.layout.fragment_smart_eye_learn_more),
    View.OnClickListener {
    private lateinit var homeComponent: HomeComponent
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    @Inject
    lateinit var feature: Feature


    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh component is created on every attach, and inject fills the @Inject feature field
        // before any lifecycle method after onAttach can use it.
        homeComponent = (requireActivity().application as Application56).appComponent.homeComponent().create()
        homeComponent.inject(this)

    }

    override fun init() {
        super.init()
        // Reusing the activity's view model instance means the result of enableAutoSos, called on
        // the activity, reaches the observer registered below.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // setActions dereferences view!!, so init has to run after the fragment's view exists.
        setActions()
        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        observeEnableAutoSosResult()

    }

    private fun observeEnableAutoSosResult() {
        // Tying the observer to viewLifecycleOwner removes it when the view is destroyed. Every
        // emission hides the progress bar, but only true navigates back; false leaves the user on
        // this screen.
        newBottomBarViewModel.autoSosEnabled.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(value: Boolean) {
                hideProgressBar()
                if (value) {
                    goBack()
                }
            }

        })
    }

    override fun onResume() {
        super.onResume()

    }

    private fun setActions() {
        view!!.findViewById<MaterialButton>(R.id.btn_switch_on).setOnClickListener(this)
        view!!.findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // Each branch looks the view up again and compares it with the clicked one. A click from
        // any other view matches no branch and does nothing.
        when (v) {
            view!!.findViewById<MaterialButton>(R.id.btn_switch_on) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.SmartEyePopupActionTapped("switch_on_step_2")
                )
                (requireActivity() as NewBottomBarActivity).enableAutoSos()
            }
            view!!.findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }


        }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so the bars are hidden again each time the fragment returns to the
        // foreground.
        hideBottomBar(true)
        hideToolBar(true)
    }
}
