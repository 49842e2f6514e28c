/*
 * Shows the properties from the host AreaActivity's availability answer in a list. A tap logs an
 * analytics event, publishes the property to PropertyViewModel and navigates to the plans screen,
 * with the property and its plans as arguments. The dependencies come from a PropertyComponent
 * built in onAttach, so they exist before init builds the adapter.
 */
package com.sydarix.app.property

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.os.bundleOf
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.area.AreaActivity
import com.sydarix.app.area.network.models.Property
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.property.adapter.PropertyActionListener
import com.sydarix.app.property.adapter.PropertyAdapter
import com.sydarix.app.property.di.PropertyComponent
import com.sydarix.app.utils.Constants
import com.google.firebase.storage.FirebaseStorage
import javax.inject.Inject

/**
 * Lists the kinds of property served in the pinned area and opens the plans of the one picked.
 */
class PropertyFragment : BaseFragment(R.layout.fragment_property), PropertyActionListener,
    View.OnClickListener {

    @Inject
    lateinit var glideApp: GlideRequests

    @Inject
    lateinit var firebaseStorage: FirebaseStorage

    @Inject
    lateinit var propertyViewModel: PropertyViewModel

    private lateinit var propertyComponent: PropertyComponent
    private lateinit var propertyAdapter: PropertyAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new subcomponent is built on every attach, so anything it scopes lives for this attach
        // only.
        propertyComponent = (requireActivity().application as Application56).appComponent
            .propertyComponent().create()
        propertyComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        // glideApp and firebaseStorage must already be injected here, which onAttach has done by
        // the time the view exists.
        propertyAdapter = PropertyAdapter(glideApp, firebaseStorage, this)
        requireView().findViewById<RecyclerView>(R.id.rv_property).run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = propertyAdapter
        }
        // The properties come with the availability answer for the pinned point.
        (requireActivity() as AreaActivity).areaViewModel.areaAvailabilityResp
            .observe(viewLifecycleOwner) { resp ->
                resp?.data?.properties?.let { propertyAdapter.setData(it) }
            }
    }

    override fun onPropertyClicked(property: Property) {
        // The event label falls back from type to name, then to an empty string.
        Application56.onBoardingAnalytics.trackEvent(
            Events.PropertySelected(property.type ?: property.name ?: "")
        )
        // setValue delivers to active observers synchronously, before navigation begins.
        propertyViewModel.publishSelectedProperty(property)
        launchPlans(property)
    }

    private fun launchPlans(property: Property) {
        // Forward moves slide in from the right, and going back reverses them.
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.slide_in_right)
            .setExitAnim(R.anim.slide_out_left)
            .setPopEnterAnim(R.anim.slide_in_left)
            .setPopExitAnim(R.anim.slide_out_right)
            .build()
        // Both arguments go into a Bundle, so Property must be Parcelable or Serializable or
        // bundleOf throws; null plans arrive as an empty ArrayList.
        Navigation.findNavController(requireActivity(), R.id.host_fragment).navigate(
            R.id.plansFragment,
            bundleOf(
                Constants.Area.PLANS to ArrayList(property.plans ?: emptyList()),
                Constants.Area.PROPERTY to property
            ),
            navOptions
        )
    }

    override fun onClick(v: View?) {
        // Looks the arrow up again and compares by identity; the arrow is the only view given this
        // listener.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            requireActivity().onBackPressed()
        }
    }
}
