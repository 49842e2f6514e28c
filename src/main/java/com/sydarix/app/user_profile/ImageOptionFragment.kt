/*
 * Shows a bottom sheet that asks whether a profile photo should come from the camera or the
 * gallery, and passes the answer back to the previous screen. onAttach injects the fragment and
 * onCreate sets the sheet style. onCreateDialog and init both open the sheet fully expanded, and
 * init registers this fragment as the click listener for the two text options. A click writes
 * "source" = "camera" or "gallery" into the previous back stack entry's SavedStateHandle and then
 * dismisses the sheet, so the screen underneath can observe that key.
 */
package com.sydarix.app.user_profile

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
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.user_profile.di.UserProfileComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class ImageOptionFragment : BaseBottomSheetDialogFragment(R.layout.fragment_image_option),
    View.OnClickListener {
    private val TAG = ImageOptionFragment::class.java.simpleName
    private lateinit var bottomSheet: FrameLayout
    private lateinit var userProfileComponent: UserProfileComponent
    /**
     * Builds a user-profile DI component from the app component and injects this fragment; the
     * cast needs the application to be Application56 or it throws ClassCastException.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        userProfileComponent =
                (requireActivity().application as Application56).appComponent.userProfileComponent()
                        .create()
        userProfileComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle only takes effect before the dialog is created, which is why it runs here and
        // not later.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // When the dialog shows, this finds the Material sheet container (design_bottom_sheet) and
        // forces it to STATE_EXPANDED, so it opens at full height instead of a partial peek.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val display =
                        requireActivity().windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val screenHeight = size.y
                BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        // The cast holds because onCreateDialog always returns a BottomSheetDialog.
        val behavior = (dialog as BottomSheetDialog).behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
        requireView().findViewById<AppCompatTextView>(R.id.txt_take_photo).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_choose_photo)
            .setOnClickListener(this)
    }

    /**
     * Clicks are matched by comparing the clicked view with the views looked up again by id. If
     * there is no previous back stack entry, nothing is written, but the sheet is still dismissed.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_take_photo) -> {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("source", "camera")
                dismiss()
            }
            requireView().findViewById<AppCompatTextView>(R.id.txt_choose_photo) -> {
                findNavController().previousBackStackEntry?.savedStateHandle?.set("source", "gallery")
                dismiss()
            }
            else -> {}
        }
    }

}
