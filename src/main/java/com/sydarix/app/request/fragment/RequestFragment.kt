/*
 * Shows quick requests and security packages in two three-column grids, filled from
 * RequestViewModel LiveData, and turns taps into navigation plus analytics events. onAttach
 * injects the view model, so it must run before init. init sets up the adapters, starts the
 * fetches and registers observers tied to viewLifecycleOwner. Through the host activity's
 * NewBottomBarViewModel it also receives the outcome of the custom additional request flow and
 * shows a snackbar for it. The scroll listener records offsets, and those are reapplied each time
 * the security package list arrives.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.request.adapter.QuickRequestActionListener
import com.sydarix.app.request.adapter.QuickRequestAdapter
import com.sydarix.app.request.adapter.SecurityPackageActionListener
import com.sydarix.app.request.adapter.SecurityPackageAdapter
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.request.network.model.QuickRequest
import com.sydarix.app.request.network.model.SecurityPackage
import com.sydarix.app.request.viewmodel.RequestViewModel
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class RequestFragment : BaseFragment(R.layout.fragment_request), View.OnClickListener, QuickRequestActionListener,
    SecurityPackageActionListener {

    private val TAG: String = RequestFragment::class.java.simpleName

    //DI
    private lateinit var requestComponent: RequestComponent
    /**
     * This field is filled by requestComponent.inject in onAttach. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var requestViewModel: RequestViewModel

    //VM
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    //Adapter
    private lateinit var quickRequestAdapter: QuickRequestAdapter
    private lateinit var securityPackageAdapter: SecurityPackageAdapter

    //Scroll position
    private var scrollX: Int = 0
    /**
     * These fields live on the fragment, not the view, so they persist while the view is destroyed
     * and recreated on the back stack.
     */
    private var scrollY: Int = 0

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requestComponent = (requireActivity().application as Application56).appComponent.requestComponent().create()
        requestComponent.inject(this)
    }

    override fun init() {
        super.init()

        requireView().findViewById<ConstraintLayout>(R.id.cl_additional_request).setOnClickListener(this)
        // The cast needs the host to be NewBottomBarActivity. Sharing its view model lets the
        // additional request sheet report back to this screen.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        quickRequestAdapter = QuickRequestAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_quick_request).layoutManager = GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_quick_request).adapter = quickRequestAdapter

        securityPackageAdapter = SecurityPackageAdapter(this)
        requireView().findViewById<RecyclerView>(R.id.rv_security_packages).layoutManager =
            GridLayoutManager(context, 3)
        requireView().findViewById<RecyclerView>(R.id.rv_security_packages).adapter = securityPackageAdapter

        observeAdditionalRequest()

        // Each fetch is started before its observer is registered. This still works, because
        // LiveData hands its latest value to a newly active observer.
        requestViewModel.getQuickRequests()
        observeQuickRequestsResult()

        requestViewModel.getSecurityPackages()
        observeSecurityPackagesResult()

        // Nothing here fetches the description. The observer only shows whatever value the view
        // model posts.
        observeSecurityPackDescriptionResult()

        requireView().findViewById<NestedScrollView>(R.id.nsv).setOnScrollChangeListener(object :
            NestedScrollView.OnScrollChangeListener {
            override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
                Logger.e(TAG, scrollX.toString())
                Logger.e(TAG, scrollY.toString())
                // The qualified receiver is needed because the callback's parameters shadow the
                // fields.
                this@RequestFragment.scrollX = scrollX
                // Beyond the _60sdp threshold, the stored offset is pushed further by that amount.
                // For example, with a threshold of 160px, a scrollY of 300 is stored as 460 and a
                // scrollY of 100 is kept as 100.
                this@RequestFragment.scrollY =
                    if (scrollY > resources.getDimensionPixelOffset(R.dimen._60sdp))
                        scrollY + resources.getDimensionPixelOffset(R.dimen._60sdp)
                    else scrollY
            }

        })
    }

    private fun observeSecurityPackDescriptionResult() {
        requestViewModel.securityPackDescription.observe(viewLifecycleOwner, object : Observer<String?> {
            override fun onChanged(desc: String?) {
                // Setting null on a TextView shows empty text.
                requireView().findViewById<AppCompatTextView>(R.id.txt_security_packages_desc).setText(desc)
            }
        })
    }

    private fun observeSecurityPackagesResult() {
        requestViewModel.securityPackages.observe(viewLifecycleOwner, object : Observer<List<SecurityPackage>?> {
            override fun onChanged(securityPackages: List<SecurityPackage>?) {
                // A null list becomes empty and clears the grid. The scroll restore then runs
                // after the data is set, so the content is laid out before the saved offset is
                // applied.
                securityPackageAdapter.setData(securityPackages.orEmpty())
                //Restore the last scroll position
                requireView().findViewById<NestedScrollView>(R.id.nsv).scrollTo(scrollX, scrollY)
            }
        })
    }

    private fun observeQuickRequestsResult() {
        requestViewModel.quickRequests.observe(viewLifecycleOwner, object : Observer<List<QuickRequest>?> {
            override fun onChanged(quickRequests: List<QuickRequest>?) {
                quickRequestAdapter.setData(quickRequests.orEmpty())
            }
        })
    }

    private fun observeAdditionalRequest() {
        newBottomBarViewModel.additionalRequest.observe(viewLifecycleOwner, object : Observer<Boolean?> {
            override fun onChanged(success: Boolean?) {
                // Every emission hides the progress bar, including the null that follows a reset.
                hideProgressBar()
                success?.let {
                    // Resetting to null stops a recreated view from receiving the old result again
                    // and showing a second snackbar. The null emission that follows is skipped by
                    // the let.
                    newBottomBarViewModel.publishAdditionalRequest(null)
                    if (it) {
                        Application56.onBoardingAnalytics.trackEvent(
                            Events.RequestSubmitTapped(
                                "custom_request"
                            )
                        )
                        showSnackBar("Our team will call you to discuss details and confirm", true)
                    } else {
                        showSnackBar("Sorry!! Failed to request additional feature", true)
                    }
                }
            }
        })
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched by identity against a fresh lookup of the layout.
            requireView().findViewById<ConstraintLayout>(R.id.cl_additional_request) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.RequestActionTapped("custom_request")
                )
                // The outcome of this sheet comes back through additionalRequest, which is watched
                // in observeAdditionalRequest.
                findNavController().navigate(R.id.additionalRequestBottomSheet)
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This runs on every start, so returning from another destination reapplies this screen's
        // bar and toolbar settings.
        hideBottomBar(false, false)
        hideToolBar(false, false)
    }

    //QuickRequestActionListener
    override fun onQuickRequestClicked(quickRequest: QuickRequest) {
        // The event is tracked before the type is checked, so coming_soon taps are still recorded
        // even though they navigate nowhere.
        Application56.onBoardingAnalytics.trackEvent(
            Events.RequestActionTapped(quickRequest.type)
        )
        // Types that are not listed fall through and do nothing.
        when (quickRequest.type) {
            "coming_soon" -> {
            }
            "location_monitoring" -> {
                // The type is passed under a key taken from a string resource, so the destination
                // can read it with the same resource.
                val args: Bundle = bundleOf(
                    resources.getString(R.string.security_package_type_key) to quickRequest.type
                )
                //navigate
                findNavController().navigate(R.id.locationMonitoringFragment, args)
            }
            "one_time_check" -> {
                val args: Bundle = bundleOf(
                    resources.getString(R.string.security_package_type_key) to quickRequest.type
                )
                //navigate
                findNavController().navigate(R.id.oneTimeCheckFragment, args)
            }
        }
    }

    //SecurityPackageActionListener
    override fun onSecurityPackageClicked(securityPackage: SecurityPackage) {
        Application56.onBoardingAnalytics.trackEvent(
            Events.RequestActionTapped(securityPackage.type)
        )
        // Every package goes to the same destination. Only the type argument differs between them.
        val args: Bundle = bundleOf(
            resources.getString(R.string.security_package_type_key) to securityPackage.type
        )
        //navigate
        findNavController().navigate(R.id.securityPackageFragment, args)
    }
}
