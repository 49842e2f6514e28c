/*
 * Lists the available coupons and lets the user apply one, either by tapping it in the list or by
 * typing a code. init registers four observers on CouponsViewModel before starting the fetch. Each
 * request shows a progress bar that the matching observer hides, whether it reports data or an
 * error. A successful apply is logged to analytics, handed to the activity's NewBottomBarViewModel
 * and followed by goBack, while the terms action publishes the coupon there and navigates to
 * CouponTnCFragment.
 */
package com.sydarix.app.coupons

import android.content.Context
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.coupons.adapter.CouponsActionListener
import com.sydarix.app.coupons.adapter.CouponsAdapter
import com.sydarix.app.coupons.di.CouponsComponent
import com.sydarix.app.coupons.network.model.CouponsResp
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class CouponsFragment : BaseFragment(R.layout.fragment_coupons), View.OnClickListener,
    CouponsActionListener {
    private val TAG = CouponsFragment::class.java.simpleName

    /**
     * Filled by couponsComponent.inject in onAttach, which runs before init uses it.
     */
    @Inject
    lateinit var couponsViewModel: CouponsViewModel
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var couponsAdapter: CouponsAdapter
    private lateinit var couponsComponent: CouponsComponent
    /**
     * Read only when an apply succeeds, so it describes whichever apply was started last.
     */
    private var isManuallyEntered = false   // true when the coupon code was typed in

    override fun onAttach(context: Context) {
        super.onAttach(context)
        couponsComponent =
            (requireActivity().application as Application56).appComponent.couponsComponent()
                .create()
        couponsComponent.inject(this)
    }

    override fun init() {
        super.init()

        observeCoupons()
        observeCouponError()
        observeApplyCouponError()
        observeApplyCoupon()

        showProgressBar("Fetching coupons....")
        couponsViewModel.fetchCoupons()

        requireView().findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_apply)
            .setOnClickListener(this)

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        // The fragment is the adapter's listener, so list taps come back through onCouponApplied
        // and onCouponTnC.
        couponsAdapter = CouponsAdapter(this)

        // setup coupons list
        requireView().findViewById<RecyclerView>(R.id.rv_coupons).apply {
            layoutManager = LinearLayoutManager(this@CouponsFragment.context)
            adapter = couponsAdapter
        }
    }

    private fun observeCoupons() {
        couponsViewModel.coupons.observe(viewLifecycleOwner, { list ->
            hideProgressBar()

            // An empty result only hides the progress bar and leaves any rows already shown in
            // place.
            if (list.isNotEmpty()) {
                couponsAdapter.setData(list)
            }
        })
    }

    private fun observeCouponError() {
        // Fetch failures and apply failures are handled the same way: the progress bar is hidden
        // and the error message goes to the activity's snack bar.
        couponsViewModel.couponError.observe(viewLifecycleOwner, {
            hideProgressBar()

            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                "error",
                it.message,
                5
            )
        })
    }

    private fun observeApplyCouponError() {
        couponsViewModel.applyCouponError.observe(viewLifecycleOwner, {
            hideProgressBar()

            (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                "error",
                it.message,
                5
            )
        })
    }

    private fun observeApplyCoupon() {
        couponsViewModel.applyCoupon.observe(viewLifecycleOwner, {
            hideProgressBar()

            // track event
            Application56.onBoardingAnalytics.trackEvent(
                Events.CouponApplied(
                    it.name,
                    isManuallyEntered,
                    it.tenure_in_months.toInt()
                )
            )

            // Shares the applied coupon through the activity's view model, then calls goBack to
            // leave this screen.
            newBottomBarViewModel.publishApplyCoupon(it)
            goBack()
        })
    }

    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        // Runs on every start, so returning to this screen hides the bottom bar and toolbar again.
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                requireActivity().onBackPressed()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_apply) -> {
                val editText = requireView().findViewById<TextInputEditText>(R.id.et_coupon)
                // An empty field is ignored with no progress bar and no request; whitespace-only
                // text counts as not empty and is sent as typed.
                if (!TextUtils.isEmpty(editText.text.toString())) {
                    // call applyCoupon
                    isManuallyEntered = true
                    showProgressBar("Please wait....")
                    couponsViewModel.applyCoupon(editText.text.toString())
                }
            }
        }
    }

    override fun onCouponApplied(coupon: CouponsResp.Coupon) {
        // Reset here so that a list tap after a typed attempt is reported as not manually entered.
        isManuallyEntered = false
        showProgressBar("Please wait....")
        couponsViewModel.applyCoupon(coupon.name)
    }

    override fun onCouponTnC(coupon: CouponsResp.Coupon) {
        // Publishes first so the value is already there when CouponTnCFragment starts observing
        // selectedCoupon.
        newBottomBarViewModel.publishSelectedCoupon(coupon)
        findNavController().navigate(R.id.couponTnCFragment)
    }
}
