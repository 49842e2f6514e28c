/*
 * Injects a RequestFragment with two view models taken from providers. injectMembers first sets
 * the base-fragment field through BaseFragment_MembersInjector, then sets requestViewModel through
 * the static helper below.
 */
package com.sydarix.app.request.fragment;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.request.viewmodel.RequestViewModel;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RequestFragment_MembersInjector implements MembersInjector<RequestFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<RequestViewModel> requestViewModelProvider;

  public RequestFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestViewModel> requestViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.requestViewModelProvider = requestViewModelProvider;
  }

  public static MembersInjector<RequestFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestViewModel> requestViewModelProvider) {
    return new RequestFragment_MembersInjector(baseFragmentViewModelProvider, requestViewModelProvider);
  }

  @Override
  public void injectMembers(RequestFragment instance) {
    // The base-fragment field goes first. If this provider fails, the fragment keeps no
    // requestViewModel value from this call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Each call to injectMembers asks the provider again, so whether fragments share one
    // RequestViewModel depends on how that binding is scoped.
    injectRequestViewModel(instance, requestViewModelProvider.get());
  }

  public static void injectRequestViewModel(RequestFragment instance,
      RequestViewModel requestViewModel) {
    // A direct write to a package-visible field. Null is not checked and is stored unchanged.
    instance.requestViewModel = requestViewModel;
  }
}
