/*
 * Declares the Dagger child graph for onboarding. It brings in OnBoardingModule's ActivityScope
 * bindings and lists the activity and screen types it can fill, each through its own inject
 * overload.
 */
package com.sydarix.app.onboarding.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.onboarding.OnBoardingActivity
import com.sydarix.app.onboarding.fragment.ApartmentLeadFragment
import com.sydarix.app.onboarding.fragment.ApartmentRequestFragment
import com.sydarix.app.onboarding.fragment.CompletePersonalUserProfileFragment
import com.sydarix.app.onboarding.fragment.ExploreAreaFragment
import com.sydarix.app.onboarding.fragment.FeaturePlansFragment
import com.sydarix.app.onboarding.fragment.FeaturesFragment
import com.sydarix.app.onboarding.fragment.HomeLeadFragment
import com.sydarix.app.onboarding.fragment.HomeLocationFragment
import com.sydarix.app.onboarding.fragment.HomeRequestFragment
import com.sydarix.app.onboarding.fragment.HomeUserProfileFormFragment
import dagger.Subcomponent

/**
 * Child component for the onboarding activity and its screens; each create() keeps one
 * OnBoardingApiService and one GoogleRoadsApiService.
 */
@Subcomponent(modules = [OnBoardingModule::class])
@ActivityScope
interface OnBoardingComponent {

    /**
     * Screens share the scoped services only when they are injected from the same component
     * instance this returns.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): OnBoardingComponent
    }

    /**
     * Dagger picks the overload by the argument's declared type, so a subclass of one of these
     * screens needs its own overload for its own injected fields to be set.
     */
    fun inject(activity: OnBoardingActivity)
    fun inject(fragment: ExploreAreaFragment)
    fun inject(fragment: FeaturesFragment)
    fun inject(fragment: FeaturePlansFragment)
    fun inject(fragment: CompletePersonalUserProfileFragment)
    fun inject(fragment: ApartmentRequestFragment)
    fun inject(fragment: ApartmentLeadFragment)
    fun inject(fragment: HomeLocationFragment)
    fun inject(fragment: HomeUserProfileFormFragment)
    fun inject(fragment: HomeLeadFragment)
    fun inject(fragment: HomeRequestFragment)
}
