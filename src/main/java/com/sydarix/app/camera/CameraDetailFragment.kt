/*
 * Shows a camera detail step whose two buttons either go back one destination or move on to the
 * Wi-Fi choice screen with slide animations. The fragment injects itself through a camera
 * component created in onAttach, and sets up its buttons in init once the view exists. The system
 * back button finishes the hosting activity instead of popping the navigation stack.
 */
package com.sydarix.app.camera

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseFragment
import com.google.android.material.button.MaterialButton

class CameraDetailFragment : BaseFragment(R.layout.fragment_camera_detail),View.OnClickListener {
    private val TAG = CameraDetailFragment::class.java.simpleName
    private lateinit var registerCameraViewModel: RegisterCameraViewModel

    private lateinit var cameraComponent : CameraComponent

    private var home = true


    /**
     * The application must be an Application56, or the cast throws; each attach creates a new
     * camera component before injecting this fragment.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent = requireActivity().application.let {
            (it as Application56).appComponent.cameraComponent().create()
        }
        cameraComponent.inject(this@CameraDetailFragment)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with this fragment as lifecycle owner and enabled from the start, so while
        // the fragment is active, system back closes the whole activity, unlike btn_back.
        this.activity?.onBackPressedDispatcher?.addCallback(this,object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                activity!!.finish()
            }

        })
    }

    override fun init() {
        super.init()
        requireView().findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(this@CameraDetailFragment)
        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this@CameraDetailFragment)
    }

    /**
     * Matches the clicked view against the two buttons looked up again from the view; a view that
     * matches neither does nothing.
     */
    override fun onClick(v: View?) {
        when(v) {
            requireView().findViewById<MaterialButton>(R.id.btn_back) -> {
                findNavController().popBackStack()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_next) -> {
                // Forward navigation slides right-to-left, and the pop animations reverse that
                // when this screen comes back.
                val navOptions = NavOptions.Builder()
                navOptions
                    .setEnterAnim(R.anim.slide_in_right)
                    .setExitAnim(R.anim.slide_out_left)
                    .setPopEnterAnim(R.anim.slide_in_left)
                    .setPopExitAnim(R.anim.slide_out_right)
                findNavController().navigate(R.id.chooseWifiFragment,null,navOptions.build())
            }
        }
    }
}
