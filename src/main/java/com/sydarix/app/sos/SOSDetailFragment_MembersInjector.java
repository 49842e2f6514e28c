/*
 * Sets the injected fields of an SOSDetailFragment from three providers held since construction.
 * injectMembers first hands the base view model to BaseFragment_MembersInjector, then assigns the
 * Glide RequestManager and the FirebaseStorage instance through this class's static helpers. Each
 * provider's get() runs once per injectMembers call, so whether a fragment gets a shared or a
 * fresh object depends on how those providers are bound.
 */
package com.sydarix.app.sos;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.bumptech.glide.RequestManager;
import com.google.firebase.storage.FirebaseStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SOSDetailFragment_MembersInjector implements MembersInjector<SOSDetailFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  private final Provider<RequestManager> glideProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  public SOSDetailFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider, Provider<FirebaseStorage> firebaseStorageProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideProvider = glideProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
  }

  public static MembersInjector<SOSDetailFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider, Provider<FirebaseStorage> firebaseStorageProvider) {
    return new SOSDetailFragment_MembersInjector(baseFragmentViewModelProvider, glideProvider, firebaseStorageProvider);
  }

  @Override
  public void injectMembers(SOSDetailFragment instance) {
    // The inherited base-class field is filled before the fragment's own fields; a provider that
    // throws here leaves glide and firebaseStorage unset.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlide(instance, glideProvider.get());
    injectFirebaseStorage(instance, firebaseStorageProvider.get());
  }

  /**
   * Static, so a caller can set this one field without building an injector; it writes the
   * fragment field directly, which therefore cannot be private.
   */
  public static void injectGlide(SOSDetailFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectFirebaseStorage(SOSDetailFragment instance,
      FirebaseStorage firebaseStorage) {
    instance.firebaseStorage = firebaseStorage;
  }
}
