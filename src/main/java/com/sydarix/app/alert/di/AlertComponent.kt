package com.sydarix.app.alert.di

import com.sydarix.app.alert.AlertFragment
import com.sydarix.app.alert.CameraFilterFragment
import com.sydarix.app.alert.DateTimeFilterFragment
import com.sydarix.app.alert.DummyMapFragment
import com.sydarix.app.alert.MoreCameraFilterFragment
import com.sydarix.app.common.di.scope.ActivityScope
import dagger.Subcomponent

/**
 * Child component for the alert tab and its filter sheets. Its scope keeps one AlertApiService
 * per component instance.
 */
@ActivityScope
@Subcomponent(modules = [AlertModule::class])
interface AlertComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): AlertComponent
    }

    fun inject(fragment: AlertFragment)
    fun inject(fragment: CameraFilterFragment)
    fun inject(fragment: DateTimeFilterFragment)
    fun inject(fragment: DummyMapFragment)
    fun inject(fragment: MoreCameraFilterFragment)
}
