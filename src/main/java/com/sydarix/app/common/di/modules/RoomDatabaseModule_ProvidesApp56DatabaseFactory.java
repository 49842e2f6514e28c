/*
 * Supplies an App56Database from RoomDatabaseModule.providesApp56Database, which takes no
 * arguments here, and rejects a null result.
 */
package com.sydarix.app.common.di.modules;

import com.sydarix.app.localdb.App56Database;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomDatabaseModule_ProvidesApp56DatabaseFactory implements Factory<App56Database> {
  private final RoomDatabaseModule module;

  public RoomDatabaseModule_ProvidesApp56DatabaseFactory(RoomDatabaseModule module) {
    this.module = module;
  }

  /**
   * Calls the module each time; any reuse of one database instance has to come from the module
   * itself or from how this factory is used.
   */
  @Override
  public App56Database get() {
    return providesApp56Database(module);
  }

  public static RoomDatabaseModule_ProvidesApp56DatabaseFactory create(RoomDatabaseModule module) {
    return new RoomDatabaseModule_ProvidesApp56DatabaseFactory(module);
  }

  public static App56Database providesApp56Database(RoomDatabaseModule instance) {
    // A null database from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providesApp56Database(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
