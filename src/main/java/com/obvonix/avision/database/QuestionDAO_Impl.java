/*
 * Stores and reads quiz questions in the `questions` table of a Room database. The constructor
 * builds one insert adapter and one shared delete statement, and every call reuses them.
 * insertQuestions writes a whole list in one transaction. deleteQuizRecord removes every row of a
 * quiz. getQuestions and getMarkedQuestions bind a quiz id and a topic id, then rebuild each
 * cursor row as a QuestionDetailsResponseSchema, turning the stored 0/1 integers back into
 * booleans. None of these methods may be called from inside a suspending transaction, because each
 * one first asserts that it is not in one.
 */
package com.obvonix.avision.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.obvonix.avision.database_schema.QuestionDetailsResponseSchema;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class QuestionDAO_Impl implements QuestionDAO {
  // Database that every statement and transaction here runs against; the insert adapter and the
  // delete statement are bound to it as well.
  private final RoomDatabase db;

  // Caches the insert statement; its bind method copies twelve fields into the twelve placeholders
  // in column order.
  private final EntityInsertionAdapter<QuestionDetailsResponseSchema> __insertionAdapterOfQuestionDetailsResponseSchema;

  // One compiled delete statement that is reused across calls; each use must acquire it and then
  // release it.
  private final SharedSQLiteStatement __preparedStmtOfDeleteQuizRecord;

  public QuestionDAO_Impl(RoomDatabase __db) {
    this.db = __db;
    this.__insertionAdapterOfQuestionDetailsResponseSchema = new EntityInsertionAdapter<QuestionDetailsResponseSchema>(__db) {
      @Override
      public String createQuery() {
        // The bind indexes below must follow this column order: for example, `is_marked` is the
        // eighth column, so isMarked() is bound at index 8. With OR REPLACE, a row whose key
        // clashes with an existing row replaces that row instead of failing the insert.
        return "INSERT OR REPLACE INTO `questions` (`question_id`,`quiz_id`,`topic_id`,`Qno`,`directions`,`seleted_ans_id`,`question`,`is_marked`,`is_visited`,`is_answered`,`question_status`,`given_qn_stst`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, QuestionDetailsResponseSchema value) {
        // Each nullable string is bound as SQL NULL, not as text, so a null field is read back as
        // null by the isNull checks in the queries.
        if (value.getQuestionId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getQuestionId());
        }
        if (value.getQuizId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getQuizId());
        }
        if (value.getTopicId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTopicId());
        }
        if (value.getQno() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getQno());
        }
        if (value.getDirections() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDirections());
        }
        if (value.getSeleted_ans_id() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSeleted_ans_id());
        }
        if (value.getQuestion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getQuestion());
        }
        // Booleans are stored as integers: true becomes 1 and false becomes 0, so the is_marked=1
        // filter in getMarkedQuestions matches exactly the rows saved with isMarked() true.
        final int _tmp;
        _tmp = value.isMarked() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isVisited() ? 1 : 0;
        stmt.bindLong(9, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.isAnswered() ? 1 : 0;
        stmt.bindLong(10, _tmp_2);
        if (value.getQuestion_status() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getQuestion_status());
        }
        if (value.getGiven_qn_stst() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getGiven_qn_stst());
        }
      }
    };
    // The delete is prepared once here; deleteQuizRecord acquires it, binds the quiz id, runs it
    // and releases it.
    this.__preparedStmtOfDeleteQuizRecord = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM questions WHERE quiz_id =?";
        return _query;
      }
    };
  }

  // Returns one row id per list element, in list order. Every insert runs in a single transaction,
  // so if any insert throws, setTransactionSuccessful is never reached and the whole batch is
  // rolled back.
  @Override
  public Long[] insertQuestions(final List<QuestionDetailsResponseSchema> list) {
    // Throws when the caller is inside a suspending transaction, before any database work starts.
    db.assertNotSuspendingTransaction();
    db.beginTransaction();
    try {
      Long[] _result = __insertionAdapterOfQuestionDetailsResponseSchema.insertAndReturnIdsArrayBox(list);
      // Without this mark, endTransaction in the finally block would roll back the inserts.
      db.setTransactionSuccessful();
      return _result;
    } finally {
      db.endTransaction();
    }
  }

  // Deletes every row whose quiz_id equals id, across all topics. A null id is bound as NULL, and
  // `quiz_id = NULL` is never true in SQL, so a null id deletes nothing.
  @Override
  public void deleteQuizRecord(final String id) {
    db.assertNotSuspendingTransaction();
    // The shared statement is acquired before binding and is always released in the finally block
    // below.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteQuizRecord.acquire();
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    db.beginTransaction();
    try {
      // The count of deleted rows is discarded; deleting a quiz that has no rows is not an error.
      _stmt.executeUpdateDelete();
      db.setTransactionSuccessful();
    } finally {
      db.endTransaction();
      // Released after endTransaction, so the statement goes back for reuse even when the delete
      // throws.
      __preparedStmtOfDeleteQuizRecord.release(_stmt);
    }
  }

  // Returns the rows that match both the quiz id and the topic id, in no set order, since the
  // query has no ORDER BY. No match gives an empty list, not null. A null argument matches no
  // rows, for the same `= NULL` reason as in deleteQuizRecord.
  @Override
  public List<QuestionDetailsResponseSchema> getQuestions(final String quiz_id,
      final String topic_id) {
    final String _sql = "SELECT * FROM questions WHERE quiz_id =? AND topic_id =?";
    // The argument count 2 must equal the number of `?` placeholders in the SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (quiz_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quiz_id);
    }
    _argIndex = 2;
    if (topic_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topic_id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so a missing column throws
      // here instead of inside the row loop.
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_id");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
      final int _cursorIndexOfQno = CursorUtil.getColumnIndexOrThrow(_cursor, "Qno");
      final int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
      final int _cursorIndexOfSeletedAnsId = CursorUtil.getColumnIndexOrThrow(_cursor, "seleted_ans_id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked");
      final int _cursorIndexOfIsVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visited");
      final int _cursorIndexOfIsAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answered");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "question_status");
      final int _cursorIndexOfGivenQnStst = CursorUtil.getColumnIndexOrThrow(_cursor, "given_qn_stst");
      // The list is sized in advance to the cursor's row count, so adding rows never has to grow
      // it.
      final List<QuestionDetailsResponseSchema> _result = new ArrayList<QuestionDetailsResponseSchema>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionDetailsResponseSchema _item;
        _item = new QuestionDetailsResponseSchema();
        final String _tmpQuestionId;
        // Each nullable text column is checked with isNull first, so a stored NULL becomes a Java
        // null.
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuizId;
        if (_cursor.isNull(_cursorIndexOfQuizId)) {
          _tmpQuizId = null;
        } else {
          _tmpQuizId = _cursor.getString(_cursorIndexOfQuizId);
        }
        _item.setQuizId(_tmpQuizId);
        final String _tmpTopicId;
        if (_cursor.isNull(_cursorIndexOfTopicId)) {
          _tmpTopicId = null;
        } else {
          _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        }
        _item.setTopicId(_tmpTopicId);
        final String _tmpQno;
        if (_cursor.isNull(_cursorIndexOfQno)) {
          _tmpQno = null;
        } else {
          _tmpQno = _cursor.getString(_cursorIndexOfQno);
        }
        _item.setQno(_tmpQno);
        final String _tmpDirections;
        if (_cursor.isNull(_cursorIndexOfDirections)) {
          _tmpDirections = null;
        } else {
          _tmpDirections = _cursor.getString(_cursorIndexOfDirections);
        }
        _item.setDirections(_tmpDirections);
        final String _tmpSeleted_ans_id;
        if (_cursor.isNull(_cursorIndexOfSeletedAnsId)) {
          _tmpSeleted_ans_id = null;
        } else {
          _tmpSeleted_ans_id = _cursor.getString(_cursorIndexOfSeletedAnsId);
        }
        _item.setSeleted_ans_id(_tmpSeleted_ans_id);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final boolean _tmpIs_marked;
        final int _tmp;
        // Any nonzero integer reads as true; for example, a stored 1 gives true and 0 gives false,
        // which reverses the 1/0 encoding used in bind.
        _tmp = _cursor.getInt(_cursorIndexOfIsMarked);
        _tmpIs_marked = _tmp != 0;
        _item.setMarked(_tmpIs_marked);
        final boolean _tmpIs_visited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisited);
        _tmpIs_visited = _tmp_1 != 0;
        _item.setVisited(_tmpIs_visited);
        final boolean _tmpIs_answered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswered);
        _tmpIs_answered = _tmp_2 != 0;
        _item.setAnswered(_tmpIs_answered);
        final String _tmpQuestion_status;
        if (_cursor.isNull(_cursorIndexOfQuestionStatus)) {
          _tmpQuestion_status = null;
        } else {
          _tmpQuestion_status = _cursor.getString(_cursorIndexOfQuestionStatus);
        }
        _item.setQuestion_status(_tmpQuestion_status);
        final String _tmpGiven_qn_stst;
        if (_cursor.isNull(_cursorIndexOfGivenQnStst)) {
          _tmpGiven_qn_stst = null;
        } else {
          _tmpGiven_qn_stst = _cursor.getString(_cursorIndexOfGivenQnStst);
        }
        _item.setGiven_qn_stst(_tmpGiven_qn_stst);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query is released even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Works like getQuestions with one more condition: only rows whose is_marked was stored as 1 are
  // returned.
  @Override
  public List<QuestionDetailsResponseSchema> getMarkedQuestions(final String quiz_id,
      final String topic_id) {
    // The literal 1 is the value the insert adapter writes for isMarked() true.
    final String _sql = "SELECT * FROM questions WHERE quiz_id =? AND topic_id =? AND is_marked=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (quiz_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, quiz_id);
    }
    _argIndex = 2;
    if (topic_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, topic_id);
    }
    db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(db, _statement, false, null);
    try {
      final int _cursorIndexOfQuestionId = CursorUtil.getColumnIndexOrThrow(_cursor, "question_id");
      final int _cursorIndexOfQuizId = CursorUtil.getColumnIndexOrThrow(_cursor, "quiz_id");
      final int _cursorIndexOfTopicId = CursorUtil.getColumnIndexOrThrow(_cursor, "topic_id");
      final int _cursorIndexOfQno = CursorUtil.getColumnIndexOrThrow(_cursor, "Qno");
      final int _cursorIndexOfDirections = CursorUtil.getColumnIndexOrThrow(_cursor, "directions");
      final int _cursorIndexOfSeletedAnsId = CursorUtil.getColumnIndexOrThrow(_cursor, "seleted_ans_id");
      final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
      final int _cursorIndexOfIsMarked = CursorUtil.getColumnIndexOrThrow(_cursor, "is_marked");
      final int _cursorIndexOfIsVisited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_visited");
      final int _cursorIndexOfIsAnswered = CursorUtil.getColumnIndexOrThrow(_cursor, "is_answered");
      final int _cursorIndexOfQuestionStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "question_status");
      final int _cursorIndexOfGivenQnStst = CursorUtil.getColumnIndexOrThrow(_cursor, "given_qn_stst");
      final List<QuestionDetailsResponseSchema> _result = new ArrayList<QuestionDetailsResponseSchema>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final QuestionDetailsResponseSchema _item;
        _item = new QuestionDetailsResponseSchema();
        final String _tmpQuestionId;
        if (_cursor.isNull(_cursorIndexOfQuestionId)) {
          _tmpQuestionId = null;
        } else {
          _tmpQuestionId = _cursor.getString(_cursorIndexOfQuestionId);
        }
        _item.setQuestionId(_tmpQuestionId);
        final String _tmpQuizId;
        if (_cursor.isNull(_cursorIndexOfQuizId)) {
          _tmpQuizId = null;
        } else {
          _tmpQuizId = _cursor.getString(_cursorIndexOfQuizId);
        }
        _item.setQuizId(_tmpQuizId);
        final String _tmpTopicId;
        if (_cursor.isNull(_cursorIndexOfTopicId)) {
          _tmpTopicId = null;
        } else {
          _tmpTopicId = _cursor.getString(_cursorIndexOfTopicId);
        }
        _item.setTopicId(_tmpTopicId);
        final String _tmpQno;
        if (_cursor.isNull(_cursorIndexOfQno)) {
          _tmpQno = null;
        } else {
          _tmpQno = _cursor.getString(_cursorIndexOfQno);
        }
        _item.setQno(_tmpQno);
        final String _tmpDirections;
        if (_cursor.isNull(_cursorIndexOfDirections)) {
          _tmpDirections = null;
        } else {
          _tmpDirections = _cursor.getString(_cursorIndexOfDirections);
        }
        _item.setDirections(_tmpDirections);
        final String _tmpSeleted_ans_id;
        if (_cursor.isNull(_cursorIndexOfSeletedAnsId)) {
          _tmpSeleted_ans_id = null;
        } else {
          _tmpSeleted_ans_id = _cursor.getString(_cursorIndexOfSeletedAnsId);
        }
        _item.setSeleted_ans_id(_tmpSeleted_ans_id);
        final String _tmpQuestion;
        if (_cursor.isNull(_cursorIndexOfQuestion)) {
          _tmpQuestion = null;
        } else {
          _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
        }
        _item.setQuestion(_tmpQuestion);
        final boolean _tmpIs_marked;
        final int _tmp;
        // Because of the WHERE clause, this always reads 1 here, so every returned item has marked
        // set to true.
        _tmp = _cursor.getInt(_cursorIndexOfIsMarked);
        _tmpIs_marked = _tmp != 0;
        _item.setMarked(_tmpIs_marked);
        final boolean _tmpIs_visited;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsVisited);
        _tmpIs_visited = _tmp_1 != 0;
        _item.setVisited(_tmpIs_visited);
        final boolean _tmpIs_answered;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsAnswered);
        _tmpIs_answered = _tmp_2 != 0;
        _item.setAnswered(_tmpIs_answered);
        final String _tmpQuestion_status;
        if (_cursor.isNull(_cursorIndexOfQuestionStatus)) {
          _tmpQuestion_status = null;
        } else {
          _tmpQuestion_status = _cursor.getString(_cursorIndexOfQuestionStatus);
        }
        _item.setQuestion_status(_tmpQuestion_status);
        final String _tmpGiven_qn_stst;
        if (_cursor.isNull(_cursorIndexOfGivenQnStst)) {
          _tmpGiven_qn_stst = null;
        } else {
          _tmpGiven_qn_stst = _cursor.getString(_cursorIndexOfGivenQnStst);
        }
        _item.setGiven_qn_stst(_tmpGiven_qn_stst);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // The list is empty because every column is a string, or a boolean stored as an integer, so no
  // type converter is needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
