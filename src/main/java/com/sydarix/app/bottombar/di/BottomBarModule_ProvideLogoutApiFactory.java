/*
 * Supplies a LogoutApiService by handing a Retrofit from the stored provider to
 * BottomBarModule.provideLogoutApi and checking that the result is not null.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.LogoutApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideLogoutApiFactory implements Factory<LogoutApiService> {
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideLogoutApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public LogoutApiService get() {
    return provideLogoutApi(module, retrofitProvider.get());
  }

  /**
   * Works the same as the constructor: it only stores the module and provider, so no Retrofit is
   * obtained until get() runs.
   */
  public static BottomBarModule_ProvideLogoutApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideLogoutApiFactory(module, retrofitProvider);
  }

  public static LogoutApiService provideLogoutApi(BottomBarModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideLogoutApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
