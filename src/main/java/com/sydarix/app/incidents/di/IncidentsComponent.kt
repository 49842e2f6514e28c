/*
 * Dagger subcomponent that injects IncidentsFragment, taking its API service from IncidentsModule.
 */
package com.sydarix.app.incidents.di

import com.sydarix.app.incidents.IncidentsFragment
import dagger.Subcomponent

@Subcomponent(modules = [IncidentsModule::class])
interface IncidentsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): IncidentsComponent
    }

    fun inject(fragment: IncidentsFragment)
}
