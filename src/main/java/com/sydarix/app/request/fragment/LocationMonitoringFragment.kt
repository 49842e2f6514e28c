/*
 * Shows a full-screen form for requesting location monitoring under a package type passed in the
 * fragment arguments, with optional free-text notes. init reads the type, wires the buttons,
 * observes the view model's requestCompleted LiveData, clears the notes error on edit, lets the
 * notes field scroll inside its parent and then opens the know-more screen. Tapping done builds a
 * LocationMonitoringReq, shows a progress bar and calls the view model. The observer hides the
 * progress bar, then either logs analytics and opens the thank-you screen or shows a snackbar.
 * Dependencies are injected in onAttach, before init uses the view model.
 */
package com.sydarix.app.request.fragment

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.request.di.RequestComponent
import com.sydarix.app.request.network.model.LocationMonitoringReq
import com.sydarix.app.request.viewmodel.LocationMonitoringViewModel
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import javax.inject.Inject

class LocationMonitoringFragment :  BaseFragment(R.layout.fragment_location_monitoring),
    View.OnClickListener {

    @Inject
    lateinit var locationMonitoringViewModel: LocationMonitoringViewModel
    private lateinit var newBottomBarViewModel: NewBottomBarViewModel
    private val TAG: String = LocationMonitoringFragment::class.java.simpleName
    private lateinit var requestComponent: RequestComponent
    /**
     * Holds the package type sent with the request and the analytics event; a missing argument
     * yields the text "null" through toString on a null value.
     */
    lateinit var type:String

    override fun onAttach(context: Context) {
        super.onAttach(context)
        requestComponent =
            (requireActivity().application as Application56).appComponent.requestComponent().create()
        // Builds a new request subcomponent and injects this fragment, setting
        // locationMonitoringViewModel.
        requestComponent.inject(this@LocationMonitoringFragment)
    }

    override fun init() {
        super.init()
        type = arguments?.get(resources.getString(R.string.security_package_type_key)).toString()

        //lifecycle aware dependencies
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel

        //actions
        setActions()
        getLiveData()
        // Any edit to the notes hides the notes error label.
        requireView().findViewById<TextInputEditText>(R.id.et_notes).addTextChangedListener(object :
            TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                (requireView().findViewById<View>(R.id.txt_notes_error) as AppCompatTextView).visibility =
                    View.GONE
            }
        })

        (requireView().findViewById<View>(R.id.et_notes) as TextInputEditText).setOnTouchListener(
            object : View.OnTouchListener {
                // While a finger is down on the notes field, the parent is told not to intercept
                // touches so the field can scroll its own text; ACTION_UP hands touches back.
                // ACTION_MASK strips the pointer index bits from the action.
                override fun onTouch(v: View, event: MotionEvent): Boolean {
                    if (v.id == R.id.et_notes) {
                        v.parent.requestDisallowInterceptTouchEvent(true)
                        when (event.action and MotionEvent.ACTION_MASK) {
                            MotionEvent.ACTION_UP -> v.parent.requestDisallowInterceptTouchEvent(
                                false
                            )
                        }
                    }
                    // Returning false leaves the event to the field itself, so focus and cursor
                    // placement still work.
                    return false
                }
            })

        // Every run of init opens the know-more screen straight away, on top of this form.
        findNavController().navigate(R.id.locationMonitoringKnowMoreFragment)
    }

    private fun getLiveData() {
        observeRequestCompleted()
    }

    private fun setActions() {
        requireView().findViewById<MaterialButton>(R.id.btn_done)
            .setOnClickListener(this@LocationMonitoringFragment)
        requireView().findViewById<AppCompatImageView>(R.id.img_back)
            .setOnClickListener(this@LocationMonitoringFragment)
        requireView().findViewById<MaterialButton>(R.id.btn_know_more)
            .setOnClickListener(this@LocationMonitoringFragment)
    }

    private fun observeRequestCompleted() {
        locationMonitoringViewModel.requestCompleted.observe(viewLifecycleOwner) { isRequestedCompleted ->
            hideProgressBar()
            // A false result leaves the user on the form with a snackbar so they can tap done
            // again.
            if (isRequestedCompleted) {
                //track the event
                Application56.onBoardingAnalytics.trackEvent(Events.RequestSubmitTapped(type))
                findNavController()
                    .navigate(R.id.thankYouRequestFragment)
            } else {
                showSnackBar(
                    "Some thing went wrong"
                )
            }
        }
    }


    override fun onClick(v: View?) {
        // Done always submits; notes are optional.
        if (v == requireView().findViewById<MaterialButton>(R.id.btn_done)) {
            validateFields()
        } else if (v === requireView().findViewById<AppCompatImageView>(R.id.img_back)) {
            goBack()
        } else if (v === requireView().findViewById<MaterialButton>(R.id.btn_know_more)) {
            findNavController()
                .navigate(R.id.locationMonitoringKnowMoreFragment)
        }
    }

    private fun validateFields() {
        createRequestBody()
    }

    private fun createRequestBody() {
        val notes =
            (requireView().findViewById<View>(R.id.et_notes) as TextInputEditText).text
                .toString()
        val locationMonitoringReq = LocationMonitoringReq()
        // Notes are set only when text was typed, otherwise the request's notes keep their
        // default.
        if (notes.isNotEmpty()) {
            locationMonitoringReq.notes =
                (requireView().findViewById<View>(R.id.et_notes) as TextInputEditText).text.toString()
        }
        showProgressBar("Please wait....")
        // The type read in init goes with the request; the progress bar stays up until
        // observeRequestCompleted hides it.
        locationMonitoringViewModel.requestLocationMonitoring(type, locationMonitoringReq)
    }

    /**
     * Runs on each return to this screen, for example back from know-more, so the bottom bar and
     * toolbar stay hidden here.
     */
    override fun onStart() {
        super.onStart()
        hideBottomBar(true, false)
        hideToolBar(true, false)
    }
}
