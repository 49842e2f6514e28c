/*
 * Carries out NotificationsDao against notification_table, holding its statements for reuse.
 * insert binds one Notification into a cached INSERT OR REPLACE inside a transaction and returns
 * the row id, and markAsRead runs a shared UPDATE, also in a transaction. getAllNotifications
 * gives the invalidation tracker a query callable, so the list it returns is read again whenever
 * the table changes while it is observed.
 */
package com.sydarix.app.notifications;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import com.sydarix.app.notifications.model.Notification;
import java.lang.Class;
import java.lang.Exception;
import java.lang.Override;
import java.lang.String;
import java.lang.SuppressWarnings;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room's implementation of NotificationsDao (written by hand in the form Room generates).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class NotificationsDao_Impl implements NotificationsDao {
  private final RoomDatabase __db;

  // Compiles the insert once and binds it again for each Notification.
  private final EntityInsertionAdapter<Notification> __insertionAdapterOfNotification;

  // Shared, so repeated markAsRead calls reuse one compiled statement while it is free.
  private final SharedSQLiteStatement __preparedStmtOfMarkAsRead;

  public NotificationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfNotification = new EntityInsertionAdapter<Notification>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns the next AUTOINCREMENT id: a
        // Notification built with id 0 after rows 1 to 3 gets id 4, which insert returns. A
        // nonzero id that already exists is replaced in place.
        return "INSERT OR REPLACE INTO `notification_table` (`notificationTitle`,`notificationDesc`,`notificationId`,`notificationRead`,`notificationReceived`) VALUES (?,?,nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Notification value) {
        // Parameters are 1-based and follow the column order. A null title binds NULL, which the
        // NOT NULL column rejects, so the insert throws.
        if (value.getNotificationTitle() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getNotificationTitle());
        }
        if (value.getNotificationDesc() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getNotificationDesc());
        }
        stmt.bindLong(3, value.getNotificationId());
        // Booleans are stored as 1 or 0; the query below reads any nonzero value back as true.
        final int _tmp = value.getNotificationRead() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        stmt.bindLong(5, value.getNotificationReceived());
      }
    };
    this.__preparedStmtOfMarkAsRead = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE notification_table SET notificationRead = 1 WHERE notificationId = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final Notification notification) {
    // Fails when called from within a suspending (coroutine) transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfNotification.insertAndReturnId(notification);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void markAsRead(final long notificationId) {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before binding and released in finally, so it returns to the
    // shared slot even if the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkAsRead.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, notificationId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfMarkAsRead.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Notification>> getAllNotifications() {
    final String _sql = "SELECT * FROM notification_table ORDER BY notificationReceived DESC";
    // The query takes no arguments. The pooled query is kept for the life of the LiveData and
    // released in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The false argument means the query is not wrapped in a transaction. While the LiveData has
    // observers, any write to notification_table, such as an insert or markAsRead, runs call again
    // and emits a fresh list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"notification_table"}, false, new Callable<List<Notification>>() {
      @Override
      public List<Notification> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are found by name, so their order in the SELECT * result does not matter; a
          // missing column throws.
          final int _cursorIndexOfNotificationTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationTitle");
          final int _cursorIndexOfNotificationDesc = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationDesc");
          final int _cursorIndexOfNotificationId = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationId");
          final int _cursorIndexOfNotificationRead = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationRead");
          final int _cursorIndexOfNotificationReceived = CursorUtil.getColumnIndexOrThrow(_cursor, "notificationReceived");
          // Sized from the row count; an empty table gives an empty list, not null.
          final List<Notification> _result = new ArrayList<Notification>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Notification _item;
            final String _tmpNotificationTitle;
            if (_cursor.isNull(_cursorIndexOfNotificationTitle)) {
              _tmpNotificationTitle = null;
            } else {
              _tmpNotificationTitle = _cursor.getString(_cursorIndexOfNotificationTitle);
            }
            final String _tmpNotificationDesc;
            if (_cursor.isNull(_cursorIndexOfNotificationDesc)) {
              _tmpNotificationDesc = null;
            } else {
              _tmpNotificationDesc = _cursor.getString(_cursorIndexOfNotificationDesc);
            }
            final long _tmpNotificationId;
            _tmpNotificationId = _cursor.getLong(_cursorIndexOfNotificationId);
            final boolean _tmpNotificationRead;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfNotificationRead);
            _tmpNotificationRead = _tmp != 0;
            final long _tmpNotificationReceived;
            _tmpNotificationReceived = _cursor.getLong(_cursorIndexOfNotificationReceived);
            _item = new Notification(_tmpNotificationTitle,_tmpNotificationDesc,_tmpNotificationId,_tmpNotificationRead,_tmpNotificationReceived);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The query runs again on every invalidation, so it can only go back to the pool once the
      // callable itself is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
