/*
 * A bottom-sheet dialog lets the user choose which cameras to filter alerts by. Its state lives in
 * the host NewBottomBarActivity's view model. Once the view exists, init wires the two buttons and
 * the camera list, then observes the view model's cameras and cameraFilter LiveData. The cameras
 * stream fills the adapter and restores any filter already published. Apply gathers the selected
 * camera ids, shows an inline error when none are chosen, and otherwise publishes the ids, flags
 * the previous back-stack entry and dismisses. Reset publishes null, clears the selections and
 * sets a different flag.
 */
package com.sydarix.app.alert

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.alert.adapter.CamerasActionListener
import com.sydarix.app.alert.adapter.CamerasAdapter
import com.sydarix.app.alert.di.AlertComponent
import com.sydarix.app.alert.network.models.CamerasResp
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.utils.Logger
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.gson.Gson

class CameraFilterFragment : BaseBottomSheetDialogFragment(R.layout.fragment_camera_filter), View.OnClickListener,
    CamerasActionListener {


    /**
     * Log tag for the filter dump in the cameras observer.
     */
    private val TAG: String = CameraFilterFragment::class.java.simpleName
    private lateinit var bottomSheet: FrameLayout
    /**
     * Set only by the cameras observer, so it stays uninitialized until the first emission.
     */
    lateinit var cameras: List<CamerasResp.Camera>

    private lateinit var cameraAdapter: CamerasAdapter
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var alertComponent: AlertComponent
    /**
     * Ids of the selected cameras, rebuilt on every apply and passed to publishCameraFilter.
     */
    private var filterCamera: ArrayList<String> = ArrayList()
    private var cameraSelected: Boolean = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The alert subcomponent comes from the application's app component; injecting in onAttach
        // runs before onCreate and view creation.
        alertComponent = (requireActivity().application as Application56).appComponent.alertComponent()
            .create()
        alertComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The dialog theme must be set here, before onCreateDialog builds the dialog, or it would
        // not apply.
        setStyle(STYLE_NORMAL, R.style.CameraFilterDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog: BottomSheetDialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // design_bottom_sheet can only be looked up once the dialog is showing, so expansion is
        // done in the show listener.
        dialog.setOnShowListener(object : DialogInterface.OnShowListener {
            override fun onShow(dialogInterface: DialogInterface?) {
                bottomSheet = (dialogInterface as BottomSheetDialog).findViewById(R.id.design_bottom_sheet)!!
                if (bottomSheet != null) {
                    val displayMetrics = requireActivity().windowManager.defaultDisplay
                    val point = Point()
                    displayMetrics.getSize(point)
                    var height = point.y
                    // Open the sheet fully expanded
                    BottomSheetBehavior.from(bottomSheet).setState(BottomSheetBehavior.STATE_EXPANDED);
                }

            }
        })
        return dialog
    }

    override fun onClick(view: View?) {
        // Buttons are told apart by comparing the clicked view with each button found by id.
        if (view == requireView().findViewById<MaterialButton>(R.id.btn_apply_filter)) {
            // Cleared first so that applying again does not pile up ids from earlier applies.
            filterCamera.clear()
            // If no cameras have arrived yet, the list stays empty and the error below is shown.
            if (::cameras.isInitialized) for (camera in cameras) {
                if (camera.selected) {
                    filterCamera.add(camera.id!!)
                }
            }
            // With nothing selected, the sheet stays open, the inline error is shown and nothing
            // is published.
            if(filterCamera.isEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_error).apply {
                    visibility = View.VISIBLE
                    this.text = "Please select camera"
                }

                return
            }

            // The event carries the number of chosen cameras, e.g. 3 selected ids give
            // AlertCameraFilterApplied(3).
            Application56.onBoardingAnalytics.trackEvent(
                Events.AlertCameraFilterApplied(filterCamera.size)
            )

            newBottomBarViewModel.publishCameraFilter(filterCamera)
            // Puts a flag in the SavedStateHandle of the screen underneath so it can react on
            // return; the key must match what that screen reads.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("apply_camera_filter", true)
            dismiss()

        } else if (view == requireView().findViewById<MaterialButton>(R.id.btn_reset)) {
            // Because the list is cleared before the event below, a reset always reports a count
            // of 0.
            filterCamera.clear()
            // Publishing null means "no filter"; the cameraFilter observer then hides the reset
            // button and clears the list selections.
            newBottomBarViewModel.publishCameraFilter(null)
            cameraAdapter.resetData()

            Application56.onBoardingAnalytics.trackEvent(
                Events.AlertCameraFilterApplied(filterCamera.size)
            )

            findNavController().previousBackStackEntry?.savedStateHandle?.set("reset_camera_filter", true)
            dismiss()
        }
    }



    override fun init() {
        val dialog = dialog as BottomSheetDialog?
        dialog!!.behavior.setDraggable(true)
        // The view model belongs to NewBottomBarActivity, so this sheet shares the filter with
        // that activity's other screens; the cast throws under any other host activity.
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<MaterialButton>(R.id.btn_apply_filter).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener(this)
        cameraAdapter = CamerasAdapter(this)
        val layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_cameras).apply {
            this.layoutManager = layoutManager
            adapter = cameraAdapter
        }
        // Runs last because both observers use cameraAdapter, which must already be assigned.
        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        // On each emission, the list is stored for the click handlers and the adapter is reloaded.
        // Selections are then cleared when there is no filter, or restored from the current filter
        // ids, e.g. a filter ["a","b"] marks those two cameras again.
        newBottomBarViewModel.cameras.observe(viewLifecycleOwner, Observer {
            cameras = it
            cameraAdapter.setData(it);
            if(newBottomBarViewModel.cameraFilter.value == null) {
                cameraAdapter.resetData()
            } else {
                Logger.e(TAG, Gson().toJson(newBottomBarViewModel.cameraFilter.value));
                cameraAdapter.resetData(newBottomBarViewModel.cameraFilter.value)

            }
        })

        newBottomBarViewModel.cameraFilter.observe(
            viewLifecycleOwner,
            Observer
            {
                // A non-empty filter shows the reset button; a null or empty one hides it and
                // clears the selections.
                if(it != null && !it.isEmpty()) {
                    requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.GONE
                    cameraAdapter.resetData()
                }
            })
    }


    /**
     * Hides the "Please select camera" error once any camera in the list has its selected flag
     * set. The whole list is scanned rather than relying on the camera1 argument alone.
     */
    override fun onCameraClicked(camera1: CamerasResp.Camera) {
        for(camera in cameras) {
            if(camera.selected) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_error).apply {
                    visibility = View.GONE
                }
                break
            }
        }

    }


}
