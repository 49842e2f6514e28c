/*
 * Creates AlarmViewModel instances from an Application provider and an AlarmApiService provider.
 * Each get resolves both providers and builds a new view model through newInstance, and the static
 * create wraps given providers in a factory.
 */
package com.sydarix.app.camera.alarm.viewmodel;

import android.app.Application;

import com.sydarix.app.camera.alarm.network.AlarmApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AlarmViewModel_Factory implements Factory<AlarmViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AlarmApiService> alarmApiServiceProvider;

  public AlarmViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AlarmApiService> alarmApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.alarmApiServiceProvider = alarmApiServiceProvider;
  }

  @Override
  public AlarmViewModel get() {
    // Both providers are resolved on every call, in the constructor's argument order.
    return newInstance(applicationProvider.get(), alarmApiServiceProvider.get());
  }

  public static AlarmViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AlarmApiService> alarmApiServiceProvider) {
    return new AlarmViewModel_Factory(applicationProvider, alarmApiServiceProvider);
  }

  public static AlarmViewModel newInstance(Application application,
      AlarmApiService alarmApiService) {
    // Lets the view model be built directly from ready dependencies, without any providers.
    return new AlarmViewModel(application, alarmApiService);
  }
}
