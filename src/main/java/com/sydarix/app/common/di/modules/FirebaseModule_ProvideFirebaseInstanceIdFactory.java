/*
 * Supplies a FirebaseInstanceId from FirebaseModule.provideFirebaseInstanceId, taking no inputs
 * besides the module, and refuses a null result.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.iid.FirebaseInstanceId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseInstanceIdFactory implements Factory<FirebaseInstanceId> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseInstanceIdFactory(FirebaseModule module) {
    this.module = module;
  }

  /**
   * Delegates to the static method so that the direct call and the factory share one null check.
   */
  @Override
  public FirebaseInstanceId get() {
    return provideFirebaseInstanceId(module);
  }

  public static FirebaseModule_ProvideFirebaseInstanceIdFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseInstanceIdFactory(module);
  }

  public static FirebaseInstanceId provideFirebaseInstanceId(FirebaseModule instance) {
    // checkNotNull throws NullPointerException carrying this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideFirebaseInstanceId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
