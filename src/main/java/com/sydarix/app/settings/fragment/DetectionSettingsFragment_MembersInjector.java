/*
 * Fills the injected fields of a DetectionSettingsFragment. injectMembers first sets the inherited
 * BaseFragmentViewModel through BaseFragment_MembersInjector, then the DetectionSettingsViewModel,
 * each taken from its provider at injection time. create bundles the two providers, and
 * injectDetectionSettingsViewModel sets just the subclass field.
 */
package com.sydarix.app.settings.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.settings.viewmodel.DetectionSettingsViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DetectionSettingsFragment_MembersInjector implements MembersInjector<DetectionSettingsFragment> {
  // This is the source for the inherited field and is queried once per injectMembers call.
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<DetectionSettingsViewModel> detectionSettingsViewModelProvider;

  public DetectionSettingsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<DetectionSettingsViewModel> detectionSettingsViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.detectionSettingsViewModelProvider = detectionSettingsViewModelProvider;
  }

  public static MembersInjector<DetectionSettingsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<DetectionSettingsViewModel> detectionSettingsViewModelProvider) {
    return new DetectionSettingsFragment_MembersInjector(baseFragmentViewModelProvider, detectionSettingsViewModelProvider);
  }

  @Override
  public void injectMembers(DetectionSettingsFragment instance) {
    // The base-class member is set first, then this fragment's own, so both are assigned before
    // injectMembers returns.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectDetectionSettingsViewModel(instance, detectionSettingsViewModelProvider.get());
  }

  public static void injectDetectionSettingsViewModel(DetectionSettingsFragment instance,
      DetectionSettingsViewModel detectionSettingsViewModel) {
    // This writes the field directly, so detectionSettingsViewModel must be non-private in this
    // package. A null argument is stored unchanged, and injecting twice overwrites the earlier
    // value.
    instance.detectionSettingsViewModel = detectionSettingsViewModel;
  }
}
