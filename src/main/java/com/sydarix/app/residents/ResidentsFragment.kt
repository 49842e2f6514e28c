/*
 * Shows the signed-in user's residents and lets them add one, up to a server-given limit, or
 * delete one after confirming. onAttach injects the ViewModel, and init then wires the click
 * listeners, the adapter and the LiveData observers. Each onResume requests the list behind a
 * progress bar, and the residents observer hides the bar and switches between the list, empty and
 * error layouts. Deletion runs from a dialog to the ViewModel, and the two delete observers either
 * reload the list or show the error, then clear that ViewModel state. The hosting activity must be
 * NewBottomBarActivity, because several calls cast to it.
 */
package com.sydarix.app.residents

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.residents.adapters.ResidentsActionListener
import com.sydarix.app.residents.adapters.ResidentsAdapter
import com.sydarix.app.residents.di.ResidentsComponent
import com.sydarix.app.residents.network.model.Resident
import com.sydarix.app.residents.network.model.ResidentsResp
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * Acts as the click listener for the close and both add buttons, and as the adapter's
 * ResidentsActionListener so that row taps come back through onResidentClicked.
 */
class ResidentsFragment : BaseFragment(R.layout.fragment_residents), View.OnClickListener,
    ResidentsActionListener {

    private val TAG = ResidentsFragment::class.java.simpleName

    /**
     * Counts onStart calls on this instance; only the first one hides the bottom bar and toolbar,
     * so later starts leave the bars as they are.
     */
    private var views = 0

    private lateinit var residentsComponent: ResidentsComponent

    @Inject
    lateinit var residentsViewModel: ResidentsViewModel

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    // Adapter for the RecyclerView
    private lateinit var residentsAdapter: ResidentsAdapter

    /**
     * Last non-null list response, kept so onClick can check the resident limit; while it is still
     * null, the add buttons show a please-wait message instead of navigating.
     */
    private var residentsResp: ResidentsResp? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Inject the dependencies
        residentsComponent =
            (requireActivity().application as Application56).appComponent.residentsComponent()
                .create()
        // Injection happens in onAttach, before the view exists, so residentsViewModel is ready
        // when init registers observers on it.
        residentsComponent.inject(this)
    }

    override fun init() {
        super.init()

        // Uses the activity's own ViewModel instance, so the profile it already loaded is shared
        // rather than fetched again here.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // Initialize UI elements
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add_residents)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add_resident)
            .setOnClickListener(this)

        // Passes this fragment as the action listener, which is how row taps reach
        // onResidentClicked.
        residentsAdapter = ResidentsAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_residents).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_residents).adapter = residentsAdapter

        // Observe ViewModel's LiveData for data changes
        observeUserProfile()
        // Each observer is tied to viewLifecycleOwner, so it is dropped when the view is destroyed
        // and registered again on the next init.
        observeDeleteResidentError()
        observeResidentsResult()
        observeDeleteResident()

    }

    private fun observeUserProfile() {
        // Hands the profile data to the adapter whenever the activity's profile changes.
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner) { profileResp ->
            residentsAdapter.setUserProfile(profileResp.data)
        }
    }

    override fun onResume() {
        super.onResume()

        // Reloads on every resume, so the list is fresh after returning from the add page.
        getResidents()
    }

    private fun getResidents() {
        showProgressBar(resources.getString(R.string.please_wait))
        residentsViewModel.getResidents()
    }

    private fun observeResidentsResult() {
        residentsViewModel.residentsResp.observe(viewLifecycleOwner) { residentsResp ->

            hideProgressBar()

            // A null response is treated as a failed load and goes to the else branch.
            if (residentsResp != null) {
                this.residentsResp = residentsResp

                // Show the button to add a resident
                requireView().findViewById<MaterialButton>(R.id.btn_add_resident).visibility =
                    View.VISIBLE

                // If we have residents, show them
                if (residentsResp.data.isNotEmpty()) {
                    // The add-more button and the count text appear only when at least one
                    // resident exists.
                    residentsAdapter.setData(residentsResp.data)
                    requireView().findViewById<MaterialButton>(R.id.btn_add_residents).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.no_residents_layout).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.residents_layout).visibility =
                        View.VISIBLE
                    // The plural form is chosen from the count, and the count is also passed as
                    // the format argument, so two residents uses the plural string with 2 filled
                    // in.
                    val residentsAdded = resources.getQuantityString(
                        R.plurals.x_residents_added,
                        residentsResp.data.size,
                        residentsResp.data.size
                    )
                    val subtitle = residentsAdded.let {
                        String.format(
                            it,
                        )
                    }
                    requireView().findViewById<AppCompatTextView>(R.id.txt_total_residents).text =
                        subtitle
                } else {
                    // If no residents, show the add resident prompt
                    requireView().findViewById<MaterialButton>(R.id.btn_add_residents).visibility =
                        View.GONE
                    requireView().findViewById<View>(R.id.no_residents_layout).visibility =
                        View.VISIBLE
                    requireView().findViewById<View>(R.id.residents_layout).visibility = View.GONE
                }
            } else {
                // Handle error case
                hideToolBar(true)

                requireView().findViewById<MaterialButton>(R.id.btn_add_resident).visibility =
                    View.GONE
                requireView().findViewById<MaterialButton>(R.id.btn_add_residents).visibility =
                    View.GONE

                requireView().findViewById<View>(R.id.no_residents_layout).visibility = View.VISIBLE
                requireView().findViewById<View>(R.id.residents_layout).visibility = View.GONE
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Incremented before the check, so the bars are hidden on the first start only.
        views++
        Logger.d(TAG, "onStart")
        if (views == 1) {
            hideBottomBar(true)

            hideToolBar(true)
        }
    }

    override fun onClick(v: View) {
        // Compares the clicked view against fresh lookups of each button, so a click on any other
        // view does nothing.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                requireActivity().onBackPressed()
            }

            requireView().findViewById<MaterialButton>(R.id.btn_add_resident),
            requireView().findViewById<MaterialButton>(R.id.btn_add_residents) -> {
                residentsResp?.let {
                    // For example, 4 residents with max_allowed 5 opens the add page, while 5 of 5
                    // shows the limit snackbar.
                    if (it.data.size < it.meta.max_allowed) {
                        // Slide-right on the way in, with the reverse slides used when popping
                        // back.
                        val animBuilder = NavOptions.Builder()
                        animBuilder.apply {
                            setEnterAnim(R.anim.slide_in_right)
                            setExitAnim(R.anim.slide_out_left)
                            setPopEnterAnim(R.anim.slide_in_left)
                            setPopExitAnim(R.anim.slide_out_right)
                        }
                        //navigate to add resident page
                        findNavController().navigate(
                            R.id.addResidentFragment,
                            null,
                            animBuilder.build()
                        )
                    } else {
                        showSnackBar(getString(R.string.reached_maximum_residents))
                    }
                } ?: showSnackBar(getString(R.string.wait_to_fetch_residents))
            }
        }
    }

    override fun onResidentClicked(resident: Resident) {
        // Only the positive button's callback deletes; cancelling leaves the list unchanged.
        DialogFactory.showAlertDialog(
            requireActivity(),
            resources.getString(R.string.yes),
            resources.getString(R.string.cancel),
            resources.getString(R.string.delete_resident_title),
            resources.getString(R.string.delete_resident_message),
            null,
            {
                deleteResident(resident)
            }, null, false
        )
    }

    private fun deleteResident(resident: Resident) {
        // The progress bar is hidden again either by the error observer or, after success, by the
        // residents observer once the reload finishes.
        showProgressBar(resources.getString(R.string.please_wait))
        residentsViewModel.deleteResident(resident)
    }

    private fun observeDeleteResidentError() {
        residentsViewModel.deleteResidentError.observe(viewLifecycleOwner) { deleteResidentErrorResp ->
            if (deleteResidentErrorResp != null) {
                // Only a non-null error hides the progress bar and shows its message for 5 units
                // of the activity's snackbar duration.
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "error",
                    deleteResidentErrorResp.message,
                    5
                )
                // LiveData hands its latest value to new observers, so clearing it stops the same
                // error from showing again when the view is recreated.
                residentsViewModel.clearDeleteResidentError()
            }
        }
    }

    private fun observeDeleteResident() {
        residentsViewModel.deleteResident.observe(viewLifecycleOwner) { success ->
            if (success) {
                // Starts a reload with its own progress bar, so the list and count update without
                // waiting for the next resume.
                getResidents()

                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "success",
                    "Resident deleted successfully",
                    5
                )

                // Reset for the same reason as the error, so a recreated view does not reload and
                // announce the deletion a second time.
                residentsViewModel.clearDeleteResident()
            }
        }
    }

}
