/*
 * Dagger subcomponent in ActivityScope, built through its Factory with ResidentsModule, that
 * injects a ResidentsFragment.
 */
package com.sydarix.app.residents.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.residents.ResidentsFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [ResidentsModule::class])
interface ResidentsComponent {

    fun inject(residentsFragment: ResidentsFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): ResidentsComponent
    }
}
