/*
 * Shows a bottom sheet with two choices, taking a photo or choosing one, and passes the pick to
 * the host activity's view model as the name of a FaceOptionEnum constant. onAttach builds and
 * injects the face-library component, and onCreate applies the sheet style. The sheet is forced
 * open both when the dialog shows and in init. init casts the host to NewBottomBarActivity and
 * stores its view model, which onClick later publishes to.
 */
package com.sydarix.app.facelibrary

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.DialogFragment

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.facelibrary.di.FaceLibraryComponent
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class FaceOptionFragment : BaseBottomSheetDialogFragment(R.layout.fragment_face_option), View.OnClickListener {

    private val TAG = FaceOptionFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var faceLibraryComponent: FaceLibraryComponent
    private lateinit var bottomSheet: FrameLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Injection runs here so injected members are set before onCreate and any view setup.
        faceLibraryComponent = (requireActivity().application as Application56).appComponent
                .faceLibraryComponent()
                .create()

        faceLibraryComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            // design_bottom_sheet is the Material container that holds the sheet content; its
            // behavior controls the expanded state.
            bottomSheet = (it as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)!!

            if (bottomSheet != null) {
                val height = requireActivity().windowManager.defaultDisplay.let {
                    val point = Point()
                    it.getSize(point)
                    point.y
                }

                val behavior = BottomSheetBehavior.from(bottomSheet!!)
                // Expanding when the dialog shows opens the sheet at full height rather than
                // peeking.
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        val dialog = (dialog as BottomSheetDialog)
        // The same behavior as the shown listener reaches through the container, set again here
        // once the view exists.
        val behavior = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<AppCompatTextView>(R.id.txt_take_photo).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_choose_photo).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when {
            // Views are matched by identity against a fresh lookup on each click; any other view
            // does nothing.
            v === requireView().findViewById<AppCompatTextView>(R.id.txt_take_photo) -> {
                // The sheet is closed through its back handling first, so it is gone before the
                // choice is published.
                requireDialog().onBackPressed()
                // The published value is the constant's name string, such as "take_photo".
                newBottomBarViewModel.publishFaceOption(FaceOptionEnum.take_photo.name)
            }

            v === requireView().findViewById<AppCompatTextView>(R.id.txt_choose_photo) -> {
                requireDialog().onBackPressed()
                newBottomBarViewModel.publishFaceOption(FaceOptionEnum.choose_photo.name)
            }
        }
    }
}
