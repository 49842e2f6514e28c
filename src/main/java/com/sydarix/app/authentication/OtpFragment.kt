/*
 * Runs the code-entry step of sign-in. verify() checks the code's length and hands it to the
 * activity's AuthenticationViewModel. A firebaseUser result either starts completeSignIn or marks
 * the field invalid, and an authenticated result is passed to the host's callbacks. Each observer
 * clears its LiveData as soon as it reads a value, so a recreated view does not act on that value
 * again. A countdown keeps resend disabled for the verification timeout and restarts whenever a
 * new code is sent.
 */
package com.sydarix.app.authentication

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.authentication.di.AuthenticationComponent
import com.sydarix.app.authentication.interfaces.AuthenticationCallbacks
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.utils.Constants
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

/**
 * Second sign-in screen: the code Firebase sent. Once Firebase accepts it, the backend tokens are
 * fetched and the host activity is told the user is signed in.
 */
class OtpFragment : BaseFragment(R.layout.fragment_otp), View.OnClickListener {

    private val TAG = OtpFragment::class.java.simpleName

    private lateinit var authenticationComponent: AuthenticationComponent
    private var authenticationCallbacks: AuthenticationCallbacks? = null
    lateinit var authenticationViewModel: AuthenticationViewModel

    private var cTimer: CountDownTimer? = null

    /**
     * A new authentication component is built and injected on every attach. The callbacks are set
     * only when the host is AuthenticationActivity; under any other host, success and failure
     * reach nobody.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        authenticationComponent = (requireActivity().application as Application56).appComponent
            .authenticationComponent()
            .create()
        authenticationComponent.inject(this)
        if (requireActivity() is AuthenticationActivity) authenticationCallbacks = requireActivity() as AuthenticationCallbacks
    }

    override fun init() {
        super.init()
        // The activity's view model is shared with PhoneNumberFragment, so the number and dial
        // code entered there are available here.
        authenticationViewModel = (requireActivity() as AuthenticationActivity).authenticationViewModel
        requireView().findViewById<AppCompatTextView>(R.id.txt_otp_sent_to).text =
            resources.getString(R.string.otp_sent_to, authenticationViewModel.fullPhoneNumber())
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_verify_otp).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.txt_resend_otp).setOnClickListener(this)
        // PhoneNumberFragment clears codeSent before navigating here, so observeResend does not
        // see the first code; this call starts the countdown for it.
        startResendTimer()
        observeFirebaseUser()
        observeAuthenticated()
        observeResend()
    }

    private fun observeFirebaseUser() {
        authenticationViewModel.firebaseUser.observe(viewLifecycleOwner) { firebaseUser ->
            firebaseUser ?: return@observe
            authenticationViewModel.clearFirebaseUser()
            if (firebaseUser.user != null) {
                Application56.onBoardingAnalytics.trackEvent(Events.OtpVerified(firebaseUser.isNewUser))
                // The progress bar stays up until observeAuthenticated gets the backend's answer.
                authenticationViewModel.completeSignIn()
            } else {
                // A refused code produces no authenticated value, so the progress bar from
                // verify() has to be hidden here.
                hideProgressBar()
                requireView().findViewById<TextInputEditText>(R.id.et_otp).error =
                    resources.getString(R.string.invalid_otp)
                authenticationCallbacks?.onAuthenticationFailure()
            }
        }
    }

    private fun observeAuthenticated() {
        authenticationViewModel.authenticated.observe(viewLifecycleOwner) { authenticated ->
            authenticated ?: return@observe
            authenticationViewModel.clearAuthenticated()
            hideProgressBar()
            if (authenticated) {
                authenticationCallbacks?.onAuthenticationSuccess()
            } else {
                showSnackBar(resources.getString(R.string.something_went_wrong), true)
            }
        }
    }

    /**
     * A resent code restarts the countdown.
     */
    private fun observeResend() {
        authenticationViewModel.codeSent.observe(viewLifecycleOwner) { sent ->
            if (sent == true) {
                authenticationViewModel.clearCodeSent()
                startResendTimer()
            }
        }
    }

    private fun startResendTimer() {
        val resend = requireView().findViewById<AppCompatTextView>(R.id.txt_resend_otp)
        resend.isEnabled = false
        // Cancelling first means a resend never leaves two timers writing to the same text.
        cTimer?.cancel()
        // The same constant is Firebase's timeout in seconds. If it were 30, this would count
        // 30000 ms in 1000 ms ticks. onTick shows whole seconds rounded down, so 29400 ms left
        // shows 29.
        cTimer = object : CountDownTimer(Constants.VERIFICATION_CODE_TIMEOUT * 1000, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                resend.text = resources.getString(R.string.resend_otp_in, (millisUntilFinished / 1000).toInt())
            }

            override fun onFinish() {
                resend.isEnabled = true
                resend.text = resources.getString(R.string.resend_otp)
            }
        }.start()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.img_back_arrow -> findNavController().popBackStack()
            R.id.btn_verify_otp -> verify()
            // The resend goes to the stored number. When the new code is sent, observeResend
            // restarts the countdown.
            R.id.txt_resend_otp -> authenticationViewModel.resendVerificationCode(requireActivity())
        }
    }

    private fun verify() {
        val otpField = requireView().findViewById<TextInputEditText>(R.id.et_otp)
        val code = otpField.text.toString().trim()
        // Only the length is checked here; Firebase decides whether the code is right.
        if (code.length != Constants.PIN_CODE_LENGTH) {
            otpField.error = resources.getString(R.string.enter_valid_otp)
            otpField.requestFocus()
            return
        }
        showProgressBar(resources.getString(R.string.please_wait))
        authenticationViewModel.verifyCode(code)
    }

    override fun onDestroyView() {
        // The timer's callbacks write to a view in this layout, so the timer is stopped before
        // that view goes away.
        cTimer?.cancel()
        super.onDestroyView()
    }
}
