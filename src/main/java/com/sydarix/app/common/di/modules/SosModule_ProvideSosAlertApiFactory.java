/*
 * Supplies the SOS alert API service to the dependency graph. get() takes a Retrofit instance from
 * retrofitProvider and passes it to the module's provideSosAlertApi method. If the module returns
 * null, Preconditions.checkNotNull throws a NullPointerException with the given message, so a null
 * service is never injected.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.bottombar.network.SosAlertApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SosModule_ProvideSosAlertApiFactory implements Factory<SosAlertApiService> {
  private final SosModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SosModule_ProvideSosAlertApiFactory(SosModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public SosAlertApiService get() {
    // retrofitProvider is asked on every call, so whether the same Retrofit object is reused
    // depends only on how that provider is scoped.
    return provideSosAlertApi(module, retrofitProvider.get());
  }

  public static SosModule_ProvideSosAlertApiFactory create(SosModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SosModule_ProvideSosAlertApiFactory(module, retrofitProvider);
  }

  public static SosAlertApiService provideSosAlertApi(SosModule instance, Retrofit retrofit) {
    // Static so callers that already hold a module and a Retrofit can build the service without
    // going through a provider.
    return Preconditions.checkNotNull(instance.provideSosAlertApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
