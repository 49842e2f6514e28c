/*
 * Dagger subcomponent for the two referral fragments; ReferModule supplies the referral API.
 */
package com.sydarix.app.refer.di

import com.sydarix.app.refer.ReferFragment
import com.sydarix.app.refer.ReferralsFragment
import dagger.Subcomponent

@Subcomponent(modules = [ReferModule::class])
interface ReferComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): ReferComponent
    }

    fun inject(fragment: ReferFragment)
    fun inject(fragment: ReferralsFragment)
}
