/*
 * Supplies a TokenApiService by passing a Retrofit from the stored provider to
 * BottomBarModule.provideTokenApi, rejecting a null result.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.TokenApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideTokenApiFactory implements Factory<TokenApiService> {
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideTokenApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public TokenApiService get() {
    return provideTokenApi(module, retrofitProvider.get());
  }

  public static BottomBarModule_ProvideTokenApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideTokenApiFactory(module, retrofitProvider);
  }

  /**
   * Static form for a caller that already holds a Retrofit. It skips the provider but still
   * applies the same non-null check.
   */
  public static TokenApiService provideTokenApi(BottomBarModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideTokenApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
