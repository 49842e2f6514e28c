/*
 * Supplies a CameraApiService to Dagger by taking a Retrofit from its provider on each get() and
 * passing it to the module's provideCameraApi. Callers that already hold a Retrofit can use the
 * static provideCameraApi directly. Both paths reject a null result.
 */
package com.sydarix.app.camera.di;

import com.sydarix.app.camera.network.CameraApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CameraModule_ProvideCameraApiFactory implements Factory<CameraApiService> {
  private final CameraModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CameraModule_ProvideCameraApiFactory(CameraModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CameraApiService get() {
    // The Retrofit is looked up on every call; whether it is the same instance each time depends
    // on how its provider is scoped.
    return provideCameraApi(module, retrofitProvider.get());
  }

  public static CameraModule_ProvideCameraApiFactory create(CameraModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CameraModule_ProvideCameraApiFactory(module, retrofitProvider);
  }

  public static CameraApiService provideCameraApi(CameraModule instance, Retrofit retrofit) {
    // Throws NullPointerException with this message if the module returns null, so a broken
    // binding fails here rather than at first use.
    return Preconditions.checkNotNull(instance.provideCameraApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
