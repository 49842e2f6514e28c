/*
 * Dagger subcomponent that injects the three plan fragments; it is built through its factory.
 */
package com.sydarix.app.plans.di

import com.sydarix.app.plans.BasicPlanFragment
import com.sydarix.app.plans.PlansFragment
import com.sydarix.app.plans.PremiumPlanFragment
import dagger.Subcomponent

@Subcomponent
interface PlansComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): PlansComponent
    }

    /**
     * Dagger injects by the declared type, so each fragment class needs its own method here.
     */
    fun inject(fragment: BasicPlanFragment)
    fun inject(fragment: PlansFragment)
    fun inject(fragment: PremiumPlanFragment)
}
