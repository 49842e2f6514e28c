/*
 * Fills four fields of a LocalFragment. The base-class view model is set through
 * BaseFragment_MembersInjector, then a Glide RequestManager, a FirebaseStorage and a
 * LocalViewModel. injectMembers asks each provider once per call. Each static inject method
 * assigns its field directly and touches nothing else.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.bumptech.glide.RequestManager;
import com.google.firebase.storage.FirebaseStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class LocalFragment_MembersInjector implements MembersInjector<LocalFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * This is a plain Glide RequestManager, whereas GuardsFragment receives GlideRequests. Swapping
   * the two types would break the field assignment in injectGlide.
   */
  private final Provider<RequestManager> glideProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<LocalViewModel> localViewModelProvider;

  public LocalFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideProvider = glideProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<LocalFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<RequestManager> glideProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    return new LocalFragment_MembersInjector(baseFragmentViewModelProvider, glideProvider, firebaseStorageProvider, localViewModelProvider);
  }

  @Override
  public void injectMembers(LocalFragment instance) {
    // The base-class field is set before the subclass fields, following the hierarchy, then the
    // rest follow in declaration order.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlide(instance, glideProvider.get());
    injectFirebaseStorage(instance, firebaseStorageProvider.get());
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectGlide(LocalFragment instance, RequestManager glide) {
    instance.glide = glide;
  }

  public static void injectFirebaseStorage(LocalFragment instance,
      FirebaseStorage firebaseStorage) {
    instance.firebaseStorage = firebaseStorage;
  }

  /**
   * Called by itself, this sets only the view model and leaves glide and firebaseStorage as they
   * were.
   */
  public static void injectLocalViewModel(LocalFragment instance, LocalViewModel localViewModel) {
    instance.localViewModel = localViewModel;
  }
}
