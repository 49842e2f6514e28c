/*
 * Dagger subcomponent, built by its argument-free Factory, that injects SecureFragment and
 * ScheduleVigilFragment with bindings from SecureModule.
 */
package com.sydarix.app.secure.di

import com.sydarix.app.secure.ScheduleVigilFragment
import com.sydarix.app.secure.SecureFragment
import dagger.Subcomponent

@Subcomponent(modules = [SecureModule::class])
interface SecureComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): SecureComponent
    }

    fun inject(fragment: SecureFragment)
    fun inject(fragment: ScheduleVigilFragment)
}
