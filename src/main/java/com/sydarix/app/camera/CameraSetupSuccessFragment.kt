/*
 * Final step of camera registration: shows the Wi-Fi and camera names from the shared request and
 * offers two exits. One button closes the registration activity. The other starts a fresh
 * RegisterCameraActivity, passing on the current is_apartment_camera flag, and closes this one.
 * System back also finishes the activity, so the user cannot return to the QR screen.
 */
package com.sydarix.app.camera

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.common.BaseFragment
import com.google.android.material.button.MaterialButton
import java.io.Serializable

class CameraSetupSuccessFragment : BaseFragment(R.layout.fragment_camera_setup_success) , View.OnClickListener {
    private val TAG = CameraSetupSuccessFragment::class.java.simpleName
    private lateinit var registerCameraViewModel: RegisterCameraViewModel
    private lateinit var cameraComponent: CameraComponent
    /**
     * Same component setup as the other camera steps; the application must be an Application56 or
     * the cast throws.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent = requireActivity().application.let {
            (it as Application56).appComponent.cameraComponent().create()
        }
        cameraComponent.inject(this@CameraSetupSuccessFragment)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back finishes the activity rather than popping to the QR step, where polling would start
        // again.
        this.activity?.onBackPressedDispatcher?.addCallback(this,object : OnBackPressedCallback(true) {

            override fun handleOnBackPressed() {
                activity!!.finish()
            }

        })
    }

    override fun init() {
        super.init()
        registerCameraViewModel = (requireActivity() as RegisterCameraActivity).registerCameraViewModel
        requireView().findViewById<MaterialButton>(R.id.btn_your_ready).setOnClickListener(this@CameraSetupSuccessFragment)
        requireView().findViewById<MaterialButton>(R.id.btn_add_new_camera).setOnClickListener(this@CameraSetupSuccessFragment)
        // Called after the view model is assigned above, since the observer reads that lateinit
        // field.
        observeQRCodeReq()
    }

    override fun onClick(v: View?) {
        when(v) {
            requireView().findViewById<MaterialButton>(R.id.btn_your_ready) -> {
                activity?.finish()
            }
            requireView().findViewById<MaterialButton>(R.id.btn_add_new_camera) -> {
                val intent = Intent(requireActivity(),RegisterCameraActivity::class.java)
                // Bundle.getBoolean returns false when the key is absent, but missing extras give
                // null; the cast to Serializable? selects that putExtra overload, so null can be
                // passed through.
                intent.putExtra("is_apartment_camera",requireActivity().intent.extras?.getBoolean("is_apartment_camera") as Serializable?)
                startActivity(intent)
                // Closing this activity leaves only the newly started registration flow open.
                activity?.finish()
            }
        }
    }

    private fun observeQRCodeReq() {
        // Shows the names from the same request that produced the QR code; null values leave the
        // text unchanged.
        registerCameraViewModel.qrCodeReq.observe(viewLifecycleOwner, Observer {
            it?.let {
                requireView().findViewById<AppCompatTextView>(R.id.txt_wifi_name).text = it.wifiName
                requireView().findViewById<AppCompatTextView>(R.id.txt_camera_name).text = it.cameraName
            }
        })
    }

}
