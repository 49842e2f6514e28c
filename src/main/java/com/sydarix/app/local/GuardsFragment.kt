/*
 * Shows the guards near the user in a list and lets the user phone a guard or open the guard's
 * image full screen. In onAttach, a LocalComponent is built from the application's appComponent
 * and injects the Glide requests, Firebase storage and view model. After that, init wires the two
 * buttons, the adapter and the observer. The list comes from the NewBottomBarViewModel held by the
 * hosting activity. Each time that LiveData emits, the adapter data and the count header are both
 * replaced.
 */
package com.sydarix.app.local

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.home.network.models.Guard
import com.sydarix.app.local.adpater.GuardsActionListener
import com.sydarix.app.local.adpater.GuardsAdapter
import com.sydarix.app.local.di.LocalComponent
import com.sydarix.app.utils.DeviceActions
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.firebase.storage.FirebaseStorage
import javax.inject.Inject

class GuardsFragment : BaseFragment(R.layout.fragment_guards), View.OnClickListener,
    GuardsActionListener {

    private val TAG = GuardsFragment::class.java.simpleName

    @Inject
    lateinit var glideApp: GlideRequests

    @Inject
    lateinit var firebaseStorage: FirebaseStorage

    @Inject
    lateinit var localViewModel: LocalViewModel

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var guardsAdapter: GuardsAdapter

    private lateinit var localComponent: LocalComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection runs in onAttach so that glideApp and firebaseStorage are already set when
        // init passes them to the adapter.
        localComponent =
            (requireActivity().application as Application56).appComponent.localComponent()
                .create()
        localComponent.inject(this)
    }


    override fun init() {
        super.init()

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_need_help).setOnClickListener(this)
        // The hosting activity must be a NewBottomBarActivity, or this cast throws a
        // ClassCastException. The view model comes from the activity, so this screen sees the same
        // nearbyGuards data as the rest of that activity.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // The fragment is passed in as the GuardsActionListener, so taps on a row come back to
        // onCallClicked and onImageClicked.
        guardsAdapter = GuardsAdapter(glideApp, firebaseStorage, this)

        requireView().findViewById<RecyclerView>(R.id.rv_guards).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_guards).adapter = guardsAdapter

        observeNearByGuardsResult()
    }

    // Counts starts so the bars are hidden only on the first one
    private var views = 0
    override fun onStart() {
        super.onStart()
        views++
        Logger.d(TAG, "onStart")

        if (views == 1) {
            hideBottomBar(true)
            hideToolBar(true)
        }


    }

    private fun observeNearByGuardsResult() {
        // The observer is tied to viewLifecycleOwner, so it stops when the view is destroyed. A
        // null list only hides the progress bar and leaves the adapter and header unchanged.
        newBottomBarViewModel.nearbyGuards.observe(viewLifecycleOwner,
            { guards: List<Guard>? ->
                hideProgressBar()
                Logger.d(
                    TAG,
                    "nearbyGuards"
                )

                guards?.let {

                    guardsAdapter.setData(it)

                    // getQuantityString picks the plural form from the first size, and the second
                    // size fills the number in the text. For example, 1 guard selects the "one"
                    // item and 4 guards select "other" with 4 filled in.
                    String.format(
                        resources.getQuantityString(
                            R.plurals.x_guards_around_your_location,
                            it.size,
                            it.size
                        )
                    ).apply {
                        requireView().findViewById<AppCompatTextView>(R.id.txt_total_guards).text =
                            this
                    }

                }
            })
    }


    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched against each button by looking it up again in the
            // current view.
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_need_help) -> {
                DeviceActions.call("5550100100")
            }
        }
    }

    override fun onCallClicked(guard: Guard) {
        // A null or empty phone_number falls back to the same fixed number that the help button
        // dials.
        if (guard.phone.phone_number.isNullOrEmpty()) {
            DeviceActions.call("5550100100")
        } else {
            DeviceActions.call(guard.phone.phone_number)
        }
    }

    override fun onImageClicked(guard: Guard) {
        // guard.link goes into the bundle under "image_key" for the fullScreenImageFragment
        // destination.
        val bundle = bundleOf("image_key" to guard.link)
        findNavController().navigate(R.id.fullScreenImageFragment, bundle)
    }
}
