package com.sydarix.app.camera.stream.di

import com.sydarix.app.camera.stream.VideoStreamResolutionFragment
import com.sydarix.app.camera.stream.fragment.CameraInfoFragment
import com.sydarix.app.camera.stream.fragment.CameraSettingsFragment
import com.sydarix.app.camera.stream.fragment.VideoStreamFragment
import dagger.Subcomponent

/**
 * Child component for the live stream screen and its sheets; a new one is built on each attach.
 */
@Subcomponent(modules = [StreamModule::class])
interface StreamComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): StreamComponent
    }

    fun inject(fragment: VideoStreamFragment)
    fun inject(fragment: VideoStreamResolutionFragment)
    fun inject(fragment: CameraSettingsFragment)
    fun inject(fragment: CameraInfoFragment)
}
