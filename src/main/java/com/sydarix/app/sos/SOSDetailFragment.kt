/*
 * Shows the guard assigned to an SOS, with the guard's photo, name and the SOS address, plus back
 * and call-guard actions. Dagger fills Firebase Storage and Glide in onAttach. init then takes the
 * host activity's NewBottomBarViewModel and observes its sosResp. Each non-null result loads the
 * photo, makes the photo open the full-screen image screen, fills the name and address, and stores
 * the phone number that the call button dials.
 */
package com.sydarix.app.sos

import android.content.Context
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.sos.di.SOSComponent
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.UiUtils
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.firebase.storage.FirebaseStorage

import javax.inject.Inject

class SOSDetailFragment : BaseFragment(R.layout.fragment_sos_detail), View.OnClickListener {
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    @Inject
    lateinit var firebaseStorage: FirebaseStorage

    @Inject
    lateinit var glide: RequestManager


    private val TAG = SOSDetailFragment::class.java.simpleName

    private lateinit var sosComponent: SOSComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A fresh SOS subcomponent is built on each attach, and the injected fields below are only
        // set once inject has run.
        sosComponent = (requireActivity().application as Application56).appComponent.sosComponent().create()
        sosComponent.inject(this)
    }

    override fun init() {
        super.init()
        // This cast requires the fragment to be hosted by NewBottomBarActivity; the SOS result is
        // read from that activity's shared view model.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_call_guard).setOnClickListener(this)
        observeSosGuardResult()
    }

    private fun observeSosGuardResult() {
        // Tying the observer to viewLifecycleOwner stops updates once the view is destroyed, so
        // the requireView lookups below always find a view.
        newBottomBarViewModel.sosResp.observe(viewLifecycleOwner, {
            if (it != null) {
                val guard = it.guard
                // Links without an http(s) scheme point into Firebase Storage
                val image: Any =
                    if (it.guard.link.startsWith("https://") || it.guard.link.startsWith("http://")) it.guard.link else firebaseStorage.getReferenceFromUrl(
                        it.guard.link
                    )
                // Glide accepts either the URL string or the storage reference; a circular spinner
                // shows while loading, and the result is cropped to a circle.
                glide
                    .load(image)
                    .placeholder(UiUtils.getCircularProgressDrawable(requireContext(), true))
                    .apply(RequestOptions.circleCropTransform())
                    .into(
                        requireView().findViewById<AppCompatImageView>(
                            R.id.img_sos_detail_guard
                        )
                    )

                requireView().findViewById<AppCompatImageView>(R.id.img_sos_detail_guard)
                    .setOnClickListener {
                        // The full-screen screen receives the raw link, not the resolved storage
                        // reference.
                        val bundle = bundleOf(
                            "image_key" to guard.link
                        )
                        findNavController().navigate(
                            R.id.fullScreenImageFragment,
                            bundle
                        )
                    }
                // Kept in a field so onClick can dial the number from the most recent result.
                phoneNumber = it.guard.phone.phone_number
                requireView().findViewById<AppCompatTextView>(R.id.txt_guard_name).text =
                    it.guard.name
                requireView().findViewById<AppCompatTextView>(R.id.txt_sos_address).text =
                    it.address


            }
        })
    }

    /**
     * Starts empty and stays empty until the first non-null SOS result arrives.
     */
    private var phoneNumber = ""
    override fun onClick(v: View?) {
        // Each click is matched by comparing the clicked view with a fresh lookup of the same id.
        if (v == requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow)) {
            findNavController().popBackStack()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_call_guard)) {
            DeviceActions.call(phoneNumber)
        }
    }

    override fun onStart() {
        super.onStart()
        // Both bars are hidden again every time the fragment becomes visible.
        hideBottomBar(true)
        hideToolBar(true)
    }

}
