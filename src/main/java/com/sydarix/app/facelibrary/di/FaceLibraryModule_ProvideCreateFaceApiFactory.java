/*
 * Supplies CreateFaceApiService instances to Dagger by passing a Retrofit, fetched from a provider
 * each time get runs, to FaceLibraryModule.provideCreateFaceApi. The static provideCreateFaceApi
 * wraps that module call in Preconditions.checkNotNull, so a module method that returns null
 * throws a NullPointerException at injection time.
 */
package com.sydarix.app.facelibrary.di;

import com.sydarix.app.facelibrary.network.CreateFaceApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FaceLibraryModule_ProvideCreateFaceApiFactory implements Factory<CreateFaceApiService> {
  private final FaceLibraryModule module;

  /**
   * Read lazily: no Retrofit is requested until get runs, and every get asks the provider again
   * rather than keeping a copy.
   */
  private final Provider<Retrofit> retrofitProvider;

  public FaceLibraryModule_ProvideCreateFaceApiFactory(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreateFaceApiService get() {
    return provideCreateFaceApi(module, retrofitProvider.get());
  }

  public static FaceLibraryModule_ProvideCreateFaceApiFactory create(FaceLibraryModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FaceLibraryModule_ProvideCreateFaceApiFactory(module, retrofitProvider);
  }

  public static CreateFaceApiService provideCreateFaceApi(FaceLibraryModule instance,
      Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCreateFaceApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
