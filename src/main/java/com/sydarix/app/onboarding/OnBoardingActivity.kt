package com.sydarix.app.onboarding

import android.os.Bundle
import androidx.lifecycle.Observer
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import com.sydarix.app.Application56
import com.sydarix.app.R
import com.sydarix.app.common.BaseActivity
import com.sydarix.app.common.model.profile.ProfileResp
import com.sydarix.app.onboarding.viewmodel.OnBoardingViewModel
import com.sydarix.app.utils.Logger
import javax.inject.Inject

class OnBoardingActivity : BaseActivity() {

    private val TAG=OnBoardingActivity::class.java.simpleName;

    @Inject
    lateinit var onBoardingViewModel: OnBoardingViewModel;

    override fun onCreate(savedInstanceState: Bundle?) {
        (applicationContext as Application56).appComponent.onBoardingComponent().create().inject(this)
        super.onCreate(savedInstanceState)
        Logger.i(TAG, "onCreate")
        // The layout must be set before navigateIfRequired runs, because that method finds the
        // NavController from R.id.host_fragment inside this layout.
        setContentView(R.layout.activity_onboarding)
        onBoardingViewModel.fetchOnBoardingCopyright();
        observeFetchTemporaryTokenResult();
        navigateIfRequired(intent.extras)
        intent.extras?.let {
            if(it.containsKey("PROFILE_RESP")){
                val profileResp : ProfileResp? = intent.getParcelableExtra("PROFILE_RESP")
                profileResp?.let {pResp->
                    onBoardingViewModel.publishFetchProfile(pResp)
                }
            }
        }
    }

    private fun observeFetchTemporaryTokenResult() {
        onBoardingViewModel.refreshTempToken.observe(this, Observer {
            if(it)
                onBoardingViewModel.fetchOnBoardingCopyright()
            else
                showSnackBar("Something went wrong")
        })
    }

    private fun navigateIfRequired(extras: Bundle?) {
        extras?.let{
            if(it.containsKey("screen_name")){
                val navController : NavController = Navigation.findNavController(this, R.id.host_fragment)
                Logger.e(TAG, "SCREEN NAME : "+it.getString("screen_name"))
                when(it.getString("screen_name")){
                    "complete_profile" ->{
                        // Popping up to exploreAreaFragment inclusively removes that destination
                        // from the back stack as well, so pressing Back on the profile screen does
                        // not go back to it.
                        val navOptions = NavOptions.Builder()
                            .setPopUpTo(R.id.exploreAreaFragment, true)
                            .build()
                        navController.navigate(R.id.completePersonalUserProfileFragment,null,navOptions)
                    }
                }

            }
        }
    }

    private fun observeProgressDialog() {
        onBoardingViewModel.progressDialog.observe(this, Observer {
            if (it)
                showProgressBar("Please wait...")
            else
                hideProgressBar()
        })
    }

}
