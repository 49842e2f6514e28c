/*
 * Supplies an FcmTokenApiService by passing a Retrofit from the stored provider to
 * BottomBarModule.provideFcmTokenApi each time get() is called.
 */
package com.sydarix.app.bottombar.di;

import com.sydarix.app.bottombar.network.FcmTokenApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class BottomBarModule_ProvideFcmTokenApiFactory implements Factory<FcmTokenApiService> {
  private final BottomBarModule module;

  private final Provider<Retrofit> retrofitProvider;

  public BottomBarModule_ProvideFcmTokenApiFactory(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FcmTokenApiService get() {
    return provideFcmTokenApi(module, retrofitProvider.get());
  }

  public static BottomBarModule_ProvideFcmTokenApiFactory create(BottomBarModule module,
      Provider<Retrofit> retrofitProvider) {
    return new BottomBarModule_ProvideFcmTokenApiFactory(module, retrofitProvider);
  }

  public static FcmTokenApiService provideFcmTokenApi(BottomBarModule instance, Retrofit retrofit) {
    // A null from the module method throws NullPointerException with this message here, instead of
    // reaching the injected field, where it would fail later and further from its cause.
    return Preconditions.checkNotNull(instance.provideFcmTokenApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
