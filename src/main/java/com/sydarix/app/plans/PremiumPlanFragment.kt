/*
 * Shows the details of one plan and offers three actions: go back, request a callback, or confirm
 * the plan. onAttach injects dependencies through a freshly built plans component. init then fills
 * the description and price from the "plan" argument and sets the button's look and enabled state
 * from the plan's availability. Confirming reads the "plan" and "property" arguments again,
 * records a confirmation event and puts both into a bundle.
 */
package com.sydarix.app.plans

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.google.android.material.button.MaterialButton
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.area.network.models.Plan
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.plans.di.PlansComponent
import com.sydarix.app.utils.DeviceActions

class PremiumPlanFragment : BaseFragment(R.layout.fragment_premium_plan), View.OnClickListener {

    private lateinit var plansComponent: PlansComponent

    companion object {
        /**
         * Writes the same "plan" and "property" keys that init and
         * launchInstallationAddressFragment read.
         */
        fun newInstance(plan: Plan, property: Property): BasicPlanFragment {
            val args = Bundle().apply {
                putParcelable("plan", plan)
                putParcelable("property", property)
            }
            return BasicPlanFragment().apply {
                arguments = args
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        plansComponent = (requireActivity().application as Application56).appComponent
            .plansComponent().create()
        plansComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_request_callback)
            .setOnClickListener(this)

        // Without arguments or a "plan" entry, the text views keep their layout defaults and the
        // button keeps its layout state.
        arguments?.run {
            if (containsKey("plan")) {
                getParcelable<Plan>("plan")?.let { plan ->
                    requireView().findViewById<AppCompatTextView>(R.id.txt_plan_desc).text =
                        plan.description
                    // The price must be non-null; for example "INR 499" becomes the indian_rupees
                    // string followed by 499, and trim then removes only leading and trailing
                    // whitespace.
                    requireView().findViewById<AppCompatTextView>(R.id.txt_plan_price).text =
                        plan.price!!.replace("INR ", resources.getString(R.string.indian_rupees))
                            .trim()
                    // An available plan gets a dark grey button with white text that can be
                    // tapped. An unavailable one gets the inverted colours and is disabled, so its
                    // clicks never reach onClick.
                    if (plan.is_available) {
                        requireView().findViewById<MaterialButton>(R.id.btn_get_secured).run {
                            setBackgroundColor(
                                resources.getColor(
                                    R.color.dark_grey
                                )
                            )
                            setTextColor(resources.getColor(R.color.white))
                            isEnabled = true
                            text = "Get Secured"
                        }
                    } else {
                        requireView().findViewById<MaterialButton>(R.id.btn_get_secured).run {
                            setBackgroundColor(
                                resources.getColor(
                                    R.color.white
                                )
                            )
                            setTextColor(
                                resources.getColor(
                                    R.color.dark_grey
                                )
                            )
                            text = "Coming Soon"
                            isEnabled = false
                        }
                    }
                }
            }
        }
    }

    override fun onClick(v: View) {
        // Compares the clicked view with a fresh lookup of each control and handles only these
        // three.
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_get_secured) -> {
                launchInstallationAddressFragment()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_request_callback) -> {
                DeviceActions.call("5550100100")
            }
        }
    }

    private fun launchInstallationAddressFragment() {
        // Both values stay null unless the arguments hold both keys.
        var property: Property? = null
        var plan: Plan? = null
        arguments?.run {
            if (containsKey("property") && containsKey(
                    "plan"
                )
            ) {
                property = getParcelable("property")
                plan = getParcelable("plan")
            }
        }
        // The event is recorded first and needs a non-null plan and plan type.
        Application56.onBoardingAnalytics.trackEvent(
            Events.PlanConfirmed(
                plan!!.type!!
            )
        )
        bundleOf("plan" to plan, "property" to property)
    }

}
