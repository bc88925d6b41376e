/*
 * Implements PracticeAnswerDao on a RoomDatabase. Three statement adapters, built once in the
 * constructor and reused, hold the insert, delete and update SQL and bind an entity's getters to
 * numbered placeholders. retrivePracticeAnswer maps cursor columns back through the entity's
 * setters. Each write runs in its own transaction, so a failing statement leaves the table
 * unchanged.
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

import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PracticeAnswerDao_Impl implements PracticeAnswerDao {
  // The database that every statement and transaction in this class runs against.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PracticeAnswersTable> __insertionAdapterOfPracticeAnswersTable;

  private final EntityDeletionOrUpdateAdapter<PracticeAnswersTable> __deletionAdapterOfPracticeAnswersTable;

  private final EntityDeletionOrUpdateAdapter<PracticeAnswersTable> __updateAdapterOfPracticeAnswersTable;

  public PracticeAnswerDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Placeholders are numbered from 1 in the INSERT column order. A string whose getter returns
    // null is bound as SQL NULL rather than passed to bindString.
    this.__insertionAdapterOfPracticeAnswersTable = new EntityInsertionAdapter<PracticeAnswersTable>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE removes a row that conflicts on a unique or primary key before inserting, so
        // adding an answer with an existing question_id and answer_id overwrites it instead of
        // failing.
        return "INSERT OR REPLACE INTO `answerTable` (`answer_id`,`question_id`,`answer`,`ans_status`,`ans_status_by_user`,`isSelected`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeAnswersTable value) {
        if (value.getAnswer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswer_id());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion_id());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer());
        }
        if (value.getAns_status() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAns_status());
        }
        if (value.getAns_status_by_user() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAns_status_by_user());
        }
        final int _tmp;
        // isSelected is stored as an INTEGER, 1 for true and 0 for false; retrivePracticeAnswer
        // reads it back the same way.
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
      }
    };
    this.__deletionAdapterOfPracticeAnswersTable = new EntityDeletionOrUpdateAdapter<PracticeAnswersTable>(__db) {
      @Override
      public String createQuery() {
        // The row is matched on question_id and answer_id together, so only those two fields of
        // the passed object matter for a delete.
        return "DELETE FROM `answerTable` WHERE `question_id` = ? AND `answer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeAnswersTable value) {
        if (value.getQuestion_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion_id());
        }
        if (value.getAnswer_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAnswer_id());
        }
      }
    };
    this.__updateAdapterOfPracticeAnswersTable = new EntityDeletionOrUpdateAdapter<PracticeAnswersTable>(__db) {
      @Override
      public String createQuery() {
        // There are eight placeholders: six for the SET list, plus 7 and 8 for the WHERE key, all
        // taken from the same object. Changing an object's ids before updating therefore targets a
        // row under the new ids. OR ABORT stops this statement and throws on a constraint failure.
        return "UPDATE OR ABORT `answerTable` SET `answer_id` = ?,`question_id` = ?,`answer` = ?,`ans_status` = ?,`ans_status_by_user` = ?,`isSelected` = ? WHERE `question_id` = ? AND `answer_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeAnswersTable value) {
        if (value.getAnswer_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getAnswer_id());
        }
        if (value.getQuestion_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion_id());
        }
        if (value.getAnswer() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getAnswer());
        }
        if (value.getAns_status() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAns_status());
        }
        if (value.getAns_status_by_user() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getAns_status_by_user());
        }
        final int _tmp;
        _tmp = value.isSelected() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getQuestion_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion_id());
        }
        if (value.getAnswer_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnswer_id());
        }
      }
    };
  }

  @Override
  public void addPracticeAnswer(PracticeAnswersTable practiceAnswersTable) {
    __db.assertNotSuspendingTransaction();
    // If the statement throws, setTransactionSuccessful is skipped and endTransaction in finally
    // rolls the change back. endTransaction runs on every path, so the transaction is always
    // closed.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeAnswersTable.insert(practiceAnswersTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePracticeAnswer(PracticeAnswersTable practiceAnswersTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A row that does not match both ids is simply not deleted; no error is raised.
      __deletionAdapterOfPracticeAnswersTable.handle(practiceAnswersTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePracticeAnswer(PracticeAnswersTable practiceAnswersTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // As with delete, zero matched rows leaves the table unchanged without an error.
      __updateAdapterOfPracticeAnswersTable.handle(practiceAnswersTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PracticeAnswersTable> retrivePracticeAnswer() {
    final String _sql = "select* from answerTable";
    // The query has no placeholders, so zero arguments are bound. The pooled statement goes back
    // to Room in finally through release().
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks a column, for example after the table's columns change.
      final int _cursorIndexOfAnswerId = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_id");
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfAnswer = CursorUtil.getColumnIndexOrThrow(_cursor, "answer");
      final int _cursorIndexOfAnsStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "ans_status");
      final int _cursorIndexOfAnsStatusByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ans_status_by_user");
      final int _cursorIndexOfSelected = CursorUtil.getColumnIndexOrThrow(_cursor, "isSelected");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<PracticeAnswersTable> _result = new ArrayList<PracticeAnswersTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeAnswersTable _item;
        _item = new PracticeAnswersTable();
        final String _tmpAnswer_id;
        // Each text column is checked with isNull so that SQL NULL becomes a Java null rather than
        // a string.
        if (_cursor.isNull(_cursorIndexOfAnswerId)) {
          _tmpAnswer_id = null;
        } else {
          _tmpAnswer_id = _cursor.getString(_cursorIndexOfAnswerId);
        }
        _item.setAnswer_id(_tmpAnswer_id);
        final String _tmpQuestion_id;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestion_id = null;
        } else {
          _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestion_id(_tmpQuestion_id);
        final String _tmpAnswer;
        if (_cursor.isNull(_cursorIndexOfAnswer)) {
          _tmpAnswer = null;
        } else {
          _tmpAnswer = _cursor.getString(_cursorIndexOfAnswer);
        }
        _item.setAnswer(_tmpAnswer);
        final String _tmpAns_status;
        if (_cursor.isNull(_cursorIndexOfAnsStatus)) {
          _tmpAns_status = null;
        } else {
          _tmpAns_status = _cursor.getString(_cursorIndexOfAnsStatus);
        }
        _item.setAns_status(_tmpAns_status);
        final String _tmpAns_status_by_user;
        if (_cursor.isNull(_cursorIndexOfAnsStatusByUser)) {
          _tmpAns_status_by_user = null;
        } else {
          _tmpAns_status_by_user = _cursor.getString(_cursorIndexOfAnsStatusByUser);
        }
        _item.setAns_status_by_user(_tmpAns_status_by_user);
        final boolean _tmpIsSelected;
        final int _tmp;
        // In SQLite, getInt reads NULL as 0, so a null isSelected becomes false, and any non-zero
        // value, not only 1, becomes true.
        _tmp = _cursor.getInt(_cursorIndexOfSelected);
        _tmpIsSelected = _tmp != 0;
        _item.setSelected(_tmpIsSelected);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are used by this DAO, so Room has none to supply for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
