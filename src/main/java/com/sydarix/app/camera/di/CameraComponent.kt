/*
 * Gives the add-camera activity and the camera fragments their injected fields. A parent graph
 * creates it through the factory, and CameraModule supplies the camera API service from the
 * parent's Retrofit instance.
 */
package com.sydarix.app.camera.di

import com.sydarix.app.camera.AddCameraFragment
import com.sydarix.app.camera.CameraDetailFragment
import com.sydarix.app.camera.CameraFragment
import com.sydarix.app.camera.CameraQRCodeFragment
import com.sydarix.app.camera.CameraSetupSuccessFragment
import com.sydarix.app.camera.ChooseCameraFragment
import com.sydarix.app.camera.ChooseWifiFragment
import com.sydarix.app.camera.EnterCameraNameFragment
import com.sydarix.app.camera.EnterWifiPasswordFragment
import com.sydarix.app.camera.EventActionOptionFragment
import com.sydarix.app.camera.ModeratorFragment
import com.sydarix.app.camera.RegisterCameraActivity
import com.sydarix.app.camera.SimCameraVideoStreamFragment
import com.sydarix.app.camera.UpgradeFragment
import dagger.Subcomponent

/**
 * Child component for the camera list, the add-camera flow and the camera sheets; a new one is
 * built on each attach.
 */
@Subcomponent(modules = [CameraModule::class])
interface CameraComponent {

    /**
     * create takes no seed values, so injected fields come only from CameraModule and the parent
     * graph.
     */
    @Subcomponent.Factory
    interface Factory {
        fun create(): CameraComponent
    }

    fun inject(activity: RegisterCameraActivity)
    fun inject(fragment: CameraFragment)
    fun inject(fragment: ChooseCameraFragment)
    fun inject(fragment: CameraDetailFragment)
    fun inject(fragment: ChooseWifiFragment)
    fun inject(fragment: EnterWifiPasswordFragment)
    fun inject(fragment: EnterCameraNameFragment)
    fun inject(fragment: CameraQRCodeFragment)
    fun inject(fragment: CameraSetupSuccessFragment)
    fun inject(fragment: AddCameraFragment)
    fun inject(fragment: SimCameraVideoStreamFragment)
    fun inject(fragment: EventActionOptionFragment)
    fun inject(fragment: ModeratorFragment)
    fun inject(fragment: UpgradeFragment)
}
