package com.sydarix.app.authentication

import android.app.Activity
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.sydarix.app.authentication.model.App56FirebaseUser
import com.sydarix.app.authentication.network.AuthenticationApiService
import com.sydarix.app.authentication.network.TemporaryTokenApiService
import com.sydarix.app.authentication.network.ValidatePhoneApiService
import com.sydarix.app.authentication.network.models.TemporaryTokenResponse
import com.sydarix.app.authentication.network.models.ValidatePhoneRequest
import com.sydarix.app.authentication.network.models.ValidatePhoneResponse
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.country.model.DialCode
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.Logger
import com.google.firebase.FirebaseException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.PhoneAuthCredential
import com.google.firebase.auth.PhoneAuthOptions
import com.google.firebase.auth.PhoneAuthProvider
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Sign-in state shared by the phone-number and OTP screens: Firebase verifies the phone number,
 * then the backend hands out a temporary token and, for the verified number, the user's tokens.
 */
class AuthenticationViewModel @Inject constructor(
    application: Application,
    private val authenticationApiService: AuthenticationApiService,
    private val temporaryTokenApiService: TemporaryTokenApiService,
    private val validatePhoneApiService: ValidatePhoneApiService,
    private val firebaseAuth: FirebaseAuth
) : BaseViewModel(application) {

    private val TAG = AuthenticationViewModel::class.java.simpleName

    private var verificationId: String? = null

    private val _dialCode = MutableLiveData<DialCode>()
    val dialCode: LiveData<DialCode> = _dialCode

    /**
     * The national number, without the dial code.
     */
    var phoneNumber: String = ""
        private set

    /**
     * True once a code has been sent; set back to null by the screen that acted on it.
     */
    private val _codeSent = MutableLiveData<Boolean?>()
    val codeSent: LiveData<Boolean?> = _codeSent

    /**
     * Why sending the code failed; set back to null by the screen that showed it.
     */
    private val _verificationFailed = MutableLiveData<String?>()
    val verificationFailed: LiveData<String?> = _verificationFailed

    /**
     * The Firebase sign-in result, with the exception when the code was refused.
     */
    private val _firebaseUser = MutableLiveData<App56FirebaseUser?>()
    val firebaseUser: LiveData<App56FirebaseUser?> = _firebaseUser

    /**
     * True once the user's tokens are stored, false when the backend refused the number.
     */
    private val _authenticated = MutableLiveData<Boolean?>()
    val authenticated: LiveData<Boolean?> = _authenticated

    fun publishDialCode(dialCode: DialCode) {
        _dialCode.value = dialCode
    }

    fun fullPhoneNumber(): String = (_dialCode.value?.dial_code ?: "") + phoneNumber

    /**
     * Asks Firebase to send a code to the number; the outcome arrives in codeSent,
     * verificationFailed or, when Firebase verifies on its own, firebaseUser.
     */
    fun sendVerificationCode(activity: Activity, phoneNumber: String) {
        this.phoneNumber = phoneNumber
        val options = PhoneAuthOptions.newBuilder(firebaseAuth)
            .setPhoneNumber(fullPhoneNumber())
            .setTimeout(Constants.VERIFICATION_CODE_TIMEOUT, TimeUnit.SECONDS)
            .setActivity(activity)
            .setCallbacks(verificationCallbacks)
            .build()
        PhoneAuthProvider.verifyPhoneNumber(options)
    }

    fun resendVerificationCode(activity: Activity) {
        sendVerificationCode(activity, phoneNumber)
    }

    private val verificationCallbacks =
        object : PhoneAuthProvider.OnVerificationStateChangedCallbacks() {
            override fun onVerificationCompleted(credential: PhoneAuthCredential) {
                signIn(credential)
            }

            override fun onVerificationFailed(e: FirebaseException) {
                Logger.e(TAG, "Verification failed: ${e.message}")
                _verificationFailed.value = e.message ?: ""
            }

            override fun onCodeSent(
                verificationId: String,
                token: PhoneAuthProvider.ForceResendingToken
            ) {
                this@AuthenticationViewModel.verificationId = verificationId
                _codeSent.value = true
            }
        }

    fun clearCodeSent() {
        _codeSent.value = null
    }

    fun clearVerificationFailed() {
        _verificationFailed.value = null
    }

    fun clearFirebaseUser() {
        _firebaseUser.value = null
    }

    fun clearAuthenticated() {
        _authenticated.value = null
    }

    fun verifyCode(code: String) {
        val id = verificationId ?: return
        signIn(PhoneAuthProvider.getCredential(id, code))
    }

    private fun signIn(credential: PhoneAuthCredential) {
        firebaseAuth.signInWithCredential(credential).addOnCompleteListener { task ->
            if (task.isSuccessful) {
                val result = task.result
                _firebaseUser.postValue(
                    App56FirebaseUser(result?.user, result?.additionalUserInfo?.isNewUser ?: false)
                )
            } else {
                _firebaseUser.postValue(App56FirebaseUser(null, false, task.exception))
            }
        }
    }

    /**
     * After Firebase sign-in: a temporary token, then the validate-phone call with it, which
     * returns an existing user's tokens. Dial code, number and tokens are stored before true is posted.
     */
    fun completeSignIn() {
        temporaryTokenApiService.fetchTemporaryToken()
            .enqueue(object : Callback<TemporaryTokenResponse> {
                override fun onResponse(
                    call: Call<TemporaryTokenResponse>,
                    response: Response<TemporaryTokenResponse>
                ) {
                    val body = response.body()
                    if (body == null) {
                        Logger.e(TAG, "Temporary token failed: ${response.code()}")
                        _authenticated.postValue(false)
                        return
                    }
                    UserInfoLocal.storeTemporaryToken(body.data.token)
                    UserInfoLocal.storeTemporaryTokenExpireAt(body.data.expire_at)
                    validatePhone(body.data.token)
                }

                override fun onFailure(call: Call<TemporaryTokenResponse>, t: Throwable) {
                    Logger.e(TAG, "Temporary token failed: ${t.message}")
                    _authenticated.postValue(false)
                }
            })
    }

    private fun validatePhone(temporaryToken: String) {
        val dialCode = _dialCode.value?.dial_code ?: ""
        validatePhoneApiService.validatePhone(
            temporaryToken,
            ValidatePhoneRequest(dialCode, phoneNumber)
        ).enqueue(object : Callback<ValidatePhoneResponse> {
            override fun onResponse(
                call: Call<ValidatePhoneResponse>,
                response: Response<ValidatePhoneResponse>
            ) {
                val body = response.body()
                if (body == null) {
                    Logger.e(TAG, "Validate phone failed: ${response.code()}")
                    _authenticated.postValue(false)
                    return
                }
                UserInfoLocal.storeUserDialCode(dialCode)
                UserInfoLocal.storeUserNumber(phoneNumber)
                UserInfoLocal.storeUserExists(body.data.user_exists)
                // A new number registers during onboarding on the temporary token.
                if (body.data.user_exists) {
                    UserInfoLocal.storeUserToken(body.data.token)
                    UserInfoLocal.storeRefreshToken(body.data.refresh_token)
                    UserInfoLocal.storeUserTokenExpireAt(body.data.expire_at)
                }
                _authenticated.postValue(true)
            }

            override fun onFailure(call: Call<ValidatePhoneResponse>, t: Throwable) {
                Logger.e(TAG, "Validate phone failed: ${t.message}")
                _authenticated.postValue(false)
            }
        })
    }
}
