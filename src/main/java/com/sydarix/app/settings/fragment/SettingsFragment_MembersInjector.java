/*
 * Fills the injected fields of a SettingsFragment. injectMembers sets the inherited
 * BaseFragmentViewModel through BaseFragment_MembersInjector, then the SettingsViewModel, each
 * obtained from its provider at that moment. create builds the injector from the two providers,
 * and injectSettingsViewModel sets the subclass field by itself.
 */
package com.sydarix.app.settings.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.settings.viewmodel.SettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class SettingsFragment_MembersInjector implements MembersInjector<SettingsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<SettingsViewModel> settingsViewModelProvider;

  public SettingsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SettingsViewModel> settingsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.settingsViewModelProvider = settingsViewModelProvider;
  }

  public static MembersInjector<SettingsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<SettingsViewModel> settingsViewModelProvider) {
    return new SettingsFragment_MembersInjector(baseFragmentViewModelProvider, settingsViewModelProvider);
  }

  @Override
  public void injectMembers(SettingsFragment instance) {
    // The base-class field is set first, then the subclass field, and both values are fetched
    // during this call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectSettingsViewModel(instance, settingsViewModelProvider.get());
  }

  public static void injectSettingsViewModel(SettingsFragment instance,
      SettingsViewModel settingsViewModel) {
    // This is a direct write, so settingsViewModel must be non-private in this package. A null
    // value is stored unchanged and a repeat call overwrites it.
    instance.settingsViewModel = settingsViewModel;
  }
}
