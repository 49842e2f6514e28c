/*
 * Dagger subcomponent that injects PropertyFragment; its factory takes no arguments.
 */
package com.sydarix.app.property.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.property.PropertyFragment
import dagger.Subcomponent

/**
 * Scoped bindings live per component instance, and PropertyFragment makes a new instance on each
 * attach.
 */
@ActivityScope
@Subcomponent
interface PropertyComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): PropertyComponent
    }

    fun inject(fragment: PropertyFragment)
}
