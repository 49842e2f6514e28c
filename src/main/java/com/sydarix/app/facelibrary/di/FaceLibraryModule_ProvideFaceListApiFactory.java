/*
 * Produces FaceListApiService instances for Dagger: get obtains a Retrofit from its provider and
 * passes it to FaceLibraryModule.provideFaceListApi through the static helper. That helper rejects
 * a null result with a NullPointerException carrying the message shown.
 */
package com.sydarix.app.facelibrary.di;

import com.sydarix.app.facelibrary.network.FaceListApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FaceLibraryModule_ProvideFaceListApiFactory implements Factory<FaceListApiService> {
  private final FaceLibraryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FaceLibraryModule_ProvideFaceListApiFactory(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaceListApiService get() {
    return provideFaceListApi(module, retrofitProvider.get());
  }

  /**
   * The module and provider are only stored here; nothing is resolved until get is called.
   */
  public static FaceLibraryModule_ProvideFaceListApiFactory create(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FaceLibraryModule_ProvideFaceListApiFactory(module, retrofitProvider);
  }

  public static FaceListApiService provideFaceListApi(FaceLibraryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFaceListApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
