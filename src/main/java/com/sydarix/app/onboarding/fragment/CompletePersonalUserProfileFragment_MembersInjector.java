/*
 * Populates a CompletePersonalUserProfileFragment with the two view models it needs, acting as
 * Dagger's MembersInjector. The providers are held from construction, and injectMembers asks each
 * for a value only when a fragment arrives. The BaseFragmentViewModel comes first and is written
 * by BaseFragment_MembersInjector. The CompletePersonalUserProfileViewModel follows and is written
 * by this class's static helper.
 */
package com.sydarix.app.onboarding.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.onboarding.viewmodel.CompletePersonalUserProfileViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CompletePersonalUserProfileFragment_MembersInjector implements MembersInjector<CompletePersonalUserProfileFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<CompletePersonalUserProfileViewModel> completePersonalUserProfileViewModelProvider;

  public CompletePersonalUserProfileFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CompletePersonalUserProfileViewModel> completePersonalUserProfileViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.completePersonalUserProfileViewModelProvider = completePersonalUserProfileViewModelProvider;
  }

  /**
   * This does the same as calling the constructor, but the result is typed as the MembersInjector
   * interface that callers depend on.
   */
  public static MembersInjector<CompletePersonalUserProfileFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CompletePersonalUserProfileViewModel> completePersonalUserProfileViewModelProvider) {
    return new CompletePersonalUserProfileFragment_MembersInjector(baseFragmentViewModelProvider, completePersonalUserProfileViewModelProvider);
  }

  @Override
  public void injectMembers(CompletePersonalUserProfileFragment instance) {
    // The base-class injection runs first, so the shared view model is present before the
    // profile-specific one is set.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectCompletePersonalUserProfileViewModel(instance, completePersonalUserProfileViewModelProvider.get());
  }

  public static void injectCompletePersonalUserProfileViewModel(
      CompletePersonalUserProfileFragment instance,
      CompletePersonalUserProfileViewModel completePersonalUserProfileViewModel) {
    // This is a plain assignment with no null check, and it compiles only while the field is
    // reachable from this package.
    instance.completePersonalUserProfileViewModel = completePersonalUserProfileViewModel;
  }
}
