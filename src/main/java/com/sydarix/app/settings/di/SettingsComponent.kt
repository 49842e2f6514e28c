/*
 * Dagger subcomponent that fills the injected fields of the three settings fragments from
 * SettingsModule bindings; each fragment builds its own instance through Factory.create in
 * onAttach, then injects itself.
 */
package com.sydarix.app.settings.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.settings.fragment.DetectionSettingsFragment
import com.sydarix.app.settings.fragment.NotificationTimeFragment
import com.sydarix.app.settings.fragment.SettingsFragment
import dagger.Subcomponent

@ActivityScope
@Subcomponent(
    modules = [SettingsModule::class]
)
interface SettingsComponent {
    fun inject(settingsFragment: SettingsFragment?)
    fun inject(detectionSettingsFragment: DetectionSettingsFragment?)
    fun inject(notificationTimeFragment: NotificationTimeFragment?)

    @Subcomponent.Factory
    interface Factory {
        fun create(): SettingsComponent
    }
}
