/*
 * Shows a bottom-sheet dialog where the user types a free-text request for extra features and
 * submits it. Submitting a non-empty message wraps it in an AdditionalFeatureReq, shows a progress
 * bar and hands it to the injected view model. The view model's additionalRequest LiveData drives
 * the rest: a true value is tracked in analytics with the typed text, and any value hides the
 * progress bar, closes the dialog and forwards the Boolean to the host activity's bottom bar view
 * model. Injection happens in onAttach, so the injected view model is set before init registers
 * its observer.
 */
package com.sydarix.app.request.fragment

import android.app.Dialog
import android.content.Context
import android.graphics.Point
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseBottomSheetDialogFragment
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.request.viewmodel.AdditionalRequestViewModel
import com.sydarix.app.secure.network.model.AdditionalFeatureReq
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class AdditionalRequestFragment : BaseBottomSheetDialogFragment(R.layout.fragment_additional_request),
    View.OnClickListener {

    @Inject
    lateinit var additionalRequestViewModel: AdditionalRequestViewModel
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private val TAG: String = AdditionalRequestFragment::class.java.simpleName
    private lateinit var bottomSheet: FrameLayout
    private lateinit var requestComponent: RequestComponent

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Builds a new request subcomponent from the application-wide component and injects this
        // fragment, filling additionalRequestViewModel; the cast throws if the application is not
        // Application56.
        requestComponent =
            (requireActivity().application as Application56).appComponent.requestComponent().create()
        requestComponent.inject(this@AdditionalRequestFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must be set in onCreate, before onCreateDialog builds the dialog, for the RequestDialog
        // theme to apply to it.
        setStyle(STYLE_NORMAL, R.style.RequestDialog)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog =
            super.onCreateDialog(savedInstanceState) as BottomSheetDialog

        // Runs once the dialog is on screen, when the standard bottom-sheet container exists; it
        // forces the sheet fully expanded instead of its peek height.
        dialog.setOnShowListener { dialogInterface ->
            val bottomSheetDialog = dialogInterface as BottomSheetDialog
            // The !! throws if the dialog layout has no design_bottom_sheet container.
            bottomSheet = bottomSheetDialog.findViewById(R.id.design_bottom_sheet)!!

            if (bottomSheet != null) {
                val display = requireActivity().windowManager.defaultDisplay
                val point = Point()
                display.getSize(point)
                val height = point.y
                val bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
                bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
            }
        }
        return dialog
    }

    override fun init() {
        //init observers
        observeAdditionalRequest()
        //set focus
        requireView().findViewById<TextInputEditText>(R.id.et_additional_request).requestFocus()

        val bottomSheetDialog = dialog as BottomSheetDialog
        val behavior = bottomSheetDialog.behavior
        // Expands again through the dialog's own behavior; keeping it draggable still lets the
        // user swipe the sheet away.
        behavior.state = BottomSheetBehavior.STATE_EXPANDED
        behavior.isDraggable = true
        //bottom view model
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        requireView().findViewById<MaterialButton>(R.id.btn_submit)
            .setOnClickListener(this@AdditionalRequestFragment)
        requireView().findViewById<AppCompatImageView>(R.id.img_additional_feature_close)
            .setOnClickListener(this@AdditionalRequestFragment)
    }

    private fun observeAdditionalRequest() {
        // Every emission closes the dialog, whether the request succeeded or not; only the
        // analytics event depends on the value.
        additionalRequestViewModel.additionalRequest.observe(viewLifecycleOwner) { isResponseSent: Boolean ->
            if (isResponseSent) {
                //tracking of additional request
                Application56.onBoardingAnalytics.trackEvent(
                    Events.CustomRequest(
                        (requireView().findViewById<View>(R.id.et_additional_request) as TextInputEditText).text.toString()
                    )
                )
            }
            //close dialog
            hideProgressBar()

            // Closes the dialog the same way a back press would.
            requireDialog().onBackPressed()
            //publish result to bottom bar view model
            newBottomBarViewModel.publishAdditionalRequest(isResponseSent)
        }
    }


    /**
     * Looks the views up again on each click and compares by identity; clicks from any other view
     * do nothing.
     */
    override fun onClick(v: View?) {
        if (v ===
            requireView().findViewById<MaterialButton>(R.id.btn_submit)
        ) {
            if (validateFields()) {
                createRequestBody()
            }
        } else if (v ===
            requireView().findViewById<AppCompatImageView>(R.id.img_additional_feature_close)
        ) {
            findNavController().popBackStack()
        }
    }

    /**
     * Hides nothing itself: the progress bar shown here stays up until the observer in
     * observeAdditionalRequest receives a result.
     */
    private fun createRequestBody() {
        val additionalFeatureReq = AdditionalFeatureReq()
        additionalFeatureReq.message =
            (requireView().findViewById<View>(R.id.et_additional_request) as TextInputEditText).text.toString()

        //show progressbar
        showProgressBar("Requesting for additional features...")
        additionalRequestViewModel.requestAdditionalFeature(requireContext(), additionalFeatureReq)
    }

    /**
     * Rejects only an empty field; a message of two spaces has length 2 and passes.
     */
    private fun validateFields(): Boolean {
        if ((requireView().findViewById<View>(R.id.et_additional_request) as TextInputEditText).text.toString().length == 0) {
            (requireView().findViewById<View>(R.id.et_additional_request) as TextInputEditText).error =
                resources.getString(R.string.enter_valid_additional_request)
            requireView().findViewById<TextInputEditText>(R.id.et_additional_request)
                .requestFocus()
            // Sets the field's error text and moves focus back to it so the user can correct it.
            return false
        }
        return true
    }

}
