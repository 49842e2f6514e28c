/*
 * Supplies an IncidentsApiService by calling IncidentsModule.provideIncidentsApi with a Retrofit
 * fetched on each get. IncidentsViewModel_Factory and IncidentRepository_Factory both request this
 * service type through their providers. create builds the factory, and the static helper calls the
 * module directly.
 */
package com.sydarix.app.incidents.di;

import com.sydarix.app.incidents.network.IncidentsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class IncidentsModule_ProvideIncidentsApiFactory implements Factory<IncidentsApiService> {
  private final IncidentsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public IncidentsModule_ProvideIncidentsApiFactory(IncidentsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public IncidentsApiService get() {
    return provideIncidentsApi(module, retrofitProvider.get());
  }

  public static IncidentsModule_ProvideIncidentsApiFactory create(IncidentsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new IncidentsModule_ProvideIncidentsApiFactory(module, retrofitProvider);
  }

  public static IncidentsApiService provideIncidentsApi(IncidentsModule instance,
      Retrofit retrofit) {
    // A null return from the module throws a NullPointerException here instead of reaching the
    // view model or the repository.
    return Preconditions.checkNotNull(instance.provideIncidentsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
