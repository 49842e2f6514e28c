/*
 * Builds a one-time check request from four toggleable options (doors, vehicles, windows, gates)
 * and optional notes, then submits it through OneTimeCheckViewModel. After onAttach injects the
 * view model, init reads the package type from the arguments, wires the clicks, starts observing
 * requestCompleted and opens the know-more screen. A tap on an option row flips its boolean flag
 * and restyles that row's icon, background and label. Done copies the flags and notes into
 * OneTimeCheckReq, shows a progress bar and calls requestOneTimeCheck with the type. The observer
 * hides the bar, then either logs an analytics event and moves to the thank-you screen or shows an
 * error snackbar.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.request.network.model.OneTimeCheckReq
import com.sydarix.app.request.viewmodel.OneTimeCheckViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.sydarix.app.R as SecureR
import javax.inject.Inject

class OneTimeCheckFragment : BaseFragment(R.layout.fragment_one_time_check), View.OnClickListener {

    private val TAG = OneTimeCheckFragment::class.java.simpleName

    private lateinit var requestComponent: RequestComponent
    @Inject
    lateinit var oneTimeCheckViewModel: OneTimeCheckViewModel
    /**
     * These flags are sent as the request actions. Doors and vehicles start selected and windows
     * and gates start unselected, and each tap on an option row flips one flag.
     */
    private var checkDoors = true
    private var checkVehicles = true
    private var checkWindows = false
    private var checkGates = false
    /**
     * Set in init from the arguments. It is the first argument of requestOneTimeCheck and the
     * label of the submit analytics event, so it must be set before either runs.
     */
    lateinit var type : String
    /**
     * Taken from the hosting activity in init. The cast means this fragment can only run inside
     * NewBottomBarActivity.
     */
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Injection happens here so that oneTimeCheckViewModel is set before init registers its
        // observer.
        requestComponent = (requireActivity().application as Application56).appComponent
            .requestComponent().create()
        requestComponent.inject(this)
    }

    override fun init() {
        super.init()

        // The string resource's value is used as the argument key. If the arguments or the entry
        // are missing, Kotlin's toString on null gives the text "null", and that text becomes the
        // type.
        type = arguments?.get(resources.getString(R.string.security_package_type_key)).toString()

        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        setActions()
        getLiveData()
        requireView().findViewById<TextInputEditText>(R.id.et_notes)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                // Any edit to the notes hides the notes error label.
                override fun afterTextChanged(s: Editable?) {
                    requireView().findViewById<AppCompatTextView>(R.id.txt_notes_error)
                        .visibility = View.GONE
                }

            })

        // Let the notes field scroll on its own instead of the parent while touched
        requireView().findViewById<TextInputEditText>(R.id.et_notes)
            .setOnTouchListener(object : View.OnTouchListener {
                // Parent interception is blocked from the first event until ACTION_UP, so a drag
                // inside the notes field scrolls the field rather than an ancestor. Returning
                // false lets the EditText still handle the touch itself, for cursor placement and
                // focus.
                override fun onTouch(view: View, event: MotionEvent): Boolean {
                    if (view.id == SecureR.id.et_notes) {
                        view.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_UP -> view.parent.requestDisallowInterceptTouchEvent(
                                false
                            )
                        }
                    }
                    return false
                }
            })

        // Opens the know-more screen every time init runs, so it appears over this form as soon as
        // the form is set up.
        findNavController().navigate(R.id.oneTimeCheckKnowMoreFragment)
    }

    private fun getLiveData() {
        observeRequestCompleted()
    }

    private fun setActions() {
        requireView().findViewById<ConstraintLayout>(R.id.layout_check_doors)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_check_vehicles)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_check_windows)
            .setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.layout_check_gates)
            .setOnClickListener(this)
        requireView().findViewById<MaterialButton>(R.id.btn_done)
            .setOnClickListener(this)

        requireView().findViewById<AppCompatImageView>(R.id.img_back)
            .setOnClickListener(this)

        requireView().findViewById<MaterialButton>(R.id.btn_know_more)
            .setOnClickListener(this)
    }

    private fun observeRequestCompleted() {
        // The observer is bound to viewLifecycleOwner, so it stops when the view is destroyed.
        // Both outcomes hide the progress bar that createRequestBody showed. True records
        // RequestSubmitTapped with the type and goes to the thank-you screen; false shows a
        // generic snackbar.
        oneTimeCheckViewModel.requestCompleted.observe(viewLifecycleOwner) {
            hideProgressBar()
            if (it) {
                Application56.onBoardingAnalytics.trackEvent(Events.RequestSubmitTapped(type))
                findNavController().navigate(R.id.thankYouRequestFragment)
            } else {
                showSnackBar("Some thing went wrong")
            }
        }
    }

    override fun onClick(v: View?) {
        // Each branch compares the clicked view with the view looked up by id, so a click on any
        // view not listed here does nothing.
        when (v) {
            requireView().findViewById<MaterialButton>(R.id.btn_done) -> {
                validateFields()
            }

            requireView().findViewById<AppCompatImageView>(R.id.img_back) -> {
                goBack()
            }

            requireView().findViewById<MaterialButton>(R.id.btn_know_more) -> {
                findNavController().navigate(R.id.oneTimeCheckKnowMoreFragment)
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_check_doors) -> {
                // Example: doors starts true, so the first tap sets it false and shows the
                // unselected icon, background and dark label, and a second tap restores the
                // selected look. The windows, vehicles and gates branches follow the same pattern
                // with their own views.
                checkDoors = !checkDoors
                if (checkDoors) {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_doors)
                        .setImageResource(R.drawable.ic_img_check_box_selected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_doors)
                        .setBackgroundResource(R.drawable.one_time_check_item_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_doors)
                        .setTextColor(Color.parseColor("#0000AD"))
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_doors)
                        .setImageResource(R.drawable.ic_img_check_box_unselected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_doors)
                        .setBackgroundResource(R.drawable.one_time_check_item_unselected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_doors)
                        .setTextColor(Color.parseColor("#101828"))
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_check_windows) -> {
                checkWindows = !checkWindows
                if (checkWindows) {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_windows)
                        .setImageResource(R.drawable.ic_img_check_box_selected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_windows)
                        .setBackgroundResource(R.drawable.one_time_check_item_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_windows)
                        .setTextColor(Color.parseColor("#0000AD"))
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_windows)
                        .setImageResource(R.drawable.ic_img_check_box_unselected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_windows)
                        .setBackgroundResource(R.drawable.one_time_check_item_unselected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_windows)
                        .setTextColor(Color.parseColor("#101828"))
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_check_vehicles) -> {
                checkVehicles = !checkVehicles
                if (checkVehicles) {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_vehicles)
                        .setImageResource(R.drawable.ic_img_check_box_selected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_vehicles)
                        .setBackgroundResource(R.drawable.one_time_check_item_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_vehicles)
                        .setTextColor(Color.parseColor("#0000AD"))
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_vehicles)
                        .setImageResource(R.drawable.ic_img_check_box_unselected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_vehicles)
                        .setBackgroundResource(R.drawable.one_time_check_item_unselected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_vehicles)
                        .setTextColor(Color.parseColor("#101828"))
                }
            }

            requireView().findViewById<ConstraintLayout>(R.id.layout_check_gates) -> {
                checkGates = !checkGates
                if (checkGates) {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_gates)
                        .setImageResource(R.drawable.ic_img_check_box_selected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_gates)
                        .setBackgroundResource(R.drawable.one_time_check_item_selected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_gates)
                        .setTextColor(Color.parseColor("#0000AD"))
                } else {
                    requireView().findViewById<AppCompatImageView>(R.id.img_check_gates)
                        .setImageResource(R.drawable.ic_img_check_box_unselected)
                    requireView().findViewById<ConstraintLayout>(R.id.layout_check_gates)
                        .setBackgroundResource(R.drawable.one_time_check_item_unselected)
                    requireView().findViewById<AppCompatTextView>(R.id.txt_check_gates)
                        .setTextColor(Color.parseColor("#101828"))
                }
            }
        }
    }

    private fun validateFields() {
        // Submits straight away; the flags and notes are sent without any check.
        createRequestBody()
    }

    //Request body data passing to request checker
    private fun createRequestBody() {
        val notes =
            requireView().findViewById<TextInputEditText>(R.id.et_notes).text.toString()

        val req = OneTimeCheckReq()
        val action = OneTimeCheckReq.Actions()
        // The flags are read at submit time, so the request carries whatever state the last
        // toggles left.
        action.check_doors = checkDoors
        action.check_gates = checkGates
        action.check_windows = checkWindows
        action.check_vehicle = checkVehicles

        // Empty notes leave req.notes untouched, so OneTimeCheckReq keeps its own value for that
        // field instead of receiving an empty string.
        if (notes.isNotEmpty()) {
            req.notes = notes
        }
        req.actions = action

        //send data to request checker
        showProgressBar("Please wait....")
        oneTimeCheckViewModel.requestOneTimeCheck(type,req)

    }

    /**
     * This runs on every onStart, so the bottom bar and toolbar are hidden again each time the
     * fragment restarts.
     */
    override fun onStart() {
        super.onStart()

        //hide bottom bar and toolbar while this screen is shown
        hideBottomBar(true,false)
        hideToolBar(true,false)
    }

}
