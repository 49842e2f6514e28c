package com.sydarix.app.sos.di

import com.sydarix.app.sos.SOSDetailFragment
import com.sydarix.app.sos.SOSFragment
import dagger.Subcomponent

/**
 * Child component for the SOS screens; a new one is built on each attach.
 */
@Subcomponent(modules = [SOSModule::class])
interface SOSComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): SOSComponent
    }

    fun inject(fragment: SOSFragment)
    fun inject(fragment: SOSDetailFragment)
}
