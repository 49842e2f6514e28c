package com.sydarix.app.services.di

import com.sydarix.app.services.ServicesFragment
import dagger.Subcomponent

/**
 * Child component for the services screen; it has no module of its own.
 */
@Subcomponent
interface ServicesComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): ServicesComponent
    }

    fun inject(fragment: ServicesFragment)
}
