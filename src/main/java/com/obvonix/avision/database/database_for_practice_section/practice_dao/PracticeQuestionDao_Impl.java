/*
 * Stores and reads PracticeQuestionsTable rows in questionTable. The constructor builds the
 * insert, delete and update adapters once. Each write method runs its adapter in a separate
 * transaction on the shared RoomDatabase, and the read method maps every row back into an entity.
 * Several column names differ from the entity accessors: question is stored in question_text,
 * answer_option in answer_dtls, and marked in isMarked. The answer options travel as one string
 * through Converters, and the two booleans are stored as 1 or 0.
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

import com.obvonix.avision.database.database_for_practice_section.database_table.Converters;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PracticeQuestionDao_Impl implements PracticeQuestionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PracticeQuestionsTable> __insertionAdapterOfPracticeQuestionsTable;

  /**
   * This instance converts the answer-option list to and from the single answer_dtls string on
   * every write and read.
   */
  private final Converters __converters = new Converters();

  private final EntityDeletionOrUpdateAdapter<PracticeQuestionsTable> __deletionAdapterOfPracticeQuestionsTable;

  private final EntityDeletionOrUpdateAdapter<PracticeQuestionsTable> __updateAdapterOfPracticeQuestionsTable;

  public PracticeQuestionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPracticeQuestionsTable = new EntityInsertionAdapter<PracticeQuestionsTable>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that clashes on a unique or primary key replaces the
        // old one, so adding a question whose id is already stored overwrites it.
        return "INSERT OR REPLACE INTO `questionTable` (`question_id`,`question_text`,`answer_dtls`,`ques_status_by_user`,`question_solution`,`question_direction`,`given_ans_id`,`given_answer_status`,`isMarked`,`current_ques_status`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeQuestionsTable value) {
        // Placeholders are 1-based and follow the ten-column list. A null string field is bound
        // with bindNull and stored as NULL.
        if (value.getQuestion_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion_id());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        // The answer options are flattened into the answer_dtls string. If the converter returns
        // null, the column is stored as NULL.
        final String _tmp = __converters.fromOptionValuesList(value.getAnswer_option());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getQues_status_by_user() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQues_status_by_user());
        }
        if (value.getQuestion_solution() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion_solution());
        }
        if (value.getQuestion_direction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestion_direction());
        }
        if (value.getGiven_ans_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGiven_ans_id());
        }
        if (value.getGiven_answer_status() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiven_answer_status());
        }
        // The booleans are stored as integers and are never NULL. For example, isMarked() true
        // binds 1 and false binds 0. current_ques_status at index 10 follows the same rule.
        final int _tmp_1 = value.isMarked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isCurrent_ques_status() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
      }
    };
    this.__deletionAdapterOfPracticeQuestionsTable = new EntityDeletionOrUpdateAdapter<PracticeQuestionsTable>(__db) {
      @Override
      public String createQuery() {
        // Only question_id identifies the row, so every other field of the passed object is
        // ignored on delete. A null id matches nothing.
        return "DELETE FROM `questionTable` WHERE `question_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeQuestionsTable value) {
        if (value.getQuestion_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion_id());
        }
      }
    };
    this.__updateAdapterOfPracticeQuestionsTable = new EntityDeletionOrUpdateAdapter<PracticeQuestionsTable>(__db) {
      @Override
      public String createQuery() {
        // Placeholders 1 to 10 rewrite every column, and placeholder 11 is the WHERE key. OR ABORT
        // stops the statement on a constraint violation.
        return "UPDATE OR ABORT `questionTable` SET `question_id` = ?,`question_text` = ?,`answer_dtls` = ?,`ques_status_by_user` = ?,`question_solution` = ?,`question_direction` = ?,`given_ans_id` = ?,`given_answer_status` = ?,`isMarked` = ?,`current_ques_status` = ? WHERE `question_id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PracticeQuestionsTable value) {
        if (value.getQuestion_id() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestion_id());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuestion());
        }
        final String _tmp = __converters.fromOptionValuesList(value.getAnswer_option());
        if (_tmp == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, _tmp);
        }
        if (value.getQues_status_by_user() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQues_status_by_user());
        }
        if (value.getQuestion_solution() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getQuestion_solution());
        }
        if (value.getQuestion_direction() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getQuestion_direction());
        }
        if (value.getGiven_ans_id() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getGiven_ans_id());
        }
        if (value.getGiven_answer_status() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getGiven_answer_status());
        }
        // The booleans are encoded as 1 or 0 here, exactly as on insert.
        final int _tmp_1 = value.isMarked() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2 = value.isCurrent_ques_status() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        // The WHERE key comes from the same object as the new values. The id column is therefore
        // rewritten with its own value, and an object whose id is not stored updates no row.
        if (value.getQuestion_id() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuestion_id());
        }
      }
    };
  }

  @Override
  public void addPracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable) {
    // endTransaction commits only after setTransactionSuccessful. An exception from insert skips
    // that call, so the write is rolled back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfPracticeQuestionsTable.insert(PracticeQuestionsTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deletePracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle deletes the row matched by question_id. If no row matches, nothing changes and no
      // error is raised.
      __deletionAdapterOfPracticeQuestionsTable.handle(PracticeQuestionsTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updatePracticeQuestion(final PracticeQuestionsTable PracticeQuestionsTable) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // This uses the same transaction pattern. An update that aborts leaves the transaction
      // uncommitted.
      __updateAdapterOfPracticeQuestionsTable.handle(PracticeQuestionsTable);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<PracticeQuestionsTable> retrivePracticeQuestion() {
    // The query has no arguments, so acquire is given 0 and nothing is bound.
    final String _sql = "select* from questionTable";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The indexes are looked up by column name, so they must use the stored names, for example
      // question_text for the entity's question. A missing column makes the lookup throw.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question_text");
      final int _cursorIndexOfAnswerOption = CursorUtil.getColumnIndexOrThrow(_cursor, "answer_dtls");
      final int _cursorIndexOfQuesStatusByUser = CursorUtil.getColumnIndexOrThrow(_cursor, "ques_status_by_user");
      final int _cursorIndexOfQuestionSolution = CursorUtil.getColumnIndexOrThrow(_cursor, "question_solution");
      final int _cursorIndexOfQuestionDirection = CursorUtil.getColumnIndexOrThrow(_cursor, "question_direction");
      final int _cursorIndexOfGivenAnsId = CursorUtil.getColumnIndexOrThrow(_cursor, "given_ans_id");
      final int _cursorIndexOfGivenAnswerStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "given_answer_status");
      final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "isMarked");
      final int _cursorIndexOfCurrentQuesStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "current_ques_status");
      // The list is sized to the row count. An empty table yields an empty list, not null.
      final List<PracticeQuestionsTable> _result = new ArrayList<PracticeQuestionsTable>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PracticeQuestionsTable _item;
        _item = new PracticeQuestionsTable();
        final String _tmpQuestion_id;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestion_id = null;
        } else {
          _tmpQuestion_id = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestion_id(_tmpQuestion_id);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfAnswerOption)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfAnswerOption);
        }
        // The answer_dtls string, or null when the column is NULL, is turned back into the option
        // list by the same converter used on write.
        _item.setAnswer_option(__converters.toOptionValuesList(_tmp));
        final String _tmpQues_status_by_user;
        if (_cursor.isNull(_cursorIndexOfQuesStatusByUser)) {
          _tmpQues_status_by_user = null;
        } else {
          _tmpQues_status_by_user = _cursor.getString(_cursorIndexOfQuesStatusByUser);
        }
        _item.setQues_status_by_user(_tmpQues_status_by_user);
        final String _tmpQuestion_solution;
        if (_cursor.isNull(_cursorIndexOfQuestionSolution)) {
          _tmpQuestion_solution = null;
        } else {
          _tmpQuestion_solution = _cursor.getString(_cursorIndexOfQuestionSolution);
        }
        _item.setQuestion_solution(_tmpQuestion_solution);
        final String _tmpQuestion_direction;
        if (_cursor.isNull(_cursorIndexOfQuestionDirection)) {
          _tmpQuestion_direction = null;
        } else {
          _tmpQuestion_direction = _cursor.getString(_cursorIndexOfQuestionDirection);
        }
        _item.setQuestion_direction(_tmpQuestion_direction);
        final String _tmpGiven_ans_id;
        if (_cursor.isNull(_cursorIndexOfGivenAnsId)) {
          _tmpGiven_ans_id = null;
        } else {
          _tmpGiven_ans_id = _cursor.getString(_cursorIndexOfGivenAnsId);
        }
        _item.setGiven_ans_id(_tmpGiven_ans_id);
        final String _tmpGiven_answer_status;
        if (_cursor.isNull(_cursorIndexOfGivenAnswerStatus)) {
          _tmpGiven_answer_status = null;
        } else {
          _tmpGiven_answer_status = _cursor.getString(_cursorIndexOfGivenAnswerStatus);
        }
        _item.setGiven_answer_status(_tmpGiven_answer_status);
        final int _tmp_1;
        // These integer columns have no isNull branch. Any nonzero value becomes true and 0
        // becomes false, so a stored 1 sets marked to true.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsMarked);
        _item.setMarked(_tmp_1 != 0);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCurrentQuesStatus);
        _item.setCurrent_ques_status(_tmp_2 != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * This returns an empty list because Converters is created directly in a field, so nothing has
   * to be supplied from outside.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
