/*
 * Shows an apartment request form with name, email, number of flats and area, and submits it
 * through the injected ApartmentRequestViewModel. Labels and the button text come from the
 * activity's shared OnBoardingViewModel, and so does the Feature the request is tied to. onAttach
 * must inject before init runs, because init reads the view and starts the observers. A Done tap
 * validates the fields and, if they pass, sends the request. The result LiveData then hides the
 * progress bar and either tracks the event and navigates, or shows a snackbar.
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
import com.sydarix.app.onboarding.viewmodel.ApartmentRequestViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class ApartmentRequestFragment: BaseFragment(R.layout.fragment_apartment_request), View.OnClickListener{

    /**
     * Built anew on each attach from the application-wide component and used only to inject this
     * fragment.
     */
    private lateinit var onBoardingComponent: OnBoardingComponent

    @Inject
    lateinit var apartmentRequestViewModel: ApartmentRequestViewModel

    private lateinit var onBoardingViewModel: OnBoardingViewModel
    /**
     * Set only by the selectedFeature observer; if Done passes validation before a feature
     * arrives, reading it throws UninitializedPropertyAccessException.
     */
    lateinit var feature: Feature

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // This cast assumes the application class is Application56; any other application class
        // throws ClassCastException here.
        onBoardingComponent = (requireActivity().application as Application56).appComponent.onBoardingComponent().create()
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()
        // The fragment reads the OnBoardingViewModel instance the activity holds, so it only works
        // when hosted by OnBoardingActivity.
        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel
        setActions()
        getLiveData()

        (requireView().findViewById<TextInputEditText>(R.id.et_name)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        (requireView().findViewById<TextInputEditText>(R.id.et_email)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        (requireView().findViewById<TextInputEditText>(R.id.et_area)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_area_error).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })

        (requireView().findViewById<TextInputEditText>(R.id.et_number_of_flats)).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_number_of_flats_error).visibility = View.GONE
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it stops when the view is destroyed and is
     * registered again on the next init.
     */
    private fun getLiveData() {
        observeSelectedFeature()
        observeHeaderTitle()
        observeButtonTitle()
        observeNameTitle()
        observeEmailTitle()
        observeNumberOfFlatsTitle()
        observeArea()
        observeApartmentRequestResult()
    }

    private fun observeSelectedFeature() {
        onBoardingViewModel.selectedFeature.observe(viewLifecycleOwner, object: Observer<Feature>{
            override fun onChanged(t: Feature?) {
                // The !! makes a null emission throw a NullPointerException rather than leave the
                // previous feature in place.
                feature = t!!
            }

        })
    }

    private fun observeApartmentRequestResult() {
        apartmentRequestViewModel.completeApartmentRequest.observe(viewLifecycleOwner, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                // The progress bar is hidden before the branch, so it is dismissed on both success
                // and failure.
                hideProgressBar()
                if (t!!) {
                    // Name and email are read from the fields when the result arrives, not when
                    // the request was sent; the zone name is cast to String?, which throws if it
                    // holds a non-null value of another type.
                    Application56.onBoardingAnalytics.trackEvent(
                        Events.ApartmentSubmitDetails(
                            requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString(),
                            requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString(), onBoardingViewModel.zoneName.value as String?
                        )
                    )
                    // Navigation happens only after the analytics event has been queued, and only
                    // on a true result.
                    apartmentRequestViewModel.navigate(this@ApartmentRequestFragment)
                } else {
                    showSnackBar("Something went wrong")
                }
            }

        })
    }

    private fun setActions() {
        // Both views share this fragment as their listener, and onClick tells them apart.
        requireView().findViewById<MaterialButton>(R.id.btn_done).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.img_back).setOnClickListener(this)
    }

    private fun observeNumberOfFlatsTitle() {
        onBoardingViewModel.apartmentFormNumberOfFlatsTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_number_of_flats_title).text = t
            }

        })
    }

    private fun observeArea() {
        onBoardingViewModel.apartmentFormArea.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_area_title).text = t
            }

        })
    }

    private fun observeNameTitle() {
        // Binds apartmentFormHeaderTitle to the txt_title view.
        onBoardingViewModel.apartmentFormHeaderTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_title).text = t
            }

        })
    }

    private fun observeEmailTitle() {
        onBoardingViewModel.apartmentFormEmailTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_email_title).text = t
            }

        })
    }

    private fun observeHeaderTitle() {
        // Binds apartmentFormNameTitle to the txt_name_title label above the name field.
        onBoardingViewModel.apartmentFormNameTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<AppCompatTextView>(R.id.txt_name_title).text = t
            }

        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.apartmentFormButtonTitle.observe(viewLifecycleOwner, object : Observer<String> {
            override fun onChanged(t: String?) {
                requireView().findViewById<MaterialButton>(R.id.btn_done).text = t
            }

        })
    }

    override fun onClick(v: View?) {
        // The clicked view is matched against the views looked up by ID again, so a click from any
        // other view falls through and does nothing.
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_done)-> {
                validateFields()
            }
            requireView().findViewById<AppCompatImageView>(R.id.img_back)-> {
                goBack()
            }
        }
    }

    /**
     * All four errors are cleared first, and then only the first failing check shows its message
     * and takes focus, so at most one error is visible. For example, with a name entered, flats
     * empty and an invalid email, only the flats error appears.
     */
    private fun validateFields() {
        requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility= View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility= View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_number_of_flats_error).visibility= View.GONE
        requireView().findViewById<AppCompatTextView>(R.id.txt_area_error).visibility= View.GONE

        // The emptiness checks test length 0 only, so a value made of spaces passes.
        if (requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).text =
                resources.getString(R.string.str_enter_your_apartment_name)
            requireView().findViewById<AppCompatTextView>(R.id.txt_name_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_name).requestFocus()
        } else if (requireView().findViewById<TextInputEditText>(R.id.et_number_of_flats).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_number_of_flats_error).text =
                resources.getString(R.string.str_enter_total_number_of_flats)
            requireView().findViewById<AppCompatTextView>(R.id.txt_number_of_flats_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_number_of_flats).requestFocus()
        } else if (requireView().findViewById<TextInputEditText>(R.id.et_area).text.toString().length == 0) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_area_error).text =
                resources.getString(R.string.str_enter_your_area)
            requireView().findViewById<AppCompatTextView>(R.id.txt_area_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_area).requestFocus()
        } else if (!AppUtils.isValidEmail((requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString()))) {
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).text =
                resources.getString(R.string.str_enter_valid_email)
            requireView().findViewById<AppCompatTextView>(R.id.txt_email_error).visibility = View.VISIBLE
            requireView().findViewById<TextInputEditText>(R.id.et_email).requestFocus()
        } else {
            // The progress bar shown here stays up until observeApartmentRequestResult receives a
            // result.
            showProgressBar("Please wait..")
            UiUtils.hideKeyboardIfDisplayed(requireActivity())
            // The arguments go in the order name, email, number of flats, area, which differs from
            // the order of the validation checks; the flats count is sent as raw text without
            // parsing.
            apartmentRequestViewModel.requestApartment(
                feature, requireView().findViewById<TextInputEditText>(R.id.et_name).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.et_email).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.et_number_of_flats).text.toString(),
                requireView().findViewById<TextInputEditText>(R.id.et_area).text.toString()
            )
        }
    }
}
