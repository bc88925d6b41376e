/*
 * Keeps per-chapter attempt totals in chapterTable through Room. The constructor prepares
 * insert-or-replace, delete and update adapters over the shared RoomDatabase, and each write
 * method runs one adapter call inside its own transaction. retriveTotalAttempt binds three ids,
 * runs the query and maps each row into a new TotalAttemptQuestionInChapter. Rows are picked out
 * by subject_id, chapter_id and user_id, and total_attempt is stored and returned as text.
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

import com.obvonix.avision.database.database_for_practice_section.database_table.TotalAttemptQuestionInChapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class TotalAttemptChapterDao_Impl implements TotalAttemptChapterDao {
  /**
   * Shared by all three adapters and the query; its transaction calls wrap each write.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<TotalAttemptQuestionInChapter> __insertionAdapterOfTotalAttemptQuestionInChapter;

  private final EntityDeletionOrUpdateAdapter<TotalAttemptQuestionInChapter> __deletionAdapterOfTotalAttemptQuestionInChapter;

  private final EntityDeletionOrUpdateAdapter<TotalAttemptQuestionInChapter> __updateAdapterOfTotalAttemptQuestionInChapter;

  public TotalAttemptChapterDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfTotalAttemptQuestionInChapter = new EntityInsertionAdapter<TotalAttemptQuestionInChapter>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE deletes any row that clashes on a uniqueness constraint before inserting, so
        // saving a clashing row overwrites the stored one rather than throwing.
        return "INSERT OR REPLACE INTO `chapterTable` (`subject_id`,`chapter_id`,`user_id`,`total_attempt`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalAttemptQuestionInChapter value) {
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        // total_attempt is bound with bindString, so a count such as 5 is stored as the text "5"
        // and callers must parse it back.
        if (value.getTotal_attempt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTotal_attempt());
        }
      }
    };
    this.__deletionAdapterOfTotalAttemptQuestionInChapter = new EntityDeletionOrUpdateAdapter<TotalAttemptQuestionInChapter>(__db) {
      @Override
      public String createQuery() {
        // Matches on the three id columns only; total_attempt is ignored. A null id binds NULL,
        // which `=` never matches, so nothing is removed.
        return "DELETE FROM `chapterTable` WHERE `subject_id` = ? AND `chapter_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalAttemptQuestionInChapter value) {
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
      }
    };
    this.__updateAdapterOfTotalAttemptQuestionInChapter = new EntityDeletionOrUpdateAdapter<TotalAttemptQuestionInChapter>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 4 set every column and 5 to 7 select the row. OR ABORT turns a
        // constraint violation into an exception that undoes this statement.
        return "UPDATE OR ABORT `chapterTable` SET `subject_id` = ?,`chapter_id` = ?,`user_id` = ?,`total_attempt` = ? WHERE `subject_id` = ? AND `chapter_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, TotalAttemptQuestionInChapter value) {
        if (value.getSubject_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        if (value.getTotal_attempt() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTotal_attempt());
        }
        // The ids are bound again for the WHERE clause from the same object. For ids S, C, U, the
        // row keeps S, C, U and only total_attempt changes.
        if (value.getSubject_id() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getUser_id());
        }
      }
    };
  }

  @Override
  public void addTotalAttempt(final TotalAttemptQuestionInChapter attemptQuestionInChapter) {
    // Throws if this thread is inside a suspending transaction, where a blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfTotalAttemptQuestionInChapter.insert(attemptQuestionInChapter);
      // Reached only if insert returned; on an exception, endTransaction below rolls the write
      // back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteTotalAttempt(final TotalAttemptQuestionInChapter attemptQuestionInChapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The deleted-row count from handle is discarded, so removing an entry that is not stored
      // returns normally.
      __deletionAdapterOfTotalAttemptQuestionInChapter.handle(attemptQuestionInChapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateTotalAttempt(final TotalAttemptQuestionInChapter attemptQuestionInChapter) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The updated-row count is discarded: ids that match no row leave the table unchanged
      // without an error.
      __updateAdapterOfTotalAttemptQuestionInChapter.handle(attemptQuestionInChapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<TotalAttemptQuestionInChapter> retriveTotalAttempt(final String subid,
      final String chapterId, final String user_id) {
    final String _sql = "select* from chapterTable WHERE subject_id = ? and chapter_id = ? and user_id=?";
    // Pooled query object with room for three arguments; the finally block must release it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (subid == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subid);
    }
    _argIndex = 2;
    if (chapterId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapterId);
    }
    _argIndex = 3;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    // Queried directly, without copying the cursor and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name before reading; if a column is absent this throws and no list
      // is returned.
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfTotalAttempt = CursorUtil.getColumnIndexOrThrow(_cursor, "total_attempt");
      // An empty result gives an empty list, never null.
      final List<TotalAttemptQuestionInChapter> _result = new ArrayList<TotalAttemptQuestionInChapter>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TotalAttemptQuestionInChapter _item;
        _item = new TotalAttemptQuestionInChapter();
        final String _tmpSubject_id;
        // isNull is checked first, so a stored NULL reaches the object as null.
        if (_cursor.isNull(_cursorIndexOfSubjectId)) {
          _tmpSubject_id = null;
        } else {
          _tmpSubject_id = _cursor.getString(_cursorIndexOfSubjectId);
        }
        _item.setSubject_id(_tmpSubject_id);
        final String _tmpChapter_id;
        if (_cursor.isNull(_cursorIndexOfChapterId)) {
          _tmpChapter_id = null;
        } else {
          _tmpChapter_id = _cursor.getString(_cursorIndexOfChapterId);
        }
        _item.setChapter_id(_tmpChapter_id);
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
      // Runs on return or exception, closing the cursor and handing the statement back to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // No converters are needed, since all four columns are plain strings.
    return Collections.emptyList();
  }
}
