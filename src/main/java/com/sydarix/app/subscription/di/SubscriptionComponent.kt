/*
 * Dagger subcomponent under ActivityScope, built from SubscriptionModule, that fills injected
 * members of the four subscription-related fragments. A caller gets an instance from
 * Factory.create and then calls the inject overload that matches its fragment type.
 */
package com.sydarix.app.subscription.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.subscription.BacklogPaymentFragment
import com.sydarix.app.subscription.ConfirmSubscriptionFragment
import com.sydarix.app.subscription.SubscriptionFragment
import com.sydarix.app.subscription.TransactionsFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(modules = [SubscriptionModule::class])
interface SubscriptionComponent {

    fun inject(subscriptionFragment: SubscriptionFragment)

    fun inject(confirmSubscriptionFragment: ConfirmSubscriptionFragment);

    fun inject(backlogPaymentFragment: BacklogPaymentFragment)

    fun inject(transactionsFragment: TransactionsFragment)

    @Subcomponent.Factory
    interface Factory {
        fun create(): SubscriptionComponent
    }

}
