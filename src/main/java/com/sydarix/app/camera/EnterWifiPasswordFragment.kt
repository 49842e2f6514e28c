/*
 * Collects the Wi-Fi password during camera registration. It shows the network name from the
 * request held by the shared registration view model, and enables Next once enough text is typed.
 * On Next it writes the password into that request, publishes it, and moves on to the camera-name
 * screen. init must run once the view exists, because it uses requireView and viewLifecycleOwner.
 * Until the observer delivers a request, Next publishes nothing but still navigates.
 */
package com.sydarix.app.camera

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.camera.adapter.WifiListActionListener
import com.sydarix.app.camera.di.CameraComponent
import com.sydarix.app.camera.network.models.QRCodeReq
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class EnterWifiPasswordFragment : BaseFragment(R.layout.fragment_enter_wifi_password), View.OnClickListener,
    WifiListActionListener, TextWatcher {

    private val TAG = EnterWifiPasswordFragment::class.java.simpleName

    /**
     * Built on every attach from the application's component graph, and then used to inject this
     * fragment.
     */
    private lateinit var cameraComponent: CameraComponent
    private var passwordVisible = false
    private lateinit var registerCameraViewModel: RegisterCameraViewModel
    /**
     * Last non-null request delivered by observeQRCodeReq; stays null until the view model emits
     * one.
     */
    private var qrCodeReq: QRCodeReq? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        cameraComponent =
            (requireActivity().application as Application56).appComponent.cameraComponent().create()
        cameraComponent.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // System back finishes the whole host activity, whereas btn_back in onClick pops only one
        // navigation destination; passing this as owner limits the callback to this fragment's
        // lifecycle.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    activity!!.finish()
                }
            },
        )
    }

    override fun init() {
        super.init()
        // The cast requires the host to be RegisterCameraActivity; the request is therefore held
        // on the activity's view model rather than on this fragment.
        registerCameraViewModel = (requireActivity() as RegisterCameraActivity).registerCameraViewModel
        // The fragment is its own TextWatcher, and only onTextChanged reacts to edits.
        requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).addTextChangedListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_next).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_back).setOnClickListener(this)

        val passwordToggle = requireView().findViewById<TextInputLayout>(R.id.et_wifi_password_layout)
        // Show/hide of the password is left to TextInputLayout's built-in end icon.
        passwordToggle.endIconMode = TextInputLayout.END_ICON_PASSWORD_TOGGLE

        observeQRCodeReq()
    }

    private fun observeQRCodeReq() {
        // Tied to the view lifecycle, so the observer is dropped with the view and registered
        // again on the next init; LiveData then redelivers the current value, and the network name
        // is filled in again.
        registerCameraViewModel.qrCodeReq.observe(
            viewLifecycleOwner,
            object : Observer<QRCodeReq?> {
                override fun onChanged(req: QRCodeReq?) {
                    // Null emissions are ignored, so the previously cached request and label stay
                    // as they were.
                    req?.let {
                        this@EnterWifiPasswordFragment.qrCodeReq = it
                        requireView().findViewById<AppCompatTextView>(R.id.txt_wifi_name).text = it.wifiName
                    }
                }
            },
        )
    }

    override fun onClick(v: View) {
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_next)) {
            UiUtils.hideKeyboardIfDisplayed(requireActivity())
            // Stores the password on the cached request object itself, then publishes that same
            // object.
            qrCodeReq?.wifiPassword =
                requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).text.toString()
            qrCodeReq?.let {
                registerCameraViewModel.publishQRCodeReq(it)
            }
            // Clearing the field fires onTextChanged with empty text, which greys out and disables
            // Next again for a later return to this screen.
            requireView().findViewById<TextInputEditText>(R.id.et_wifi_password).text?.clear()
            // Forward navigation slides in from the right; popping back reverses the direction.
            val options = NavOptions.Builder()
                .setEnterAnim(R.anim.slide_in_right)
                .setExitAnim(R.anim.slide_out_left)
                .setPopEnterAnim(R.anim.slide_in_left)
                .setPopExitAnim(R.anim.slide_out_right)
                .build()
            findNavController().navigate(R.id.enterCameraNameFragment, null, options)
        } else if (v == requireView().findViewById<MaterialButton>(R.id.btn_back)) {
            UiUtils.hideKeyboardIfDisplayed(requireActivity())
            findNavController().popBackStack()
        }
    }

    /**
     * Passes the chosen network name to the shared view model unchanged; txt_wifi_name is only
     * updated by qrCodeReq emissions in observeQRCodeReq.
     */
    override fun onItemClicked(wifiName: String) {
        registerCameraViewModel.publishWifiName(wifiName)
    }

    /**
     * Next turns blue and is enabled once the text reaches 3 characters, e.g. "abc". It turns
     * grey and is disabled again when the text drops below 3 characters.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Null text leaves the button as it is; before the first edit, its look comes from the
        // layout.
        p0?.let {
            if (it.length >= 3) {
                requireView().findViewById<MaterialButton>(R.id.btn_next).setBackgroundColor(
                    resources.getColor(
                        R.color.vibrant_blue,
                    ),
                )
                requireView().findViewById<MaterialButton>(R.id.btn_next).isEnabled = true
            } else {
                requireView().findViewById<MaterialButton>(R.id.btn_next).setBackgroundColor(
                    resources.getColor(
                        R.color.third_level,
                    ),
                )
                requireView().findViewById<MaterialButton>(R.id.btn_next).isEnabled = false
            }
        }
    }

    /**
     * Empty because the TextWatcher interface requires it; only onTextChanged has behaviour.
     */
    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
    }

    override fun afterTextChanged(p0: Editable?) {
    }
}
