/*
 * Builds LocalViewModel objects for Dagger from five dependencies: the Application, an
 * App56Database, GlideRequests, FirebaseStorage and a LocalApiService. get resolves each provider
 * and newInstance calls the constructor. Several local fragment injectors request LocalViewModel,
 * so if the binding comes straight from this factory without scoping, each fragment gets its own
 * view model.
 */
package com.sydarix.app.local;

import android.app.Application;

import com.sydarix.app.common.GlideRequests;
import com.sydarix.app.local.network.LocalApiService;
import com.sydarix.app.localdb.App56Database;
import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class LocalViewModel_Factory implements Factory<LocalViewModel> {
  private final Provider<Application> applicationProvider;

  private final Provider<App56Database> app56DatabaseProvider;

  private final Provider<GlideRequests> glideAppProvider;

  private final Provider<FirebaseStorage> firebaseStorageProvider;

  private final Provider<LocalApiService> localApiServiceProvider;

  public LocalViewModel_Factory(Provider<Application> applicationProvider,
      Provider<App56Database> app56DatabaseProvider, Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalApiService> localApiServiceProvider) {
    this.applicationProvider = applicationProvider;
    this.app56DatabaseProvider = app56DatabaseProvider;
    this.glideAppProvider = glideAppProvider;
    this.firebaseStorageProvider = firebaseStorageProvider;
    this.localApiServiceProvider = localApiServiceProvider;
  }

  @Override
  public LocalViewModel get() {
    // The providers are read in the constructor's parameter order. Each get call asks all five
    // again, so a new database or service object appears only if its own binding is unscoped.
    return newInstance(applicationProvider.get(), app56DatabaseProvider.get(), glideAppProvider.get(), firebaseStorageProvider.get(), localApiServiceProvider.get());
  }

  public static LocalViewModel_Factory create(Provider<Application> applicationProvider,
      Provider<App56Database> app56DatabaseProvider, Provider<GlideRequests> glideAppProvider,
      Provider<FirebaseStorage> firebaseStorageProvider,
      Provider<LocalApiService> localApiServiceProvider) {
    return new LocalViewModel_Factory(applicationProvider, app56DatabaseProvider, glideAppProvider, firebaseStorageProvider, localApiServiceProvider);
  }

  public static LocalViewModel newInstance(Application application,
      App56Database app56Database, GlideRequests glideApp, FirebaseStorage firebaseStorage,
      LocalApiService localApiService) {
    // Every call creates a new LocalViewModel, and no instance is cached in this class.
    return new LocalViewModel(application, app56Database, glideApp, firebaseStorage, localApiService);
  }
}
