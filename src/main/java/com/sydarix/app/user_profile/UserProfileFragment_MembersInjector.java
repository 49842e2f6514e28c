/*
 * Dagger members injector for UserProfileFragment, supplying the base view model and a
 * GlideRequests object for image loading. injectMembers sets the base-class field through
 * BaseFragment_MembersInjector, then the fragment's glideApp field, fetching both from their
 * providers on each injection.
 */
package com.sydarix.app.user_profile;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class UserProfileFragment_MembersInjector implements MembersInjector<UserProfileFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  public UserProfileFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
  }

  public static MembersInjector<UserProfileFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    return new UserProfileFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider);
  }

  @Override
  public void injectMembers(UserProfileFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // The GlideRequests value comes from its provider on every injection, so its lifetime follows
    // that binding rather than this class.
    injectGlideApp(instance, glideAppProvider.get());
  }

  public static void injectGlideApp(UserProfileFragment instance, GlideRequests glideApp) {
    // Direct assignment, so glideApp must be visible from this package.
    instance.glideApp = glideApp;
  }
}
