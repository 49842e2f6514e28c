/*
 * Collects a name and email to complete a personal profile during onboarding and submits them
 * through an injected view model. onAttach builds the onboarding component and injects the
 * fragment. init then takes the shared onboarding view model from the host activity, wires the
 * done button and the error-clearing text watchers, and subscribes to LiveData. Screen texts come
 * from the shared view model, and the submit result comes from the injected one. A tap on done
 * validates locally, shows progress and submits. The result observer hides progress and either
 * records analytics and moves to the bottom-bar activity or shows a snackbar.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatTextView

import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.viewmodel.CompletePersonalUserProfileViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.utils.AppUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText

import javax.inject.Inject

class CompletePersonalUserProfileFragment : BaseFragment(R.layout.fragment_complete_personal_user_profile),
    View.OnClickListener {

    /**
     * A new component is created on every attach and used only to inject this fragment.
     */
    private lateinit var onBoardingComponent: OnBoardingComponent

    @Inject
    lateinit var completePersonalUserProfileViewModel: CompletePersonalUserProfileViewModel

    /**
     * Shared with the host activity rather than injected, so the screen texts and profile response
     * come from the activity's onboarding state.
     */
    private lateinit var onBoardingViewModel: OnBoardingViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The application object must be Application56, or this cast throws before injection can
        // happen.
        onBoardingComponent =
            (requireActivity().application as Application56).appComponent.onBoardingComponent()
                .create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()
        // This must be assigned before getLiveData, because every observer except the submit
        // result reads from this view model; the cast requires OnBoardingActivity as the host.
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        setActions()
        getLiveData()

        // Each lookup uses the safe-call on view, so if the view is absent the watcher is simply
        // not attached.
        view?.findViewById<TextInputEditText>(R.id.et_name)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override
                fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override
                fun afterTextChanged(s: Editable?) {
                    // Clears the name error on any edit, so a message shown by validateFields
                    // disappears as soon as the user starts correcting the field.
                    view?.findViewById<AppCompatTextView>(R.id.txt_name_error)?.text = ""
                }
            })

        view?.findViewById<TextInputEditText>(R.id.et_email)
            ?.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override
                fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override
                fun afterTextChanged(s: Editable?) {
                    // Same clearing for the email error label.
                    view?.findViewById<AppCompatTextView>(R.id.txt_email_error)?.text = ""
                }
            })
    }

    override fun onResume() {
        // Called on every resume, not only the first, so returning to this screen times the event
        // again.
        Application56.onBoardingAnalytics.timeEvent(Events.AccountRegisteredDuration)
        super.onResume()
    }

    private fun getLiveData() {
        observeTitle()
        observeDescription()
        observeButtonTitle()
        observeNameTitle()
        observeEmailTitle()
        observeEmailHint()
        // Subscribed last; it is the only observer that depends on the injected view model rather
        // than the shared one.
        observeCompletePersonalUserProfile()
    }

    private fun observeCompletePersonalUserProfile() {
        completePersonalUserProfileViewModel.completePersonalUserProfile.observe(
            viewLifecycleOwner, { isSuccess ->
                hideProgressBar()
                if (isSuccess) {
                    /* Analytic event for registration completed */
                    completePersonalUserProfileViewModel.trackEventAccountRegistered(
                        view?.findViewById<TextInputEditText>(R.id.et_email)?.text.toString(),
                        onBoardingViewModel.profileResp.value
                    )

                    startActivity(
                        Intent(
                            requireActivity(),
                            NewBottomBarActivity::class.java
                        )
                    )
                    // Finishing the activity means Back from the bottom-bar screen does not return
                    // to onboarding.
                    requireActivity().finish()
                } else {
                    showSnackBar("Something went wrong")
                }
            }
        )
    }

    private fun setActions() {
        // The fragment itself is the listener; onClick decides what to do by comparing the clicked
        // view.
        view?.findViewById<MaterialButton>(R.id.btn_done)?.setOnClickListener(this@CompletePersonalUserProfileFragment)
    }

    private fun observeNameTitle() {
        onBoardingViewModel.personalFormNameTitle.observe(
            viewLifecycleOwner, { nameTitle ->
                view?.findViewById<AppCompatTextView>(R.id.txt_name_title)?.text = nameTitle
            })
    }

    private fun observeEmailTitle() {
        onBoardingViewModel.personalFormEmailTitle.observe(
            viewLifecycleOwner, { emailTitle ->
                view?.findViewById<AppCompatTextView>(R.id.txt_email_title)?.text = emailTitle
            })
    }

    private fun observeEmailHint() {
        onBoardingViewModel.personalFormEmailHint.observe(
            viewLifecycleOwner, { emailHint ->
                view?.findViewById<AppCompatTextView>(R.id.txt_email_hint)?.text = emailHint
            })
    }

    private fun observeTitle() {
        onBoardingViewModel.personalRegistrationTitle.observe(
            viewLifecycleOwner, { screenTitle ->
                view?.findViewById<AppCompatTextView>(R.id.txt_title)?.text = screenTitle
            }
        )
    }

    private fun observeDescription() {
        onBoardingViewModel.personalRegistrationDescription.observe(
            viewLifecycleOwner, { screenDescription ->
                view?.findViewById<AppCompatTextView>(R.id.txt_description)?.text = screenDescription
            }
        )
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.personalRegistrationButtonTitle.observe(
            viewLifecycleOwner, { buttonTitle ->
                view?.findViewById<MaterialButton>(R.id.btn_done)?.text = buttonTitle
            })
    }

    override fun onClick(v: View?) {
        when (v) {
            // The clicked view is compared by identity with the button looked up now; any other
            // view matches no branch and does nothing.
            view?.findViewById<MaterialButton>(R.id.btn_done) -> validateFields()
        }
    }

    /**
     * Both errors are cleared first so only the current failure is shown. Checks run name first,
     * then email, and stop at the first failure: with an empty name and a bad email, only the name
     * error appears and the name field gets focus.
     */
    private fun validateFields() {
        view?.findViewById<AppCompatTextView>(R.id.txt_name_error)?.text = ""
        view?.findViewById<AppCompatTextView>(R.id.txt_email_error)?.text = ""

        // Only an empty string fails here, so a name made only of spaces passes.
        if (view?.findViewById<TextInputEditText>(R.id.et_name)?.text.toString().isEmpty()) {
            view?.findViewById<AppCompatTextView>(R.id.txt_name_error)?.text =
                resources.getString(R.string.str_enter_your_name)
            view?.findViewById<TextInputEditText>(R.id.et_name)?.requestFocus()
            return
        } else if (!AppUtils.isValidEmail(
                view?.findViewById<TextInputEditText>(R.id.et_email)?.text.toString()
            )
        ) {
            view?.findViewById<AppCompatTextView>(R.id.txt_email_error)?.text =
                resources.getString(R.string.str_enter_valid_email)
            view?.findViewById<TextInputEditText>(R.id.et_email)?.requestFocus()
            return
        }

        /* User's name is present and email is valid */
        showProgressBar("Please wait..")
        // The keyboard is hidden before the request so it does not cover the progress indicator or
        // the result snackbar.
        onBoardingViewModel.hideKeyBoard(requireActivity())
        // The raw, untrimmed field texts are sent; the result arrives through the
        // completePersonalUserProfile LiveData observed above.
        completePersonalUserProfileViewModel.completePersonalUserProfile(
            view?.findViewById<TextInputEditText>(R.id.et_name)?.text.toString(),
            view?.findViewById<TextInputEditText>(R.id.et_email)?.text.toString()
        )
    }
}
