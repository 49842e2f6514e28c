/*
 * Shows a bottom sheet listing the cameras held by the activity's shared NewBottomBarViewModel,
 * and lets the user choose which ones to filter on. init wires the buttons and the CamerasAdapter,
 * then subscribeToObservers keeps the list and the reset button in step with the view model's
 * cameras and cameraFilter LiveData. Apply gathers the ids of the selected cameras, publishes
 * them, flags the previous back stack entry's saved state and dismisses; reset publishes null
 * instead. The dialog's show listener reads newBottomBarViewModel, which is assigned in init, so
 * init has to have run before the sheet is shown.
 */
package com.sydarix.app.alert

import android.annotation.SuppressLint
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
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

class MoreCameraFilterFragment : BaseBottomSheetDialogFragment(R.layout.fragment_more_camera_filter), View.OnClickListener, CamerasActionListener {

    private val TAG = MoreCameraFilterFragment::class.java.simpleName
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private lateinit var cameraAdapter: CamerasAdapter
    private var cameraSelected: Boolean = false
    /**
     * Ids of the selected cameras, cleared and rebuilt on every apply or reset click.
     */
    private var filterCamera = ArrayList<String>()
    /**
     * Assigned by the cameras observer, so it stays uninitialized until the first emission
     * arrives.
     */
    lateinit var cameras: List<CamerasResp.Camera>
    private lateinit var alertComponent: AlertComponent
    private lateinit var bottomSheet: FrameLayout

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Obtain the AlertComponent from the application's AppComponent
        alertComponent = (requireActivity().application as Application56).appComponent.alertComponent().create()
        // Inject the dependencies from the AlertComponent into the fragment
        alertComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CameraFilterDialog)
    }

    /**
     * The design_bottom_sheet id belongs to the Material components library, and this suppression
     * allows the code to reference it.
     */
    @SuppressLint("PrivateResource")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        dialog.setOnShowListener {
            val bottomSheetDialog = it as BottomSheetDialog
            // The !! throws if the dialog has no Material bottom sheet container.
            bottomSheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)!!
            bottomSheet?.let { sheet ->
                val displayMetrics = requireActivity().resources.displayMetrics
                // For example, a screen 2000 px tall gives a peek height of 1600 px.
                val peekHeight = (displayMetrics.heightPixels * 0.80).toInt()
                val size = newBottomBarViewModel.cameras.value?.size
                // The taller peek height applies only when there are more than 7 cameras; with 7
                // or fewer, or no list yet, the default peek height stays.
                if (size != null && size > 7) {
                    val bottomSheetBehavior = BottomSheetBehavior.from(sheet)
                    bottomSheetBehavior.peekHeight = peekHeight
                }
            }
        }
        return dialog
    }

    override fun init() {
        val behaviour = (dialog as BottomSheetDialog).behavior
        behaviour.isDraggable = true

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        requireView().findViewById<MaterialButton>(R.id.btn_apply_filter).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_reset).setOnClickListener(this)

        cameraAdapter = CamerasAdapter(this@MoreCameraFilterFragment)
        requireView().findViewById<RecyclerView>(R.id.rv_cameras).layoutManager = LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_cameras).adapter = cameraAdapter
        // The adapter is created first because the cameras observer feeds data into it.
        subscribeToObservers()
    }

    private fun subscribeToObservers() {
        newBottomBarViewModel.cameras.observe(viewLifecycleOwner) { camerasList ->
            cameras = camerasList
            cameraAdapter.setData(camerasList)
            // With no published filter, resetData is called without an argument; otherwise it gets
            // the current filter list.
            if (newBottomBarViewModel.cameraFilter.value == null) {
                cameraAdapter.resetData()
            } else {
                Logger.e(TAG, Gson().toJson(newBottomBarViewModel.cameraFilter.value))
                cameraAdapter.resetData(newBottomBarViewModel.cameraFilter.value)
            }
        }

        newBottomBarViewModel.cameraFilter.observe(viewLifecycleOwner) { strings ->
            if (strings.isNullOrEmpty()) {
                requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.GONE

                cameraAdapter.resetData()
            } else {
                requireView().findViewById<MaterialButton>(R.id.btn_reset).visibility = View.VISIBLE
            }
        }
    }

    /*
     * Handle apply and reset filter
     * */
    override fun onClick(v: View?) {
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_apply_filter)) {
            filterCamera.clear()
            // Only cameras whose selected flag is exactly true count, and the !! throws if such a
            // camera has a null id.
            if (::cameras.isInitialized) cameras.forEach {
                if (it.selected == true) filterCamera.add(it.id!!)
            }
            // With nothing selected, the error text is shown and the sheet stays open, with
            // nothing published.
            if (filterCamera.isEmpty()) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_error).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_error).text = "Please select camera"
                return
            }
            // The event records how many cameras were selected.
            Application56.onBoardingAnalytics.trackEvent(Events.AlertCameraFilterApplied(filterCamera.size))
            newBottomBarViewModel.publishCameraFilter(filterCamera)

            // The flag goes to the screen below so it can react on return; with no previous entry,
            // nothing is set.
            findNavController().previousBackStackEntry?.savedStateHandle?.set("apply_camera_filter", true)
            dismiss()
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_reset)) {
            filterCamera.clear()
            newBottomBarViewModel.publishCameraFilter(null)
            cameraAdapter.resetData()
            // filterCamera was just cleared, so the reset event always reports a count of 0.
            Application56.onBoardingAnalytics.trackEvent(Events.AlertCameraFilterApplied(filterCamera.size))

            findNavController().previousBackStackEntry?.savedStateHandle?.set("reset_camera_filter", true)
            dismiss()
        }
    }

    /*
     * Handle Camera selected or not
     * */
    override fun onCameraClicked(camera: CamerasResp.Camera) {
        // The error is hidden as soon as any camera in the list is selected, not only the clicked
        // one; if none is selected, it stays as it is.
        for (i in cameras) {
            if (i.selected == true) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_error).visibility = View.GONE
                break
            }
        }
    }
}
