/*
 * Shows a coupon's validity, terms and description in a bottom sheet, taking the text from the
 * coupon published on the activity's NewBottomBarViewModel. onCreateDialog stops taps outside from
 * cancelling the sheet and sets its peek height once it is shown. init then expands the sheet,
 * locks dragging, wires the OK button and starts observing. The coupon arrives through
 * selectedCoupon, which CouponsFragment sets just before navigating here, and OK pops the back
 * stack to close the sheet.
 */
package com.sydarix.app.coupons

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.coupons.di.CouponsComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class CouponTnCFragment : BaseBottomSheetDialogFragment(R.layout.fragment_coupon_tnc),
    View.OnClickListener {
    private val TAG = CouponTnCFragment::class.java.simpleName

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var bottomSheet: FrameLayout
    private lateinit var couponsComponent: CouponsComponent

    /**
     * Builds a new coupons subcomponent from the application graph on every attach and injects
     * this fragment with it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        couponsComponent =
            (requireActivity().application as Application56).appComponent.couponsComponent()
                .create()
        couponsComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the RequestDialog theme, and must run before the dialog is created in
        // onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.RequestDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            val bottomSheetDialog = this as BottomSheetDialog
            // Since outside taps are ignored, the OK button is the control this code provides for
            // closing the sheet.
            bottomSheetDialog.setCanceledOnTouchOutside(false)

            // The sheet container is looked up in the show listener, after the dialog's content is
            // in place.
            bottomSheetDialog.setOnShowListener {

                val dialog = it as BottomSheetDialog
                bottomSheet =
                    dialog.findViewById(com.sydarix.app.R.id.design_bottom_sheet)!!

                if (bottomSheet != null) {
                    val point = Point()
                    val display = requireActivity().windowManager.defaultDisplay
                    display.getSize(point)
                    val screenHeight: Int = point.y
                    // Integer division runs first, so a 2340 px tall display gives (2340 / 100) *
                    // 50 = 23 * 50 = 1150 px, about half the screen.
                    val peekHeight = (screenHeight / 100) * 50
                    val behavior = BottomSheetBehavior.from(bottomSheet)
                    behavior.peekHeight = peekHeight
                }
            }
        }
    }

    override fun init() {
        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior

        // The sheet opens fully rather than at the peek height and cannot be dragged down, so it
        // stays open until OK is pressed.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = false

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener(this)

        getLiveData()
    }

    private fun getLiveData() {
        observeSelectedCoupon()
    }

    private fun observeSelectedCoupon() {
        // Fills all three texts each time a coupon is published, and stops when the view lifecycle
        // ends.
        newBottomBarViewModel.selectedCoupon.observe(viewLifecycleOwner, { coupon ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_validity_value).text =
                coupon.validity
            requireView().findViewById<AppCompatTextView>(R.id.txt_tnc_value).text = coupon.tnc
            requireView().findViewById<AppCompatTextView>(R.id.txt_title).text =
                coupon.description
        })
    }

    override fun onClick(v: View?) {
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_ok)) {
            findNavController().popBackStack()
        }
    }
}
