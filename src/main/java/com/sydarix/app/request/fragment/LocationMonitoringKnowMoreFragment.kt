/*
 * Shows a bottom-sheet dialog with extra information and an OK button that closes it through the
 * navigation back stack. onAttach injects the fragment from a new request subcomponent, and
 * onCreate applies the RequestDialog style. onCreateDialog blocks dismissal by outside taps and
 * expands the sheet once it is shown. init, run through BaseBottomSheetDialogFragment, expands the
 * sheet again, turns off dragging and wires the OK button to onClick.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.app.Dialog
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

class LocationMonitoringKnowMoreFragment : BaseBottomSheetDialogFragment(R.layout.fragment_location_monitoring_know_more), View.OnClickListener {

    private lateinit var bottomSheet : FrameLayout
    private val TAG = LocationMonitoringKnowMoreFragment::class.java.simpleName

    private lateinit var requestComponent: RequestComponent

    /**
     * Builds a new request subcomponent from the application's app component and injects this
     * fragment before any later lifecycle callback runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requestComponent = (requireActivity().application as Application56).appComponent
            .requestComponent().create()
        requestComponent.inject(this)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect if it is called before the dialog is created in
        // onCreateDialog, which is why it is called here.
        setStyle(STYLE_NORMAL, R.style.RequestDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val bottomSheetDialog = dialog as BottomSheetDialog

        // Taps on the dimmed area outside the sheet do not close it.
        bottomSheetDialog.setCanceledOnTouchOutside(false)

        // Expand the sheet fully once it is shown
        bottomSheetDialog.setOnShowListener { dialogInterface ->
            val dialog = dialogInterface as BottomSheetDialog

            // The sheet frame is found by the Material library's design_bottom_sheet id inside the
            // show listener, because that frame is only reachable once the dialog is shown.
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {

                val display =
                    requireActivity().windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val windowHeight = size.y

                val behaviour = BottomSheetBehavior.from(bottomSheet)
                behaviour.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }

        return bottomSheetDialog
    }

    /**
     * Sets the expanded state through the dialog's own behavior and turns off dragging, so the
     * user cannot swipe the sheet down to collapse or hide it.
     */
    override fun init() {

        val dialog = dialog as BottomSheetDialog

        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.setDraggable(false)

        requireView().findViewById<MaterialButton>(R.id.btn_ok).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is matched against the button found by id; a match pops this dialog
            // off the navigation back stack.
            requireView().findViewById<MaterialButton>(R.id.btn_ok) ->{
                findNavController().popBackStack()
            }
        }
    }

}
