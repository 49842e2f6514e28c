/*
 * Dagger subcomponent that fills the injected members of the three user-profile fragments from
 * UserProfileModule's bindings and those of its parent graph.
 */
package com.sydarix.app.user_profile.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.user_profile.ImageOptionFragment
import com.sydarix.app.user_profile.UpdateUserProfileFragment
import com.sydarix.app.user_profile.UserProfileFragment
import dagger.Subcomponent

@Subcomponent(modules = [UserProfileModule::class])
@ActivityScope
interface UserProfileComponent {

    /**
     * create takes no arguments, so every dependency must come from UserProfileModule or from
     * bindings the parent component exposes.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): UserProfileComponent
    }

    fun inject(fragment: UserProfileFragment)
    fun inject(fragment: UpdateUserProfileFragment)
    fun inject(fragment: ImageOptionFragment)
}
