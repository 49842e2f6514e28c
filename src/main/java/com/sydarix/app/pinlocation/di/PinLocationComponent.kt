/*
 * Dagger subcomponent, scoped to ActivityScope, that injects PinLocationFragment with
 * PinLocationModule's services; new instances come from the Factory.
 */
package com.sydarix.app.pinlocation.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.pinlocation.PinLocationFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [PinLocationModule::class])
interface PinLocationComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): PinLocationComponent
    }

    fun inject(fragment: PinLocationFragment)
}
