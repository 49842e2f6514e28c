package com.sydarix.app.common

import dagger.Subcomponent

/**
 * Injects the members BaseFragment declares, for fragments that have no component of their own.
 */
@Subcomponent
interface BaseFragmentComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): BaseFragmentComponent
    }

    fun inject(fragment: BaseFragment)
}
