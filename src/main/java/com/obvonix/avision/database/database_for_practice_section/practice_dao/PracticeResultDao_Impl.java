/*
 * Stores and reads practice-test results in the resultTable SQLite table through Room. The
 * constructor builds three statement adapters over the shared RoomDatabase: one for
 * insert-or-replace, one for delete and one for update. The add, delete and update methods each
 * wrap a single adapter call in its own transaction. Reads go through retrivePracticeResult, which
 * binds four id strings, runs a SELECT and copies every row into a new
 * PracticeResultAnalysisTable. All seven columns travel as text or NULL in both directions, so
 * counts such as correct_ans come back as strings.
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

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PracticeResultDao_Impl implements PracticeResultDao {
  /**
   * Database that every adapter and the query run against; its transaction calls bracket each
   * write.
   */
  private final RoomDatabase __db;

  /**
   * Writes a whole row and replaces any row it collides with on a uniqueness constraint.
   */
  private final EntityInsertionAdapter<PracticeResultAnalysisTable> __insertionAdapterOfPracticeResultAnalysisTable;

  private final EntityDeletionOrUpdateAdapter<PracticeResultAnalysisTable> __deletionAdapterOfPracticeResultAnalysisTable;

  private final EntityDeletionOrUpdateAdapter<PracticeResultAnalysisTable> __updateAdapterOfPracticeResultAnalysisTable;

  public PracticeResultDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPracticeResultAnalysisTable = new EntityInsertionAdapter<PracticeResultAnalysisTable>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, SQLite deletes a clashing row before inserting, so adding a result that
        // conflicts with a stored one overwrites it rather than throwing.
        return "INSERT OR REPLACE INTO `resultTable` (`subject_id`,`chapter_id`,`test_id`,`user_id`,`correct_ans`,`wrong_ans`,`total_question`) VALUES (?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeResultAnalysisTable value) {
        // Positions 1 to 7 follow the column list of the INSERT. A null getter binds SQL NULL
        // rather than throwing, and every non-null value, including the counts, is bound as a
        // string.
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
        if (value.getTest_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTest_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        if (value.getCorrect_ans() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorrect_ans());
        }
        if (value.getWrong_ans() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWrong_ans());
        }
        if (value.getTotal_question() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal_question());
        }
      }
    };
    this.__deletionAdapterOfPracticeResultAnalysisTable = new EntityDeletionOrUpdateAdapter<PracticeResultAnalysisTable>(__db) {
      @Override
      public String createQuery() {
        // Rows are matched on the four id columns only; the three count columns play no part. A
        // null id binds NULL, and since `= NULL` is never true in SQLite, such a call deletes
        // nothing.
        return "DELETE FROM `resultTable` WHERE `subject_id` = ? AND `chapter_id` = ? AND `test_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeResultAnalysisTable value) {
        // Binding order must mirror the four placeholders of the DELETE: subject, chapter, test,
        // user.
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
        if (value.getTest_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTest_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
      }
    };
    this.__updateAdapterOfPracticeResultAnalysisTable = new EntityDeletionOrUpdateAdapter<PracticeResultAnalysisTable>(__db) {
      @Override
      public String createQuery() {
        // There are eleven placeholders: 1 to 7 set every column and 8 to 11 pick the row by its
        // four ids. OR ABORT makes a constraint violation end this statement with an exception and
        // undo its change.
        return "UPDATE OR ABORT `resultTable` SET `subject_id` = ?,`chapter_id` = ?,`test_id` = ?,`user_id` = ?,`correct_ans` = ?,`wrong_ans` = ?,`total_question` = ? WHERE `subject_id` = ? AND `chapter_id` = ? AND `test_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeResultAnalysisTable value) {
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
        if (value.getTest_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTest_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        if (value.getCorrect_ans() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getCorrect_ans());
        }
        if (value.getWrong_ans() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getWrong_ans());
        }
        if (value.getTotal_question() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTotal_question());
        }
        // The four ids are bound a second time for the WHERE clause, from the same object. For ids
        // S, C, T, U, the SET rewrites them with S, C, T, U, so only the three counts actually
        // change.
        if (value.getSubject_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getChapter_id());
        }
        if (value.getTest_id() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getTest_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getUser_id());
        }
      }
    };
  }

  @Override
  public void addPracticeResult(final PracticeResultAnalysisTable table) {
    // Throws if this thread is inside a suspending transaction, where this blocking call is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeResultAnalysisTable.insert(table);
      // Marked successful only after insert returns. If insert throws, this line is skipped and
      // endTransaction in the finally block rolls the insert back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePracticeResult(final PracticeResultAnalysisTable table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows were deleted, but the count is dropped, so deleting a result
      // that is not stored returns normally.
      __deletionAdapterOfPracticeResultAnalysisTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePracticeResult(final PracticeResultAnalysisTable table) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, the affected-row count is dropped: updating a result whose ids match no
      // row changes nothing and raises no error.
      __updateAdapterOfPracticeResultAnalysisTable.handle(table);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PracticeResultAnalysisTable> retrivePracticeResult(final String subid,
      final String chapterId, final String testId, final String user_id) {
    // Uses the same four-id filter as the delete statement, so a null argument matches no rows and
    // yields an empty list.
    final String _sql = "select* from resultTable WHERE subject_id = ? and chapter_id = ? and test_id=? and user_id=?";
    // Takes a pooled query object sized for four arguments; it must be handed back through
    // release, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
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
    if (testId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, testId);
    }
    _argIndex = 4;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction; the cursor is read directly rather than copied, and
    // no cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop; a missing column throws here
      // before any row is read.
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "test_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfCorrectAns = CursorUtil.getColumnIndexOrThrow(_cursor, "correct_ans");
      final int _cursorIndexOfWrongAns = CursorUtil.getColumnIndexOrThrow(_cursor, "wrong_ans");
      final int _cursorIndexOfTotalQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "total_question");
      // Sized to the row count; an empty cursor gives an empty list, never null.
      final List<PracticeResultAnalysisTable> _result = new ArrayList<PracticeResultAnalysisTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeResultAnalysisTable _item;
        _item = new PracticeResultAnalysisTable();
        final String _tmpSubject_id;
        // Each column is checked with isNull first, so a stored NULL is carried over as a null
        // field.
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
        final String _tmpTest_id;
        if (_cursor.isNull(_cursorIndexOfTestId)) {
          _tmpTest_id = null;
        } else {
          _tmpTest_id = _cursor.getString(_cursorIndexOfTestId);
        }
        _item.setTest_id(_tmpTest_id);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpCorrect_ans;
        if (_cursor.isNull(_cursorIndexOfCorrectAns)) {
          _tmpCorrect_ans = null;
        } else {
          _tmpCorrect_ans = _cursor.getString(_cursorIndexOfCorrectAns);
        }
        _item.setCorrect_ans(_tmpCorrect_ans);
        final String _tmpWrong_ans;
        if (_cursor.isNull(_cursorIndexOfWrongAns)) {
          _tmpWrong_ans = null;
        } else {
          _tmpWrong_ans = _cursor.getString(_cursorIndexOfWrongAns);
        }
        _item.setWrong_ans(_tmpWrong_ans);
        final String _tmpTotal_question;
        if (_cursor.isNull(_cursorIndexOfTotalQuestion)) {
          _tmpTotal_question = null;
        } else {
          _tmpTotal_question = _cursor.getString(_cursorIndexOfTotalQuestion);
        }
        _item.setTotal_question(_tmpTotal_question);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs on both return and exception, so the cursor is always closed and the pooled statement
      // returned.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    // Empty because every column maps to a plain String and needs no type converter.
    return Collections.emptyList();
  }
}
