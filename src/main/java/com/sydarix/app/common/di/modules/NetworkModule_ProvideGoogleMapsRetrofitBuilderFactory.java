/*
 * Supplies a Retrofit by passing the OkHttpClient from okHttpClientProvider to
 * NetworkModule.provideGoogleMapsRetrofitBuilder and rejecting null. Several factories here return
 * Retrofit from the same module through different module methods, so which instance a caller
 * receives depends on which factory is wired to it.
 */
package com.sydarix.app.common.di.modules;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory implements Factory<Retrofit> {
  private final NetworkModule module;

  /**
   * Fetched again on each get() call, so the client need not exist when this factory is built.
   */
  private final Provider<OkHttpClient> okHttpClientProvider;

  public NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideGoogleMapsRetrofitBuilder(module, okHttpClientProvider.get());
  }

  public static NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory create(NetworkModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new NetworkModule_ProvideGoogleMapsRetrofitBuilderFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideGoogleMapsRetrofitBuilder(NetworkModule instance,
      OkHttpClient okHttpClient) {
    // A null Retrofit from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGoogleMapsRetrofitBuilder(okHttpClient), "Cannot return null from a non-@Nullable @Provides method");
  }
}
