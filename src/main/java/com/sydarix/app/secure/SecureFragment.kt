/*
 * Secure tab screen with three entries: scheduling a vigil and making an additional request open
 * bottom sheets through navigation, while requesting an extra guard first asks for confirmation in
 * a dialog and then calls SecureViewModel. The guard result comes back from SecureViewModel and
 * the additional-request result from the activity's shared NewBottomBarViewModel, and each is
 * shown as a snackbar. init uses requireView and viewLifecycleOwner, so it must run once the view
 * exists; the injected view model is ready from onAttach.
 */
package com.sydarix.app.secure

import android.content.Context
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.analytics.Events
import com.sydarix.app.bottombar.activity.NewBottomBarActivity
import com.sydarix.app.bottombar.viewmodel.NewBottomBarViewModel
import com.sydarix.app.common.BaseFragment
import com.sydarix.app.secure.di.SecureComponent
import com.sydarix.app.secure.network.model.ExtraGuardReq
import com.sydarix.app.utils.DialogFactory
import com.google.android.material.button.MaterialButton
import javax.inject.Inject

class SecureFragment : BaseFragment(R.layout.fragment_secure), View.OnClickListener{

    private val TAG = SecureFragment::class.java.simpleName

    @Inject
    lateinit var secureViewModel: SecureViewModel

    private lateinit var secureComponent: SecureComponent

    private lateinit var newBottomBarViewModel: NewBottomBarViewModel

    /**
     * True only between sending a guard request and its result, so a value LiveData replays to a
     * fresh observer, for example after the view is rebuilt, is ignored instead of showing a stale
     * snackbar.
     */
    private var guardRequestPending = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Each attach builds a new SecureComponent and injects before init reads secureViewModel.
        secureComponent = (requireActivity().application as Application56).appComponent.secureComponent().create()
        secureComponent.inject(this)
    }

    override fun init() {
        super.init()
        requireView().findViewById<MaterialButton>(R.id.btn_schedule_vigil).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_request_guard).setOnClickListener(this)
        requireView().findViewById<ConstraintLayout>(R.id.cl_additional_request).setOnClickListener(this)


        // The cast requires this fragment to be hosted by NewBottomBarActivity; sharing its view
        // model keeps profile and additional-request state at the activity level.
        newBottomBarViewModel = (requireActivity() as NewBottomBarActivity).newBottomBarViewModel
        observeExtraGuardRequest()
        observeAdditionalRequest()
        observeProfile()
    }

    private fun observeProfile() {
        newBottomBarViewModel.profileResp.observe(viewLifecycleOwner, Observer {

            val feature = it.data.feature
            // Only the type "personal" hides the extra-check section; a null feature or any other
            // type shows it.
            if(feature?.type == "personal"){
                requireView().findViewById<ConstraintLayout>(R.id.layout_extra_check).visibility = View.GONE
            }else{
                requireView().findViewById<ConstraintLayout>(R.id.layout_extra_check).visibility = View.VISIBLE
            }
        })
    }

    private fun observeExtraGuardRequest(){
        secureViewModel.guardRequest.observe(viewLifecycleOwner, Observer {
            if (!guardRequestPending) return@Observer
            guardRequestPending = false
            hideProgressBar()
            if(it){
                Application56.onBoardingAnalytics.trackEvent(Events.ExtraCheckRequested)
                showSnackBar("Our team will call you to discuss details and confirm", true)
            }else{
                showSnackBar("Sorry!! Failed to request extra guard", true)
            }

        })

    }
    private fun observeAdditionalRequest(){
        newBottomBarViewModel.additionalRequest.observe(viewLifecycleOwner, Observer<Boolean?> {
            // This runs before the null check, so the null published below also just hides the
            // progress bar again.
            hideProgressBar()
            // Reset to null so a rebuilt view is not shown the same result again; the null itself
            // shows nothing.
            it ?: return@Observer
            newBottomBarViewModel.publishAdditionalRequest(null)
            if(it){
                showSnackBar("Our team will call you to discuss details and confirm", true)
            }else{
                showSnackBar("Sorry!! Failed to request additional feature", true)
            }
        })
    }

    override fun onClick(v: View?) {
        // The clicked view is matched against each view found again by id.
        when(v){
            requireView().findViewById<MaterialButton>(R.id.btn_schedule_vigil) ->{
                findNavController().navigate(R.id.scheduleVigilBottomSheet)
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_request_guard) ->{
                showGuardRequestAlert()
            }
            requireView().findViewById<ConstraintLayout>(R.id.cl_additional_request) ->{
                findNavController().navigate(R.id.additionalRequestBottomSheet)
            }
        }

    }

    override fun onStart() {
        super.onStart()
        hideBottomBar(false, false)
        hideToolBar(false, false)
    }

    private fun showGuardRequestAlert(){

        // requestCallBack runs only when the dialog invokes this lambda, so dismissing it sends
        // nothing.
        DialogFactory.showGuardRequestDialog(requireActivity(), false) {
            requestCallBack()

        }
    }
    private fun requestCallBack(){
        showProgressBar("Requesting Extra Guard...")
        // Set before calling the view model so that a result delivered at once is still accepted
        // by the guard observer.
        guardRequestPending = true
        secureViewModel.requestGuard(requireContext(), ExtraGuardReq())
    }

}
