/*
 * Shows a bottom sheet dialog that closes only when its OK button is tapped, which pops the
 * navigation back stack. onAttach builds the request DI component and injects the fragment, and
 * onCreate applies the dialog style. onCreateDialog stops taps outside the sheet from cancelling
 * it and expands the sheet once the dialog is shown. init expands the sheet again through the
 * dialog's behavior, turns off dragging and wires the button.
 */
package com.sydarix.app.request.fragment

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.request.di.RequestComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class OneTimeCheckKnowMoreFragment : BaseBottomSheetDialogFragment(R.layout.fragment_one_time_check_know_more), View.OnClickListener {

    private val TAG: String = OneTimeCheckKnowMoreFragment::class.java.simpleName

    //UI
    private lateinit var bottomSheet: FrameLayout

    //DI
    private lateinit var requestComponent: RequestComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast needs the application to be Application56, or a ClassCastException is thrown.
        requestComponent = (requireActivity().application as Application56).appComponent.requestComponent().create()
        requestComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.RequestDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setCanceledOnTouchOutside(false)
        dialog.setOnShowListener { dialogInterface: DialogInterface ->

            val dialog = dialogInterface as BottomSheetDialog

            // design_bottom_sheet is the sheet container that BottomSheetDialog creates, and the
            // !! throws if it is absent. Setting STATE_EXPANDED opens the sheet at full height
            // instead of its peek height.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)!!

            if (bottomSheet != null) {
                val windowManager = requireActivity().windowManager
                val display = windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val height = size.y
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        val dialog = dialog as BottomSheetDialog?
        val bottomSheetBehavior: BottomSheetBehavior<FrameLayout> = dialog?.behavior!!
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        // Turning dragging off means the sheet cannot be swiped down to collapse or hide it.
        bottomSheetBehavior.isDraggable = false

        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched by identity against a fresh lookup of the button.
            requireView().findViewById<MaterialButton>(R.id.btn_ok) ->{
                findNavController().popBackStack()
            }
        }
    }

}
