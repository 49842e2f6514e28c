/*
 * Shows a lead screen whose title, description and button text come from the OnBoardingViewModel
 * held by OnBoardingActivity, and leaves through HomeLeadViewModel. onAttach injects
 * homeLeadViewModel, and then init takes the shared view model, wires the done button and starts
 * observers bound to viewLifecycleOwner. A system back press and the done button both call finish,
 * so both leave the same way.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.viewmodel.HomeLeadViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import kotlinx.android.synthetic.main.fragment_home_lead.*
import javax.inject.Inject

class HomeLeadFragment : BaseFragment(R.layout.fragment_home_lead), View.OnClickListener {

    private lateinit var onBoardingComponent: OnBoardingComponent

    @Inject
    lateinit var homeLeadViewModel: HomeLeadViewModel

    private lateinit var onBoardingViewModel : OnBoardingViewModel
    /**
     * Set only by observeSelectedFeature; because it is lateinit, reading it before
     * selectedFeature first emits throws.
     */
    lateinit var feature: Feature


    /**
     * Injection runs here, before onCreate and init, so homeLeadViewModel is ready before any
     * click or back press reaches finish; each attach builds a new subcomponent, and the cast
     * requires the application to be Application56.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBoardingComponent = requireActivity().application.let {
            ((it as Application56)).appComponent
                .onBoardingComponent()
                .create()
        }
        onBoardingComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Using this as the owner ties the callback to the fragment's lifecycle, and because it is
        // enabled from the start, it replaces the default back handling with finish.
        activity?.onBackPressedDispatcher?.addCallback(this, object :
            OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun init() {
        super.init()

        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel

        setActions()
        getLiveData()


    }

    private fun getLiveData() {
        observeSelectedFeature()
        observeTitle()
        observeButtonTitle()
        observeDescription()
    }

    private fun observeSelectedFeature() {
        onBoardingViewModel.selectedFeature.observe(viewLifecycleOwner, Observer { feature ->
            this.feature = feature
        })
    }

    private fun setActions() {
        btn_done.setOnClickListener(this)
    }

    private fun observeTitle() {
        onBoardingViewModel.apartmentLeadTitle.observe(viewLifecycleOwner, Observer { title ->
            txt_title.text = title
        })
    }

    private fun observeDescription() {
        onBoardingViewModel.apartmentLeadDescription.observe(viewLifecycleOwner, Observer { description ->
            txt_description.text = description
        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.apartmentLeadButtonTitle.observe(viewLifecycleOwner, Observer { buttonTitle ->
            btn_done.text = buttonTitle
        })
    }

    override fun onClick(view: View?) {
        if (view == btn_done){
            finish()
        }
    }

    private fun finish(){
        homeLeadViewModel.goBack(this)
    }
}
