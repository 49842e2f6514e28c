/*
 * Has no cache of its own: every get asks retrofitProvider for a Retrofit and creates a new
 * AlertApiService. The ActivityScope on the module method keeps one service per component.
 */
package com.sydarix.app.alert.di;

import com.sydarix.app.alert.network.AlertApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

/**
 * Builds AlertApiService from Retrofit through AlertModule.provideAlertsApi.
 */
public final class AlertModule_ProvideAlertsApiFactory implements Factory<AlertApiService> {
  private final AlertModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AlertModule_ProvideAlertsApiFactory(AlertModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlertApiService get() {
    // Retrofit is taken from its provider when get is called, not when the factory is built, so
    // the provider can resolve lazily.
    return provideAlertsApi(module, retrofitProvider.get());
  }

  public static AlertModule_ProvideAlertsApiFactory create(AlertModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AlertModule_ProvideAlertsApiFactory(module, retrofitProvider);
  }

  /**
   * Static so generated component code can call the module directly, without a factory instance.
   */
  public static AlertApiService provideAlertsApi(AlertModule instance,
      Retrofit retrofit) {
    // If the module returns null, this throws NullPointerException with this message instead of
    // injecting null.
    return Preconditions.checkNotNull(instance.provideAlertsApi(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
