/*
 * Shows one plan taken from the fragment arguments: its description, its price with the "INR "
 * prefix replaced by a localized rupee string, and a get-secured button whose colors, label and
 * enabled state follow the plan's availability. newInstance stores the plan and property under the
 * keys "plan" and "property", and both init and launchInstallationAddressFragment read them back
 * under those keys. onAttach builds and injects the plans component before any view work happens.
 * init, an override of BaseFragment's hook, then registers the three clickable views with this
 * fragment's single onClick.
 */
package com.sydarix.app.plans

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.area.network.models.Plan
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.plans.di.PlansComponent
import com.sydarix.app.utils.DeviceActions
import com.google.android.material.button.MaterialButton

class BasicPlanFragment : BaseFragment(R.layout.fragment_basic_plan), View.OnClickListener {

    /**
     * Built and used for injection in onAttach; being lateinit, reading it before onAttach throws.
     */
    private lateinit var plansComponent: PlansComponent

    companion object {
        /**
         * Either argument may be null, and putParcelable still writes the key, so containsKey is
         * true even for a null plan; this is why init also null-checks the value.
         */
        fun newInstance(plan: Plan?, property: Property?): BasicPlanFragment {
            val bundle = Bundle()
            bundle.putParcelable("plan", plan)
            bundle.putParcelable("property", property)

            val addressInputFragment = BasicPlanFragment()
            addressInputFragment.arguments = bundle

            return addressInputFragment
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast needs the hosting application to be an Application56; any other Application
        // class throws ClassCastException here.
        plansComponent = (requireActivity().application as Application56).appComponent.plansComponent().create()
        plansComponent.inject(this)
    }

    override fun init() {
        super.init()

        val imgBackArrow = requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)
        imgBackArrow.setOnClickListener(this)

        val btnGetSecured = requireView().findViewById<MaterialButton>(R.id.btn_get_secured)
        btnGetSecured.setOnClickListener(this)

        val txtRequestCallback = requireView().findViewById<AppCompatTextView>(R.id.txt_request_callback)
        txtRequestCallback.setOnClickListener(this)

        // Without a "plan" argument the description, price and button keep their layout defaults.
        if (arguments != null && arguments!!.containsKey("plan")) {
            val selectedPlan = arguments?.getParcelable<Plan>("plan")
            if (selectedPlan != null ){
                val txtPlanDesc = requireView().findViewById<AppCompatTextView>(R.id.txt_plan_desc)
                txtPlanDesc.text = selectedPlan.description
                val txtPlanPrice = requireView().findViewById<AppCompatTextView>(R.id.txt_plan_price)
                // The !! throws if price is null. Example: "INR 499" becomes the indian_rupees
                // string followed by "499"; a price without the exact "INR " prefix is shown
                // unchanged.
                txtPlanPrice.text = selectedPlan.price!!.replace("INR ", resources.getString(R.string.indian_rupees))
             // An available plan gets a dark, enabled button; otherwise the colors are swapped,
             // the label becomes Coming Soon and the button is disabled, so onClick never sees it.
             if ( selectedPlan.is_available()) {
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setBackgroundColor(resources.getColor(R.color.dark_grey))
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setTextColor(resources.getColor(R.color.white))
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setText("Get Secured")
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).isEnabled = true
             } else {
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setBackgroundColor(resources.getColor(R.color.white))
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setTextColor(resources.getColor(R.color.dark_grey))
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).setText("Coming Soon")
                 requireView().findViewById<MaterialButton>(R.id.btn_get_secured).isEnabled = false
             }
            }
        }
    }

    override fun onClick(v: View) {
        // Each branch compares v by equality with a view looked up again from the root, so it
        // matches the same instances that init registered.
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_get_secured) -> {
                launchInstallationAddressFragment()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_request_callback) -> {
                // Passes a fixed number string to DeviceActions.call.
                DeviceActions.call("5550100200")
            }
        }
    }

    private fun launchInstallationAddressFragment() {
        var property: Property? = null
        var selectedPlan: Plan? = null

        // Both keys must be present; if either is missing, property and plan both stay null.
        if (arguments != null && arguments!!.containsKey("property") && arguments!!.containsKey("plan")) {
            property = arguments?.getParcelable<Property>("property")
            selectedPlan = arguments?.getParcelable<Plan>("plan")
        }

        // The analytics event is sent only when the plan and its type are both non-null.
        selectedPlan?.type?.let { Application56.onBoardingAnalytics.trackEvent(Events.PlanConfirmed(it)) }
        val bundle = bundleOf("plan" to selectedPlan, "property" to property)
    }
}
