/*
 * Reads the name and phone fields, checks them, and hands an AddResidentReq to
 * AddResidentViewModel; the answer comes back through two LiveData streams that init starts
 * observing. The success observer logs an analytics event, shows a snackbar and pops the back
 * stack. The error observer shows the server's message, then clears the error so it is not shown
 * again. The progress bar shown before the request is hidden by whichever observer fires.
 */
package com.sydarix.app.add_resident

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.add_resident.di.AddResidentComponent
import com.sydarix.app.add_resident.network.model.AddResidentReq
import com.sydarix.app.add_resident.network.model.Phone
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.preferences.UserInfoLocal
import com.sydarix.app.utils.Constants
import com.sydarix.app.utils.UiUtils
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

/**
 * Adds a resident to the owner's home by name and phone number. The number takes the dial code the
 * owner signed in with. On success the screen closes and the residents list reloads.
 */
class AddResidentFragment : BaseFragment(R.layout.fragment_add_resident), View.OnClickListener {

    private val TAG = AddResidentFragment::class.java.simpleName

    @Inject
    lateinit var addResidentsViewModel: AddResidentViewModel

    private lateinit var addResidentComponent: AddResidentComponent
    /**
     * Stays null when no dial code was stored, and validateFields then holds back the request.
     */
    private var dialCode: String? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A new component is built on each attach, and it sets the view model field before init
        // reads it.
        addResidentComponent =
            (requireActivity().application as Application56).appComponent.addResidentsComponent()
                .create()
        addResidentComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<AppCompatImageView>(R.id.img_back_arrow).setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_add).setOnClickListener(this)

        // A null or empty stored code is skipped, which leaves both dialCode and the label as they
        // were.
        setDialCode(UserInfoLocal.getUserDialCode())
        observeAddResident()
        observeAddResidentError()
    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(true)
        hideToolBar(true)
    }

    private fun setDialCode(code: String?) {
        if (!code.isNullOrEmpty()) {
            dialCode = code
            requireView().findViewById<AppCompatTextView>(R.id.txt_dial_code).text = code
        }
    }

    private fun observeAddResident() {
        // A null value is ignored; a non-null one means the server accepted the resident.
        addResidentsViewModel.addResidentResp.observe(viewLifecycleOwner) { addResidentResp ->
            if (addResidentResp != null) {
                hideProgressBar()
                // The event gets the dial code joined directly to the number, e.g. "+1" and
                // "5550100" give "+15550100".
                Application56.onBoardingAnalytics.trackEvent(
                    Events.ResidentAdded(
                        addResidentResp.data.name,
                        addResidentResp.data.phone.dial_code + addResidentResp.data.phone.phone_number
                    )
                )
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "success",
                    getString(R.string.resident_added),
                    5
                )
                findNavController().popBackStack()
            }
        }
    }

    private fun observeAddResidentError() {
        addResidentsViewModel.addResidentError.observe(viewLifecycleOwner) { errorResp ->
            if (errorResp != null) {
                hideProgressBar()
                (requireActivity() as NewBottomBarActivity).showCustomSnackBar(
                    "error",
                    errorResp.message,
                    5
                )
                // Resetting the error to null keeps it from showing again when an observer is
                // re-attached; the null this delivers is skipped by the check above.
                addResidentsViewModel.clearAddResidentError()
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the back arrow and the add button are registered, so any other id falls through and
        // does nothing.
        when (v?.id) {
            R.id.img_back_arrow -> findNavController().popBackStack()
            R.id.btn_add -> validateFields()
        }
    }

    private fun validateFields() {
        val nameField = requireView().findViewById<TextInputEditText>(R.id.et_resident_name)
        val phoneField = requireView().findViewById<TextInputEditText>(R.id.et_resident_phone)
        // Both values are trimmed, so a name made only of spaces counts as empty.
        val name = nameField.text.toString().trim()
        val phoneNumber = phoneField.text.toString().trim()
        if (name.isEmpty()) {
            nameField.error = getString(R.string.str_enter_your_name)
            nameField.requestFocus()
            return
        }
        // The number must be exactly PHONE_NUMBER_LENGTH characters, all digits; a leading + or
        // inner spaces fail, since the dial code is sent separately.
        if (phoneNumber.length != Constants.PHONE_NUMBER_LENGTH || !phoneNumber.all { it.isDigit() }) {
            phoneField.error = getString(R.string.enter_valid_phone_number)
            phoneField.requestFocus()
            return
        }
        val code = dialCode
        // Without a dial code no request is sent; the user only sees a wait message.
        if (code == null) {
            showSnackBar(getString(R.string.please_wait))
            return
        }
        UiUtils.hideKeyboardIfDisplayed(requireActivity())
        showProgressBar(getString(R.string.please_wait))
        // The stored dial code and the typed number go to the server as separate Phone fields.
        addResidentsViewModel.addResident(AddResidentReq(name, Phone(code, phoneNumber)))
    }
}
