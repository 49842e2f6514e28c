package com.sydarix.app.alert;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets two fields on AlertFragment: the base-class view model and AlertViewModel.
 */
public final class AlertFragment_MembersInjector implements MembersInjector<AlertFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<AlertViewModel> alertViewModelProvider;

  public AlertFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AlertViewModel> alertViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.alertViewModelProvider = alertViewModelProvider;
  }

  public static MembersInjector<AlertFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AlertViewModel> alertViewModelProvider) {
    return new AlertFragment_MembersInjector(baseFragmentViewModelProvider, alertViewModelProvider);
  }

  /**
   * BaseFragmentViewModel goes in before AlertViewModel, and each provider is asked once per
   * call.
   */
  @Override
  public void injectMembers(AlertFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectAlertViewModel(instance, alertViewModelProvider.get());
  }

  /**
   * Direct field write, so alertViewModel must stay visible to this package.
   */
  public static void injectAlertViewModel(AlertFragment instance,
      AlertViewModel alertViewModel) {
    instance.alertViewModel = alertViewModel;
  }
}
