/*
 * Injects two view models into a LocationMonitoringFragment. The first is the
 * BaseFragmentViewModel, set through the static helper of BaseFragment_MembersInjector; the second
 * is the fragment's own LocationMonitoringViewModel. Both come from providers read during
 * injectMembers.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.request.viewmodel.LocationMonitoringViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocationMonitoringFragment_MembersInjector implements MembersInjector<LocationMonitoringFragment> {
  /**
   * Feeds the base-fragment field. It is kept separate from the fragment's own view model so the
   * shared helper can fill that field.
   */
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<LocationMonitoringViewModel> locationMonitoringViewModelProvider;

  public LocationMonitoringFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocationMonitoringViewModel> locationMonitoringViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.locationMonitoringViewModelProvider = locationMonitoringViewModelProvider;
  }

  public static MembersInjector<LocationMonitoringFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<LocationMonitoringViewModel> locationMonitoringViewModelProvider) {
    return new LocationMonitoringFragment_MembersInjector(baseFragmentViewModelProvider, locationMonitoringViewModelProvider);
  }

  @Override
  public void injectMembers(LocationMonitoringFragment instance) {
    // The base field is filled first and the specific field second. If the first provider throws,
    // locationMonitoringViewModel is left unset.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Resolved only after the base view model has been stored, so the two provider lookups always
    // happen in this order.
    injectLocationMonitoringViewModel(instance, locationMonitoringViewModelProvider.get());
  }

  public static void injectLocationMonitoringViewModel(LocationMonitoringFragment instance,
      LocationMonitoringViewModel locationMonitoringViewModel) {
    // Direct field write, so the field must not be private and must be accessible in this package.
    // Null is stored as is.
    instance.locationMonitoringViewModel = locationMonitoringViewModel;
  }
}
