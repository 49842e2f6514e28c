/*
 * Fills the injected fields of an AddFaceFragment. injectMembers first sets the base fragment's
 * view model through BaseFragment_MembersInjector, then the fragment's own AddFaceViewModel. Each
 * value is taken from its Provider at injection time, so whether fragments share an instance
 * depends on how those providers are scoped.
 */
package com.sydarix.app.camera.add_face;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddFaceFragment_MembersInjector implements MembersInjector<AddFaceFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<AddFaceViewModel> addFaceViewModelProvider;

  public AddFaceFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddFaceViewModel> addFaceViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.addFaceViewModelProvider = addFaceViewModelProvider;
  }

  public static MembersInjector<AddFaceFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<AddFaceViewModel> addFaceViewModelProvider) {
    return new AddFaceFragment_MembersInjector(baseFragmentViewModelProvider, addFaceViewModelProvider);
  }

  @Override
  public void injectMembers(AddFaceFragment instance) {
    // The base-class field is set before the subclass field. Each provider is called once per
    // injectMembers call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectAddFaceViewModel(instance, addFaceViewModelProvider.get());
  }

  public static void injectAddFaceViewModel(AddFaceFragment instance,
      AddFaceViewModel addFaceViewModel) {
    // Writes the field directly, so addFaceViewModel must be non-private and non-final for this to
    // compile.
    instance.addFaceViewModel = addFaceViewModel;
  }
}
