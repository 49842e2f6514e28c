/*
 * Creates AddAlarmViewModel instances from an Application provider and an AlarmApiService
 * provider. get resolves both providers on each call and passes the values to newInstance, which
 * calls the constructor, so every call yields a new view model.
 */
package com.sydarix.app.camera.alarm.viewmodel;

import android.app.Application;

import com.sydarix.app.camera.alarm.network.AlarmApiService;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddAlarmViewModel_Factory implements Factory<AddAlarmViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<AlarmApiService> alarmApiServiceProvider;

  public AddAlarmViewModel_Factory(Provider<Application> applicationProvider,
      Provider<AlarmApiService> alarmApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.alarmApiServiceProvider = alarmApiServiceProvider;
  }

  @Override
  public AddAlarmViewModel get() {
    // The arguments are resolved in constructor order: application first, then the alarm API
    // service.
    return newInstance(applicationProvider.get(), alarmApiServiceProvider.get());
  }

  public static AddAlarmViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<AlarmApiService> alarmApiServiceProvider) {
    return new AddAlarmViewModel_Factory(applicationProvider, alarmApiServiceProvider);
  }

  public static AddAlarmViewModel newInstance(Application application,
      AlarmApiService alarmApiService) {
    // Static, so a caller with both dependencies already in hand can build the view model without
    // providers.
    return new AddAlarmViewModel(application, alarmApiService);
  }
}
