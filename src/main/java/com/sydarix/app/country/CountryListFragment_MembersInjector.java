/*
 * Fills the injectable fields of a CountryListFragment. injectMembers first sets the inherited
 * base fragment view model through BaseFragment_MembersInjector, then sets the fragment's own
 * glideApp field from glideAppProvider. Each provider is read once per injection, so injecting the
 * same fragment twice may hand it new objects when the providers are unscoped.
 */
package com.sydarix.app.country;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CountryListFragment_MembersInjector implements MembersInjector<CountryListFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  public CountryListFragment_MembersInjector(Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
  }

  public static MembersInjector<CountryListFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider) {
    return new CountryListFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider);
  }

  @Override
  public void injectMembers(CountryListFragment instance) {
    // The base-class field is set before the subclass field, matching the order of the class
    // hierarchy.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
  }

  public static void injectGlideApp(CountryListFragment instance, GlideRequests glideApp) {
    // A plain field write, so glideApp must not be private for this assignment to compile from the
    // same package.
    instance.glideApp = glideApp;
  }
}
