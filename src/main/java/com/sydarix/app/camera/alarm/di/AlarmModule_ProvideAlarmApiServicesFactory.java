/*
 * Supplies an AlarmApiService by passing a Retrofit instance from its provider to AlarmModule's
 * factory method. The result is null-checked before it is returned.
 */
package com.sydarix.app.camera.alarm.di;

import com.sydarix.app.camera.alarm.network.AlarmApiService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class AlarmModule_ProvideAlarmApiServicesFactory implements Factory<AlarmApiService> {
  private final AlarmModule module;

  private final Provider<Retrofit> retrofitProvider;

  public AlarmModule_ProvideAlarmApiServicesFactory(AlarmModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AlarmApiService get() {
    // Each get fetches Retrofit again and asks the module again for a service.
    return provideAlarmApiServices(module, retrofitProvider.get());
  }

  public static AlarmModule_ProvideAlarmApiServicesFactory create(AlarmModule module,
      Provider<Retrofit> retrofitProvider) {
    return new AlarmModule_ProvideAlarmApiServicesFactory(module, retrofitProvider);
  }

  public static AlarmApiService provideAlarmApiServices(AlarmModule instance, Retrofit retrofit) {
    // A null result from the module method throws a NullPointerException with this message instead
    // of being injected.
    return Preconditions.checkNotNull(instance.provideAlarmApiServices(retrofit), "Cannot return null from a non-@Nullable @Provides method");
  }
}
