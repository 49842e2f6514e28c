/*
 * Gets its view model and image loader from a camera subcomponent in onAttach, then uses them in
 * init to fill the list and register observers. Every network call is preceded by a progress bar,
 * which the matching result or error observer hides. Data flows one way: clicks and dialog
 * callbacks call the view model, and the view model's LiveData drive all visibility changes. The
 * observers are tied to viewLifecycleOwner, so they stop when the view is destroyed and are
 * registered again by the next init. Navigation results come back through the back stack entry's
 * saved state, not through the view model.
 */
package com.sydarix.app.camera

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.camera.adapter.SimCamerasActionListener
import com.sydarix.app.camera.adapter.SimCamerasAdapter
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.SimCamerasResp
import com.sydarix.app.camera.network.models.SimHomeCamera
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.common.GlideRequests
import com.sydarix.app.common.model.ErrorResp
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.DialogFactory
import com.sydarix.app.utils.Logger
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

/**
 * The camera tab: the user's SIM home cameras with their last frame. A tap opens the live stream,
 * a long press offers to remove the camera. Adding a camera first asks whether it is for the
 * building or for personal use (ModeratorFragment), then starts RegisterCameraActivity with that
 * answer. The upgrade button asks for a plan upgrade until one has been requested.
 */
class CameraFragment : BaseFragment(R.layout.fragment_camera), View.OnClickListener,
    SimCamerasActionListener {

    /**
     * Log tag for Logger calls.
     */
    private val TAG = CameraFragment::class.java.simpleName

    /**
     * Both injected fields are filled by cameraComponent.inject in onAttach and read first in
     * init.
     */
    @Inject
    lateinit var glideApp: GlideRequests

    @Inject
    lateinit var cameraViewModel: CameraViewModel

    /**
     * A new subcomponent is built from the application's component on every attach.
     */
    private lateinit var cameraComponent: CameraComponent

    private lateinit var simCamerasAdapter: SimCamerasAdapter

    /**
     * Injection happens here, before any view exists, so the lateinit fields are set by the time
     * init runs.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent()
                .create()
        cameraComponent.inject(this)
    }

    /**
     * Looks up views with requireView, so it only works once the fragment's view exists.
     */
    override fun init() {
        super.init()
        // The fragment is passed in as the listener, so row taps and long presses come back to
        // onCameraClicked and removeCamera.
        simCamerasAdapter = SimCamerasAdapter(glideApp, this)
        requireView().findViewById<RecyclerView>(R.id.rv_cameras).layoutManager =
            LinearLayoutManager(context)
        requireView().findViewById<RecyclerView>(R.id.rv_cameras).adapter = simCamerasAdapter

        // The add link and the add button share a single branch in onClick.
        requireView().findViewById<AppCompatTextView>(R.id.txt_add_camera).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add_camera).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_upgrade).setOnClickListener(this)

        observeSimCameras()
        observeSimCamerasError()
        observeRemoveSimCamera()
        observeModeratorChoice()
    }

    override fun onResume() {
        super.onResume()
        // Read again on every return, so a camera added or removed elsewhere shows at once.
        showProgressBar(resources.getString(R.string.please_wait))
        // Whichever of the list or error observers fires for this call hides the progress bar.
        cameraViewModel.fetchSimCameras()
    }

    override fun onStart() {
        super.onStart()
        // false shows the bottom bar and toolbar, which other screens may have hidden.
        hideBottomBar(false)
        hideToolBar(false)
    }

    private fun observeSimCameras() {
        cameraViewModel.getSimCamerasResp().observe(viewLifecycleOwner, Observer<SimCamerasResp?> {
            hideProgressBar()
            // A missing body or missing data both become an empty list, which gives the
            // empty-state layout.
            val cameras = it?.data ?: emptyList()
            simCamerasAdapter.setData(cameras)
            // With no cameras the list and the top add link are hidden and the no-camera layout is
            // shown. With cameras it is the other way round.
            if (cameras.isEmpty()) {
                requireView().findViewById<RecyclerView>(R.id.rv_cameras).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_no_camera).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_add_camera).visibility = View.GONE
            } else {
                requireView().findViewById<RecyclerView>(R.id.rv_cameras).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_no_camera).visibility = View.GONE
                requireView().findViewById<AppCompatTextView>(R.id.txt_add_camera).visibility = View.VISIBLE
            }
            // Once an upgrade has been requested the button gives way to its status.
            val upgradeRequest = it?.meta?.upgrade_request
            if (upgradeRequest == null) {
                requireView().findViewById<MaterialButton>(R.id.btn_upgrade).visibility = View.VISIBLE
                requireView().findViewById<AppCompatTextView>(R.id.txt_upgrade_requested).visibility = View.GONE
            } else {
                requireView().findViewById<MaterialButton>(R.id.btn_upgrade).visibility = View.GONE
                // The upgrade_request value itself is formatted into the status text.
                requireView().findViewById<AppCompatTextView>(R.id.txt_upgrade_requested).text =
                    resources.getString(R.string.upgrade_requested, upgradeRequest)
                requireView().findViewById<AppCompatTextView>(R.id.txt_upgrade_requested).visibility = View.VISIBLE
            }
        })
    }

    private fun observeSimCamerasError() {
        cameraViewModel.getSimCamerasErrorResp().observe(viewLifecycleOwner, Observer<ErrorResp?> {
            hideProgressBar()
            // A null error, from an error body that could not be read, hides the progress bar but
            // shows no message.
            it?.let { error -> showSnackBar(error.message) }
        })
    }

    private fun observeRemoveSimCamera() {
        cameraViewModel.getRemoveSimCameraResp().observe(viewLifecycleOwner, Observer<SimHomeCamera?> {
            hideProgressBar()
            // The snackbar names the camera by its tag. The list is then fetched again, without a
            // new progress bar.
            it?.let { camera ->
                showSnackBar(resources.getString(R.string.camera_removed, camera.tag))
                cameraViewModel.fetchSimCameras()
            }
        })
        cameraViewModel.getRemoveSimCameraErrorResp().observe(viewLifecycleOwner, Observer<ErrorResp?> {
            hideProgressBar()
            it?.let { error -> showSnackBar(error.message) }
        })
    }

    /**
     * ModeratorFragment leaves its answer in this destination's saved state. It is taken once:
     * removing it keeps a later return from starting the flow again.
     */
    private fun observeModeratorChoice() {
        // Without a current back stack entry nothing is observed, and no moderator answer can
        // start registration.
        val savedStateHandle = findNavController().currentBackStackEntry?.savedStateHandle ?: return
        // The same key string is used as the extra name for RegisterCameraActivity.
        savedStateHandle.getLiveData<Boolean>("is_apartment_camera")
            .observe(viewLifecycleOwner, Observer<Boolean?> { isApartmentCamera ->
                if (isApartmentCamera != null) {
                    savedStateHandle.remove<Boolean>("is_apartment_camera")
                    val intent = Intent(requireActivity(), RegisterCameraActivity::class.java)
                    intent.putExtra("is_apartment_camera", isApartmentCamera)
                    startActivity(intent)
                }
            })
    }

    override fun onClick(v: View?) {
        // Compares the clicked view with freshly looked-up views; a null v matches none of them.
        when (v) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_add_camera),
            requireView().findViewById<MaterialButton>(R.id.btn_add_camera) -> {
                // Each action logs an analytics event named after the action before navigating.
                Application56.onBoardingAnalytics.trackEvent(Events.CameraActionTapped("add_camera"))
                findNavController().navigate(R.id.moderatorFragment)
            }
            requireView().findViewById<MaterialButton>(R.id.btn_upgrade) -> {
                Application56.onBoardingAnalytics.trackEvent(Events.CameraActionTapped("upgrade"))
                findNavController().navigate(R.id.upgradeFragment)
            }
        }
    }

    /**
     * secureeye cameras stream through the player SDK; SIM cameras open the full stream screen.
     */
    override fun onCameraClicked(camera: SimHomeCamera) {
        Logger.d(TAG, "Camera clicked: ${camera.id}")
        Application56.onBoardingAnalytics.trackEvent(Events.CameraActionTapped("live_stream"))
        // The camera goes into the arguments under the key held in a string resource, whichever
        // screen is chosen.
        val args = bundleOf(resources.getString(R.string.camera_parcelable_key) to camera)
        // The vendor string is compared with the enum constant's name, so the match is
        // case-sensitive.
        if (camera.vendor == Constants.CameraVendor.secureeye.name) {
            findNavController().navigate(R.id.simCameraVideoStreamFragment, args)
        } else {
            findNavController().navigate(R.id.videoStreamFragment, args)
        }
    }

    override fun removeCamera(camera: SimHomeCamera) {
        // deleteCamera is passed to the dialog as its callback, so removal starts only when the
        // dialog calls it.
        DialogFactory.showDeleteCameraAlertDialog(
            requireActivity(),
            false,
            null,
            camera,
            ::deleteCamera,
            null
        )
    }

    private fun deleteCamera(camera: SimHomeCamera) {
        // The progress bar is hidden by the removal success observer or the removal error
        // observer.
        showProgressBar(resources.getString(R.string.please_wait))
        cameraViewModel.removeSimCamera(camera)
    }
}
