/*
 * Supplies a FirebaseAuth by calling FirebaseModule.provideFirebaseAuthInstance, which needs no
 * other dependencies, and rejects a null result.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.auth.FirebaseAuth;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvideFirebaseAuthInstanceFactory implements Factory<FirebaseAuth> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseAuthInstanceFactory(FirebaseModule module) {
    this.module = module;
  }

  /**
   * Calls the module on every request; this class holds no cached instance of its own.
   */
  @Override
  public FirebaseAuth get() {
    return provideFirebaseAuthInstance(module);
  }

  public static FirebaseModule_ProvideFirebaseAuthInstanceFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseAuthInstanceFactory(module);
  }

  public static FirebaseAuth provideFirebaseAuthInstance(FirebaseModule instance) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideFirebaseAuthInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
