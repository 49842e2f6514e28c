/*
 * Supplies the RequestApiService binding by handing a Retrofit from its provider to
 * RequestModule.provideRequestApi and refusing a null result.
 */
package com.sydarix.app.request.di;

import com.sydarix.app.request.network.RequestApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class RequestModule_ProvideRequestApiFactory implements Factory<RequestApiService> {
  private final RequestModule module;

  private final Provider<Retrofit> retrofitProvider;

  public RequestModule_ProvideRequestApiFactory(RequestModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public RequestApiService get() {
    // The Retrofit provider is consulted on each get, then the static helper runs so that the same
    // null guard covers every caller.
    return provideRequestApi(module, retrofitProvider.get());
  }

  public static RequestModule_ProvideRequestApiFactory create(RequestModule module,
      Provider<Retrofit> retrofitProvider) {
    return new RequestModule_ProvideRequestApiFactory(module, retrofitProvider);
  }

  public static RequestApiService provideRequestApi(RequestModule instance, Retrofit retrofit) {
    // A null from the module method becomes a NullPointerException carrying this message, so
    // injection fails at this point rather than later.
    return Preconditions.checkNotNull(instance.provideRequestApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
