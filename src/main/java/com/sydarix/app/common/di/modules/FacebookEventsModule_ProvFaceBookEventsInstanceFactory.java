/*
 * Supplies a Facebook AppEventsLogger by passing the Application from applicationProvider to
 * FacebookEventsModule.provFaceBookEventsInstance, failing fast if that returns null.
 */
package com.sydarix.app.common.di.modules;

import android.app.Application;

import com.facebook.appevents.AppEventsLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class FacebookEventsModule_ProvFaceBookEventsInstanceFactory implements Factory<AppEventsLogger> {
  private final FacebookEventsModule module;

  /**
   * The Application is fetched lazily, at each get() call, rather than captured when the factory
   * is constructed.
   */
  private final Provider<Application> applicationProvider;

  public FacebookEventsModule_ProvFaceBookEventsInstanceFactory(FacebookEventsModule module,
      Provider<Application> applicationProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public AppEventsLogger get() {
    return provFaceBookEventsInstance(module, applicationProvider.get());
  }

  public static FacebookEventsModule_ProvFaceBookEventsInstanceFactory create(
      FacebookEventsModule module, Provider<Application> applicationProvider) {
    return new FacebookEventsModule_ProvFaceBookEventsInstanceFactory(module, applicationProvider);
  }

  public static AppEventsLogger provFaceBookEventsInstance(FacebookEventsModule instance,
      Application application) {
    // A null logger from the module makes checkNotNull throw NullPointerException with this
    // message instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provFaceBookEventsInstance(application), "Cannot return null from a non-@Nullable @Provides method");
  }
}
