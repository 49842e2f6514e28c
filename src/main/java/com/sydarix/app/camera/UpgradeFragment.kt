/*
 * Shows an upgrade prompt as a bottom sheet that opens fully expanded. The dialog style is set in
 * onCreate, before onCreateDialog builds the dialog, and the sheet is expanded both when the
 * dialog is shown and in init. Choosing to upgrade closes the sheet and publishes true to the host
 * activity's bottom bar view model; choosing not now only closes it.
 */
package com.sydarix.app.camera

import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.app.Dialog
import android.view.View
import android.widget.FrameLayout
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton

class UpgradeFragment : BaseBottomSheetDialogFragment(R.layout.fragment_upgrade), View.OnClickListener {
    private val TAG = UpgradeFragment::class.java.simpleName

    private lateinit var cameraComponent: CameraComponent

    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Each attach builds a fresh camera component and injects this fragment from it.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val application56: Application56 = requireActivity().application as Application56
        cameraComponent = application56.appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // On show, the Material sheet container is found by its id and its behavior forced to
        // expanded, so the sheet does not open at its collapsed peek height.
        dialog.setOnShowListener { d ->

            val bottomSheetDialog = d as BottomSheetDialog

            bottomSheet =
                bottomSheetDialog.findViewById<FrameLayout>(com.sydarix.app.R.id.design_bottom_sheet)!!
            if (bottomSheet != null) {
                val size = Point()
                requireActivity().windowManager.defaultDisplay.getSize(size)
                val height = size.y
                BottomSheetBehavior.from(bottomSheet as View).setState(BottomSheetBehavior.STATE_EXPANDED)
            }
        }


        return dialog

    }

    /**
     * Expands the sheet and keeps it draggable, so the user can still drag it down to dismiss it.
     * The host activity must be a NewBottomBarActivity or the cast throws. The view model taken
     * from it is the activity's own instance, so its observers see what this sheet publishes.
     */
    override fun init() {
        val dialog = dialog as BottomSheetDialog
        val behavior: BottomSheetBehavior<FrameLayout?> = dialog.behavior
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<MaterialButton?>(R.id.btn_confirm_upgrade).also {
            it.setOnClickListener(this)
        }

        requireView().findViewById<MaterialButton?>(R.id.btn_not_now).also {
            it.setOnClickListener(this)
        }
    }

    /**
     * Buttons are matched by comparing the clicked view with the one found by id. Both choices
     * close the dialog through onBackPressed, and only confirm then publishes true.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<MaterialButton?>(R.id.btn_confirm_upgrade) -> {
                requireDialog().onBackPressed()
                newBottomBarViewModel.publishUpgrade(true)
            }
            requireView().findViewById<MaterialButton?>(R.id.btn_not_now) -> {
                requireDialog().onBackPressed()
            }
        }
    }

}
