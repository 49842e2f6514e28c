/*
 * Supplies a VideoStreamApiService to Dagger. get() asks the Retrofit provider for an instance and
 * delegates to the module's provideStreamApi. The static provideStreamApi can be called without a
 * factory when a Retrofit is already at hand. Both routes refuse a null service.
 */
package com.sydarix.app.camera.di;

import com.sydarix.app.camera.network.VideoStreamApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class VideoStreamModule_ProvideStreamApiFactory implements Factory<VideoStreamApiService> {
  private final VideoStreamModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VideoStreamModule_ProvideStreamApiFactory(VideoStreamModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoStreamApiService get() {
    // A new provider lookup happens on every get(), so this factory caches nothing itself.
    return provideStreamApi(module, retrofitProvider.get());
  }

  public static VideoStreamModule_ProvideStreamApiFactory create(VideoStreamModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VideoStreamModule_ProvideStreamApiFactory(module, retrofitProvider);
  }

  public static VideoStreamApiService provideStreamApi(VideoStreamModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException carrying this message, stopping
    // injection at the point of the bad binding.
    return Preconditions.checkNotNull(instance.provideStreamApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
