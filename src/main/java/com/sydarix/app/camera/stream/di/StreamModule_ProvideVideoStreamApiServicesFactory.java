/*
 * Supplies a VideoStreamApiService by asking the Retrofit provider for an instance and passing it
 * to StreamModule.provideVideoStreamApiServices. get() and the static helper share that path, so
 * the module method runs again on every get().
 */
package com.sydarix.app.camera.stream.di;

import com.sydarix.app.camera.stream.network.VideoStreamApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class StreamModule_ProvideVideoStreamApiServicesFactory implements Factory<VideoStreamApiService> {
  private final StreamModule module;

  private final Provider<Retrofit> retrofitProvider;

  public StreamModule_ProvideVideoStreamApiServicesFactory(StreamModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public VideoStreamApiService get() {
    return provideVideoStreamApiServices(module, retrofitProvider.get());
  }

  public static StreamModule_ProvideVideoStreamApiServicesFactory create(StreamModule module,
      Provider<Retrofit> retrofitProvider) {
    return new StreamModule_ProvideVideoStreamApiServicesFactory(module, retrofitProvider);
  }

  public static VideoStreamApiService provideVideoStreamApiServices(StreamModule instance,
      Retrofit retrofit) {
    // A null result from the module method makes checkNotNull throw a NullPointerException with
    // this message instead of handing null to dependents.
    return Preconditions.checkNotNull(instance.provideVideoStreamApiServices(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
