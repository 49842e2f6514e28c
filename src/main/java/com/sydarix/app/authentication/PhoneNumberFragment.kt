/*
 * Collects the phone number and starts Firebase verification through the activity's
 * AuthenticationViewModel, then moves to the OTP screen once a code is sent. The dial code lives
 * in the view model. It is set to the default country on first entry, replaced by a pick from the
 * country list through the saved-state handle, and drawn into the dial-code text by an observer.
 * codeSent and verificationFailed are cleared as soon as they are acted on, so coming back to this
 * screen neither navigates forward nor shows the error again.
 */
package com.sydarix.app.authentication

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.authentication.di.AuthenticationComponent
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.country.CountryListFragment
import com.sydarix.app.country.model.DialCode
import com.sydarix.app.utils.Constants
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * First sign-in screen: the country dial code (picked from the country list) and the phone
 * number, to which Firebase sends the verification code.
 */
class PhoneNumberFragment : BaseFragment(R.layout.fragment_phone_number), View.OnClickListener {

    private val TAG = PhoneNumberFragment::class.java.simpleName

    /**
     * The dial code shown until the user picks another country.
     */
    private val DEFAULT_COUNTRY_CODE = "IN"

    private lateinit var authenticationComponent: AuthenticationComponent
    lateinit var authenticationViewModel: AuthenticationViewModel

    /**
     * As on the OTP screen, a new authentication component is built on every attach.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        authenticationComponent = (requireActivity().application as Application56).appComponent
            .authenticationComponent()
            .create()
        authenticationComponent.inject(this)
    }

    override fun init() {
        super.init()
        authenticationViewModel = (requireActivity() as AuthenticationActivity).authenticationViewModel
        // The default is applied only when no code is chosen yet, so a pick, or a return from the
        // OTP screen, keeps the current code. If no entry matches the default, dialCode stays
        // unset and the dial-code text keeps its layout value.
        if (authenticationViewModel.dialCode.value == null) {
            CountryListFragment.loadDialCodes(requireContext())
                .firstOrNull { it.code == DEFAULT_COUNTRY_CODE }
                ?.let { authenticationViewModel.publishDialCode(it) }
        }
        requireView().findViewById<AppCompatTextView>(R.id.txt_dial_code).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_get_otp).setOnClickListener(this)

        observeDialCode()
        observeCodeSent()
        observeVerificationFailed()
    }

    private fun observeDialCode() {
        // A country picked on the country list comes back through this screen's saved state.
        findNavController().currentBackStackEntry?.savedStateHandle
            ?.getLiveData<DialCode>(CountryListFragment.DIAL_CODE)
            ?.observe(viewLifecycleOwner) { authenticationViewModel.publishDialCode(it) }
        // The text shows the flag, a space, and then the dial code.
        authenticationViewModel.dialCode.observe(viewLifecycleOwner) { dialCode ->
            requireView().findViewById<AppCompatTextView>(R.id.txt_dial_code).text =
                "${dialCode.flag()} ${dialCode.dial_code}"
        }
    }

    private fun observeCodeSent() {
        authenticationViewModel.codeSent.observe(viewLifecycleOwner) { sent ->
            if (sent == true) {
                authenticationViewModel.clearCodeSent()
                hideProgressBar()
                findNavController().navigate(R.id.otpFragment)
            }
        }
    }

    private fun observeVerificationFailed() {
        authenticationViewModel.verificationFailed.observe(viewLifecycleOwner) { message ->
            message?.let {
                // The Firebase message itself is not shown; any failure just marks the number
                // field invalid.
                authenticationViewModel.clearVerificationFailed()
                hideProgressBar()
                requireView().findViewById<TextInputEditText>(R.id.et_phone_number).error =
                    resources.getString(R.string.enter_valid_phone_number)
            }
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            // The country list returns its pick under DIAL_CODE in this entry's saved state, which
            // observeDialCode reads.
            R.id.txt_dial_code -> findNavController().navigate(R.id.countryListFragment)
            R.id.btn_get_otp -> sendCode()
        }
    }

    private fun sendCode() {
        val phoneNumberField = requireView().findViewById<TextInputEditText>(R.id.et_phone_number)
        val phoneNumber = phoneNumberField.text.toString().trim()
        // The check runs after trimming and accepts digits only. "98765 43210" fails on the inner
        // space, "+9876" fails on the plus, and an empty field fails.
        if (phoneNumber.isEmpty() || !phoneNumber.all { it.isDigit() }) {
            phoneNumberField.error = resources.getString(R.string.enter_valid_phone_number)
            phoneNumberField.requestFocus()
            return
        }
        showProgressBar(resources.getString(R.string.please_wait))
        // Because the event is tracked before the request, it counts attempts, including ones
        // Firebase later refuses.
        Application56.onBoardingAnalytics.trackEvent(Events.OtpGenerated)
        // The codeSent or verificationFailed observer hides the progress bar shown above.
        authenticationViewModel.sendVerificationCode(requireActivity(), phoneNumber)
    }
}
