/*
 * Supplies a HomeApiService to Dagger through HomeModule.provideHomeApi. On every get it pulls a
 * Retrofit from retrofitProvider, so whether the Retrofit is shared depends on how that provider
 * is scoped. The static helper lets a component call the module without building a factory.
 */
package com.sydarix.app.home.di;

import com.sydarix.app.home.network.HomeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class HomeModule_ProvideHomeApiFactory implements Factory<HomeApiService> {
  private final HomeModule module;

  private final Provider<Retrofit> retrofitProvider;

  public HomeModule_ProvideHomeApiFactory(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeApiService get() {
    return provideHomeApi(module, retrofitProvider.get());
  }

  public static HomeModule_ProvideHomeApiFactory create(HomeModule module,
      Provider<Retrofit> retrofitProvider) {
    return new HomeModule_ProvideHomeApiFactory(module, retrofitProvider);
  }

  public static HomeApiService provideHomeApi(HomeModule instance, Retrofit retrofit) {
    // A null from the module fails here with a NullPointerException, which keeps the binding's
    // non-null contract.
    return Preconditions.checkNotNull(instance.provideHomeApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
