/*
 * Shows a monthly backlog breakup in a bottom sheet dialog. On attach it builds a
 * SubscriptionComponent from the application's app component and injects itself. The sheet is set
 * to expanded both in the show listener and in init. Init takes the hosting activity's
 * NewBottomBarViewModel, connects a MonthlyBreakupAdapter to the list and starts observing
 * subscription details, so data loaded by the activity fills this sheet. The close icon leaves the
 * sheet by popping the navigation back stack.
 */
package com.sydarix.app.subscription

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.app.Dialog

import androidx.appcompat.widget.AppCompatImageView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.subscription.adapter.MonthlyBreakupAdapter
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.subscription.network.models.SubscriptionDetailsResp
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class BacklogPaymentFragment : BaseBottomSheetDialogFragment(R.layout.fragment_backlog_payment),
    View.OnClickListener {

    private val TAG = BacklogPaymentFragment::class.java.simpleName

    private lateinit var bottomSheet: FrameLayout
    private lateinit var subscriptionComponent: SubscriptionComponent

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var monthlyBreakupAdapter: MonthlyBreakupAdapter

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new component is built on each attach; the cast throws ClassCastException unless the
        // application is an Application56.
        subscriptionComponent =
            (requireActivity().application as Application56).appComponent.subscriptionComponent()
                .create()
        subscriptionComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DialogFragment reads this style when it builds the dialog, so it has to be set before
        // onCreateDialog runs.
        setStyle(STYLE_NORMAL, R.style.BacklogPaymentFragment)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Open the sheet fully expanded once it is shown
        bottomSheetDialog.setOnShowListener { dialog ->
            val d = dialog as BottomSheetDialog

            // The Material sheet container is looked up inside the show listener, once the
            // dialog's views are in place.
            bottomSheet = d.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            if (null != bottomSheet) {
                val display = requireActivity().windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y

                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }

    override fun init() {
        // Init casts this.dialog and calls requireView, so it needs the dialog and the fragment's
        // view to exist already.
        val dialog = this.dialog as BottomSheetDialog
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
        // This cast ties the fragment to NewBottomBarActivity and shares that activity's view
        // model instance.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        monthlyBreakupAdapter = MonthlyBreakupAdapter()
        requireView().findViewById<RecyclerView>(R.id.rv_monthly_break_up).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_monthly_break_up).adapter =
            monthlyBreakupAdapter
        // The fragment is the click listener, and onClick tells views apart by identity.
        requireView().findViewById<AppCompatImageView>(R.id.img_close).setOnClickListener(this)

        observeSubscriptionDetails()
    }

    private fun observeSubscriptionDetails() {
        // Observing with viewLifecycleOwner removes the observer when the view is destroyed.
        // LiveData also delivers the current value at once, if it has one.
        newBottomBarViewModel.subscriptionDetailsResp.observe(
            viewLifecycleOwner,
            Observer<SubscriptionDetailsResp> {
                // A null response is skipped.
                it?.run {
                    monthlyBreakupAdapter.setData(data.backlog_breakup, data.currency)
                }
            })
    }

    override fun onClick(v: View?) {
        when (v) {
            // Only the close icon matches. Any other view falls through and does nothing.
            requireView().findViewById<AppCompatImageView>(R.id.img_close) -> {
                // findNavController throws unless this fragment is shown by a NavHost.
                findNavController().popBackStack()
            }
        }
    }

}
