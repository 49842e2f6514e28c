/*
 * Populates the four injected members of a PropertyFragment. The base-fragment view model goes in
 * through BaseFragment_MembersInjector, then glideApp, firebaseStorage and propertyViewModel
 * through this class's static setters. The providers are fixed at construction, and injectMembers
 * draws one value from each in that order. If any get() throws, the fields after it stay unset.
 */
package com.sydarix.app.property;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;
import com.google.firebase.storage.FirebaseStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PropertyFragment_MembersInjector implements MembersInjector<PropertyFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<PropertyViewModel> propertyViewModelProvider;

  public PropertyFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<PropertyViewModel> propertyViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.propertyViewModelProvider = propertyViewModelProvider;
  }

  public static MembersInjector<PropertyFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider, Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<PropertyViewModel> propertyViewModelProvider) {
    return new PropertyFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider, firebaseStorageProvider, propertyViewModelProvider);
  }

  @Override
  public void injectMembers(PropertyFragment instance) {
    // Each get() is called only just before its own field is written, so the order of these four
    // lines is also the order in which providers are asked.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
    injectFirebaseStorage(instance, firebaseStorageProvider.get());
    injectPropertyViewModel(instance, propertyViewModelProvider.get());
  }

  /**
   * The static setters are plain field writes with no checks, usable without a provider when a
   * value is already at hand; a null argument is stored as is.
   */
  public static void injectGlideApp(PropertyFragment instance, GlideRequests glideApp) {
    instance.glideApp = glideApp;
  }

  public static void injectFirebaseStorage(PropertyFragment instance,
      FirebaseStorage firebaseStorage) {
    instance.firebaseStorage = firebaseStorage;
  }

  /**
   * The view model comes from its own provider, separate from the base-fragment one, so this field
   * and the base-class field can hold different objects.
   */
  public static void injectPropertyViewModel(PropertyFragment instance,
      PropertyViewModel propertyViewModel) {
    instance.propertyViewModel = propertyViewModel;
  }
}
