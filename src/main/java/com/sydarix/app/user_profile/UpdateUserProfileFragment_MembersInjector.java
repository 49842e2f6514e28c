/*
 * Dagger members injector that gives an UpdateUserProfileFragment its base view model and its
 * UpdateUserProfileViewModel. injectMembers runs the base-class injection through
 * BaseFragment_MembersInjector before setting the fragment's own field, and draws a value from
 * each provider on every call. The static injectUpdateUserProfileViewModel can also be used alone
 * by code that already holds a view model.
 */
package com.sydarix.app.user_profile;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UpdateUserProfileFragment_MembersInjector implements MembersInjector<UpdateUserProfileFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<UpdateUserProfileViewModel> updateUserProfileViewModelProvider;

  public UpdateUserProfileFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<UpdateUserProfileViewModel> updateUserProfileViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.updateUserProfileViewModelProvider = updateUserProfileViewModelProvider;
  }

  public static MembersInjector<UpdateUserProfileFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<UpdateUserProfileViewModel> updateUserProfileViewModelProvider) {
    return new UpdateUserProfileFragment_MembersInjector(baseFragmentViewModelProvider, updateUserProfileViewModelProvider);
  }

  @Override
  public void injectMembers(UpdateUserProfileFragment instance) {
    // Order matters only in that base-class fields are filled before the subclass field; each
    // provider is queried once here.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectUpdateUserProfileViewModel(instance, updateUserProfileViewModelProvider.get());
  }

  public static void injectUpdateUserProfileViewModel(UpdateUserProfileFragment instance,
      UpdateUserProfileViewModel updateUserProfileViewModel) {
    // Writes the field directly, so updateUserProfileViewModel cannot be private in the fragment.
    instance.updateUserProfileViewModel = updateUserProfileViewModel;
  }
}
