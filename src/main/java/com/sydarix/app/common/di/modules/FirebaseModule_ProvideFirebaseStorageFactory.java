/*
 * Dagger factory for the FirebaseStorage binding. get() and the static provideFirebaseStorage both
 * call the module method and pass its result through Preconditions.checkNotNull, so a null from
 * the module fails at injection with a NullPointerException rather than later.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.storage.FirebaseStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Supplies FirebaseStorage from FirebaseModule; it takes no other dependency, so only the module is
 * held.
 */
public final class FirebaseModule_ProvideFirebaseStorageFactory implements Factory<FirebaseStorage> {
  private final FirebaseModule module;

  public FirebaseModule_ProvideFirebaseStorageFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseStorage get() {
    return provideFirebaseStorage(module);
  }

  public static FirebaseModule_ProvideFirebaseStorageFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvideFirebaseStorageFactory(module);
  }

  /**
   * Static, so a component that inlines the binding can call it without building a factory object.
   */
  public static FirebaseStorage provideFirebaseStorage(FirebaseModule instance) {
    return Preconditions.checkNotNull(instance.provideFirebaseStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
