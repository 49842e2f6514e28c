/*
 * Dagger members injector for the add-resident screen: injectMembers asks each provider once per
 * call and writes the results into the fragment. The base field goes first, through
 * BaseFragment_MembersInjector, then the screen's own view model.
 */
package com.sydarix.app.add_resident;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills AddResidentFragment's injected fields: the base fragment view model, then its own
 * AddResidentViewModel.
 */
public final class AddResidentFragment_MembersInjector implements MembersInjector<AddResidentFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<AddResidentViewModel> addResidentsViewModelProvider;

  public AddResidentFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddResidentViewModel> addResidentsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.addResidentsViewModelProvider = addResidentsViewModelProvider;
  }

  public static MembersInjector<AddResidentFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddResidentViewModel> addResidentsViewModelProvider) {
    return new AddResidentFragment_MembersInjector(baseFragmentViewModelProvider, addResidentsViewModelProvider);
  }

  @Override
  public void injectMembers(AddResidentFragment instance) {
    // Each call makes a new get(), so whether the same view model comes back depends on the
    // provider behind it.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectAddResidentsViewModel(instance, addResidentsViewModelProvider.get());
  }

  public static void injectAddResidentsViewModel(AddResidentFragment instance,
      AddResidentViewModel addResidentsViewModel) {
    // Writes the field directly; this works because a Kotlin lateinit property exposes its backing
    // field with the property's visibility, here public.
    instance.addResidentsViewModel = addResidentsViewModel;
  }
}
