package com.sydarix.app.help.di

import com.sydarix.app.help.HelpFragment
import dagger.Subcomponent

/**
 * Child component for the help screen; it has no module of its own.
 */
@Subcomponent
interface HelpComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): HelpComponent
    }

    fun inject(fragment: HelpFragment)
}
