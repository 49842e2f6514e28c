/*
 * Dagger subcomponent that gives BeatsFragment the beats service; callers build it through the
 * factory, then call inject.
 */
package com.sydarix.app.beats.di

import com.sydarix.app.beats.BeatsFragment
import dagger.Subcomponent

@Subcomponent(modules = [BeatsModule::class])
interface BeatsComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): BeatsComponent
    }

    fun inject(fragment: BeatsFragment)
}
