/*
 * Supplies a ClientCore from SdkModules.provideClientCore and throws NullPointerException with the
 * given message if that method returns null.
 */
package com.sydarix.app.common.di.modules;

import com.Player.web.websocket.ClientCore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SdkModules_ProvideClientCoreFactory implements Factory<ClientCore> {
  private final SdkModules module;

  public SdkModules_ProvideClientCoreFactory(SdkModules module) {
    this.module = module;
  }

  /**
   * No instance is kept here, so each call reaches the module again.
   */
  @Override
  public ClientCore get() {
    return provideClientCore(module);
  }

  /**
   * Same as calling the constructor with this module.
   */
  public static SdkModules_ProvideClientCoreFactory create(SdkModules module) {
    return new SdkModules_ProvideClientCoreFactory(module);
  }

  public static ClientCore provideClientCore(SdkModules instance) {
    return Preconditions.checkNotNull(instance.provideClientCore(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
