/*
 * Dagger subcomponent that injects the five home fragments, with HomeModule supplying their API
 * services. It carries no scope, so every injection builds new service instances, even within one
 * component.
 */
package com.sydarix.app.home.di

import com.sydarix.app.home.ApartmentFTUX1Fragment
import com.sydarix.app.home.CallGuardsFragment
import com.sydarix.app.home.ExploreMoreFragment
import com.sydarix.app.home.HomeFragment
import com.sydarix.app.home.SmartEyeLearnMoreFragment
import dagger.Subcomponent

/**
 * Child component for the home screens; a new one is built on each attach.
 */
@Subcomponent(modules = [HomeModule::class])
interface HomeComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): HomeComponent
    }

    fun inject(fragment: HomeFragment)
    fun inject(fragment: CallGuardsFragment)
    fun inject(fragment: ApartmentFTUX1Fragment)
    fun inject(fragment: SmartEyeLearnMoreFragment)
    fun inject(fragment: ExploreMoreFragment)
}
