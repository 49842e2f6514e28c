/*
 * Dagger module that gives the app one MixpanelAPI for the Application context, so events from
 * every injection point go to the same Mixpanel project.
 */
package com.sydarix.app.common.di.modules

import android.app.Application
import com.mixpanel.android.mpmetrics.MixpanelAPI
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class MixpanelModule {

    /**
     * Same project token as MixPanelProvider.
     */
    @Provides
    @Singleton
    fun provideMixpanelAPIInstance(application: Application): MixpanelAPI =
        MixpanelAPI.getInstance(application, "YOUR_MIXPANEL_TOKEN")
}
