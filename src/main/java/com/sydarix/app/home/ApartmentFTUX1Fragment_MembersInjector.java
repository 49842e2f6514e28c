/*
 * Injects only what ApartmentFTUX1Fragment inherits from its base fragment: injectMembers reads a
 * BaseFragmentViewModel from the provider and hands it to BaseFragment_MembersInjector.
 */
package com.sydarix.app.home;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ApartmentFTUX1Fragment_MembersInjector implements MembersInjector<ApartmentFTUX1Fragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  public ApartmentFTUX1Fragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
  }

  /**
   * Returns the MembersInjector interface type; the provider is only stored and is read when
   * injectMembers runs.
   */
  public static MembersInjector<ApartmentFTUX1Fragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider) {
    return new ApartmentFTUX1Fragment_MembersInjector(baseFragmentViewModelProvider);
  }

  @Override
  public void injectMembers(ApartmentFTUX1Fragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
  }
}
