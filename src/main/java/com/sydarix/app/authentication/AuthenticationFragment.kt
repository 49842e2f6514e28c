/*
 * Holds state for a two-step phone verification screen: phone number entry, then six pin fields.
 * onAttach builds a new AuthenticationComponent from the application graph and injects this
 * fragment with it. It keeps a callback reference only when the host is an AuthenticationActivity.
 */
package com.sydarix.app.authentication

import android.content.Context
import android.os.CountDownTimer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.authentication.di.AuthenticationComponent
import com.sydarix.app.authentication.interfaces.AuthenticationCallbacks
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.country.model.DialCode
import com.google.firebase.auth.PhoneAuthCredential

class AuthenticationFragment : BaseFragment(R.layout.fragment_authentication) {

    /**
     * The two steps of the screen: entering the phone number, then entering the pin.
     */
    enum class Mode {
        INPUT_PHONE_NUMBER, INPUT_PIN
    }

    private val TAG = AuthenticationFragment::class.java.simpleName

    private lateinit var authenticationComponent: AuthenticationComponent
    /**
     * Stays null when the fragment is hosted by any other activity, so callers must handle its
     * absence.
     */
    private var authenticationCallbacks: AuthenticationCallbacks? = null
    lateinit var authenticationViewModel: AuthenticationViewModel

    private var mode: Mode? = null
    private var verificationId: String? = null
    private var expectedPhoneAuthCredential: PhoneAuthCredential? = null

    private var dialCode: DialCode? = null
    private var phoneNumber = ""

    private var pin1 = ""
    private var pin2 = ""
    private var pin3 = ""
    private var pin4 = ""
    private var pin5 = ""
    private var pin6 = ""

    private var cTimer: CountDownTimer? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach creates a new subcomponent, so ActivityScope bindings are not shared with
        // components that other fragments create.
        authenticationComponent =
            (requireActivity()
                .application as Application56)
                .appComponent
                .authenticationComponent()
                .create()
        authenticationComponent.inject(this)
        // The check uses the concrete activity type, and the cast then targets the callback
        // interface that the activity implements.
        if(requireActivity() is AuthenticationActivity) authenticationCallbacks = requireActivity() as AuthenticationCallbacks
    }

    override fun init() {
        super.init()
    }

}
