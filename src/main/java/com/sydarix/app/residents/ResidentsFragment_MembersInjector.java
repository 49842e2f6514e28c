/*
 * Fills the injectable fields of a ResidentsFragment that already exists. injectMembers first sets
 * the BaseFragmentViewModel through BaseFragment_MembersInjector, then sets residentsViewModel
 * through the static helper in this class. Each injection takes a value from both providers at
 * that moment.
 */
package com.sydarix.app.residents;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ResidentsFragment_MembersInjector implements MembersInjector<ResidentsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ResidentsViewModel> residentsViewModelProvider;

  public ResidentsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ResidentsViewModel> residentsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.residentsViewModelProvider = residentsViewModelProvider;
  }

  public static MembersInjector<ResidentsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ResidentsViewModel> residentsViewModelProvider) {
    // The return type is the MembersInjector interface, so callers depend only on injectMembers
    // and not on this class.
    return new ResidentsFragment_MembersInjector(baseFragmentViewModelProvider, residentsViewModelProvider);
  }

  @Override
  public void injectMembers(ResidentsFragment instance) {
    // The base-class field is set before the subclass field. By the time residentsViewModel is
    // assigned, the BaseFragment part is already filled.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectResidentsViewModel(instance, residentsViewModelProvider.get());
  }

  public static void injectResidentsViewModel(ResidentsFragment instance,
      ResidentsViewModel residentsViewModel) {
    // This writes the field directly, so residentsViewModel must stay non-private for this
    // same-package class to reach it. A null argument is stored as it is.
    instance.residentsViewModel = residentsViewModel;
  }
}
