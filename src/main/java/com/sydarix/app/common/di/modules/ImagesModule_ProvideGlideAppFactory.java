/*
 * Supplies the app's GlideRequests by giving the Application from applicationProvider to
 * ImagesModule.provideGlideApp and rejecting a null result.
 */
package com.sydarix.app.common.di.modules;

import android.app.Application;

import com.sydarix.app.common.GlideRequests;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagesModule_ProvideGlideAppFactory implements Factory<GlideRequests> {
  private final ImagesModule module;

  /**
   * Kept as a Provider, so the Application is fetched at each get() call instead of being fixed at
   * construction.
   */
  private final Provider<Application> applicationProvider;

  public ImagesModule_ProvideGlideAppFactory(ImagesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public GlideRequests get() {
    return provideGlideApp(module, applicationProvider.get());
  }

  public static ImagesModule_ProvideGlideAppFactory create(ImagesModule module,
      Provider<Application> applicationProvider) {
    return new ImagesModule_ProvideGlideAppFactory(module, applicationProvider);
  }

  public static GlideRequests provideGlideApp(ImagesModule instance, Application application) {
    // NullPointerException with this message is thrown if provideGlideApp returns null, so the
    // failure shows up here rather than at first use.
    return Preconditions.checkNotNull(instance.provideGlideApp(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
