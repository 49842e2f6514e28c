/*
 * A bottom-sheet dialog offers five camera options, and the option the user taps is passed to the
 * activity's shared NewBottomBarViewModel as a string. Dependencies are injected in onAttach and
 * the sheet style is set in onCreate. The sheet is forced open when the dialog shows and again in
 * init, which also makes this fragment the click listener for each option row. onClick closes the
 * sheet through the navigation back stack and records the choice in settings. onDestroy reads that
 * field and publishes it, so settings is the only state linking the click to the view model, and
 * nothing is published if no option was tapped.
 */
package com.sydarix.app.camera.stream.fragment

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
import com.sydarix.app.camera.stream.di.StreamComponent
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.Constants
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

class CameraSettingsFragment :
    BaseBottomSheetDialogFragment(R.layout.fragment_camera_settings),
    View.OnClickListener {

    private val TAG = CameraSettingsFragment::class.java.simpleName
    private lateinit var bottomSheet: FrameLayout
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var streamComponent: StreamComponent
    /**
     * Holds the name of the tapped option. It is written in onClick, read in onDestroy, and stays
     * uninitialized when the sheet is dismissed without a choice.
     */
    private lateinit var settings: String

    /**
     * Builds a new stream subcomponent from the application-level component and injects into this
     * fragment. Doing this in onAttach makes the injected members ready before onCreate runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        streamComponent =
            (requireActivity()!!.application as Application56).appComponent.streamComponent()
                .create()
        streamComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run before the dialog is created, which is why it is called here rather
        // than in onCreateDialog.
        setStyle(STYLE_NORMAL, R.style.SheetDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The container lookup waits for the show listener, so it runs after the dialog's content
        // is in place.
        dialog.setOnShowListener {
            val sd = it as BottomSheetDialog
            // design_bottom_sheet is the Material container that wraps this fragment's layout. The
            // !! throws if it is not found.
            bottomSheet = sd.findViewById(R.id.design_bottom_sheet)!!
            bottomSheet?.let {
                val displayMetrics = requireActivity().windowManager.defaultDisplay
                val windowWidth: Int = displayMetrics.let { metrics ->
                    val size = Point()
                    metrics.getSize(size)
                    size
                }.run {
                    y
                }
                // Opens the sheet fully so the whole option list is visible, not just the peek
                // height.
                BottomSheetBehavior.from(bottomSheet).apply {
                    state = BottomSheetBehavior.STATE_EXPANDED
                }

            }
        }
        return dialog

    }

    override fun init() {
        // Expand the sheet and wire up the option views
        var behavior = (dialog as BottomSheetDialog).behavior
        behavior.apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            isDraggable = true
        }
        // Reuses the hosting activity's view model instead of creating a new one. The cast throws
        // if the sheet is shown by any other activity.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // Every option row sends its clicks to onClick below. An id missing from the layout fails
        // here.
        view!!.findViewById<AppCompatTextView>(R.id.txt_delete_camera)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.txt_delete_sd_card)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.txt_set_detection_zone)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.txt_ai_triggered_alarm)
            .setOnClickListener(this)
        view!!.findViewById<AppCompatTextView>(R.id.txt_camera_info)
            .setOnClickListener(this)
    }

    /**
     * Matches the clicked view by identity against each option's view, which is looked up again by
     * id. A view that matches none of them leaves settings unchanged.
     */
    override fun onClick(v: View?) {
        when (v) {
            view!!.findViewById<AppCompatTextView>(R.id.txt_set_detection_zone) -> {
                // Popping the back stack closes the sheet. The value assigned on the next line is
                // what onDestroy reads when the fragment is torn down.
                findNavController().popBackStack()
                settings = Constants.CameraSettings.set_detection_zone.name
            }

            view!!.findViewById<AppCompatTextView>(R.id.txt_delete_camera) -> {
                findNavController().popBackStack()
                settings = Constants.CameraSettings.delete_camera.name
            }

            view!!.findViewById<AppCompatTextView>(R.id.txt_delete_sd_card) -> {
                findNavController().popBackStack()
                settings = Constants.CameraSettings.delete_sd_card.name
            }

            view!!.findViewById<AppCompatTextView>(R.id.txt_ai_triggered_alarm) -> {
                findNavController().popBackStack()
                settings = Constants.CameraSettings.ai_triggered_alarm.name
            }

            view!!.findViewById<AppCompatTextView>(R.id.txt_camera_info) -> {
                findNavController().popBackStack()
                settings = Constants.CameraSettings.camera_info.name
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The chosen option is published only after the sheet is gone
        if (this::settings.isInitialized) {
            // Each branch publishes the same name it matched. For example, tapping the camera info
            // row stores camera_info's name, and this branch passes that string on. Any other
            // value publishes nothing.
            when (settings) {
                Constants.CameraSettings.set_detection_zone.name -> {
                    newBottomBarViewModel.publishCameraSettings(Constants.CameraSettings.set_detection_zone.name)
                }

                Constants.CameraSettings.delete_camera.name -> {
                    newBottomBarViewModel.publishCameraSettings(Constants.CameraSettings.delete_camera.name)
                }

                Constants.CameraSettings.delete_sd_card.name -> {
                    newBottomBarViewModel.publishCameraSettings(Constants.CameraSettings.delete_sd_card.name)
                }

                Constants.CameraSettings.ai_triggered_alarm.name -> {
                    newBottomBarViewModel.publishCameraSettings(Constants.CameraSettings.ai_triggered_alarm.name)
                }

                Constants.CameraSettings.camera_info.name -> {
                    newBottomBarViewModel.publishCameraSettings(Constants.CameraSettings.camera_info.name)
                }
            }

        }
    }
}
