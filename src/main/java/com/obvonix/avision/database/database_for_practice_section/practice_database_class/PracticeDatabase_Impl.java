/*
 * Builds the SQLite schema behind PracticeDatabase and hands out its DAO objects. createOpenHelper
 * wires a RoomOpenHelper delegate that creates, drops, opens and validates six practice tables:
 * questions, answers, chapter sets, results, and attempt totals per chapter and per subject.
 * createInvalidationTracker and clearAllTables use the same six table names, so a table added to
 * the schema must be added in all three places and in onValidateSchema. Each DAO getter creates
 * its implementation once per database object, passing `this` so every DAO shares this instance's
 * open helper and transactions.
 */
package com.obvonix.avision.database.database_for_practice_section.practice_database_class;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeAnswerDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeAnswerDao_Impl;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeChapterSetDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeChapterSetDao_Impl;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeQuestionDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeQuestionDao_Impl;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeResultDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.PracticeResultDao_Impl;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptChapterDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptChapterDao_Impl;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptSubjectDao;
import com.obvonix.avision.database.database_for_practice_section.practice_dao.TotalAttemptSubjectDao_Impl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PracticeDatabase_Impl extends PracticeDatabase {
  // Each DAO field starts null and is filled on first request by its getter; volatile lets the
  // unsynchronized null check in the getter see a fully built instance written by another thread.
  private volatile PracticeQuestionDao _practiceQuestionDao;

  private volatile PracticeAnswerDao _practiceAnswerDao;

  private volatile PracticeChapterSetDao _practiceChapterSetDao;

  private volatile PracticeResultDao _practiceResultDao;

  private volatile TotalAttemptChapterDao _totalAttemptChapterDao;

  private volatile TotalAttemptSubjectDao _totalAttemptSubjectDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's schema version is 4; RoomOpenHelper compares it with the file's stored
    // version to decide between onCreate, a migration, or a destructive reset through
    // dropAllTables.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Key columns are TEXT NOT NULL; isMarked and current_ques_status are INTEGER NOT NULL, so
        // the entity must always supply them, while every other text column may hold null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questionTable` (`question_id` TEXT NOT NULL, `question_text` TEXT, `answer_dtls` TEXT, `ques_status_by_user` TEXT, `question_solution` TEXT, `question_direction` TEXT, `given_ans_id` TEXT, `given_answer_status` TEXT, `isMarked` INTEGER NOT NULL, `current_ques_status` INTEGER NOT NULL, PRIMARY KEY(`question_id`))");
        // The composite key orders question_id before answer_id, so two rows may share an
        // answer_id as long as their question_id differs.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answerTable` (`answer_id` TEXT NOT NULL, `question_id` TEXT NOT NULL, `answer` TEXT, `ans_status` TEXT, `ans_status_by_user` TEXT, `isSelected` INTEGER NOT NULL, PRIMARY KEY(`question_id`, `answer_id`))");
        // The key order subject_id, chapter_id, test_id, user_id differs from the column order;
        // onValidateSchema encodes this as key positions 1 to 4 rather than by declaration order.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapterSetTable` (`test_id` TEXT NOT NULL, `subject_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `question_answers` TEXT, PRIMARY KEY(`subject_id`, `chapter_id`, `test_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `resultTable` (`subject_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `test_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `correct_ans` TEXT, `wrong_ans` TEXT, `total_question` TEXT, PRIMARY KEY(`subject_id`, `chapter_id`, `test_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `chapterTable` (`subject_id` TEXT NOT NULL, `chapter_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `total_attempt` TEXT, PRIMARY KEY(`subject_id`, `chapter_id`, `user_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `subjectTable` (`subject_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `total_attempt` TEXT, PRIMARY KEY(`subject_id`, `user_id`))");
        // IF NOT EXISTS lets this run on a file that already holds the master table, and INSERT OR
        // REPLACE keeps a single row for that id holding the current identity hash, which
        // RoomOpenHelper later checks on open.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '5e55d4987072ba73bf016854199f1a3d')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // The drops can run in any order because no table declares foreign keys; the validation
        // below expects empty foreign-key sets for all six.
        _db.execSQL("DROP TABLE IF EXISTS `questionTable`");
        _db.execSQL("DROP TABLE IF EXISTS `answerTable`");
        _db.execSQL("DROP TABLE IF EXISTS `chapterSetTable`");
        _db.execSQL("DROP TABLE IF EXISTS `resultTable`");
        _db.execSQL("DROP TABLE IF EXISTS `chapterTable`");
        _db.execSQL("DROP TABLE IF EXISTS `subjectTable`");
        // After the tables are gone, each registered callback learns of the destructive migration
        // on the same connection, in registration order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        // Table creation has already run by this point; this only forwards the creation event to
        // registered callbacks.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The handle must be stored and the invalidation tracker set up on it before user
        // callbacks run, so code in those callbacks works against a fully initialised database
        // object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Room's FTS sync triggers are removed before migrations run, so migration SQL does not
        // fire them.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Nothing is needed after migration; onValidateSchema still runs to confirm the migrated
      // result.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each TableInfo.Column takes name, affinity, not-null flag, primary-key position (0 means
        // not in the key), default value and origin; the map's initial capacity matches the ten
        // columns declared.
        final HashMap<String, TableInfo.Column> _columnsQuestionTable = new HashMap<String, TableInfo.Column>(10);
        // question_id is the sole key column, so its position is 1 and every other questionTable
        // column uses 0.
        _columnsQuestionTable.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("question_text", new TableInfo.Column("question_text", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("answer_dtls", new TableInfo.Column("answer_dtls", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("ques_status_by_user", new TableInfo.Column("ques_status_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("question_solution", new TableInfo.Column("question_solution", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("question_direction", new TableInfo.Column("question_direction", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("given_ans_id", new TableInfo.Column("given_ans_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("given_answer_status", new TableInfo.Column("given_answer_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("isMarked", new TableInfo.Column("isMarked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestionTable.put("current_ques_status", new TableInfo.Column("current_ques_status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Empty foreign-key and index sets mean any index or foreign key added to the live table
        // makes the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestionTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestionTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestionTable = new TableInfo("questionTable", _columnsQuestionTable, _foreignKeysQuestionTable, _indicesQuestionTable);
        // The live layout is read from the open database and compared with the expected one;
        // TableInfo equality covers table name, columns, foreign keys and indices.
        final TableInfo _existingQuestionTable = TableInfo.read(_db, "questionTable");
        if (! _infoQuestionTable.equals(_existingQuestionTable)) {
          // The first mismatching table ends validation with this message, naming the table, its
          // entity class and both layouts; later tables are not checked, so a failure report shows
          // only one table.
          return new RoomOpenHelper.ValidationResult(false, "questionTable(com.obvonix.avision.database.database_for_practice_section.database_table.PracticeQuestionsTable).\n"
                  + " Expected:\n" + _infoQuestionTable + "\n"
                  + " Found:\n" + _existingQuestionTable);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswerTable = new HashMap<String, TableInfo.Column>(6);
        // answer_id is key position 2 and question_id position 1, matching PRIMARY
        // KEY(question_id, answer_id) in createAllTables, even though answer_id is declared first.
        _columnsAnswerTable.put("answer_id", new TableInfo.Column("answer_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerTable.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerTable.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerTable.put("ans_status", new TableInfo.Column("ans_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerTable.put("ans_status_by_user", new TableInfo.Column("ans_status_by_user", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswerTable.put("isSelected", new TableInfo.Column("isSelected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswerTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswerTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswerTable = new TableInfo("answerTable", _columnsAnswerTable, _foreignKeysAnswerTable, _indicesAnswerTable);
        final TableInfo _existingAnswerTable = TableInfo.read(_db, "answerTable");
        if (! _infoAnswerTable.equals(_existingAnswerTable)) {
          return new RoomOpenHelper.ValidationResult(false, "answerTable(com.obvonix.avision.database.database_for_practice_section.database_table.PracticeAnswersTable).\n"
                  + " Expected:\n" + _infoAnswerTable + "\n"
                  + " Found:\n" + _existingAnswerTable);
        }
        final HashMap<String, TableInfo.Column> _columnsChapterSetTable = new HashMap<String, TableInfo.Column>(5);
        // Positions 3, 1, 2 and 4 for test_id, subject_id, chapter_id and user_id reproduce the
        // key order in the CREATE statement; swapping any two would make a freshly created table
        // fail this check.
        _columnsChapterSetTable.put("test_id", new TableInfo.Column("test_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterSetTable.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterSetTable.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterSetTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterSetTable.put("question_answers", new TableInfo.Column("question_answers", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapterSetTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapterSetTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapterSetTable = new TableInfo("chapterSetTable", _columnsChapterSetTable, _foreignKeysChapterSetTable, _indicesChapterSetTable);
        final TableInfo _existingChapterSetTable = TableInfo.read(_db, "chapterSetTable");
        if (! _infoChapterSetTable.equals(_existingChapterSetTable)) {
          return new RoomOpenHelper.ValidationResult(false, "chapterSetTable(com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable).\n"
                  + " Expected:\n" + _infoChapterSetTable + "\n"
                  + " Found:\n" + _existingChapterSetTable);
        }
        final HashMap<String, TableInfo.Column> _columnsResultTable = new HashMap<String, TableInfo.Column>(7);
        // resultTable shares chapterSetTable's four-column key in the same order, with counts
        // stored as nullable TEXT rather than integers.
        _columnsResultTable.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("test_id", new TableInfo.Column("test_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 4, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("correct_ans", new TableInfo.Column("correct_ans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("wrong_ans", new TableInfo.Column("wrong_ans", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsResultTable.put("total_question", new TableInfo.Column("total_question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysResultTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesResultTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoResultTable = new TableInfo("resultTable", _columnsResultTable, _foreignKeysResultTable, _indicesResultTable);
        final TableInfo _existingResultTable = TableInfo.read(_db, "resultTable");
        if (! _infoResultTable.equals(_existingResultTable)) {
          return new RoomOpenHelper.ValidationResult(false, "resultTable(com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable).\n"
                  + " Expected:\n" + _infoResultTable + "\n"
                  + " Found:\n" + _existingResultTable);
        }
        final HashMap<String, TableInfo.Column> _columnsChapterTable = new HashMap<String, TableInfo.Column>(4);
        // chapterTable keys on subject_id, chapter_id and user_id at positions 1 to 3;
        // total_attempt is nullable TEXT.
        _columnsChapterTable.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("chapter_id", new TableInfo.Column("chapter_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 3, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsChapterTable.put("total_attempt", new TableInfo.Column("total_attempt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysChapterTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesChapterTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoChapterTable = new TableInfo("chapterTable", _columnsChapterTable, _foreignKeysChapterTable, _indicesChapterTable);
        final TableInfo _existingChapterTable = TableInfo.read(_db, "chapterTable");
        if (! _infoChapterTable.equals(_existingChapterTable)) {
          return new RoomOpenHelper.ValidationResult(false, "chapterTable(com.obvonix.avision.database.database_for_practice_section.database_table.TotalAttemptQuestionInChapter).\n"
                  + " Expected:\n" + _infoChapterTable + "\n"
                  + " Found:\n" + _existingChapterTable);
        }
        final HashMap<String, TableInfo.Column> _columnsSubjectTable = new HashMap<String, TableInfo.Column>(3);
        // subjectTable keys on subject_id then user_id at positions 1 and 2.
        _columnsSubjectTable.put("subject_id", new TableInfo.Column("subject_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectTable.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsSubjectTable.put("total_attempt", new TableInfo.Column("total_attempt", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysSubjectTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesSubjectTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoSubjectTable = new TableInfo("subjectTable", _columnsSubjectTable, _foreignKeysSubjectTable, _indicesSubjectTable);
        final TableInfo _existingSubjectTable = TableInfo.read(_db, "subjectTable");
        if (! _infoSubjectTable.equals(_existingSubjectTable)) {
          return new RoomOpenHelper.ValidationResult(false, "subjectTable(com.obvonix.avision.database.database_for_practice_section.database_table.TotalQuestionAttemptInSubject).\n"
                  + " Expected:\n" + _infoSubjectTable + "\n"
                  + " Found:\n" + _existingSubjectTable);
        }
        // Reached only when all six tables match their expected layouts.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "5e55d4987072ba73bf016854199f1a3d", "52620c72a15da41e0a56c948f1705d03");
    // The helper configuration carries the context, file name from the Room configuration and the
    // callback above, so every create, upgrade and open event on this file goes through the
    // delegate.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The factory comes from the Room configuration, so the underlying SQLite helper
    // implementation is chosen by whoever built the database.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // With no FTS shadow tables or views, both maps stay empty and only the six named tables are
    // watched; a table missing from this list would not notify observers when it changes.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "questionTable","answerTable","chapterSetTable","resultTable","chapterTable","subjectTable");
  }

  @Override
  public void clearAllTables() {
    // Fails when called on the main thread unless the database was built to allow main-thread
    // queries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // The transaction goes through the database class rather than the raw handle, so the
      // invalidation tracker is synced and observers learn that all six tables changed once it
      // ends.
      super.beginTransaction();
      // All six deletes share one transaction, so a failure part-way leaves every table as it was
      // rather than half cleared.
      _db.execSQL("DELETE FROM `questionTable`");
      _db.execSQL("DELETE FROM `answerTable`");
      _db.execSQL("DELETE FROM `chapterSetTable`");
      _db.execSQL("DELETE FROM `resultTable`");
      _db.execSQL("DELETE FROM `chapterTable`");
      _db.execSQL("DELETE FROM `subjectTable`");
      super.setTransactionSuccessful();
    } finally {
      // endTransaction runs even when a delete throws; without setTransactionSuccessful having
      // run, the deletes are rolled back.
      super.endTransaction();
      // A full write-ahead-log checkpoint moves the deletions into the main file before reclaiming
      // space; the returned cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so when the caller wraps this call in an outer
      // transaction the space reclaim is skipped and only the deletions happen.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Each DAO interface maps to the converter classes its implementation declares; the database
    // class uses this map to match the converters supplied when the database was built.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(PracticeQuestionDao.class, PracticeQuestionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PracticeAnswerDao.class, PracticeAnswerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PracticeChapterSetDao.class, PracticeChapterSetDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PracticeResultDao.class, PracticeResultDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TotalAttemptChapterDao.class, TotalAttemptChapterDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(TotalAttemptSubjectDao.class, TotalAttemptSubjectDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: the fast path returns the cached DAO without locking; otherwise the
  // lock on this database serialises creation, and the second null check stops two racing threads
  // from each building an instance.
  @Override
  public PracticeQuestionDao practiceDao() {
    if (_practiceQuestionDao != null) {
      return _practiceQuestionDao;
    } else {
      synchronized(this) {
        if(_practiceQuestionDao == null) {
          // The DAO receives this database object, so its queries run on the same open helper and
          // join transactions begun here.
          _practiceQuestionDao = new PracticeQuestionDao_Impl(this);
        }
        return _practiceQuestionDao;
      }
    }
  }

  // Same lazy, locked creation as practiceDao; every caller gets the one PracticeAnswerDao_Impl
  // tied to this database object.
  @Override
  public PracticeAnswerDao practiceAnswerDao() {
    if (_practiceAnswerDao != null) {
      return _practiceAnswerDao;
    } else {
      synchronized(this) {
        if(_practiceAnswerDao == null) {
          _practiceAnswerDao = new PracticeAnswerDao_Impl(this);
        }
        return _practiceAnswerDao;
      }
    }
  }

  // Same lazy creation; all callers share a single PracticeChapterSetDao_Impl per database object.
  @Override
  public PracticeChapterSetDao practiceChapterSetDao() {
    if (_practiceChapterSetDao != null) {
      return _practiceChapterSetDao;
    } else {
      synchronized(this) {
        if(_practiceChapterSetDao == null) {
          _practiceChapterSetDao = new PracticeChapterSetDao_Impl(this);
        }
        return _practiceChapterSetDao;
      }
    }
  }

  // Same lazy creation; all callers share a single PracticeResultDao_Impl per database object.
  @Override
  public PracticeResultDao practiceResultDao() {
    if (_practiceResultDao != null) {
      return _practiceResultDao;
    } else {
      synchronized(this) {
        if(_practiceResultDao == null) {
          _practiceResultDao = new PracticeResultDao_Impl(this);
        }
        return _practiceResultDao;
      }
    }
  }

  // Same lazy creation; all callers share a single TotalAttemptChapterDao_Impl per database
  // object.
  @Override
  public TotalAttemptChapterDao totalAttemptChapterDao() {
    if (_totalAttemptChapterDao != null) {
      return _totalAttemptChapterDao;
    } else {
      synchronized(this) {
        if(_totalAttemptChapterDao == null) {
          _totalAttemptChapterDao = new TotalAttemptChapterDao_Impl(this);
        }
        return _totalAttemptChapterDao;
      }
    }
  }

  // Same lazy creation; all getters lock on this same object, so creating one DAO briefly blocks a
  // first request for any other.
  @Override
  public TotalAttemptSubjectDao totalAttemptSubjectDao() {
    if (_totalAttemptSubjectDao != null) {
      return _totalAttemptSubjectDao;
    } else {
      synchronized(this) {
        if(_totalAttemptSubjectDao == null) {
          _totalAttemptSubjectDao = new TotalAttemptSubjectDao_Impl(this);
        }
        return _totalAttemptSubjectDao;
      }
    }
  }
}
