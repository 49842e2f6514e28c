/*
 * Sets only the base-class view model of a PinIncidentFragment, delegating to
 * BaseFragment_MembersInjector. The fragment declares no injected fields of its own, so this
 * injector holds a single provider.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PinIncidentFragment_MembersInjector implements MembersInjector<PinIncidentFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public PinIncidentFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<PinIncidentFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new PinIncidentFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(PinIncidentFragment instance) {
    // The provider is queried on every injectMembers call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
