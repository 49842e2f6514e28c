/*
 * Injects the base-fragment view model into a ChooseCameraFragment, its only dependency here.
 * Holding a Provider instead of a value defers the lookup to injectMembers, which calls get on
 * every injection. A null provider passed to the constructor or create is only detected there, as
 * a NullPointerException.
 */
package com.sydarix.app.camera;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChooseCameraFragment_MembersInjector implements MembersInjector<ChooseCameraFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public ChooseCameraFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  public static MembersInjector<ChooseCameraFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new ChooseCameraFragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(ChooseCameraFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
