/*
 * Fills the fields of an IncidentDetailFragment. The base-class view model is set through
 * BaseFragment_MembersInjector, then the LocalViewModel field. Both providers are queried on every
 * injectMembers call. The static inject method assigns the field directly, so localViewModel must
 * not be private.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncidentDetailFragment_MembersInjector implements MembersInjector<IncidentDetailFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<LocalViewModel> localViewModelProvider;

  public IncidentDetailFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<IncidentDetailFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    return new IncidentDetailFragment_MembersInjector(baseFragmentViewModelProvider, localViewModelProvider);
  }

  @Override
  public void injectMembers(IncidentDetailFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // This runs after the base field is set. The fragment receives whatever LocalViewModel the
    // provider returns, which may or may not be the object other local fragments hold.
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectLocalViewModel(IncidentDetailFragment instance,
      LocalViewModel localViewModel) {
    instance.localViewModel = localViewModel;
  }
}
