/*
 * Lists the plans for one onboarding feature and passes the chosen plan on. onAttach injects
 * featurePlansViewModel. init then takes the activity's shared OnBoardingViewModel and starts
 * observers tied to the view lifecycle. A feature from selectedFeature is stored and its plans are
 * fetched, and the plans fill the adapter. A plan tap comes back through the listener, is tracked,
 * published and handed to featurePlansViewModel, and the registration outcome arrives through
 * completeRegister.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.adapter.FeaturePlansAdapter
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.network.model.FeaturePlan
import com.sydarix.app.onboarding.viewmodel.FeaturePlansViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel

import javax.inject.Inject

class FeaturePlansFragment : BaseFragment(R.layout.fragment_feature_plans), View.OnClickListener,
    FeaturePlansAdapter.FeaturePlansActionListener {

    @Inject
    lateinit var featurePlansViewModel: FeaturePlansViewModel

    private lateinit var onBoardingViewModel: OnBoardingViewModel
    private lateinit var onBoardingComponent: OnBoardingComponent
    private lateinit var featurePlansAdapter: FeaturePlansAdapter
    /**
     * Set only by the selectedFeature observer, and read on a plan tap; if no feature has been
     * emitted by then, the lateinit access throws.
     */
    lateinit var feature: Feature

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new component is built on each attach and injects before init runs, so
        // featurePlansViewModel is ready when the observers are registered.
        onBoardingComponent =
            (requireActivity().application as Application56).appComponent.onBoardingComponent()
                .create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()

        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        setActions()
        // The adapter must exist before observeFeaturePlans, because that observer calls setData
        // on it.
        featurePlansAdapter = FeaturePlansAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_feature_plans).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_feature_plans).adapter = featurePlansAdapter

        observeSelectedFeature()
        observeFeaturePlans()
        observeRegisterCompleted()
    }

    private fun observeRegisterCompleted() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so it
        // cannot touch a missing view.
        featurePlansViewModel.completeRegister.observe(viewLifecycleOwner,
            Observer { completed ->
                hideProgressBar()
                if (completed) {
                    featurePlansViewModel.registeredSuccessfully(requireActivity())
                } else {
                    showSnackBar("Some thing went wrong")
                }
            }
        )
    }

    private fun observeSelectedFeature() {
        onBoardingViewModel.selectedFeature.observe(viewLifecycleOwner,
            Observer { feature ->
                this.feature = feature
                // The plan list is requested again each time selectedFeature emits, using that
                // feature's id.
                featurePlansViewModel.fetchFeaturePlans(feature.id)
            }
        )
    }

    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    private fun observeFeaturePlans() {
        featurePlansViewModel.featurePlans.observe(viewLifecycleOwner,
            Observer { featurePlans ->
                featurePlansAdapter.setData(featurePlans)
            }
        )
    }

    override fun onClick(v: View?) {
        when (v) {
            // when matches only the back-button view itself; a click from any other view does
            // nothing.
            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }

    override fun onFeaturePlanClicked(featurePlan: FeaturePlan) {
        Application56.onBoardingAnalytics.trackEvent(
            Events.FeaturePlanConfirmed(feature.type, featurePlan.type)
        )
        // The plan is published to the shared view model before featurePlansViewModel handles the
        // click.
        onBoardingViewModel.publishSelectedFeaturePlan(featurePlan)
        featurePlansViewModel.featurePlanClicked(this, feature, featurePlan)
    }
}
