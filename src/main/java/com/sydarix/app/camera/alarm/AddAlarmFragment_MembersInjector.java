/*
 * Fills the injected fields of an AddAlarmFragment. injectMembers first sets the base fragment's
 * view model through BaseFragment_MembersInjector, then the fragment's AddAlarmViewModel. Both
 * values come from Providers at injection time, so whether instances are shared is decided by the
 * providers' scoping.
 */
package com.sydarix.app.camera.alarm;

import com.sydarix.app.camera.alarm.viewmodel.AddAlarmViewModel;
import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddAlarmFragment_MembersInjector implements MembersInjector<AddAlarmFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<AddAlarmViewModel> addAlarmViewModelProvider;

  public AddAlarmFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddAlarmViewModel> addAlarmViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.addAlarmViewModelProvider = addAlarmViewModelProvider;
  }

  public static MembersInjector<AddAlarmFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddAlarmViewModel> addAlarmViewModelProvider) {
    return new AddAlarmFragment_MembersInjector(baseFragmentViewModelProvider, addAlarmViewModelProvider);
  }

  @Override
  public void injectMembers(AddAlarmFragment instance) {
    // Sets the base-class field before the subclass field. Each provider is called once per
    // injectMembers call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectAddAlarmViewModel(instance, addAlarmViewModelProvider.get());
  }

  public static void injectAddAlarmViewModel(AddAlarmFragment instance,
      AddAlarmViewModel addAlarmViewModel) {
    // Direct field assignment, so addAlarmViewModel must stay non-private and non-final in
    // AddAlarmFragment.
    instance.addAlarmViewModel = addAlarmViewModel;
  }
}
