/*
 * Lists the available onboarding features and reports the one the user picks. onAttach injects
 * featuresViewModel. init wires the back button and the list, then asks the view model for the
 * features. The features LiveData fills the adapter, and the header text follows
 * featureListHeaderTitle on the activity's shared OnBoardingViewModel. A tap, which the adapter
 * reports through the listener, publishes the feature, logs an analytics event and passes control
 * to featuresViewModel.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.adapter.FeaturesAdapter
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.viewmodel.FeaturesViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel

import javax.inject.Inject

class FeaturesFragment : BaseFragment(R.layout.fragment_features),
        FeaturesAdapter.FeaturesActionListener, View.OnClickListener {

    @Inject
    lateinit var featuresViewModel: FeaturesViewModel

    private lateinit var onBoardingViewModel: OnBoardingViewModel

    private lateinit var onBoardingComponent: OnBoardingComponent

    private lateinit var featuresAdapter: FeaturesAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A component is created on every attach and injects before init uses featuresViewModel.
        onBoardingComponent =
            (requireActivity().application as Application56).appComponent.onBoardingComponent()
                .create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The activity-level view model is shared with the host activity, so a published selection
        // is visible outside this fragment.
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        setActions()
        // The adapter is created before observeFeatures registers the observer that calls setData
        // on it.
        featuresAdapter = FeaturesAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_features).layoutManager =
                LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_features).adapter = featuresAdapter

        // The fetch starts before the observer is attached; LiveData still delivers its latest
        // value once the observer is active.
        featuresViewModel.fetchFeatures()
        observeFeatureListHeaderTitle()
        observeFeatures()

    }

    private fun setActions() {
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    private fun observeFeatureListHeaderTitle() {
        // The title text is replaced on each emission while the view is alive.
        onBoardingViewModel.featureListHeaderTitle.observe(viewLifecycleOwner,
                Observer { headerTitle ->
                    requireView().findViewById<AppCompatTextView>(R.id.txt_feature_title).text =
                            headerTitle
                }
        )
    }

    private fun observeFeatures() {
        featuresViewModel.features.observe(viewLifecycleOwner,
                Observer { features ->
                    featuresAdapter.setData(features)
                }
        )
    }

    override fun onFeatureClicked(feature: Feature) {
        // The feature is published before the event is tracked and before featuresViewModel is
        // told of the click.
        onBoardingViewModel.publishSelectedFeature(feature)
        Application56.onBoardingAnalytics.trackEvent(Events.FeatureConfirmed(feature.type))
        featuresViewModel.onFeatureClicked(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the back-button view itself matches here; clicks from other views are ignored.
            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }
}
