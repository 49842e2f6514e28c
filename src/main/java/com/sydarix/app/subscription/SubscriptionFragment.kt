/*
 * Runs the subscription payment screen. It fetches subscription details through the injected view
 * model and shows the plan, due date, line-item breakup and any pending backlog. The user can
 * apply or remove a coupon and pay. The pay button either extends the subscription directly, when
 * the applied coupon's type is "complete_payment", or requests an order and opens Razorpay
 * Checkout with it. Coupon, profile, plan and package state go through the activity-scoped
 * NewBottomBarViewModel, whose applyCoupon value decides which breakup is shown. onAttach must
 * inject before init, which registers every observer and starts the first fetch.
 */
package com.sydarix.app.subscription

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.coupons.network.model.ApplyCouponResp
import com.sydarix.app.payment.PaymentSuccessActivity
import com.sydarix.app.payment.TransactionStatusActivity
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePayment
import com.sydarix.app.payment.network.model.payment.initiate.InitiatePaymentReq
import com.sydarix.app.preferences.AppPreferences
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.subscription.adapter.PaymentLineItemsAdapter
import com.sydarix.app.subscription.adapter.RecommendedSubscriptionActionListener
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.subscription.network.models.BacklogBreakup
import com.sydarix.app.subscription.network.models.Currency
import com.sydarix.app.subscription.network.models.ExtendSubscriptionReq
import com.sydarix.app.subscription.network.models.Package
import com.sydarix.app.subscription.network.models.Plan
import com.sydarix.app.subscription.network.models.SelectedPackage
import com.sydarix.app.subscription.network.models.SubscriptionDetails
import com.sydarix.app.subscription.network.models.SubscriptionDetailsResp
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson
import com.razorpay.Checkout
import com.razorpay.PaymentData
import org.json.JSONObject
import javax.inject.Inject

/**
 * Acts as the click listener for all six clickable views set up in init, and as the
 * RecommendedSubscriptionActionListener that opens the confirmation sheet for a tapped package.
 */
class SubscriptionFragment : BaseFragment(R.layout.fragment_subscription),
    View.OnClickListener, RecommendedSubscriptionActionListener {
    private val TAG = SubscriptionFragment::class.java.simpleName
    private var subscriptionComponent: SubscriptionComponent? = null

    @Inject
    lateinit var subscriptionViewModel: SubscriptionViewModel
    private lateinit var profileResp: ProfileResp
    /**
     * Set by setPlan when details arrive; onItemClickListener reads it, so a package tap before
     * the first fetch result throws UninitializedPropertyAccessException.
     */
    private lateinit var currentPlan: Plan
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var paymentLineItemsAdapter: PaymentLineItemsAdapter
    /**
     * Read by analytics and navigateToTransactionStatus for tenure_in_months; any of those running
     * before the fetch result arrives hits an uninitialized lateinit.
     */
    internal lateinit var subscriptionDetailsResp: SubscriptionDetailsResp
    /**
     * Assigned from the fetched details before setPlan and setBacklogBreakup run, because both
     * format amounts with it.
     */
    private lateinit var currency: Currency
    private var backlogBreakup: BacklogBreakup? = null
    /**
     * Filled from the fragment arguments in init, then passed to every analytics event and to the
     * next screens.
     */
    private var paymentSource = ""
    /**
     * Mirrors the shared view model's coupon. Its type chooses the pay path, its id goes into both
     * requests, and its name goes to analytics and the status screen.
     */
    private var applyCoupon: ApplyCouponResp.ApplyCoupon? = null
    /**
     * orderId and amount stay empty until openPaymentSdk fills them from an initiated order;
     * payment callbacks and the status screen then read them.
     */
    private var orderId = ""
    private var amount = ""
    /**
     * Recomputed by setBacklogBreakup on every details result and reported with every payment
     * event.
     */
    private var hasBacklog = false
    /**
     * Kept on the fragment instance, so repeated init calls on the same instance fetch only once.
     */
    private var firstTime: Boolean = true
    /**
     * One bundle reused for every status-screen launch; each call overwrites the same keys.
     */
    private val intentExtras: Bundle = bundleOf()

    /**
     * Builds a fresh SubscriptionComponent and injects subscriptionViewModel here, before init
     * runs and uses it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        subscriptionComponent = (requireActivity().application as Application56)
            .appComponent.subscriptionComponent().create()
        subscriptionComponent!!.inject(this)
    }

    override fun init() {
        super.init()
        // The payment source argument is required: a missing key yields null, and the non-null
        // String cast then throws.
        paymentSource = arguments?.get(resources.getString(R.string.payment_source_key)) as String
        Logger.e(TAG, "paymentSource $paymentSource")
        // Registered before the fetch at the end of init, so the result has an observer when it
        // comes back.
        observeFetchSubscriptionResult()
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_show_transaction_history)
            .setOnClickListener(this)
        requireView()
            .findViewById<AppCompatImageView>(R.id.img_close)
            .setOnClickListener(this)
        requireView()
            .findViewById<ConstraintLayout>(R.id.layout_apply_coupon)
            .setOnClickListener(this)
        requireView()
            .findViewById<AppCompatImageView>(R.id.img_remove_coupon)
            .setOnClickListener(this)
        requireView()
            .findViewById<MaterialButton>(R.id.btn_pay)
            .setOnClickListener(this)
        requireView()
            .findViewById<LinearLayout>(R.id.layout_pending_payments)
            .setOnClickListener(this)
        // The host must be NewBottomBarActivity; the cast throws for any other activity.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        //line items adapter
        paymentLineItemsAdapter = PaymentLineItemsAdapter()
        requireView()
            .findViewById<RecyclerView>(R.id.rv_line_items)
            .layoutManager = LinearLayoutManager(context)
        requireView()
            .findViewById<RecyclerView>(R.id.rv_line_items)
            .adapter = paymentLineItemsAdapter

        // Registered only after the adapter exists, because a coupon result calls
        // setPaymentBreakup, which fills paymentLineItemsAdapter.
        observeApplyCoupon()
        observeUserProfile()

        // Flipping the flag first means a later init on the same instance skips both the spinner
        // and the request.
        if(firstTime){
            firstTime = !firstTime
            showProgressBar("Fetching Subscriptions....")
            subscriptionViewModel.fetchSubscriptionDetails()
        }
        observeInitiatePaymentResult()
        observeExtendSubscription()
        observeExtendSubscriptionError()
    }

    /**
     * On a non-null error, hides the spinner, shows the message in the activity's snackbar and
     * clears it in the view model. Clearing makes a cleared or re-delivered null value pass the
     * null check without repeating the snackbar.
     */
    private fun observeExtendSubscriptionError() {
        subscriptionViewModel.extendSubscriptionError.observe(
            viewLifecycleOwner
        ) { errorResp: ErrorResp? ->
            if (errorResp != null) {
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity)
                    .showCustomSnackBar("error", errorResp.message, 5)
                subscriptionViewModel.clearExtendSubscriptionError()
            }
        }
    }

    /**
     * Only a true value acts: it records full-discount redemption and subscription events, then
     * starts PaymentSuccessActivity. The host activity is finished so the user cannot go back to
     * this screen. A false value does nothing.
     */
    private fun observeExtendSubscription() {
        subscriptionViewModel.extendSubscription.observe(
            viewLifecycleOwner
        ) { isSuccess: Boolean ->
            if (isSuccess) {
                hideProgressBar()
                Application56.onBoardingAnalytics.trackEvent(
                    Events.RedeemedFullDiscount(
                        paymentSource,
                        subscriptionDetailsResp.data.tenure_in_months.toInt(),
                        hasBacklog,
                        applyCoupon?.name
                    )
                )
                Application56.onBoardingAnalytics.trackEvent(
                    Events.Subscription(
                        UserInfoLocal.userPlanId,
                        "INR"
                    )
                )
                val intent = Intent(requireActivity(), PaymentSuccessActivity::class.java)
                // Assigning flags replaces any existing ones and addFlags then adds to them, so
                // the intent ends with both NO_ANIMATION and NEW_TASK.
                intent.flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
                (requireActivity()).finish()
            }
        }
    }

    /**
     * A non-null order opens Checkout and is then cleared in the view model so it is not opened
     * again. A null value, including the one left after clearing, only hides the spinner.
     */
    private fun observeInitiatePaymentResult() {
        subscriptionViewModel.initiatePaymentResp.observe(
            viewLifecycleOwner
        ) { InitiatePaymentResp ->
            Logger.i("ApiResponse", "Observe Payment initiated")
            if (InitiatePaymentResp != null) {
                hideProgressBar()
                openPaymentSdk(InitiatePaymentResp.data)
                subscriptionViewModel.clearInitiatePayment()
            } else {
                hideProgressBar()
            }
        }
    }

    /**
     * Returns with no visible feedback when no Razorpay key is stored. Otherwise it saves the
     * payment id, records the order for analytics and the status screen, and opens Checkout on the
     * host activity.
     */
    private fun openPaymentSdk(InitiatePayment: InitiatePayment) {
        if (AppPreferences.razorPayKey == null) {
            return
        }
        // The success and error callbacks later check that this stored id is non-empty before
        // opening the status screen.
        AppPreferences.paymentId = InitiatePayment.id
        Checkout.preload(Application56.appContext)
        val razorPay = Checkout()
        razorPay.setKeyID(AppPreferences.razorPayKey)
        orderId = InitiatePayment.order_id
        // The order amount is divided by 100 for display and analytics only. For example, 49900
        // becomes "499.0", while Checkout below still receives the raw 49900.
        amount = (InitiatePayment.amount.toDouble() / 100).toString()
        Application56.onBoardingAnalytics.trackEvent(
            Events.PaymentInitiated(
                InitiatePayment.order_id,
                amount,
                paymentSource,
                subscriptionDetailsResp.data.tenure_in_months.toInt(),
                hasBacklog,
                applyCoupon?.name
            )
        )
        val activity: Activity = requireActivity() as NewBottomBarActivity
        try {
            val options = JSONObject()
            options.put("name", InitiatePayment.name)
            options.put("description", InitiatePayment.description)
            options.put("image", InitiatePayment.image)
            options.put("order_id", InitiatePayment.order_id)
            options.put("theme.color", "#191919")
            options.put("currency", InitiatePayment.currency)
            options.put("amount", InitiatePayment.amount.toString())
            val prefill = JSONObject()
            prefill.put("email", UserInfoLocal.userEmail)
            prefill.put("contact", UserInfoLocal.userNumber)
            options.put("prefill", prefill)
            hideProgressBar()
            razorPay.open(activity, options)
        } catch (e: Exception) {
            Toast.makeText(activity, "Error in payment: " + e.message, Toast.LENGTH_LONG).show()
            e.printStackTrace()
        }
    }

    private fun observeUserProfile() {
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner) { profileResp ->
            this.profileResp = profileResp
        }
    }

    /**
     * A non-null coupon shows the coupon's own breakup, swaps the apply row for the
     * selected-coupon row and may show the applied dialog. A null coupon restores the fetched
     * breakup, but only once details have arrived, and shows the apply row again.
     */
    private fun observeApplyCoupon() {
        newBottomBarViewModel.applyCoupon.observe(viewLifecycleOwner) { applyCoupon ->
            this.applyCoupon = applyCoupon
            if (this.applyCoupon != null) {
                // The non-null assertion throws if a coupon arrives without a payment_breakup.
                setPaymentBreakup(this.applyCoupon?.payment_breakup!!)
                // This must follow setPaymentBreakup, which has just set the label to "Pay …"; a
                // complete_payment coupon then relabels the button "Proceed".
                if (this.applyCoupon?.type.equals("complete_payment")) {
                    requireView()
                        .findViewById<MaterialButton>(R.id.btn_pay)
                        .setText("Proceed")
                }
                requireView()
                    .findViewById<ConstraintLayout>(R.id.layout_apply_coupon)
                    .visibility = View.GONE
                requireView()
                    .findViewById<ConstraintLayout>(R.id.layout_selected_coupon)
                    .visibility = View.VISIBLE
                requireView()
                    .findViewById<AppCompatTextView>(R.id.txt_coupon_name)
                    .text = this.applyCoupon?.name
                // With the flag true, the dialog opens and its callback flips the flag to false.
                // Tapping remove flips it back to true, so the next applied coupon shows the
                // dialog again.
                if (showApplyCouponDialog) {
                    DialogFactory.showCouponAppliedDialog(
                        requireActivity(),
                        false,
                        applyCoupon,
                    ) {
                        resetShowApplyCouponDialog()
                    }
                }
            } else {
                if (this::subscriptionDetailsResp.isInitialized) {
                    setPaymentBreakup(subscriptionDetailsResp.data.payment_breakup)
                }
                requireView()
                    .findViewById<ConstraintLayout>(R.id.layout_apply_coupon)
                    .visibility = View.VISIBLE
                requireView()
                    .findViewById<ConstraintLayout>(R.id.layout_selected_coupon)
                    .visibility = View.GONE
            }
        }
    }

    /**
     * Each result hides the spinner and republishes the details to the shared view model for other
     * screens. It then stores the details, reveals the scroll content and bottom bar, and redraws
     * plan, breakup and backlog in that order.
     */
    private fun observeFetchSubscriptionResult() {
        subscriptionViewModel.subscriptionDetailsResp.observe(
            viewLifecycleOwner
        ) { subscriptionDetailsResp ->
            hideProgressBar()
            newBottomBarViewModel.publishSubscriptionDetails(subscriptionDetailsResp)
            this.subscriptionDetailsResp = subscriptionDetailsResp
            requireView()
                .findViewById<NestedScrollView>(R.id.nsv)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<ConstraintLayout>(R.id.bottom)
                .visibility = View.VISIBLE
            currency = subscriptionDetailsResp.data.currency
            setPlan(subscriptionDetailsResp.data)
            setPaymentBreakup(subscriptionDetailsResp.data.payment_breakup)
            setBacklogBreakup(subscriptionDetailsResp.data.backlog_breakup)
        }
    }

    /**
     * A non-null backlog shows the pending-payments rows with the backlog total formatted in the
     * current currency, and a null one hides them. Either way, hasBacklog is updated and a
     * screen-viewed event is sent on every details result.
     */
    private fun setBacklogBreakup(backlogBreakup: BacklogBreakup?) {
        if (backlogBreakup != null) {
            this.hasBacklog = true
            requireView()
                .findViewById<ConstraintLayout>(R.id.layout_pending_payments_label)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<LinearLayout>(R.id.layout_pending_payments)
                .visibility = View.VISIBLE
            requireView()
                .findViewById<AppCompatTextView>(R.id.txt_previous_payment_due_amount)
                .text = AppUtils.getCurrencyAmount(this.currency, backlogBreakup.total_amount)
        } else {
            this.hasBacklog = false
            requireView()
                .findViewById<ConstraintLayout>(R.id.layout_pending_payments_label)
                .visibility = View.GONE
            requireView()
                .findViewById<LinearLayout>(R.id.layout_pending_payments)
                .visibility = View.GONE
        }
        Application56.onBoardingAnalytics.trackEvent(
            Events.PaymentScreenViewed(
                paymentSource,
                hasBacklog
            )
        )
    }

    /**
     * Fills the pay button, the line items and the styled total row from server data.
     * Color.parseColor throws IllegalArgumentException if a style colour string cannot be parsed.
     */
    private fun setPaymentBreakup(paymentBreakup: SubscriptionDetails.PaymentBreakup) {
        requireView()
            .findViewById<MaterialButton>(R.id.btn_pay)
            .text = "Pay ${paymentBreakup.total.value.text}"
        paymentLineItemsAdapter.setData(paymentBreakup.line_items)
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_title)
            .text = paymentBreakup.total.title.text
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_title)
            .setTextColor(Color.parseColor(paymentBreakup.total.title.style.color))
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_title)
            .typeface = AppUtils.getFace(
            Application56.appContext,
            paymentBreakup.total.title.style.font_weight
        )

        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_value)
            .text = paymentBreakup.total.value.text
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_value)
            .setTextColor(Color.parseColor(paymentBreakup.total.value.style.color))
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_total_value)
            .typeface = AppUtils.getFace(
            Application56.appContext,
            paymentBreakup.total.value.style.font_weight
        )
    }

    /**
     * Stores the plan for later package taps, then shows its feature text, due date and amount.
     */
    private fun setPlan(subscriptionDetails: SubscriptionDetails) {
        currentPlan = subscriptionDetails.plan
        requireView()
            .findViewById<ConstraintLayout>(R.id.layout_selected_plan)
            .visibility = View.VISIBLE
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_feature_and_plan).text =
            subscriptionDetails.feature_and_plan
        // If the due date cannot be converted or formatted, only the stack trace is printed and
        // the due date label keeps its previous text.
        try {
            requireView()
                .findViewById<AppCompatTextView>(R.id.txt_due_date).text =
                "Due Date : " + DateUtils.getPaymentTimeStampFormatted(
                    subscriptionDetails.last_subscription.due_date.toLong()
                )
        } catch (e: Exception) {
            e.printStackTrace()
        }
        requireView()
            .findViewById<AppCompatTextView>(R.id.txt_subscription_amount).text =
            AppUtils.getCurrencyAmount(
                this.currency,
                subscriptionDetails.plan.amount
            )
    }

    /**
     * Hides the bottom bar and toolbar on every start, since this screen is shown full screen.
     */
    override fun onStart() {
        super.onStart()
        Logger.d(TAG, "onStart")
        hideBottomBar(true)
        hideToolBar(true)
    }

    override fun onClick(v: View?) {
        // Matches the clicked view by identity against fresh lookups, tried in order until one
        // matches; a view not listed does nothing.
        when (v) {
            requireView()
                .findViewById<AppCompatTextView>(R.id.txt_show_transaction_history) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.PaymentScreenActionTapped("transaction_history")
                )
                findNavController().navigate(R.id.transactionFragment)
            }

            requireView()
                .findViewById<AppCompatImageView>(R.id.img_close) -> {
                requireActivity().onBackPressed()
            }

            requireView()
                .findViewById<ConstraintLayout>(R.id.layout_apply_coupon) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.PaymentScreenActionTapped("coupons_tapped")
                )
                findNavController().navigate(R.id.couponsFragment)
            }

            requireView()
                .findViewById<AppCompatImageView>(R.id.img_remove_coupon) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.PaymentScreenActionTapped("remove_coupon")
                )
                newBottomBarViewModel.publishApplyCoupon(null)
                // Paired with the dialog callback's flip, this re-arms the applied dialog for the
                // next coupon.
                showApplyCouponDialog = !showApplyCouponDialog
            }

            requireView()
                .findViewById<MaterialButton>(R.id.btn_pay) -> {
                // Only a complete_payment coupon extends the subscription without payment.
                // initiate_payment, any other type and no coupon at all go through a paid order.
                when (applyCoupon?.type) {
                    "complete_payment" -> {
                        extendSubscriptions()
                    }

                    "initiate_payment" -> {
                        initiatePayment()
                    }

                    else -> {
                        initiatePayment()
                    }
                }
            }

            requireView()
                .findViewById<LinearLayout>(R.id.layout_pending_payments) -> {
                Application56.onBoardingAnalytics.trackEvent(
                    Events.PaymentScreenActionTapped("pending_payment")
                )
                findNavController().navigate(R.id.backlogPaymentFragment)
            }
        }
    }

    private var showApplyCouponDialog = true

    internal fun resetShowApplyCouponDialog() {
        showApplyCouponDialog = !showApplyCouponDialog
    }

    /**
     * Publishes the current plan and the chosen package to the shared view model before
     * navigating, so the confirmation sheet can read them. The package's type, tenure, backlog
     * flag and payment source go along as arguments.
     */
    override fun onItemClickListener(recommendedPackage: Package) {
        newBottomBarViewModel.publishCurrentPlan(currentPlan)
        val selectedPackage = SelectedPackage(currency, recommendedPackage)
        newBottomBarViewModel.publishSelectedPackage(selectedPackage)
        val extras = bundleOf(
            resources.getString(R.string.payment_source_key) to paymentSource,
            resources.getString(R.string.package_type_key) to recommendedPackage.package_type,
            resources.getString(R.string.total_months_payment_key) to recommendedPackage.tenure_in_month,
            resources.getString(R.string.has_backlog_payments_key) to this.hasBacklog
        )
        findNavController().navigate(R.id.confirmSubscriptionBottomSheet, extras)
    }

    /**
     * Reached only for a complete_payment coupon, so the request carries that coupon's id. The
     * outcome arrives through the extendSubscription and extendSubscriptionError observers.
     */
    private fun extendSubscriptions() {
        showProgressBar("Initiating Payment....")
        val extendSubscriptionReq = ExtendSubscriptionReq()
        extendSubscriptionReq.coupon_id = applyCoupon?.id
        subscriptionViewModel.extendSubscription(extendSubscriptionReq)
    }

    /**
     * coupon_id is null when no coupon is applied. The order comes back through
     * observeInitiatePaymentResult, which opens Checkout.
     */
    private fun initiatePayment() {
        showProgressBar("Initiating Payment....")
        val initiatePaymentReq = InitiatePaymentReq()
        initiatePaymentReq.coupon_id = applyCoupon?.id
        subscriptionViewModel.initiatePayment(requireActivity(), initiatePaymentReq)
    }

    /**
     * A non-zero code opens the status screen if a payment id is stored, or a snackbar otherwise.
     * Code 0 skips that step, but the failure event and log still happen. Any exception, such as
     * details not yet fetched, only hides the spinner and prints the trace.
     */
    fun onPaymentError(errorCode: Int, errorDescription: String?, paymentData: PaymentData?) {
        try {
            if (errorCode != 0) {
                if (!TextUtils.isEmpty(AppPreferences.paymentId)) {
                    navigateToTransactionStatus()
                } else {
                    showSnackBar("Payment id is null")
                }
            }
            Application56.onBoardingAnalytics.trackEvent(
                Events.PaymentFailed(
                    orderId,
                    amount,
                    paymentSource,
                    subscriptionDetailsResp.data.tenure_in_months.toInt(),
                    hasBacklog,
                    errorCode.toString(),
                    applyCoupon?.name
                )
            )
            Log.e(TAG, "onError: $errorCode : $errorDescription : ${paymentData?.data}")
        } catch (e: Exception) {
            hideProgressBar()
            e.printStackTrace()
        }
    }

    /**
     * Shows a spinner and logs the payment data as JSON. The status screen is opened only when
     * openPaymentSdk stored a payment id; otherwise a snackbar is shown.
     */
    fun onPaymentSuccess(rzpPaymentId: String?, paymentData: PaymentData?) {
        showProgressBar("Please wait....")
        val response = Gson().toJson(paymentData)
        Logger.i(TAG, response)
        if (!TextUtils.isEmpty(AppPreferences.paymentId)) {
            navigateToTransactionStatus()
        } else {
            showSnackBar("Payment id is null")
        }
    }

    /**
     * Passes order id, display amount, source, coupon name, tenure and backlog flag. The host
     * activity is then finished so going back does not return to this payment screen.
     */
    private fun navigateToTransactionStatus() {
        val intent = Intent(requireActivity(), TransactionStatusActivity::class.java)
        intentExtras.putString("ORDER_ID", orderId)
        intentExtras.putString("AMOUNT", amount)
        intentExtras.putString("payment_source", paymentSource)
        intentExtras.putString("coupon_code", applyCoupon?.name)
        intentExtras.putInt("total_months", subscriptionDetailsResp.data.tenure_in_months.toInt())
        intentExtras.putBoolean("has_backlogs", hasBacklog)
        intent.putExtras(intentExtras)
        startActivity(intent)
        requireActivity().finish()
    }

    override fun onDestroy() {
        // Clears the shared coupon before the fragment is destroyed, so a later payment screen
        // starts with no coupon applied.
        newBottomBarViewModel.publishApplyCoupon(null)
        super.onDestroy()
    }
}
