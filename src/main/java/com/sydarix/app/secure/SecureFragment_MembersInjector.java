/*
 * Injects a SecureFragment's fields after the fragment is created. injectMembers first gives the
 * inherited BaseFragment field its BaseFragmentViewModel, then assigns secureViewModel through the
 * helper below. A value is taken from each provider on every call.
 */
package com.sydarix.app.secure;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SecureFragment_MembersInjector implements MembersInjector<SecureFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<SecureViewModel> secureViewModelProvider;

  public SecureFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SecureViewModel> secureViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.secureViewModelProvider = secureViewModelProvider;
  }

  public static MembersInjector<SecureFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SecureViewModel> secureViewModelProvider) {
    return new SecureFragment_MembersInjector(baseFragmentViewModelProvider, secureViewModelProvider);
  }

  @Override
  public void injectMembers(SecureFragment instance) {
    // The base field goes first, so the BaseFragment part is filled before the subclass field.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectSecureViewModel(instance, secureViewModelProvider.get());
  }

  public static void injectSecureViewModel(SecureFragment instance,
      SecureViewModel secureViewModel) {
    // Direct assignment needs secureViewModel to be non-private. Nothing here rejects null.
    instance.secureViewModel = secureViewModel;
  }
}
