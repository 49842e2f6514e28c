package com.sydarix.app.camera.history.di

import com.sydarix.app.camera.history.fragment.VideoHistoryFragment
import dagger.Subcomponent

/**
 * Child component for the playback screen; it has no module of its own.
 */
@Subcomponent
interface HistoryComponent {

    @Subcomponent.Factory
    interface Factory {
        fun create(): HistoryComponent
    }

    fun inject(fragment: VideoHistoryFragment)
}
