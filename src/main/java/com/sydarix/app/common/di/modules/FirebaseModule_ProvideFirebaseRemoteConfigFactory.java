/*
 * Supplies a FirebaseRemoteConfig from FirebaseModule.provideFirebaseRemoteConfig and turns a null
 * result into an immediate NullPointerException.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseRemoteConfigFactory implements Factory<FirebaseRemoteConfig> {
  private final FirebaseModule module;

  /**
   * Only the module is stored; the factory has no provider fields because the module method takes
   * no arguments.
   */
  public FirebaseModule_ProvideFirebaseRemoteConfigFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseRemoteConfig get() {
    return provideFirebaseRemoteConfig(module);
  }

  public static FirebaseModule_ProvideFirebaseRemoteConfigFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseRemoteConfigFactory(module);
  }

  public static FirebaseRemoteConfig provideFirebaseRemoteConfig(FirebaseModule instance) {
    // Any value the module returns other than null is passed straight back to the caller.
    return Preconditions.checkNotNull(instance.provideFirebaseRemoteConfig(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
