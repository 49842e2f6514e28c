/*
 * Fills the fields of the IncidentsFragment in the local package. This is a separate class from
 * the incidents-package fragment and takes a LocalViewModel rather than an IncidentsViewModel. The
 * base-class view model is set first through BaseFragment_MembersInjector. Each injectMembers call
 * draws once from each provider.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncidentsFragment_MembersInjector implements MembersInjector<IncidentsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<LocalViewModel> localViewModelProvider;

  public IncidentsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<IncidentsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    return new IncidentsFragment_MembersInjector(baseFragmentViewModelProvider, localViewModelProvider);
  }

  @Override
  public void injectMembers(IncidentsFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectLocalViewModel(IncidentsFragment instance,
      LocalViewModel localViewModel) {
    // The field is written directly, so it must stay visible to this package. Using this method
    // alone leaves the base-class field unset.
    instance.localViewModel = localViewModel;
  }
}
