/*
 * Gives an ExploreAreaFragment its view models for Dagger. injectMembers draws a
 * BaseFragmentViewModel and an ExploreAreaViewModel from the two providers captured at
 * construction. It writes the base one through BaseFragment_MembersInjector and then the
 * explore-area one through the static injectExploreAreaViewModel.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.ExploreAreaViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ExploreAreaFragment_MembersInjector implements MembersInjector<ExploreAreaFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ExploreAreaViewModel> exploreAreaViewModelProvider;

  public ExploreAreaFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ExploreAreaViewModel> exploreAreaViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.exploreAreaViewModelProvider = exploreAreaViewModelProvider;
  }

  public static MembersInjector<ExploreAreaFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ExploreAreaViewModel> exploreAreaViewModelProvider) {
    return new ExploreAreaFragment_MembersInjector(baseFragmentViewModelProvider, exploreAreaViewModelProvider);
  }

  @Override
  public void injectMembers(ExploreAreaFragment instance) {
    // The base field is injected before the subclass field, so the shared view model is set before
    // the explore-area one.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectExploreAreaViewModel(instance, exploreAreaViewModelProvider.get());
  }

  public static void injectExploreAreaViewModel(ExploreAreaFragment instance,
      ExploreAreaViewModel exploreAreaViewModel) {
    // The field is written directly, which requires package visibility. Whatever is passed, null
    // included, ends up in the fragment unchecked.
    instance.exploreAreaViewModel = exploreAreaViewModel;
  }
}
