/*
 * Shows a single onboarding screen whose title, description and button label come from the
 * OnBoardingViewModel shared by the host activity. Injection happens in onAttach, so
 * apartmentLeadViewModel is ready before any navigation call. init gets the shared view model,
 * wires the done button, then subscribes to its LiveData streams. The done button and the system
 * back press both go through finish, which passes this fragment to apartmentLeadViewModel.goBack.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.viewmodel.ApartmentLeadViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class ApartmentLeadFragment : BaseFragment(R.layout.fragment_apartment_lead), View.OnClickListener {

    private lateinit var onBoardingComponent: OnBoardingComponent
    private lateinit var onBoardingViewModel: OnBoardingViewModel

    @Inject
    lateinit var apartmentLeadViewModel: ApartmentLeadViewModel
    lateinit var feature: Feature

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new OnBoardingComponent is created on every attach, so each attach injects a fresh
        // graph rather than one reused from an earlier attach.
        onBoardingComponent = (requireActivity().application as Application56).appComponent.onBoardingComponent().create()
        onBoardingComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back press leaves the screen the same way as the done button
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                finish()
            }
        })
    }

    override fun init() {
        super.init()
        // Throws ClassCastException if the host activity is not OnBoardingActivity.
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
        // Observers use viewLifecycleOwner, so updates stop when the view is destroyed; feature
        // stays uninitialized until the first emission.
        onBoardingViewModel.selectedFeature.observe(viewLifecycleOwner, {
            feature = it
        })
    }

    private fun setActions() {
        requireView().findViewById<MaterialButton>(R.id.btn_done).setOnClickListener(this)
    }

    private fun observeTitle() {
        onBoardingViewModel.apartmentLeadTitle.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = it
        })
    }

    private fun observeDescription() {
        onBoardingViewModel.apartmentLeadDescription.observe(viewLifecycleOwner, {
            requireView().findViewById<AppCompatTextView>(R.id.txt_description).text = it
        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.apartmentLeadButtonTitle.observe(viewLifecycleOwner, {
            requireView().findViewById<MaterialButton>(R.id.btn_done).text = it
        })
    }

    override fun onClick(v: View?) {
        // Matches by view identity against the done button; clicks from any other view do nothing.
        when(v) {
            requireView().findViewById<MaterialButton>(R.id.btn_done) -> finish()
        }
    }

    private fun finish() {
        apartmentLeadViewModel.goBack(this)
    }
}
