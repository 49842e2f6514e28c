/*
 * Returns from the home-lead screen to the navigation graph's start destination, clearing the back
 * stack above it.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.HomeLeadFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import javax.inject.Inject

class HomeLeadViewModel @Inject constructor(application: Application, private val onBoardingApiService: OnBoardingApiService) : BaseViewModel(application) {
    val TAG = HomeLeadViewModel::class.java.simpleName

    fun goBack(activity: HomeLeadFragment) {
        activity.findNavController().apply {
            val currentDestination = graph.startDestination
            // Inclusive popUpTo also pops the start destination itself, so navigating to it leaves
            // one fresh copy rather than stacking a second.
            val navOptions = NavOptions.Builder().setPopUpTo(currentDestination, true).build()
            navigate(currentDestination, null, navOptions)
        }
    }


}
