/*
 * Supplies a MixpanelAPI by handing the Application from applicationProvider to
 * MixpanelModule.provideMixpanelAPIInstance, with a null result rejected.
 */
package com.sydarix.app.common.di.modules;

import android.app.Application;

import com.mixpanel.android.mpmetrics.MixpanelAPI;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MixpanelModule_ProvideMixpanelAPIInstanceFactory implements Factory<MixpanelAPI> {
  private final MixpanelModule module;

  /**
   * Resolved only when get() runs, so building this factory does not require the Application yet.
   */
  private final Provider<Application> applicationProvider;

  public MixpanelModule_ProvideMixpanelAPIInstanceFactory(MixpanelModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Each call repeats the lookup and the module call; any single-instance behaviour must come from
   * the module or from how this factory is used.
   */
  @Override
  public MixpanelAPI get() {
    return provideMixpanelAPIInstance(module, applicationProvider.get());
  }

  public static MixpanelModule_ProvideMixpanelAPIInstanceFactory create(MixpanelModule module,
      Provider<Application> applicationProvider) {
    return new MixpanelModule_ProvideMixpanelAPIInstanceFactory(module, applicationProvider);
  }

  public static MixpanelAPI provideMixpanelAPIInstance(MixpanelModule instance,
      Application application) {
    return Preconditions.checkNotNull(instance.provideMixpanelAPIInstance(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
