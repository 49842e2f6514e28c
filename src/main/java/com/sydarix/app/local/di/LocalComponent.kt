/*
 * Dagger subcomponent that injects the seven local-area fragments from LocalModule's bindings.
 * Because it is marked ActivityScope, fragments injected through the same component instance share
 * its scoped objects. A component newly built by Factory.create starts with fresh ones.
 */
package com.sydarix.app.local.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.local.GuardsFragment
import com.sydarix.app.local.IncidentDetailFragment
import com.sydarix.app.local.IncidentsFragment
import com.sydarix.app.local.IssueTypeFragment
import com.sydarix.app.local.LocalFragment
import com.sydarix.app.local.PinIncidentFragment
import com.sydarix.app.local.ReportIncidentFragment
import dagger.Subcomponent

/**
 * Child component for the local screens. Its scope keeps one LocalApiService per component
 * instance.
 */
@ActivityScope
@Subcomponent(modules = [LocalModule::class])
interface LocalComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): LocalComponent
    }

    fun inject(fragment: LocalFragment)
    fun inject(fragment: PinIncidentFragment)
    fun inject(fragment: ReportIncidentFragment)
    fun inject(fragment: GuardsFragment)
    fun inject(fragment: IncidentsFragment)
    fun inject(fragment: IssueTypeFragment)
    fun inject(fragment: IncidentDetailFragment)
}
