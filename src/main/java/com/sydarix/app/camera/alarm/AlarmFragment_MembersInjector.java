/*
 * Fills the injected fields of an AlarmFragment. It sets the base fragment view model first, then
 * the AlarmViewModel, taking each value from its Provider when injectMembers runs. The static
 * inject method lets the same assignment be done without a provider.
 */
package com.sydarix.app.camera.alarm;

import com.sydarix.app.camera.alarm.viewmodel.AlarmViewModel;
import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AlarmFragment_MembersInjector implements MembersInjector<AlarmFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<AlarmViewModel> alarmViewModelProvider;

  public AlarmFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AlarmViewModel> alarmViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.alarmViewModelProvider = alarmViewModelProvider;
  }

  public static MembersInjector<AlarmFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AlarmViewModel> alarmViewModelProvider) {
    return new AlarmFragment_MembersInjector(baseFragmentViewModelProvider, alarmViewModelProvider);
  }

  @Override
  public void injectMembers(AlarmFragment instance) {
    // Order is base class first, then subclass. Both provider calls happen on every injection.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectAlarmViewModel(instance, alarmViewModelProvider.get());
  }

  public static void injectAlarmViewModel(AlarmFragment instance, AlarmViewModel alarmViewModel) {
    // Assigns the field directly, so alarmViewModel in AlarmFragment cannot be private or final.
    instance.alarmViewModel = alarmViewModel;
  }
}
