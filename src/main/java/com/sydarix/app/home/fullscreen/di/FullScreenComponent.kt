/*
 * Dagger subcomponent without modules whose only job is injecting FullscreenFragment;
 * Factory.create builds each instance.
 */
package com.sydarix.app.home.fullscreen.di

import com.sydarix.app.home.fullscreen.FullscreenFragment
import dagger.Subcomponent

@Subcomponent
interface FullScreenComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): FullScreenComponent
    }

    fun inject(fragment: FullscreenFragment)
}
