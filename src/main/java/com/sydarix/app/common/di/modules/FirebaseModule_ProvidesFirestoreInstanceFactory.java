/*
 * Supplies a FirebaseFirestore from FirebaseModule.providesFirestoreInstance and fails with
 * NullPointerException if the module returns null.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.firestore.FirebaseFirestore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirestoreInstanceFactory implements Factory<FirebaseFirestore> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirestoreInstanceFactory(FirebaseModule module) {
    this.module = module;
  }

  @Override
  public FirebaseFirestore get() {
    return providesFirestoreInstance(module);
  }

  /**
   * Static counterpart of the constructor; it creates a new factory around the given module each
   * time it is called.
   */
  public static FirebaseModule_ProvidesFirestoreInstanceFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirestoreInstanceFactory(module);
  }

  public static FirebaseFirestore providesFirestoreInstance(FirebaseModule instance) {
    // The checked value is returned as is.
    return Preconditions.checkNotNull(instance.providesFirestoreInstance(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
