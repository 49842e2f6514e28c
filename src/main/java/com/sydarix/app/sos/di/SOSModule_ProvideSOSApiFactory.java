/*
 * Supplies SOSApiService by asking the SOSModule instance to build it from a Retrofit that get()
 * takes from the provider on every call. The static provideSOSApi wraps the module call in a null
 * check, so callers never receive null.
 */
package com.sydarix.app.sos.di;

import com.sydarix.app.sos.network.SOSApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SOSModule_ProvideSOSApiFactory implements Factory<SOSApiService> {
  private final SOSModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SOSModule_ProvideSOSApiFactory(SOSModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SOSApiService get() {
    return provideSOSApi(module, retrofitProvider.get());
  }

  public static SOSModule_ProvideSOSApiFactory create(SOSModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SOSModule_ProvideSOSApiFactory(module, retrofitProvider);
  }

  public static SOSApiService provideSOSApi(SOSModule instance, Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message instead of handing null on.
    return Preconditions.checkNotNull(instance.provideSOSApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
