/*
 * Fills four fields of a GuardsFragment. The base-class view model is set through
 * BaseFragment_MembersInjector, then a GlideRequests, a FirebaseStorage and a LocalViewModel.
 * injectMembers asks each provider once per call. Each static inject method writes its field
 * directly, so those fields must stay visible to this package. Calling a single inject method sets
 * only its own field.
 */
package com.sydarix.app.local;

import com.sydarix.app.common.BaseFragmentViewModel;
import com.sydarix.app.common.BaseFragment_MembersInjector;
import com.sydarix.app.common.GlideRequests;
import com.google.firebase.storage.FirebaseStorage;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GuardsFragment_MembersInjector implements MembersInjector<GuardsFragment> {
  private final Provider<BaseFragmentViewModel> baseFragmentViewModelProvider;

  /**
   * This is typed GlideRequests under the name glideApp, whereas LocalFragment and
   * ReportIncidentFragment take a RequestManager named glide. The fragments therefore rely on
   * different image-loading types.
   */
  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<LocalViewModel> localViewModelProvider;

  public GuardsFragment_MembersInjector(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    this.baseFragmentViewModelProvider = baseFragmentViewModelProvider;
    this.glideAppProvider = glideAppProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.localViewModelProvider = localViewModelProvider;
  }

  public static MembersInjector<GuardsFragment> create(
      Provider<BaseFragmentViewModel> baseFragmentViewModelProvider,
      Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalViewModel> localViewModelProvider) {
    return new GuardsFragment_MembersInjector(baseFragmentViewModelProvider, glideAppProvider, firebaseStorageProvider, localViewModelProvider);
  }

  @Override
  public void injectMembers(GuardsFragment instance) {
    // The base-class field is filled first, then the subclass fields in declaration order. Each
    // comes from its own provider on this call.
    BaseFragment_MembersInjector.injectBaseFragmentViewModel(instance, baseFragmentViewModelProvider.get());
    injectGlideApp(instance, glideAppProvider.get());
    injectFirebaseStorage(instance, firebaseStorageProvider.get());
    injectLocalViewModel(instance, localViewModelProvider.get());
  }

  public static void injectGlideApp(GuardsFragment instance, GlideRequests glideApp) {
    instance.glideApp = glideApp;
  }

  public static void injectFirebaseStorage(GuardsFragment instance,
      FirebaseStorage firebaseStorage) {
    instance.firebaseStorage = firebaseStorage;
  }

  /**
   * The same LocalViewModel type is injected into several local fragments. Whether they share one
   * object depends on the provider's scope.
   */
  public static void injectLocalViewModel(GuardsFragment instance, LocalViewModel localViewModel) {
    instance.localViewModel = localViewModel;
  }
}
