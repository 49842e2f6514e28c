/*
 * Turns ResidentsModule.provideResidentsApi into a Dagger Factory. The module instance is held for
 * the factory's whole life. A Retrofit is taken from its provider on every get() and passed to the
 * module method through the static provideResidentsApi helper.
 */
package com.sydarix.app.residents.di;

import com.sydarix.app.residents.network.ResidentsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ResidentsModule_ProvideResidentsApiFactory implements Factory<ResidentsApiService> {
  private final ResidentsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ResidentsModule_ProvideResidentsApiFactory(ResidentsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ResidentsApiService get() {
    // The Retrofit is fetched at this point, so each call uses whatever instance the provider
    // gives then.
    return provideResidentsApi(module, retrofitProvider.get());
  }

  public static ResidentsModule_ProvideResidentsApiFactory create(ResidentsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ResidentsModule_ProvideResidentsApiFactory(module, retrofitProvider);
  }

  public static ResidentsApiService provideResidentsApi(ResidentsModule instance,
      Retrofit retrofit) {
    // checkNotNull throws a NullPointerException with this message when the module method returns
    // null, so callers never receive a null ResidentsApiService.
    return Preconditions.checkNotNull(instance.provideResidentsApi(retrofit),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
