package com.sydarix.app.common.di.modules

import com.Player.web.websocket.ClientCore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The camera SDK's client, one for the app.
 */
@Module
class SdkModules {

    @Provides
    @Singleton
    fun provideClientCore(): ClientCore = ClientCore.getInstance()
}
