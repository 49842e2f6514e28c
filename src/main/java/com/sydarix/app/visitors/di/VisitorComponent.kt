package com.sydarix.app.visitors.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.visitors.VisitorDetailFragment
import com.sydarix.app.visitors.VisitorHistoryFragment
import dagger.Subcomponent

/**
 * Child component for the visitor log and its detail sheet.
 */
@ActivityScope
@Subcomponent(modules = [VisitorModule::class])
interface VisitorComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): VisitorComponent
    }

    fun inject(fragment: VisitorHistoryFragment)
    fun inject(fragment: VisitorDetailFragment)
}
