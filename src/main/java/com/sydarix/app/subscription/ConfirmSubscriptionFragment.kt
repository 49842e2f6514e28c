/*
 * Shows a bottom sheet dialog built from fragment_confirm_subscription and styled with
 * SheetDialog, which always opens fully expanded. Its dependencies come from a
 * SubscriptionComponent created from the application's app component in onAttach, so injection is
 * done before onCreate and onCreateDialog run. The expansion is set in the dialog's show listener,
 * because the sheet's container view is only looked up once the dialog is shown.
 */
package com.sydarix.app.subscription

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.subscription.di.SubscriptionComponent
import com.sydarix.app.subscription.network.models.SelectedPackage
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ConfirmSubscriptionFragment : BaseBottomSheetDialogFragment(R.layout.fragment_confirm_subscription) {

    private val TAG = ConfirmSubscriptionFragment::class.java.simpleName

    private var paymentSource: String = ""
    private var packageType: String = ""
    private var selectedPackage: SelectedPackage? = null
    private var isShowBreakUp: Boolean = false
    private var hasBackLog: Boolean = false
    private var profileResp: ProfileResp? = null
    private var totalMonths: Int = 0

    private lateinit var bottomSheet: FrameLayout
    private var newBottomBarViewModel: NewBottomBarViewModel? = null

    private val intentExtras: Bundle = bundleOf()

    //--------------- Dependencies ---------------//
    private lateinit var subscriptionComponent: SubscriptionComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast requires the host application to be an Application56, and any other Application
        // type throws a ClassCastException here. A new subscription component is created on every
        // attach, and it then injects this fragment.
        subscriptionComponent = (requireActivity().application as Application56).appComponent
            .subscriptionComponent()
            .create()
        subscriptionComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must run before the dialog is created in onCreateDialog, or the SheetDialog
        // theme is not applied.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // This relies on the inherited onCreateDialog returning a BottomSheetDialog, and any other
        // dialog type fails this cast.
        val bottomSheetDialog = dialog as BottomSheetDialog
        bottomSheetDialog.setOnShowListener { it ->
            val d = it as BottomSheetDialog
            // design_bottom_sheet is the Material library's container view that holds the sheet
            // content, and its behavior controls the sheet's state.
            bottomSheet = d.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            if (bottomSheet != null) {
                val displays = requireActivity().windowManager.defaultDisplay
                val outSize = Point()
                displays.getSize(outSize)
                val maxHeight = outSize.y
                // STATE_EXPANDED opens the sheet at its full content height instead of stopping at
                // the behavior's peek height.
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return bottomSheetDialog
    }
}
