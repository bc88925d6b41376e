/*
 * Stores and reads PracticeChapterSetTable rows in chapterSetTable. The constructor builds the
 * insert, delete and update adapters once. The three write methods each run one adapter inside its
 * own transaction on the shared RoomDatabase. The read method binds four ids and turns each cursor
 * row back into an entity. The question_answers column holds a single string. It is produced by
 * ConvertersChapters.fromOptionValuesList on insert and update, and parsed back by
 * toOptionValuesList on read, so the two conversions must stay inverses of each other.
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

import com.obvonix.avision.database.database_for_practice_section.database_table.ConvertersChapters;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PracticeChapterSetDao_Impl implements PracticeChapterSetDao {
  /**
   * Every adapter and query in this class runs against this one database, which also owns the
   * transactions opened by the write methods.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PracticeChapterSetTable> __insertionAdapterOfPracticeChapterSetTable;

  /**
   * One converter instance is shared by the insert, update and read paths, so all of them encode
   * question_answers the same way.
   */
  private final ConvertersChapters __convertersChapters = new ConvertersChapters();

  private final EntityDeletionOrUpdateAdapter<PracticeChapterSetTable> __deletionAdapterOfPracticeChapterSetTable;

  private final EntityDeletionOrUpdateAdapter<PracticeChapterSetTable> __updateAdapterOfPracticeChapterSetTable;

  public PracticeChapterSetDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPracticeChapterSetTable = new EntityInsertionAdapter<PracticeChapterSetTable>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a row that clashes with an existing one on a unique or primary
        // key replaces that row instead of failing. addPracticeChapterSet therefore acts as an
        // upsert.
        return "INSERT OR REPLACE INTO `chapterSetTable` (`test_id`,`subject_id`,`chapter_id`,`user_id`,`question_answers`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeChapterSetTable value) {
        // Placeholders are 1-based and follow the column list above: test_id is 1, subject_id 2,
        // chapter_id 3, user_id 4 and question_answers 5. A null field goes through bindNull
        // instead of bindString, so it is stored as SQL NULL.
        if (value.getTest_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTest_id());
        }
        if (value.getSubject_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        // The answers list is flattened to one string before binding. If the converter returns
        // null, the column is stored as NULL.
        final String _tmp = __convertersChapters.fromOptionValuesList(value.getQuestion_answers());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
      }
    };
    this.__deletionAdapterOfPracticeChapterSetTable = new EntityDeletionOrUpdateAdapter<PracticeChapterSetTable>(__db) {
      @Override
      public String createQuery() {
        // The delete matches on all four ids, in the order subject, chapter, test, user. The bind
        // indexes below follow this order, not the insert order. Because SQL equality is never
        // true for NULL, an object with a null id matches no row.
        return "DELETE FROM `chapterSetTable` WHERE `subject_id` = ? AND `chapter_id` = ? AND `test_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeChapterSetTable value) {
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
    this.__updateAdapterOfPracticeChapterSetTable = new EntityDeletionOrUpdateAdapter<PracticeChapterSetTable>(__db) {
      @Override
      public String createQuery() {
        // All five columns are rewritten, ids included. Placeholders 1 to 5 carry the new values
        // and 6 to 9 carry the WHERE keys. OR ABORT makes a constraint violation abort this
        // statement.
        return "UPDATE OR ABORT `chapterSetTable` SET `test_id` = ?,`subject_id` = ?,`chapter_id` = ?,`user_id` = ?,`question_answers` = ? WHERE `subject_id` = ? AND `chapter_id` = ? AND `test_id` = ? AND `user_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeChapterSetTable value) {
        if (value.getTest_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getTest_id());
        }
        if (value.getSubject_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getChapter_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getUser_id());
        }
        final String _tmp = __convertersChapters.fromOptionValuesList(value.getQuestion_answers());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, _tmp);
        }
        // The WHERE keys are taken from the same object as the new values. So the update only
        // finds a row whose ids already equal the object's ids, and changing an id on the object
        // makes the update match nothing.
        if (value.getSubject_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSubject_id());
        }
        if (value.getChapter_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getChapter_id());
        }
        if (value.getTest_id() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTest_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUser_id());
        }
      }
    };
  }

  @Override
  public void addPracticeChapterSet(final PracticeChapterSetTable PracticeChapterSetTable) {
    // endTransaction commits only if setTransactionSuccessful was reached. If insert throws, that
    // call is skipped and the insert is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeChapterSetTable.insert(PracticeChapterSetTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePracticeChapterSet(final PracticeChapterSetTable PracticeChapterSetTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle runs the delete for this object. If no row matches, nothing is removed and no error
      // is raised.
      __deletionAdapterOfPracticeChapterSetTable.handle(PracticeChapterSetTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePracticeChapterSet(final PracticeChapterSetTable PracticeChapterSetTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This is the same transaction pattern as add and delete. A failed update, such as an OR
      // ABORT violation, leaves the transaction uncommitted.
      __updateAdapterOfPracticeChapterSetTable.handle(PracticeChapterSetTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PracticeChapterSetTable> retrivePracticeChapterSet(final String subject_id,
      final String chapter_id, final String test_id, final String user_id) {
    // Columns are looked up by name further down, so the column order that select* returns does
    // not matter.
    final String _sql = "select* from chapterSetTable WHERE subject_id = ? and chapter_id = ? and test_id=? and user_id=?";
    // The 4 is the number of placeholders to bind. The acquired statement must be released in the
    // finally block below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    // The arguments are bound in the order subject, chapter, test, user to match the SQL. A null
    // argument binds NULL, and since "= NULL" is never true, any null argument gives an empty
    // list.
    int _argIndex = 1;
    if (subject_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, subject_id);
    }
    _argIndex = 2;
    if (chapter_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, chapter_id);
    }
    _argIndex = 3;
    if (test_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, test_id);
    }
    _argIndex = 4;
    if (user_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, user_id);
    }
    __db.assertNotSuspendingTransaction();
    // The query runs without an explicit transaction and with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is resolved once before the loop. If a column is missing from the
      // result, getColumnIndexOrThrow throws.
      final int _cursorIndexOfTestId = CursorUtil.getColumnIndexOrThrow(_cursor, "test_id");
      final int _cursorIndexOfSubjectId = CursorUtil.getColumnIndexOrThrow(_cursor, "subject_id");
      final int _cursorIndexOfChapterId = CursorUtil.getColumnIndexOrThrow(_cursor, "chapter_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "user_id");
      final int _cursorIndexOfQuestionAnswers = CursorUtil.getColumnIndexOrThrow(_cursor, "question_answers");
      // The list is sized to the row count, so a query with no matches returns an empty list,
      // never null.
      final List<PracticeChapterSetTable> _result = new ArrayList<PracticeChapterSetTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeChapterSetTable _item;
        _item = new PracticeChapterSetTable();
        final String _tmpTest_id;
        if (_cursor.isNull(_cursorIndexOfTestId)) {
          _tmpTest_id = null;
        } else {
          _tmpTest_id = _cursor.getString(_cursorIndexOfTestId);
        }
        _item.setTest_id(_tmpTest_id);
        final String _tmpSubject_id;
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
        final String _tmp;
        // A NULL question_answers value reaches toOptionValuesList as null.
        if (_cursor.isNull(_cursorIndexOfQuestionAnswers)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfQuestionAnswers);
        }
        _item.setQuestion_answers(__convertersChapters.toOptionValuesList(_tmp));
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released even when mapping throws, which returns
      // the statement to its pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns an empty list because ConvertersChapters is created directly in a field of this
   * class, so no converter instance has to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
