package com.sydarix.app.localdb;

import androidx.room.RoomDatabase;
import java.lang.Class;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.List;

/**
 * Room's implementation of CamerasDao (written by hand in the form Room generates).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CamerasDao_Impl implements CamerasDao {
  private final RoomDatabase __db;

  public CamerasDao_Impl(RoomDatabase __db) {
    this.__db = __db;
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
