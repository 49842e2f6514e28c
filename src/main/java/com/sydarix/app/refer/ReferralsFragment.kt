/*
 * Shows a paged list of the user's referrals and lets the user share an invite message and link
 * through the system share sheet. onAttach injects the view model, and init, which needs the view,
 * reads an optional message and link from the arguments, wires the click handlers, starts paging
 * into the adapter and observes the subtitle and availability flags. When no message arrives in
 * the arguments, the view model is asked for the link, and sendInvitation later falls back to its
 * referralLink and message values. The paging collector is held in searchJob and cancelled before
 * each restart and in onDestroy.
 */
package com.sydarix.app.refer

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.refer.adapter.ReferralAdapter
import com.sydarix.app.refer.di.ReferComponent
import com.google.android.material.button.MaterialButton
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

class ReferralsFragment : BaseFragment(R.layout.fragment_referrals),
    View.OnClickListener {
    private val TAG: String = ReferralsFragment::class.java.simpleName

    @Inject
    lateinit var referralsViewModel: ReferralsViewModel
    private lateinit var referComponent: ReferComponent
    private var searchJob: Job? = null
    private var referralMessage: String? = null
    private var referralLink: String? = null
    private lateinit var referralAdapter: ReferralAdapter
    private var newBottomBarViewModel: NewBottomBarViewModel? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application object must be an Application56, or this cast throws.
        referComponent = (requireActivity().application as Application56).appComponent
            .referComponent().create()
        referComponent.inject(this)
    }

    override fun init() {
        super.init()

        // Keep the previous values when the arguments don't carry them.
        arguments?.get(resources.getString(R.string.referral_message_parcelable_key))?.let {
            // The argument must be a String, or this cast throws; a missing key leaves the earlier
            // value untouched.
            referralMessage = it as String
        }

        arguments?.get(resources.getString(R.string.referral_link_parcelable_key))?.let {
            referralLink = it as String
        }

        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)

        // The host activity must be a NewBottomBarActivity, or this cast throws.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        referralAdapter = ReferralAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_referrals).adapter = referralAdapter
        fetchReferrals()
        reload()

        setLiveData()
        requireView().findViewById<MaterialButton>(R.id.btn_invite).setOnClickListener(this)
        // Only the message is checked, so a link passed without a message still triggers a fetch.
        if (referralMessage == null) {
            referralsViewModel.fetchReferralLink()
        }
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(true, false)
        hideToolBar(true, false)
    }

    private fun setLiveData() {
        observeSubtitle()
        observeReferralsAvailable()
    }

    private fun observeSubtitle() {
        referralsViewModel.subtitle.observe(viewLifecycleOwner, Observer {
            requireView().findViewById<AppCompatTextView>(R.id.txt_sub_title).text = it
        })
    }

    private fun observeReferralsAvailable() {
        referralsViewModel.referralsAvailable.observe(viewLifecycleOwner, Observer {
            // Both layouts are hidden first, so exactly one ends up visible: true shows the
            // available layout and false shows the not-available one.
            requireView().findViewById<ConstraintLayout>(R.id.layout_referrals_available).visibility =
                View.GONE
            requireView().findViewById<ConstraintLayout>(R.id.layout_referrals_not_available).visibility =
                View.GONE
            if (it) {
                requireView().findViewById<ConstraintLayout>(R.id.layout_referrals_available).visibility =
                    View.VISIBLE
            } else {
                requireView().findViewById<ConstraintLayout>(R.id.layout_referrals_not_available).visibility =
                    View.VISIBLE
            }
        })
    }

    private fun fetchReferrals() {
        // Cancelling the previous job keeps a repeated init from leaving two collectors submitting
        // to the same adapter. The job runs on the fragment's scope, not the view's, so it
        // outlives the view until it is cancelled here or in onDestroy.
        searchJob?.cancel()
        searchJob = lifecycleScope.launch {
            // collectLatest drops an unfinished submitData when newer PagingData arrives.
            referralsViewModel.fetchReferrals().collectLatest {
                referralAdapter.submitData(it)
            }
        }
    }

    private fun reload() {
        // This is tied to the view lifecycle, so the collector stops when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            referralAdapter.loadStateFlow
                // Only emit when the REFRESH LoadState changes.
                .distinctUntilChangedBy { it.refresh }
                // Only react to cases where REFRESH completes i.e., NotLoading.
                .filter { it.refresh is LoadState.NotLoading }
                .collect {
                    requireView().findViewById<RecyclerView>(R.id.rv_referrals)
                        .scrollToPosition(0)
                }
        }
    }

    override fun onClick(v: View?) {
        // The clicked view is compared with views looked up again by id; clicks from any other
        // view do nothing.
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                findNavController().popBackStack()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_invite) -> {
                sendInvitation()
            }
        }
    }

    private fun sendInvitation() {
        // The fallback runs only when both values are null. If the arguments carried a message but
        // no link, the link stays null and the snackbar is shown.
        if (referralLink == null && referralMessage == null) {
            referralLink = referralsViewModel.referralLink.value
            referralMessage = referralsViewModel.message.value
        }
        if (referralLink == null || referralMessage == null) {
            showSnackBar("Something went wrong")
            return
        }
        Application56.onBoardingAnalytics.trackEvent(Events.UnlockAchievement("referral"))
        Application56.onBoardingAnalytics.trackEvent(Events.ReferralInviteTapped("referral_listing_screen"))
        val intent = Intent(Intent.ACTION_SEND)
        intent.type = "text/plain"
        intent.putExtra(
            Intent.EXTRA_TEXT,
            referralMessage + " " + referralLink
        )
        startActivity(Intent.createChooser(intent, "Share using"))
    }


    override fun onDestroy() {
        // The paging job lives on the fragment scope, so it is cancelled here rather than with the
        // view.
        searchJob?.cancel()
        super.onDestroy()
    }

}
