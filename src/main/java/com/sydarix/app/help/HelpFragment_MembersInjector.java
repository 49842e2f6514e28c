/*
 * Fills the injectable fields of an existing HelpFragment in two steps: first the inherited
 * BaseFragmentViewModel through BaseFragment_MembersInjector, then the fragment's own
 * helpViewModel. Both values come from providers read at injection time, not at construction.
 */
package com.sydarix.app.help;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class HelpFragment_MembersInjector implements MembersInjector<HelpFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<HelpViewModel> helpViewModelProvider;

  public HelpFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HelpViewModel> helpViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.helpViewModelProvider = helpViewModelProvider;
  }

  public static MembersInjector<HelpFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<HelpViewModel> helpViewModelProvider) {
    return new HelpFragment_MembersInjector(baseFragmentViewModelProvider, helpViewModelProvider);
  }

  @Override
  public void injectMembers(HelpFragment instance) {
    // The base-class field is set before the subclass field; each injectMembers call fetches new
    // values from both providers.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectHelpViewModel(instance, helpViewModelProvider.get());
  }

  /**
   * Assigns the field directly, so helpViewModel must be accessible from this package; being
   * static, it needs no injector instance.
   */
  public static void injectHelpViewModel(HelpFragment instance, HelpViewModel helpViewModel) {
    instance.helpViewModel = helpViewModel;
  }
}
