/*
 * Supplies the coupons API service to the dependency graph. get() asks retrofitProvider for a
 * Retrofit instance and hands it, with the stored module, to provideCouponsApi. A null result from
 * the module throws a NullPointerException instead of being injected.
 */
package com.sydarix.app.coupons.di;

import com.sydarix.app.coupons.network.CouponsApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class CouponsModule_ProvideCouponsApiFactory implements Factory<CouponsApiService> {
  private final CouponsModule module;

  private final Provider<Retrofit> retrofitProvider;

  public CouponsModule_ProvideCouponsApiFactory(CouponsModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CouponsApiService get() {
    // Every call re-runs the module method; no instance is kept in this factory.
    return provideCouponsApi(module, retrofitProvider.get());
  }

  public static CouponsModule_ProvideCouponsApiFactory create(CouponsModule module,
      Provider<Retrofit> retrofitProvider) {
    return new CouponsModule_ProvideCouponsApiFactory(module, retrofitProvider);
  }

  public static CouponsApiService provideCouponsApi(CouponsModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideCouponsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
