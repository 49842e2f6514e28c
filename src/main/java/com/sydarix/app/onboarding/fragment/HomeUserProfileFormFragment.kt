/*
 * Collects a home user's name, email, address, area and landmark during onboarding, checks the
 * first three, and passes the data on to be registered. Label, hint and button texts come from
 * LiveData on the activity's shared OnBoardingViewModel. The Dagger component built in onAttach
 * injects the screen's own HomeUserProfileFormViewModel. On submit, the form is written into the
 * shared model with updateHomeUserProfileReq. Its registerHomeUserReq value then goes to
 * validationCompleted, and the result returns through completeRegister to show success handling or
 * an error. init depends on requireView() and viewLifecycleOwner, so it needs the fragment's view
 * to exist.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.viewmodel.HomeUserProfileFormViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

/**
 * The fragment is its own click listener, so one onClick handles both btn_done and img_back.
 */
class HomeUserProfileFormFragment : BaseFragment(R.layout.fragment_home_user_profile_form),
    View.OnClickListener {

    /**
     * Filled by onBoardingComponent.inject in onAttach, so it can't be read before the fragment is
     * attached.
     */
    @Inject lateinit var homeUserProfileFormViewModel: HomeUserProfileFormViewModel

    /**
     * A fresh component is created on every onAttach and not shared with other fragments through
     * this field.
     */
    private lateinit var onBoardingComponent: OnBoardingComponent
    /**
     * Borrowed from the host OnBoardingActivity in init rather than created here, so form data and
     * texts are shared across onboarding screens.
     */
    private lateinit var onBoardingViewModel: OnBoardingViewModel
    lateinit var feature: Feature

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The cast requires the application object to be Application56; any other type throws
        // ClassCastException.
        onBoardingComponent = (requireActivity().application as Application56)
            .appComponent.onBoardingComponent().create()

        // Injection happens after super.onAttach and before init, which uses
        // homeUserProfileFormViewModel when it registers the completeRegister observer.
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The cast ties this fragment to OnBoardingActivity; any other host throws
        // ClassCastException.
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        setActions()
        getLiveData()

        // Each watcher hides its field's error as soon as the text changes; only afterTextChanged
        // does any work.
        requireView().findViewById<TextInputEditText>(R.id.et_name).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility =
                        View.GONE
                }
            }
        )

        // Same rule for email: typing clears the error shown by validateFields.
        requireView().findViewById<TextInputEditText>(R.id.et_email).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility =
                        View.GONE
                }
            }
        )

        // Area and landmark get no watcher because validateFields never shows errors for them.
        requireView().findViewById<TextInputEditText>(R.id.et_address).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).visibility =
                        View.GONE
                }
            }
        )
    }

    override fun onResume() {
        // Runs on every resume, before super.onResume(), with the AccountRegisteredDuration event.
        Application56.onBoardingAnalytics.timeEvent(Events.AccountRegisteredDuration)
        super.onResume()
    }

    /**
     * LiveData delivers its latest value once the view lifecycle is active, so texts that were
     * already loaded appear without a new emission.
     */
    private fun getLiveData() {
        observeHeaderTitle()
        observeNameTitle()
        observeEmailTitle()
        observeEmailHint()
        observeAddressTitle()
        observeAddressPlaceholder()
        observeAreaTilte()
        observeAreaPlaceholder()
        observeLandmarkTitle()
        observeLandmarkPlaceholder()
        observeButtonTitle()
        observeRegisterCompleted()
    }

    /**
     * Both listeners point at this fragment, so onClick must tell the two views apart.
     */
    private fun setActions() {
        requireView().findViewById<MaterialButton>(R.id.btn_done).setOnClickListener(this@HomeUserProfileFormFragment)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this@HomeUserProfileFormFragment)
    }

    private fun observeNameTitle() {
        // Observers are bound to viewLifecycleOwner, so they are dropped when the view is
        // destroyed and registered again by the next init.
        onBoardingViewModel.homeFormNameTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_name_title).text = title
            }
        })
    }

    private fun observeEmailTitle() {
        onBoardingViewModel.homeFormEmailTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_title).text = title
            }
        })
    }

    private fun observeEmailHint() {
        // The email hint is written as text on a separate TextView, unlike the area, address and
        // landmark placeholders, which set the EditText's own hint.
        onBoardingViewModel.homeFormEmailHint.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(hint: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_hint).text = hint
            }
        })
    }

    private fun observeHeaderTitle() {
        onBoardingViewModel.homeFormHeaderTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = title
            }
        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.homeFormButtonTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<MaterialButton>(R.id.btn_done).text = title
            }
        })
    }

    private fun observeAreaTilte() {
        onBoardingViewModel.homeFormAreaTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_area_title).text = title
            }
        })
    }

    private fun observeAreaPlaceholder() {
        // The placeholder becomes the EditText hint, shown only while the field is empty.
        onBoardingViewModel.homeFormAreaPlaceHolder.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(placeHolder: String) {
                requireView().findViewById<TextInputEditText>(R.id.et_area).hint = placeHolder
            }
        })
    }

    private fun observeAddressTitle() {
        onBoardingViewModel.homeFormAddressTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_address_title).text = title
            }
        })
    }

    private fun observeAddressPlaceholder() {
        onBoardingViewModel.homeFormAddressPlaceHolder.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(placeHolder: String) {
                requireView().findViewById<TextInputEditText>(R.id.et_address).hint = placeHolder
            }
        })
    }

    private fun observeLandmarkTitle() {
        onBoardingViewModel.homeFormLandmarkTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(title: String) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_landmark_title).text = title
            }
        })
    }

    private fun observeLandmarkPlaceholder() {
        onBoardingViewModel.homeFormLandmarkPlaceHolder.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(placeHolder: String) {
                requireView().findViewById<TextInputEditText>(R.id.et_landmark).hint = placeHolder
            }
        })
    }

    /**
     * The clicked view is compared with views looked up at click time; a null or any other view
     * matches neither branch and nothing happens.
     */
    override fun onClick(v: View?) {
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_done) -> {
                validateFields()
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }
        }
    }

    /**
     * All three errors are cleared first, then checks run in order and stop at the first failure.
     * For example, with an empty name and a bad email, only the name error shows and the name
     * field gets focus.
     */
    private fun validateFields() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility = View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).visibility = View.GONE
        // name check
        if (requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).setText(
                resources.getString(R.string.str_enter_your_name)
            )
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_name).requestFocus()
            return
        }

        // email check
        if (AppUtils.isValidEmail(requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString()).not()) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).setText(
                resources.getString(R.string.str_enter_valid_email)
            )
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_email).requestFocus()
            return
        }

        // address check
        if (requireView().findViewById<TextInputEditText>(R.id.et_address).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).setText(
                resources.getString(R.string.str_enter_your_address)
            )
            requireView().findViewById<AppCompatTextView>(R.id.txt_address_error).visibility =
                View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_address).requestFocus()
            return
        }

        // Reached only after all three checks pass.
        UiUtils.hideKeyboardIfDisplayed(requireActivity())

        // The !! on localityId requires an earlier onboarding step to have set it; a null value
        // throws NullPointerException here.
        onBoardingViewModel.updateHomeUserProfileReq(
            requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_address).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_area).text.toString(),
            requireView().findViewById<TextInputEditText>(R.id.et_landmark).text.toString(),
            onBoardingViewModel.localityId.value!!
        )

        // The request is read after updateHomeUserProfileReq, so validationCompleted receives
        // whatever registerHomeUserReq holds once that update has run.
        homeUserProfileFormViewModel.validationCompleted(
            this@HomeUserProfileFormFragment,
            onBoardingViewModel.registerHomeUserReq.value
        )
    }

    private fun observeRegisterCompleted() {
        homeUserProfileFormViewModel.completeRegister.observe(
            viewLifecycleOwner,
            object : Observer<Boolean> {
                // Runs for both outcomes reported on completeRegister.
                override fun onChanged(isSuccess: Boolean) {
                    // The progress bar is hidden before branching, so it closes on failure as well
                    // as success.
                    hideProgressBar()
                    if (isSuccess) {
                        // The email is re-read from the field when the result arrives, not taken
                        // from the submitted request. Feature, plan and locality are passed as
                        // their current, possibly null, values.
                        homeUserProfileFormViewModel.trackEventAccountRegistered(
                            requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString(),
                            onBoardingViewModel.selectedFeature.value,
                            onBoardingViewModel.selectedFeaturePlan.value,
                            onBoardingViewModel.localityId.value
                        )
                        // Post-registration handling needs the activity, which is passed in.
                        homeUserProfileFormViewModel.registeredSuccessfully(requireActivity())
                    } else {
                        // On failure, a fixed English message is shown instead of a string
                        // resource, and the form stays filled for another try.
                        showSnackBar("Some thing went wrong")
                    }
                }
            }
        )
    }

}
