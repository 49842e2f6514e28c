/*
 * Dagger factory around the module's API-service method. It holds the module and a Retrofit
 * provider and keeps no result of its own, so each get() runs Retrofit.create again.
 */
package com.sydarix.app.add_resident.di;

import com.sydarix.app.add_resident.network.AddResidentApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Adapts AddResidentModule.provideAddResidentApi to a Factory, taking the Retrofit from its
 * provider on every get().
 */
public final class AddResidentModule_ProvideAddResidentApiFactory implements Factory<AddResidentApiService> {
  private final AddResidentModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AddResidentModule_ProvideAddResidentApiFactory(AddResidentModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AddResidentApiService get() {
    return provideAddResidentApi(module, retrofitProvider.get());
  }

  public static AddResidentModule_ProvideAddResidentApiFactory create(AddResidentModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AddResidentModule_ProvideAddResidentApiFactory(module, retrofitProvider);
  }

  public static AddResidentApiService provideAddResidentApi(AddResidentModule instance,
      Retrofit retrofit) {
    // A null from the module becomes a NullPointerException with this message, so it never enters
    // the graph.
    return Preconditions.checkNotNull(instance.provideAddResidentApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
