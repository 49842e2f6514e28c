/*
 * Dagger subcomponent, scoped to ActivityScope, that injects a NotificationsFragment; instances
 * come from its Factory.
 */
package com.sydarix.app.notifications.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.notifications.NotificationsFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent
interface NotificationsComponent {
    fun inject(notificationsFragment: NotificationsFragment?)

    @Subcomponent.Factory
    interface Factory {
        fun create(): NotificationsComponent
    }
}
