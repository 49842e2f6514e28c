/*
 * Shows the plans passed in through the arguments as a list and turns a tap on one into an
 * analytics event plus navigation to a basic or premium plan page. onAttach builds the plans
 * component and injects glideApp, which init needs because it hands glideApp to the adapter. init
 * also wires the call and back controls and fills the adapter from the "plans" argument. The
 * adapter reports taps back through onPlanClicked. The launch methods then read the "property"
 * argument and pass it with the tapped plan to the next destination.
 */
package com.sydarix.app.plans

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.area.network.models.Plan
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.plans.adapters.PlansActionListener
import com.sydarix.app.plans.adapters.PlansAdapter
import com.sydarix.app.plans.di.PlansComponent
import com.sydarix.app.utils.DeviceActions
import javax.inject.Inject

/**
 * Registers itself as both the click listener for its own views and the adapter's action listener,
 * so every tap arrives at onClick or onPlanClicked.
 */
class PlansFragment : BaseFragment(R.layout.fragment_plans), View.OnClickListener, PlansActionListener {

    private lateinit var plansComponent: PlansComponent

    /**
     * Set by plansComponent.inject in onAttach, which runs before init creates the adapter that
     * uses it.
     */
    @Inject
    lateinit var glideApp: GlideRequests

    private lateinit var plansAdapter: PlansAdapter

    companion object {
        /**
         * The "plans" and "property" keys written here are the same keys that init and the launch
         * methods read back.
         */
        fun newInstance(plans: ArrayList<Plan>, property: Property): PlansFragment {
            val args = Bundle().apply {
                putParcelableArrayList("plans", plans)
                putParcelable("property", property)
            }
            return PlansFragment().apply {
                arguments = args
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Expects the application object to be Application56, since that is where the app
        // component that creates the plans component lives.
        plansComponent = (requireActivity().application as Application56).appComponent
            .plansComponent().create()
        plansComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<RelativeLayout>(R.id.rl_call).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)

        plansAdapter = PlansAdapter(glideApp, this)
        requireView().findViewById<RecyclerView>(R.id.rv_plans).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = plansAdapter
        }

        // If there are no arguments, no "plans" key or a null list, the adapter gets no data and
        // the list stays empty.
        arguments?.let {
            if (it.containsKey("plans")) {
                val plans = it.getParcelableArrayList<Plan>("plans")
                plans?.let { plansList ->
                    plansAdapter.setData(plansList)
                }
            }

        }
    }

    /**
     * Each branch looks its view up again and compares it with the clicked view, so only the back
     * arrow and the call row do anything.
     */
    override fun onClick(v: View) {
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow) -> requireActivity().onBackPressed()
            requireView().findViewById<RelativeLayout>(R.id.rl_call) -> {
                // Reads the number shown on screen when the row is tapped, with surrounding
                // whitespace removed, so the dialled number always matches the displayed text.
                val phone =
                    requireView().findViewById<AppCompatTextView>(R.id.txt_call_number).text.trim()
                DeviceActions.call(phone.toString())
            }
        }
    }

    /**
     * Opens the basic plan page for the given plan and the property passed in the arguments
     */
    private fun launchBasicPlanFragment(plan: Plan) {
        // Forward navigation slides in from the right and out to the left; popping back runs the
        // mirror image.
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
        (requireActivity() as FragmentActivity).let {
            Navigation.findNavController(it, R.id.host_fragment).run {
                // The page only opens when a non-null "property" is in the arguments; otherwise
                // the tap does nothing.
                arguments?.let { bundle ->
                    if (bundle.containsKey("property")) {
                        val property = bundle.getParcelable<Property>("property")
                        property?.let { property ->
                            navigate(
                                R.id.basicPlanFragment,
                                bundleOf("plan" to plan, "property" to property),
                                options
                            )
                        }
                    }
                }
            }
        }
    }

    private fun launchPremiumPlanFragment(plan: Plan) {
        val options = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
        (requireActivity() as FragmentActivity).let {
            Navigation.findNavController(it, R.id.host_fragment).run {
                arguments?.let { bundle ->
                    if (bundle.containsKey("property")) {
                        val property = bundle.getParcelable<Property>("property")
                        property?.let { property ->
                            navigate(
                                R.id.premiumPlanFragment, bundleOf("plan" to plan, "property" to property),
                                options
                            )
                        }
                    }
                }
            }
        }
    }

    override fun onPlanClicked(plan: Plan) {
        // The event is recorded before navigating and needs a non-null plan type.
        Application56.onBoardingAnalytics.trackEvent(
            Events.PlanSelected(
                plan.type!!
            )
        )
        // The name match is case-sensitive, so "Basic" opens the basic page while "basic" or any
        // other name opens the premium page.
        if (plan.name.equals("Basic", false)) {
            launchBasicPlanFragment(plan)
        } else {
            launchPremiumPlanFragment(plan)
        }

    }

}
