/*
 * Supplies a CallGuardsApiService to Dagger by passing a Retrofit to
 * HomeModule.provideCallGuardsApi. Each get call asks retrofitProvider for a Retrofit and then
 * calls the module. The static create and provideCallGuardsApi methods let a component build the
 * factory, or call the module directly without one.
 */
package com.sydarix.app.home.di;

import com.sydarix.app.home.network.CallGuardsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeModule_ProvideCallGuardsApiFactory implements Factory<CallGuardsApiService> {
  private final HomeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomeModule_ProvideCallGuardsApiFactory(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CallGuardsApiService get() {
    return provideCallGuardsApi(module, retrofitProvider.get());
  }

  public static HomeModule_ProvideCallGuardsApiFactory create(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HomeModule_ProvideCallGuardsApiFactory(module, retrofitProvider);
  }

  public static CallGuardsApiService provideCallGuardsApi(HomeModule instance,
      Retrofit retrofit) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so get never hands null to a caller.
    return Preconditions.checkNotNull(instance.provideCallGuardsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
