/*
 * Supplies a Glide RequestManager by passing the Application from applicationProvider to
 * ImagesModule.provideGlide and refusing null.
 */
package com.sydarix.app.common.di.modules;

import android.app.Application;

import com.bumptech.glide.RequestManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ImagesModule_ProvideGlideFactory implements Factory<RequestManager> {
  private final ImagesModule module;

  private final Provider<Application> applicationProvider;

  public ImagesModule_ProvideGlideFactory(ImagesModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  /**
   * The Application is resolved on every call and no RequestManager is cached in this class.
   */
  @Override
  public RequestManager get() {
    return provideGlide(module, applicationProvider.get());
  }

  public static ImagesModule_ProvideGlideFactory create(ImagesModule module,
      Provider<Application> applicationProvider) {
    return new ImagesModule_ProvideGlideFactory(module, applicationProvider);
  }

  public static RequestManager provideGlide(ImagesModule instance, Application application) {
    // checkNotNull throws NullPointerException with this message when provideGlide yields null, so
    // a missing manager fails here rather than at first use.
    return Preconditions.checkNotNull(instance.provideGlide(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
