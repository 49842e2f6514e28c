/*
 * Declares a Dagger subcomponent with ActivityScope. It is built through its Factory from the app
 * component and injects the three authentication fragments. Each create call makes a separate
 * scope.
 */
package com.sydarix.app.authentication.di

import com.sydarix.app.authentication.AuthenticationFragment
import com.sydarix.app.authentication.OtpFragment
import com.sydarix.app.authentication.PhoneNumberFragment
import com.sydarix.app.common.di.scope.ActivityScope
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [AuthenticationSubModule::class]
)
interface AuthenticationComponent {

    @Subcomponent.Factory
    interface Factory{
        fun create() : AuthenticationComponent
    }

    // Fragments to inject
    fun inject(activity: AuthenticationFragment)
    fun inject(activity: PhoneNumberFragment)
    fun inject(activity: OtpFragment)

}
