package com.sydarix.app.camera.add_face.di

import com.sydarix.app.camera.add_face.AddFaceFragment
import dagger.Subcomponent

/**
 * Child component for adding library faces to a camera; a new one is built on each attach.
 */
@Subcomponent(modules = [AddFaceModule::class])
interface AddFaceComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): AddFaceComponent
    }

    fun inject(fragment: AddFaceFragment)
}
