/*
 * Fills the injectable fields of a CreateFaceFragment. injectMembers first sets the inherited base
 * fragment view model through BaseFragment_MembersInjector, then assigns createFaceViewModel from
 * its own provider. Both providers are read once per injection, so a second injection replaces
 * both fields with whatever the providers return then.
 */
package com.sydarix.app.facelibrary;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateFaceFragment_MembersInjector implements MembersInjector<CreateFaceFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<CreateFaceViewModel> createFaceViewModelProvider;

  public CreateFaceFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CreateFaceViewModel> createFaceViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.createFaceViewModelProvider = createFaceViewModelProvider;
  }

  public static MembersInjector<CreateFaceFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<CreateFaceViewModel> createFaceViewModelProvider) {
    return new CreateFaceFragment_MembersInjector(baseFragmentViewModelProvider, createFaceViewModelProvider);
  }

  @Override
  public void injectMembers(CreateFaceFragment instance) {
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    // Runs after the base injection, keeping base-class fields ahead of subclass fields.
    injectCreateFaceViewModel(instance, createFaceViewModelProvider.get());
  }

  public static void injectCreateFaceViewModel(CreateFaceFragment instance,
      CreateFaceViewModel createFaceViewModel) {
    // Plain field write with no null check; createFaceViewModel must not be private for this
    // assignment from the same package to compile.
    instance.createFaceViewModel = createFaceViewModel;
  }
}
