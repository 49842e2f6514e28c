/*
 * Hands FaceDetailApiService instances to Dagger by calling FaceLibraryModule.provideFaceDetailApi
 * with a Retrofit taken from the stored provider on each get call. The static provideFaceDetailApi
 * adds a non-null check, so a null from the module fails immediately with a NullPointerException.
 */
package com.sydarix.app.facelibrary.di;

import com.sydarix.app.facelibrary.network.FaceDetailApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FaceLibraryModule_ProvideFaceDetailApiFactory implements Factory<FaceDetailApiService> {
  private final FaceLibraryModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FaceLibraryModule_ProvideFaceDetailApiFactory(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FaceDetailApiService get() {
    // Every get asks the Retrofit provider again and calls the module again.
    return provideFaceDetailApi(module, retrofitProvider.get());
  }

  public static FaceLibraryModule_ProvideFaceDetailApiFactory create(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FaceLibraryModule_ProvideFaceDetailApiFactory(module, retrofitProvider);
  }

  /**
   * Callable without a factory instance.
   */
  public static FaceDetailApiService provideFaceDetailApi(FaceLibraryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideFaceDetailApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
