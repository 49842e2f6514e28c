/*
 * Fills the fields of IncidentsFragment in the incidents package. The base-class view model is set
 * first through BaseFragment_MembersInjector, then the IncidentsViewModel. Each injectMembers call
 * queries both providers once. The static inject method assigns the field directly, so the field
 * cannot be private.
 */
package com.sydarix.app.incidents;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class IncidentsFragment_MembersInjector implements MembersInjector<IncidentsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<IncidentsViewModel> incidentsViewModelProvider;

  public IncidentsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<IncidentsViewModel> incidentsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.incidentsViewModelProvider = incidentsViewModelProvider;
  }

  public static MembersInjector<IncidentsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<IncidentsViewModel> incidentsViewModelProvider) {
    return new IncidentsFragment_MembersInjector(baseFragmentViewModelProvider, incidentsViewModelProvider);
  }

  @Override
  public void injectMembers(IncidentsFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectIncidentsViewModel(instance, incidentsViewModelProvider.get());
  }

  public static void injectIncidentsViewModel(IncidentsFragment instance,
      IncidentsViewModel incidentsViewModel) {
    // Calling this on its own sets only the IncidentsViewModel field and leaves the base-class
    // field untouched.
    instance.incidentsViewModel = incidentsViewModel;
  }
}
