/*
 * Implements TotalAttemptSubjectDao over the subjectTable table, which holds a total_attempt
 * string for each subject and user pair. The constructor builds three statement adapters on the
 * shared RoomDatabase, for insert-or-replace, delete and update. Each adapter binds an entity's
 * fields by position and binds a null field as SQL NULL. Each write method wraps one adapter call
 * in its own transaction. The read method binds the two keys into a pooled query, maps every
 * cursor row back into a TotalQuestionAttemptInSubject, and releases the cursor and statement in a
 * finally block.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvonix.avision.database.database_for_practice_section.database_table.TotalQuestionAttemptInSubject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TotalAttemptSubjectDao_Impl implements TotalAttemptSubjectDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TotalQuestionAttemptInSubject> __insertionAdapterOfTotalQuestionAttemptInSubject;

  private final EntityDeletionOrUpdateAdapter<TotalQuestionAttemptInSubject> __deletionAdapterOfTotalQuestionAttemptInSubject;

  private final EntityDeletionOrUpdateAdapter<TotalQuestionAttemptInSubject> __updateAdapterOfTotalQuestionAttemptInSubject;

  public TotalAttemptSubjectDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTotalQuestionAttemptInSubject = new EntityInsertionAdapter<TotalQuestionAttemptInSubject>(__db) {
      @Override
      public String createQuery() {
        // On a key conflict the existing row is replaced rather than the insert failing, so
        // calling addTotalAttemptSubject again for the same row overwrites its total.
        return "INSERT OR REPLACE INTO `subjectTable` (`subject_id`,`user_id`,`total_attempt`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalQuestionAttemptInSubject value) {
        // Bind positions must follow the column list: 1 subject_id, 2 user_id, 3 total_attempt.
        // total_attempt is stored as text, so a count of 7 goes in as "7".
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getTotal_attempt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotal_attempt());
        }
      }
    };
    this.__deletionAdapterOfTotalQuestionAttemptInSubject = new EntityDeletionOrUpdateAdapter<TotalQuestionAttemptInSubject>(__db) {
      @Override
      public String createQuery() {
        // Rows match only when both subject_id and user_id are equal. In SQL "= NULL" is never
        // true, so an entity with a null id deletes nothing.
        return "DELETE FROM `subjectTable` WHERE `subject_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalQuestionAttemptInSubject value) {
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
      }
    };
    this.__updateAdapterOfTotalQuestionAttemptInSubject = new EntityDeletionOrUpdateAdapter<TotalQuestionAttemptInSubject>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `subjectTable` SET `subject_id` = ?,`user_id` = ?,`total_attempt` = ? WHERE `subject_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalQuestionAttemptInSubject value) {
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getTotal_attempt() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTotal_attempt());
        }
        // Positions 4 and 5 rebind the same ids for the WHERE clause. The SET part therefore
        // writes the key columns back to their current values, and only total_attempt really
        // changes.
        if (value.getSubject_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSubject_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUser_id());
        }
      }
    };
  }

  @Override
  public void addTotalAttemptSubject(final TotalQuestionAttemptInSubject totalQuestionAttemptInSubject) {
    __db.assertNotSuspendingTransaction();
    // The insert is committed only if setTransactionSuccessful is reached. If insert throws,
    // endTransaction in the finally block rolls it back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfTotalQuestionAttemptInSubject.insert(totalQuestionAttemptInSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTotalAttemptSubject(final TotalQuestionAttemptInSubject totalQuestionAttemptInSubject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // When no row matches the entity's subject and user ids, the delete removes nothing and no
      // error is raised.
      __deletionAdapterOfTotalQuestionAttemptInSubject.handle(totalQuestionAttemptInSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTotalAttemptSubject(final TotalQuestionAttemptInSubject totalQuestionAttemptInSubject) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The update never inserts. If no row has this subject and user pair, nothing is written, so
      // a first total must go through addTotalAttemptSubject.
      __updateAdapterOfTotalQuestionAttemptInSubject.handle(totalQuestionAttemptInSubject);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TotalQuestionAttemptInSubject> retriveTotalAttemptSubject(String subjectId,
      String userId) {
    final String _sql = "select* from subjectTable WHERE subject_id = ? and user_id=?";
    // The statement is taken from a shared pool sized for two arguments. It must be released, as
    // the finally block does, so that it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (subjectId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subjectId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved once before the loop. A missing column throws here, before any
      // row is read.
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTotalAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "total_attempt");
      // A query with no matching rows returns an empty list, never null. Usually at most one row
      // matches a given subject and user pair.
      final List<TotalQuestionAttemptInSubject> _result = new ArrayList<TotalQuestionAttemptInSubject>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalQuestionAttemptInSubject _item;
        _item = new TotalQuestionAttemptInSubject();
        final String _tmpSubject_id;
        // A NULL column becomes a null field, so callers reading total_attempt must handle null
        // before parsing it as a number.
        if (_cursor.isNull(_cursorIndexOfSubjectId)) {
          _tmpSubject_id = null;
        } else {
          _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
        }
        _item.setSubject_id(_tmpSubject_id);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpTotal_attempt;
        if (_cursor.isNull(_cursorIndexOfTotalAttempt)) {
          _tmpTotal_attempt = null;
        } else {
          _tmpTotal_attempt = _cursor.getString(_cursorIndexOfTotalAttempt);
        }
        _item.setTotal_attempt(_tmpTotal_attempt);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * No type converters are needed, since every column maps straight to a String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
