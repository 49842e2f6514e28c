/*
 * Supplies a Retrofit from NetworkModule.provideUltronRetrofitBuilder, passing it the OkHttpClient
 * that okHttpClientProvider yields at request time; a null result is rejected.
 */
package com.sydarix.app.common.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideUltronRetrofitBuilderFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Stored as a Provider so the client is resolved only when get() is called.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideUltronRetrofitBuilderFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideUltronRetrofitBuilder(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideUltronRetrofitBuilderFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideUltronRetrofitBuilderFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideUltronRetrofitBuilder(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // Usable without a factory instance; the null check applies on this path too, throwing
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUltronRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
