/*
 * Dagger subcomponent, created through its Factory, that injects AddResidentFragment using
 * bindings from AddResidentModule within ActivityScope.
 */
package com.sydarix.app.add_resident.di

import com.sydarix.app.add_resident.AddResidentFragment
import com.sydarix.app.common.di.scope.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [AddResidentModule::class])
interface AddResidentComponent {
    fun inject(fragment: AddResidentFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): AddResidentComponent
    }
}
