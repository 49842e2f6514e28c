/*
 * Dagger child component, scoped by ActivityScope and made through its Factory, that injects
 * CountryListFragment and declares no modules.
 */
package com.sydarix.app.country.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.country.CountryListFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface CountryComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): CountryComponent
    }

    fun inject(fragment: CountryListFragment)
}
