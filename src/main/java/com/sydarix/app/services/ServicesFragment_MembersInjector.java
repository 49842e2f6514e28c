/*
 * Fills the injected fields of a ServicesFragment after the fragment object exists. injectMembers
 * sets the inherited BaseFragmentViewModel through BaseFragment_MembersInjector, then the
 * ServicesViewModel. Each value is fetched from its provider at injection time, and
 * injectServicesViewModel can set the second field on its own.
 */
package com.sydarix.app.services;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class ServicesFragment_MembersInjector implements MembersInjector<ServicesFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<ServicesViewModel> servicesViewModelProvider;

  public ServicesFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ServicesViewModel> servicesViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.servicesViewModelProvider = servicesViewModelProvider;
  }

  public static MembersInjector<ServicesFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<ServicesViewModel> servicesViewModelProvider) {
    return new ServicesFragment_MembersInjector(baseFragmentViewModelProvider, servicesViewModelProvider);
  }

  @Override
  public void injectMembers(ServicesFragment instance) {
    // The inherited field is set before the subclass field, so the base-class member is filled
    // first.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectServicesViewModel(instance, servicesViewModelProvider.get());
  }

  public static void injectServicesViewModel(ServicesFragment instance,
      ServicesViewModel servicesViewModel) {
    // This writes the field directly, so servicesViewModel must be non-private and reachable from
    // this package. A null argument is stored unchanged.
    instance.servicesViewModel = servicesViewModel;
  }
}
