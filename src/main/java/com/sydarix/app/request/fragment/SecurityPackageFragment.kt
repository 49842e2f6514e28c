/*
 * Collects an address, optional landmark and notes, and a start and end date-time for a request of
 * the package type passed in the fragment arguments, then submits them through
 * SecurityPackageViewModel. Dependencies are injected in onAttach, and init then asks for the
 * package for that type, wires click and text listeners, builds the two date pickers and
 * subscribes the labels, hints and submit result to LiveData. The header text comes from the host
 * activity's NewBottomBarViewModel, while every other label and the submit result come from
 * securityPackageViewModel. Pressing done runs validateFields, which on success hands off to
 * createRequestBody; the request result then either moves to a thank-you screen or shows a
 * snackbar.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.request.network.model.SecurityPackageReq
import com.sydarix.app.request.viewmodel.SecurityPackageViewModel
import com.sydarix.app.utils.DateUtils
import com.sydarix.app.utils.Logger
import com.github.florent37.singledateandtimepicker.SingleDateAndTimePicker
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import java.util.Calendar
import java.util.Date
import javax.inject.Inject

/**
 * Acts as its own click listener, so onClick tells the sources apart by comparing the clicked view
 * with each target looked up by id.
 */
class SecurityPackageFragment : BaseFragment(R.layout.fragment_security_package),
    View.OnClickListener {


    /**
     * Tag passed to Logger when the end-time picker is shown.
     */
    private val TAG: String = SecurityPackageFragment::class.java.simpleName

    /**
     * Activity-scoped view model, fetched from NewBottomBarActivity in init; it supplies the
     * header title and description and is handed to securityPackageViewModel. Being lateinit, it
     * throws if read before init runs.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * Filled by requestComponent.inject in onAttach, which runs before init, so it is ready when
     * init first calls it.
     */
    @Inject
    lateinit var securityPackageViewModel: SecurityPackageViewModel

    /**
     * Created from the application's appComponent on every attach and used only to inject this
     * fragment.
     */
    private lateinit var requestComponent: RequestComponent
    var showStartTime: Boolean = false


    /**
     * Set to true when the end picker reports it is displayed and back to false when a date is
     * picked from it.
     */
    var showEndTime: Boolean = false
    /**
     * Picked start moment, assigned only by the start picker's listener; validateFields checks
     * isInitialized before reading it, since it stays unset until the user picks a date.
     */
    lateinit var startTime: Date
    /**
     * Picked end moment, assigned only by the end picker's listener and guarded by isInitialized
     * in validateFields in the same way.
     */
    lateinit var endTime: Date
    /**
     * Built in setStartTime during init and null before that, which is why onClick and the back
     * callback null-check it before use.
     */
    var startTimeDialog: SingleDateAndTimePickerDialog? = null
    /**
     * Holds the start picker's configuration; only the dialog built from it is shown.
     */
    private var startTimeBuilder: SingleDateAndTimePickerDialog.Builder? = null
    var endTimeDialog: SingleDateAndTimePickerDialog? = null
    private var endTimeBuilder: SingleDateAndTimePickerDialog.Builder? = null
    /**
     * Package type read from the arguments in init; it is sent with both the load and the submit
     * calls and logged with the analytics event.
     */
    lateinit var type: String


    /**
     * Injection happens here, before init runs, so init can call securityPackageViewModel right
     * away.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        requestComponent =
            (requireActivity().application as Application56).appComponent.requestComponent()
                .create()
        requestComponent.inject(this)

    }


    override fun init() {
        super.init()
        // Reads the package type from the arguments under a key stored as a string resource; if
        // the argument is missing, toString on null yields the text "null", and that text is what
        // gets passed on.
        type = arguments?.get(resources.getString(R.string.security_package_type_key)).toString()
        newBottomBarViewModel =
            (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        // The activity model is handed over first, and only then is the package for type
        // requested.
        securityPackageViewModel.setTopViewModel(newBottomBarViewModel)
        securityPackageViewModel.getSecurityPackage(type)

        // Listeners and observers are attached after the load is started; LiveData delivers its
        // latest value when an observer starts, so a value that is already set still reaches the
        // views.
        setActions()
        getLiveData()

        (requireView().findViewById(R.id.et_address_1) as TextInputEditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {


                }

                // Editing the first address field hides its error label, so a message left by the
                // last validateFields pass goes away as soon as the user changes the text.
                override fun afterTextChanged(editable: Editable) {
                    (requireView().findViewById(R.id.txt_address_1_error) as AppCompatTextView).setVisibility(
                        View.GONE
                    )
                }
            })


        (requireView().findViewById(R.id.et_start_time) as TextInputEditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                // Also fires when the start picker writes its formatted date into the field, so
                // picking a date clears the start-time error.
                override fun afterTextChanged(editable: Editable) {
                    (requireView().findViewById(R.id.txt_start_time_error) as AppCompatTextView).setVisibility(
                        View.GONE
                    )
                }
            })


        (requireView().findViewById(R.id.et_end_time) as TextInputEditText).addTextChangedListener(
            object : TextWatcher {
                override fun beforeTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                override fun onTextChanged(
                    charSequence: CharSequence,
                    i: Int,
                    i1: Int,
                    i2: Int
                ) {

                }

                // Likewise fires when the end picker fills the field, clearing the end-time error
                // after a pick.
                override fun afterTextChanged(editable: Editable) {
                    (requireView().findViewById(R.id.txt_end_time_error) as AppCompatTextView).setVisibility(
                        View.GONE
                    )
                }
            })

        // Lets the notes field scroll inside the scrolling parent
        (requireView().findViewById(R.id.et_notes) as TextInputEditText).setOnTouchListener(object :
            View.OnTouchListener {
            // Any touch on the notes field asks the parent not to intercept, so a scrolling
            // container does not take over drags meant for the text; ACTION_MASK strips the
            // pointer index bits so ACTION_UP is still recognised, and on it the parent may
            // intercept again.
            override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
                if (view.getId() == com.sydarix.app.R.id.et_notes) {
                    view.getParent().requestDisallowInterceptTouchEvent(true)
                    when (motionEvent.getAction() and MotionEvent.ACTION_MASK) {
                        MotionEvent.ACTION_UP -> view.getParent()
                            .requestDisallowInterceptTouchEvent(false)
                    }
                }
                // Returning false leaves the event unconsumed, so the field still handles focus,
                // the cursor and its own scrolling.
                return false
            }
        })


        // Init always ends by opening the know-more screen on top of this one, the same target the
        // know-more button uses.
        findNavController().navigate(R.id.securityPackageKnowMoreFragment)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is tied to this fragment's lifecycle, so it is only active while the
        // fragment is at least started and is removed when the fragment is destroyed.
        activity?.onBackPressedDispatcher?.addCallback(
            this,
            object : OnBackPressedCallback(
                true // default to enabled
            ) {
                override fun handleOnBackPressed() {
                    // Handle the back button event

                    if (null != endTimeDialog && endTimeDialog!!.isDisplaying) {
                        endTimeDialog!!.close()
                    } else if (null != startTimeDialog && startTimeDialog!!.isDisplaying) {
                        startTimeDialog!!.close()
                    } else {
                        // Disabling this callback before calling onBackPressed lets the dispatcher
                        // skip it and run the next handler or the default action; left enabled,
                        // the call would land back here. The callback stays disabled afterwards.
                        isEnabled = false
                        activity?.onBackPressed()
                    }

                }
            }
        )
    }


    /**
     * Builds both pickers first, then subscribes every label, hint and the submit result; all
     * observers use viewLifecycleOwner, so they stop when the view is destroyed and are added
     * afresh with each new view.
     */
    private fun getLiveData() {
        setEndTime()
        setStartTime()
        observeHeaderTitle()
        observeHeaderDescription()
        observeAddress1Title()
        observeAddress1Placeholder()
        observeAddress2Title()
        observeAddress2Placeholder()
        observeLandmarkTitle()
        observeLandmarkPlaceholder()
        observeStratTimeTitle()
        observeStratTimePlaceholder()
        observeEndTimeTitle()
        observeEndTimePlaceholder()
        observeNotesTitle()
        observeNotesPlaceholder()
        observeButtonTitle()
        observeRequestCompleted()

    }

    /**
     * Every target routes to the single onClick of this fragment, including the two time fields,
     * whose taps open the pickers.
     */
    private fun setActions() {
        (requireView().findViewById(R.id.btn_done) as MaterialButton).setOnClickListener(this)
        (requireView().findViewById(R.id.img_back) as AppCompatImageView).setOnClickListener(this)
        (requireView().findViewById(R.id.btn_know_more) as MaterialButton).setOnClickListener(this)
        (requireView().findViewById(R.id.et_start_time) as TextInputEditText).setOnClickListener(
            this
        )
        (requireView().findViewById(R.id.et_end_time) as TextInputEditText).setOnClickListener(this)
    }


    private fun observeRequestCompleted() {
        securityPackageViewModel.requestCompleted.observe(viewLifecycleOwner,
            object : Observer<Boolean> {
                // Each emission first hides the progress bar shown by createRequestBody. True logs
                // the request type to analytics and moves to the thank-you screen; false keeps the
                // form on screen and shows a snackbar.
                override fun onChanged(completed: Boolean) {
                    hideProgressBar()
                    if (completed) {
                        Application56.onBoardingAnalytics.trackEvent(
                            Events.RequestSubmitTapped(
                                type
                            )
                        )
                        findNavController().navigate(R.id.thankYouRequestFragment)
                    } else {
                        showSnackBar("Some thing went wrong")
                    }

                }
            }
        )
    }


    /**
     * Header title and description are the only texts taken from the activity's model rather than
     * from securityPackageViewModel.
     */
    private fun observeHeaderTitle() {
        newBottomBarViewModel.spHeaderTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_title) as AppCompatTextView).setText(title)
                }
            })
    }

    private fun observeHeaderDescription() {
        newBottomBarViewModel.spHeaderDescription.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(description: String?) {
                    (requireView().findViewById(R.id.txt_desc) as AppCompatTextView).setText(
                        description
                    )
                }
            })
    }


    /**
     * A null title is passed straight to setText, which shows empty text.
     */
    private fun observeButtonTitle() {
        securityPackageViewModel.buttonTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.btn_done) as MaterialButton).setText(title)
                }
            })
    }

    /**
     * Titles are applied each time the view model emits, replacing whatever the layout or an
     * earlier value set.
     */
    private fun observeAddress1Title() {
        securityPackageViewModel.address1Title.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_address_1_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }


    /**
     * Values from the view model become hints, which show only while the field is empty.
     */
    private fun observeAddress1Placeholder() {
        securityPackageViewModel.address1PlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(address1Placeholder: String?) {
                    (requireView().findViewById(R.id.et_address_1) as TextInputEditText).setHint(
                        address1Placeholder
                    )
                }
            })
    }


    private fun observeAddress2Title() {
        securityPackageViewModel.address2Title.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_address_2_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }


    private fun observeAddress2Placeholder() {
        securityPackageViewModel.address2PlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(address2Placeholder: String?) {
                    (requireView().findViewById(R.id.et_address_2) as TextInputEditText).setHint(
                        address2Placeholder
                    )
                }
            })
    }


    private fun observeStratTimeTitle() {
        securityPackageViewModel.startTimeTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_start_time_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }


    private fun observeStratTimePlaceholder() {
        securityPackageViewModel.startTimePlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(startTimePlaceholder: String?) {
                    (requireView().findViewById(R.id.et_start_time) as TextInputEditText).setHint(
                        startTimePlaceholder
                    )
                }
            })
    }


    private fun observeEndTimeTitle() {
        securityPackageViewModel.endTimeTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_end_time_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }


    private fun observeEndTimePlaceholder() {
        securityPackageViewModel.endTimePlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(endTimePlaceholder: String?) {
                    (requireView().findViewById(R.id.et_end_time) as TextInputEditText).setHint(
                        endTimePlaceholder
                    )
                }
            })
    }


    private fun observeNotesTitle() {
        securityPackageViewModel.notesTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_notes_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }

    private fun observeNotesPlaceholder() {
        securityPackageViewModel.notesPlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(notesPlaceholder: String?) {
                    (requireView().findViewById(R.id.et_notes) as TextInputEditText).setHint(
                        notesPlaceholder
                    )
                }
            })
    }


    private fun observeLandmarkTitle() {
        securityPackageViewModel.landmarkTitle.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(title: String?) {
                    (requireView().findViewById(R.id.txt_landmark_title) as AppCompatTextView).setText(
                        title
                    )
                }
            })
    }

    private fun observeLandmarkPlaceholder() {
        securityPackageViewModel.landmarkPlaceHolder.observe(viewLifecycleOwner,
            object : Observer<String> {
                override fun onChanged(landmarkPlaceholder: String?) {
                    (requireView().findViewById(R.id.et_landmark) as TextInputEditText).setHint(
                        landmarkPlaceholder
                    )
                }
            })
    }

    /**
     * Each branch compares the clicked view with a fresh lookup by id; the first match wins, and a
     * view matching none is ignored.
     */
    override fun onClick(view: View?) {
        if (view == requireView().findViewById<MaterialButton>(R.id.btn_done)) {
            validateFields()
        } else if (view == requireView().findViewById<AppCompatImageView>(R.id.img_back)) {
            // Goes through the activity's back dispatcher, so the callback registered in onCreate
            // first closes an open picker before leaving.
            requireActivity().onBackPressed()
        } else if (view == requireView().findViewById<MaterialButton>(R.id.btn_know_more)) {
            findNavController().navigate(R.id.securityPackageKnowMoreFragment)
        } else if (view == requireView().findViewById<TextInputEditText>(R.id.et_start_time)) {

            // Opens the picker only if it has been built and is not already showing, so repeated
            // taps do not stack dialogs.
            if (null != startTimeDialog && !startTimeDialog!!.isDisplaying) {
                startTimeDialog!!.display()
            }

        } else if (view == requireView().findViewById<TextInputEditText>(R.id.et_end_time)) {
            if (null != endTimeDialog && !endTimeDialog!!.isDisplaying) {
                endTimeDialog!!.display()
            }
        }
    }

    /**
     * Builds the end picker with a default and earliest allowed value one day ahead of now: opened
     * at 10:00, both are 10:00 the next day. Minutes move in steps of 1, and hours, minutes and
     * AM/PM are all shown.
     */
    private fun setEndTime() {
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.DAY_OF_MONTH, 1)

        val time = newDate.time
        endTimeBuilder = SingleDateAndTimePickerDialog.Builder(context)
            .curved().minutesStep(1)
            .displayHours(true)
            .displayMinutes(true)
            .displayAmPm(true)
            .mainColor(ContextCompat.getColor(requireContext(), R.color.black))
            .titleTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            .defaultDate(time)
            .displayListener(object : SingleDateAndTimePickerDialog.DisplayListener {
                override fun onDisplayed(picker: SingleDateAndTimePicker) {
                    showEndTime = true
                    Logger.e(TAG, "onDisplayed")
                }
            })
            .minDateRange(time)
            .mustBeOnFuture()
            .title("End Date and Time")
            .listener(object : SingleDateAndTimePickerDialog.Listener {
                override fun onDateSelected(date: Date) {
                    showEndTime = false
                    // Stores the raw Date for the request and shows a formatted copy in the field;
                    // the field's watcher then hides the end-time error.
                    endTime = date
                    (requireView().findViewById(R.id.et_end_time) as TextInputEditText).setText(
                        DateUtils.getSecurityPackagesDateFormat(
                            date
                        )
                    )
                }
            })

        // The built dialog is what onClick and the back callback show and close.
        endTimeDialog = endTimeBuilder?.build()
    }

    /**
     * Same setup as setEndTime, with an empty display listener; start and end are checked against
     * each other only in validateFields, not by the pickers.
     */
    private fun setStartTime() {
        val newDate = Calendar.getInstance()
        newDate.add(Calendar.DAY_OF_MONTH, 1)

        val time = newDate.time
        startTimeBuilder = SingleDateAndTimePickerDialog.Builder(context)
            .curved().minutesStep(1)
            .displayHours(true)
            .displayMinutes(true)
            .displayAmPm(true)
            .mainColor(ContextCompat.getColor(requireContext(), R.color.black))
            .titleTextColor(ContextCompat.getColor(requireContext(), R.color.white))
            .backgroundColor(ContextCompat.getColor(requireContext(), R.color.white))
            .defaultDate(time)
            .minDateRange(time)
            .mustBeOnFuture()
            .displayListener(object : SingleDateAndTimePickerDialog.DisplayListener {
                override fun onDisplayed(picker: SingleDateAndTimePicker) {
                }
            })
            .title("Start Date and Time")
            .listener(object : SingleDateAndTimePickerDialog.Listener {
                override fun onDateSelected(date: Date) {
                    // Stores the raw Date used by the ordering check and the request, and shows a
                    // formatted copy that also clears the start-time error through the field's
                    // watcher.
                    startTime = date
                    (requireView().findViewById(R.id.et_start_time) as TextInputEditText).setText(
                        DateUtils.getSecurityPackagesDateFormat(
                            date
                        )
                    )
                }
            })

        startTimeDialog = startTimeBuilder?.build()
    }


    /**
     * Clears all three error labels, then checks in a fixed order and stops at the first failure,
     * so only one problem is shown per tap.
     */
    private fun validateFields() {
        (requireView().findViewById(R.id.txt_address_1_error) as AppCompatTextView).setVisibility(
            View.GONE
        )
        (requireView().findViewById(R.id.txt_start_time_error) as AppCompatTextView).setVisibility(
            View.GONE
        )
        (requireView().findViewById(R.id.txt_end_time_error) as AppCompatTextView).setVisibility(
            View.GONE
        )


        // Only an empty string fails here; text made of spaces passes.
        if ((requireView().findViewById(R.id.et_address_1) as TextInputEditText).text.toString().length == 0) {
            (requireView().findViewById(R.id.txt_address_1_error) as AppCompatTextView).text =
                resources.getString(R.string.str_enter_address)
            (requireView().findViewById(R.id.txt_address_1_error) as AppCompatTextView).setVisibility(
                View.VISIBLE
            )
            (requireView().findViewById(R.id.et_address_1) as TextInputEditText).requestFocus()
            // The next two checks fail when either the field text is empty or the matching Date
            // was never picked.
            return
        } else if ((requireView().findViewById(R.id.et_start_time) as TextInputEditText).text.toString()
                .isEmpty() || !::startTime.isInitialized
        ) {
            (requireView().findViewById(R.id.txt_start_time_error) as AppCompatTextView).text =
                resources.getString(R.string.str_please_select_date)
            (requireView().findViewById(R.id.txt_start_time_error) as AppCompatTextView).setVisibility(
                View.VISIBLE
            )
            // Unlike the address check, a time failure leaves focus where it is.
            return
        } else if ((requireView().findViewById(R.id.et_end_time) as TextInputEditText).text.toString()
                .isEmpty() || !::endTime.isInitialized
        ) {
            (requireView().findViewById(R.id.txt_end_time_error) as AppCompatTextView).text =
                resources.getString(R.string.str_please_select_date)
            (requireView().findViewById(R.id.txt_end_time_error) as AppCompatTextView).setVisibility(
                View.VISIBLE
            )
            return
        } else if (endTime.time < startTime.time) {
            // Reached only when both Dates exist; equal times pass, while an end earlier than the
            // start, such as start 10:00 and end 09:00 on the same day, stops here with a
            // snackbar.
            showSnackBar("Start date should be less than end date.")
            return

        }
        // Runs only when every check above has passed.
        createRequestBody()
    }

    /**
     * Sets each request field only when its text is non-empty, leaving the rest as
     * SecurityPackageReq() creates them; the required fields are non-empty here because
     * validateFields ran first.
     */
    private fun createRequestBody() {
        val address1 =
            (requireView().findViewById(R.id.et_address_1) as TextInputEditText).text.toString()
        val address2 =
            (requireView().findViewById(R.id.et_address_2) as TextInputEditText).text.toString()
        val landmark =
            (requireView().findViewById(R.id.et_landmark) as TextInputEditText).text.toString()
        val start_time =
            (requireView().findViewById(R.id.et_start_time) as TextInputEditText).text.toString()
        val end_time =
            (requireView().findViewById(R.id.et_end_time) as TextInputEditText).text.toString()
        val notes =
            (requireView().findViewById(R.id.et_notes) as TextInputEditText).text.toString()


        val req = SecurityPackageReq()

        if (address1.length > 0) {
            req.setAddress_line_1((requireView().findViewById(R.id.et_address_1) as TextInputEditText).text.toString())
        }

        if (address2.length > 0) {
            req.setAddress_line_2((requireView().findViewById(R.id.et_address_2) as TextInputEditText).text.toString())
        }

        if (landmark.length > 0) {
            req.setLandmark((requireView().findViewById(R.id.et_landmark) as TextInputEditText).text.toString())
        }

        if (start_time.length > 0) {
            // Times are sent as epoch milliseconds from the picked Date, not parsed from the
            // formatted text; validateFields has already made sure the Date is set.
            req.setStart_time(startTime.time)
        }

        if (end_time.length > 0) {
            req.setEnd_time(endTime.time)
        }

        if (notes.length > 0) {
            req.setNotes((requireView().findViewById(R.id.et_notes) as TextInputEditText).text.toString())
        }
        // The bar stays up until requestCompleted emits and its observer hides it.
        showProgressBar("Please wait....")
        securityPackageViewModel.requestSecurityPackage(type, req)
    }

    /**
     * Hides the bottom bar and toolbar each time the fragment starts, including when returning
     * from a screen opened from here.
     */
    override fun onStart() {
        super.onStart()

        hideBottomBar(true, false)
        hideToolBar(true, false)

    }


}
