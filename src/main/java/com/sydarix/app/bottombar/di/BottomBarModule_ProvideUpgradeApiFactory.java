/*
 * Supplies an UpgradeApiService by handing a Retrofit from the stored provider to
 * BottomBarModule.provideUpgradeApi and rejecting a null return.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.UpgradeApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideUpgradeApiFactory implements Factory<UpgradeApiService> {
  /**
   * The module instance is kept because provideUpgradeApi is called on it as an instance method,
   * not statically.
   */
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideUpgradeApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public UpgradeApiService get() {
    return provideUpgradeApi(module, retrofitProvider.get());
  }

  public static BottomBarModule_ProvideUpgradeApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideUpgradeApiFactory(module, retrofitProvider);
  }

  public static UpgradeApiService provideUpgradeApi(BottomBarModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNull(instance.provideUpgradeApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
