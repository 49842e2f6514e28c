/*
 * Injects the five face library fragments from FaceLibraryModule bindings. Fragments get the same
 * service objects only when they are injected through the same instance returned by create(), and
 * each create() call starts a new set.
 */
package com.sydarix.app.facelibrary.di

import com.sydarix.app.common.di.scope.ActivityScope
import com.sydarix.app.facelibrary.CreateFaceFragment
import com.sydarix.app.facelibrary.FaceDetailFragment
import com.sydarix.app.facelibrary.FaceListFragment
import com.sydarix.app.facelibrary.FaceOptionFragment
import com.sydarix.app.facelibrary.ValidateFaceFragment
import dagger.Subcomponent

/**
 * Child component for the face library screens; one set of face services per instance.
 */
@ActivityScope
@Subcomponent(modules = [FaceLibraryModule::class])
interface FaceLibraryComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): FaceLibraryComponent
    }

    fun inject(fragment: CreateFaceFragment)
    fun inject(fragment: ValidateFaceFragment)
    fun inject(fragment: FaceListFragment)
    fun inject(fragment: FaceDetailFragment)
    fun inject(fragment: FaceOptionFragment)
}
