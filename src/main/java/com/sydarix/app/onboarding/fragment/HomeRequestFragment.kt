/*
 * Collects a name and an email for a home request, checks them locally, and sends them through
 * HomeRequestViewModel together with the shared homeLocationReq. Labels come from the
 * OnBoardingViewModel owned by OnBoardingActivity, and the request result comes back through
 * completeHomeRequest. The done button runs validateFields, which shows a progress bar before it
 * calls requestHomeLocation. The result observer hides that bar and then either navigates or shows
 * a snackbar, so the two steps must stay paired.
 */
package com.sydarix.app.onboarding.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.lifecycle.Observer
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.di.OnBoardingComponent
import com.sydarix.app.onboarding.network.model.Feature
import com.sydarix.app.onboarding.viewmodel.HomeRequestViewModel
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.utils.AppUtils
import com.sydarix.app.utils.UiUtils
import kotlinx.android.synthetic.main.fragment_home_request.*
import javax.inject.Inject

class HomeRequestFragment : BaseFragment(R.layout.fragment_home_request), View.OnClickListener {

    private lateinit var onBoardingComponent: OnBoardingComponent

    @Inject
    lateinit var homeRequestViewModel: HomeRequestViewModel

    private lateinit var onBoardingViewModel : OnBoardingViewModel
    /**
     * Set only by observeSelectedFeature; because it is lateinit, reading it before the first
     * emission throws.
     */
    lateinit var feature: Feature

    override fun onAttach(context: Context) {
        super.onAttach(context)
        onBoardingComponent = requireActivity().application.let {
            ((it as Application56)).appComponent
                .onBoardingComponent()
                .create()
        }
        onBoardingComponent.inject(this)
    }

    override fun init() {
        super.init()

        onBoardingViewModel = (requireActivity() as OnBoardingActivity).onBoardingViewModel

        setActions()
        getLiveData()

        // Each edit clears the error text that validateFields set for this field, so a stale
        // message does not stay up while the user corrects the input.
        et_name.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                //clear name error
                txt_name_error.text = ""
            }

        })

        et_email.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                //clear email error
                txt_email_error.text = ""
            }

        })

    }

    private fun getLiveData() {
        observeSelectedFeature()
        observeHeaderTitle()
        observeButtonTitle()
        observeNameTitle()
        observeEmailTitle()
        observeApartmentRequestResult()
    }

    private fun observeSelectedFeature() {
        onBoardingViewModel.selectedFeature.observe(viewLifecycleOwner, Observer { feature ->
            this.feature = feature
        })
    }

    /**
     * Hides the progress bar that validateFields showed, whatever the outcome; true moves on
     * through navigate, and false keeps the form open with a snackbar.
     */
    private fun observeApartmentRequestResult() {
        homeRequestViewModel.completeHomeRequest.observe(viewLifecycleOwner, Observer { result ->
            hideProgressBar()
            if (result) {
                homeRequestViewModel.navigate(this)
            }else {
                showSnackBar("Something went wrong")
            }
        })
    }

    private fun setActions() {
        btn_done.setOnClickListener(this)
        img_back.setOnClickListener(this)
    }

    /**
     * Label mapping: homeLeadFormHeaderTitle fills txt_title here, while observeHeaderTitle fills
     * txt_name_title from homeLeadFormNameTitle.
     */
    private fun observeNameTitle() {
        onBoardingViewModel.homeLeadFormHeaderTitle.observe(viewLifecycleOwner, Observer { nameTitle ->
            txt_title.text = nameTitle
        })
    }

    private fun observeEmailTitle() {
        onBoardingViewModel.homeLeadFormEmailTitle.observe(viewLifecycleOwner, Observer { EmailTitle ->
            txt_email_title.text = EmailTitle
        })
    }

    private fun observeHeaderTitle() {
        onBoardingViewModel.homeLeadFormNameTitle.observe(viewLifecycleOwner, Observer { headerTitle ->
            txt_name_title.text = headerTitle
        })
    }

    private fun observeButtonTitle() {
        onBoardingViewModel.homeLeadFormButtonTitle.observe(viewLifecycleOwner, Observer { buttonTitle ->
            btn_done.text = buttonTitle
        })
    }

    /**
     * The back image leaves through goBack without validating, so that path never sends a request.
     */
    override fun onClick(view: View?) {
        if (view == btn_done){
            validateFields()
        }else if (view == img_back){
            goBack()
        }
    }

    /**
     * Both errors are cleared first, then the fields are checked in order. The method returns at
     * the first failure and focuses that field, so at most one error shows at a time. The name
     * check rejects only empty text, so a single space passes.
     */
    private fun validateFields() {
        txt_name_error.text = ""
        txt_email_error.text = ""

        if (et_name.text.toString().isEmpty()){
            txt_name_error.text = resources.getString(R.string.str_enter_your_name)
            et_name.requestFocus()
            return
        }

        if (!AppUtils.isValidEmail(et_email.text.toString())){
            txt_email_error.text = resources.getString(R.string.str_enter_valid_email)
            et_email.requestFocus()
            return
        }

        showProgressBar("Please wait..")
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        // The value is read once, at submit time, and is null if homeLocationReq was never set; it
        // is passed on as it is.
        val homeLocationReq = onBoardingViewModel.homeLocationReq.value
        homeRequestViewModel.requestHomeLocation(
            homeLocationReq,
            et_name.text.toString(),
            et_email.text.toString()
        )
    }
}
