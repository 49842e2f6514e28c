/*
 * Dagger subcomponent that injects the nine request-flow fragments; RequestModule supplies the
 * request API, and callers get it through the no-argument factory.
 */
package com.sydarix.app.request.di

import com.sydarix.app.request.fragment.AdditionalRequestFragment
import com.sydarix.app.request.fragment.LocationMonitoringFragment
import com.sydarix.app.request.fragment.LocationMonitoringKnowMoreFragment
import com.sydarix.app.request.fragment.OneTimeCheckFragment
import com.sydarix.app.request.fragment.OneTimeCheckKnowMoreFragment
import com.sydarix.app.request.fragment.RequestFragment
import com.sydarix.app.request.fragment.SecurityPackageFragment
import com.sydarix.app.request.fragment.SecurityPackageKnowMoreFragment
import com.sydarix.app.request.fragment.ThankYouRequestFragment
import dagger.Subcomponent

/**
 * Without a scope annotation, each injection gets its own RequestApiService from RequestModule.
 */
@Subcomponent(modules = [RequestModule::class])
interface RequestComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): RequestComponent
    }

    /**
     * Dagger injects by the declared parameter type, so a new fragment or subclass needs a method
     * of its own here.
     */
    fun inject(fragment: RequestFragment)
    fun inject(fragment: AdditionalRequestFragment)
    fun inject(fragment: SecurityPackageFragment)
    fun inject(fragment: SecurityPackageKnowMoreFragment)
    fun inject(fragment: ThankYouRequestFragment)
    fun inject(fragment: OneTimeCheckFragment)
    fun inject(fragment: OneTimeCheckKnowMoreFragment)
    fun inject(fragment: LocationMonitoringFragment)
    fun inject(fragment: LocationMonitoringKnowMoreFragment)
}
