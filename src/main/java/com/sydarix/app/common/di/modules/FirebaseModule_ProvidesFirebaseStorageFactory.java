/*
 * Supplies a Firebase StorageReference from FirebaseModule.providesFirebaseStorage, rejecting a
 * null result.
 */
package com.sydarix.app.common.di.modules;

import com.google.firebase.storage.StorageReference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class FirebaseModule_ProvidesFirebaseStorageFactory implements Factory<StorageReference> {
  private final FirebaseModule module;

  public FirebaseModule_ProvidesFirebaseStorageFactory(FirebaseModule module) {
    this.module = module;
  }

  /**
   * Each call goes back to the module; whether the same reference is reused is decided there, not
   * in this factory.
   */
  @Override
  public StorageReference get() {
    return providesFirebaseStorage(module);
  }

  public static FirebaseModule_ProvidesFirebaseStorageFactory create(FirebaseModule module) {
    return new FirebaseModule_ProvidesFirebaseStorageFactory(module);
  }

  public static StorageReference providesFirebaseStorage(FirebaseModule instance) {
    // A null reference from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesFirebaseStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
