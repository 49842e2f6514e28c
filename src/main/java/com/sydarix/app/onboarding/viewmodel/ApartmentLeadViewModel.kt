/*
 * Sends the user from the apartment lead screen back to the navigation graph's start destination
 * and clears the back stack down to it.
 */
package com.sydarix.app.onboarding.viewmodel

import android.app.Application
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.sydarix.app.common.BaseViewModel
import com.sydarix.app.onboarding.fragment.ApartmentLeadFragment
import com.sydarix.app.onboarding.network.OnBoardingApiService
import javax.inject.Inject

class ApartmentLeadViewModel @Inject constructor(
    application: Application,
    private val onBoardingApiService: OnBoardingApiService
) : BaseViewModel(application) {

    val TAG = ApartmentLeadViewModel::class.java.simpleName

    fun goBack(activity: ApartmentLeadFragment) {
        val graph = activity.findNavController().graph
        val startDestination = graph.startDestination
        // Popping inclusively up to the start destination removes its old copy, so the navigate
        // call leaves one fresh instance at the bottom.
        val navOptions = NavOptions.Builder().setPopUpTo(startDestination, true).build()
        activity.findNavController().navigate(startDestination, null, navOptions)
    }
}
