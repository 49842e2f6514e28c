/*
 * Shows one camera entry; tapping it publishes that entry's displayed name to the shared
 * RegisterCameraViewModel and moves to the camera detail destination with slide animations. The
 * Dagger component is built and injected in onAttach. The view model is taken from the host
 * RegisterCameraActivity in init, so this fragment only works inside that activity. A back press
 * closes the whole activity instead of popping to an earlier screen.
 */
package com.sydarix.app.camera

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseFragment

class ChooseCameraFragment : BaseFragment(R.layout.fragment_choose_camera),
    View.OnClickListener {

    private lateinit var cameraComponent: CameraComponent

    private lateinit var registerCameraViewModel: RegisterCameraViewModel

    private val TAG = ChooseCameraFragment::class.java.simpleName

    private var home = true

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a new CameraComponent on every attach; the cast throws ClassCastException unless
        // the application object is an Application56.
        cameraComponent = (requireActivity().application as Application56).appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and bound to this fragment's lifecycle, so while
        // the fragment is active it replaces the default back behaviour and leaves the
        // registration flow.
        activity?.onBackPressedDispatcher?.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Handle the back button event
                activity!!.finish()
            }
        })
    }

    override fun init() {
        super.init()

        // The view model belongs to the activity, so the name published here is the same value
        // ChooseWifiFragment later observes through whichCamera.
        registerCameraViewModel =
            (requireActivity() as RegisterCameraActivity).registerCameraViewModel

        requireView().findViewById<ConstraintLayout>(R.id.item_camera).setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        when (view) {
            // Compares the clicked view with a fresh lookup of the item; any other view falls
            // through and nothing happens.
            requireView().findViewById<ConstraintLayout>(R.id.item_camera) -> {
                // Whatever text the label currently shows is what gets published as the camera
                // name.
                registerCameraViewModel.publishWhichCamera(requireView().findViewById<AppCompatTextView>(R.id.txt_camera_name).text.toString())

                val navOptionsBuilder = NavOptions.Builder()
                navOptionsBuilder.setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                findNavController().navigate(
                    R.id.cameraDetailFragment,
                    null,
                    navOptionsBuilder.build()
                )
            }
        }
    }
}
