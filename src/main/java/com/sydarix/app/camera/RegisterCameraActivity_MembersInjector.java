/*
 * Injects a RegisterCameraViewModel into a RegisterCameraActivity. Unlike the fragment injectors
 * here, it sets no base-class field. injectMembers reads the provider once per call and passes the
 * value to injectRegisterCameraViewModel.
 */
package com.sydarix.app.camera;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RegisterCameraActivity_MembersInjector implements MembersInjector<RegisterCameraActivity> {
  private final Provider<RegisterCameraViewModel> registerCameraViewModelProvider;

  public RegisterCameraActivity_MembersInjector(
      Provider<RegisterCameraViewModel> registerCameraViewModelProvider) {
    this.registerCameraViewModelProvider = registerCameraViewModelProvider;
  }

  public static MembersInjector<RegisterCameraActivity> create(
      Provider<RegisterCameraViewModel> registerCameraViewModelProvider) {
    return new RegisterCameraActivity_MembersInjector(registerCameraViewModelProvider);
  }

  @Override
  public void injectMembers(RegisterCameraActivity instance) {
    injectRegisterCameraViewModel(instance, registerCameraViewModelProvider.get());
  }

  /**
   * Assigns the field directly, so it must not be private. Callers can use this to set an existing
   * view model without a provider.
   */
  public static void injectRegisterCameraViewModel(RegisterCameraActivity instance,
      RegisterCameraViewModel registerCameraViewModel) {
    instance.registerCameraViewModel = registerCameraViewModel;
  }
}
