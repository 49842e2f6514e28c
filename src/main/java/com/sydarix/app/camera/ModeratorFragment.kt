/*
 * Bottom sheet asking whether a camera is for a building or for personal use. The answer is
 * returned as a Boolean under "is_apartment_camera" in the SavedStateHandle of the previous back
 * stack entry, where the screen below can read it, and then the sheet dismisses itself. This
 * requires the sheet to be a navigation destination with something beneath it. The dialog setup
 * matches the event action sheet: theme set in onCreate, expanded both on show and in init.
 */
package com.sydarix.app.camera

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
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ModeratorFragment : BaseBottomSheetDialogFragment(R.layout.fragment_moderator),
    View.OnClickListener {

    private val TAG = ModeratorFragment::class.java.simpleName

    private lateinit var cameraComponent: CameraComponent
    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private var settings: String? = null
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme must be set here, before onCreateDialog runs, for SheetDialog to apply.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expands once shown, when the Material container with id design_bottom_sheet can be
        // found.
        dialog.setOnShowListener {
            bottomSheet = dialog.findViewById(R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val displayHeight =
                    requireActivity().windowManager.defaultDisplay.let { disp ->
                        val size = Point()
                        disp.getSize(size)
                        size.y
                    }
                val sheetBehavior: BottomSheetBehavior<*> = BottomSheetBehavior.from(bottomSheet)
                sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        val sheetBehavior: BottomSheetBehavior<FrameLayout> =
            (dialog as BottomSheetDialog).behavior
        sheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        sheetBehavior.isDraggable = true
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<AppCompatTextView>(R.id.txt_for_building)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_for_personal_use)
            .setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_for_building)) {
            // Result passing through the navigation back stack: the reading screen must use the
            // same key. Choosing building stores true; with no previous entry, the safe calls
            // write nothing, but the sheet is still dismissed.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "is_apartment_camera",
                true,
            )
            // Closes the sheet, which returns to the entry that now holds the result.
            dismiss()
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_for_personal_use)) {
            // Personal use stores false under the same key, so the reader always sees an explicit
            // value after either choice.
            findNavController().previousBackStackEntry?.savedStateHandle?.set(
                "is_apartment_camera",
                false,
            )
            dismiss()
        }
    }
}
