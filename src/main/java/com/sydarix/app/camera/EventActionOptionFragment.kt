/*
 * Bottom sheet that offers download or delete for an event. A tap closes the sheet and publishes
 * the chosen action's enum name through the view model of the host NewBottomBarActivity. The sheet
 * is forced expanded twice: when the dialog is shown, and again in init. The theme set in onCreate
 * only takes effect because it runs before onCreateDialog builds the dialog.
 */
package com.sydarix.app.camera

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class EventActionOptionFragment :
    BaseBottomSheetDialogFragment(R.layout.fragment_event_action_option),
    View.OnClickListener {

    private val TAG = EventActionOptionFragment::class.java.simpleName

    private lateinit var cameraComponent: CameraComponent
    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle must be called before the dialog is created, otherwise SheetDialog would not be
        // applied.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // Expansion happens in the show listener, where the Material sheet container found by
        // design_bottom_sheet is available.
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
        // Dragging stays on so the user can swipe the sheet down without choosing anything.
        sheetBehavior.isDraggable = true
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<AppCompatTextView>(R.id.txt_download)
            .setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_delete)
            .setOnClickListener(this)
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_download)) {
            // Closes the sheet first, then publishes the enum constant's name, so the download tap
            // sends the string "download".
            requireDialog().onBackPressed()
            newBottomBarViewModel.publishEventActionOption(Constants.EventAction.download.name)
        } else if (v == requireView().findViewById<AppCompatTextView>(R.id.txt_delete)) {
            requireDialog().onBackPressed()
            newBottomBarViewModel.publishEventActionOption(Constants.EventAction.delete.name)
        }
    }
}
