/*
 * Supplies a FetchProfileAndCamerasApiService by handing the Retrofit taken from retrofitProvider
 * to CamerasModule.provideFetchProfileCamerasApi and rejecting a null result; the static create
 * and provide methods let callers build the factory or call the module directly.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.bottombar.network.FetchProfileAndCamerasApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CamerasModule_ProvideFetchProfileCamerasApiFactory implements Factory<FetchProfileAndCamerasApiService> {
  private final CamerasModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CamerasModule_ProvideFetchProfileCamerasApiFactory(CamerasModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  /**
   * Nothing is cached here, so every call resolves Retrofit again and asks the module for the
   * service anew.
   */
  @Override
  public FetchProfileAndCamerasApiService get() {
    return provideFetchProfileCamerasApi(module, retrofitProvider.get());
  }

  public static CamerasModule_ProvideFetchProfileCamerasApiFactory create(CamerasModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CamerasModule_ProvideFetchProfileCamerasApiFactory(module, retrofitProvider);
  }

  public static FetchProfileAndCamerasApiService provideFetchProfileCamerasApi(
      CamerasModule instance, Retrofit retrofit) {
    // A null service from the module makes checkNotNull throw NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideFetchProfileCamerasApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
