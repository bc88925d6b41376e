/*
 * Builds the SQLite schema behind QuizDatabase (schema version 1: the `questions` and `answers`
 * tables) and hands out its DAO objects, in the form Room 2.3's code generator gives a
 * RoomDatabase subclass. createOpenHelper wires a RoomOpenHelper delegate that creates, drops,
 * opens and validates both tables; createInvalidationTracker and clearAllTables name the same two.
 */
package com.obvonix.avision.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Each DAO getter below builds its implementation on first use and caches it in the matching
 * volatile field. The same instance is then returned for the life of this database object.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class QuizDatabase_Impl extends QuizDatabase {
  // The field is volatile, so a DAO assigned inside the synchronized block is seen fully built by
  // threads that read the field without taking the lock.
  private volatile QuestionDAO _questionDAO;

  private volatile AnswerDAO _answerDAO;

  private volatile TopicDAO _topicDAO;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares it with the version stored in the
    // database file to decide whether to create the tables, run a migration or simply open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // question_id is the only key column, and is_marked, is_visited and is_answered are
        // INTEGER NOT NULL. Each of these details must match the TableInfo built in
        // onValidateSchema, which reads the live table back and compares it column by column.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `questions` (`question_id` TEXT NOT NULL, `quiz_id` TEXT, `topic_id` TEXT, `Qno` TEXT, `directions` TEXT, `seleted_ans_id` TEXT, `question` TEXT, `is_marked` INTEGER NOT NULL, `is_visited` INTEGER NOT NULL, `is_answered` INTEGER NOT NULL, `question_status` TEXT, `given_qn_stst` TEXT, PRIMARY KEY(`question_id`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `answers` (`answer_id` TEXT NOT NULL, `question_id` TEXT, `answer` TEXT, `is_selected` INTEGER NOT NULL, PRIMARY KEY(`answer_id`))");
        // Row 42 of room_master_table holds the identity hash. It must equal the first hash string
        // passed to RoomOpenHelper below, which Room checks on each open to detect a schema that
        // changed without a version bump.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'db38c1206bc289910aec5169c39875b0')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped. room_master_table stays, and its row is
        // rewritten by the INSERT OR REPLACE when the tables are created again.
        _db.execSQL("DROP TABLE IF EXISTS `questions`");
        _db.execSQL("DROP TABLE IF EXISTS `answers`");
        // mCallbacks holds the RoomDatabase.Callback objects added when the database was built,
        // and it is null when none were added. After the drop, each callback is told of the
        // destructive migration.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The order matters here. mDatabase is assigned and the invalidation tracker is set up on
        // this connection before any user onOpen callback runs, so those callbacks see a fully
        // opened database.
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
        // This removes full-text-search sync triggers before a migration. The schema has only the
        // questions and answers tables and no FTS table, so there is nothing of this kind to drop.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // This runs after a create or a migration. For each table it builds the expected TableInfo,
      // reads the actual one with TableInfo.read and returns a failing result carrying both
      // descriptions at the first mismatch. questions is checked before answers.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsQuestions = new HashMap<String, TableInfo.Column>(12);
        // The Column arguments are: name, type, not-null flag, position in the primary key (1 for
        // the sole key column, 0 for the others), default value (none) and a marker that the
        // column comes from an entity.
        _columnsQuestions.put("question_id", new TableInfo.Column("question_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("quiz_id", new TableInfo.Column("quiz_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("topic_id", new TableInfo.Column("topic_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("Qno", new TableInfo.Column("Qno", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("directions", new TableInfo.Column("directions", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("seleted_ans_id", new TableInfo.Column("seleted_ans_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("question", new TableInfo.Column("question", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("is_marked", new TableInfo.Column("is_marked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("is_visited", new TableInfo.Column("is_visited", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("is_answered", new TableInfo.Column("is_answered", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("question_status", new TableInfo.Column("question_status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsQuestions.put("given_qn_stst", new TableInfo.Column("given_qn_stst", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // Both sets are empty because neither table declares foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysQuestions = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesQuestions = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoQuestions = new TableInfo("questions", _columnsQuestions, _foreignKeysQuestions, _indicesQuestions);
        final TableInfo _existingQuestions = TableInfo.read(_db, "questions");
        if (! _infoQuestions.equals(_existingQuestions)) {
          // The message names the entity class the table maps to, so a failed open points at the
          // class whose fields no longer match the stored table.
          return new RoomOpenHelper.ValidationResult(false, "questions(com.obvonix.avision.database_schema.QuestionDetailsResponseSchema).\n"
                  + " Expected:\n" + _infoQuestions + "\n"
                  + " Found:\n" + _existingQuestions);
        }
        final HashMap<String, TableInfo.Column> _columnsAnswers = new HashMap<String, TableInfo.Column>(4);
        _columnsAnswers.put("answer_id", new TableInfo.Column("answer_id", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswers.put("question_id", new TableInfo.Column("question_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswers.put("answer", new TableInfo.Column("answer", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsAnswers.put("is_selected", new TableInfo.Column("is_selected", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysAnswers = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesAnswers = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoAnswers = new TableInfo("answers", _columnsAnswers, _foreignKeysAnswers, _indicesAnswers);
        final TableInfo _existingAnswers = TableInfo.read(_db, "answers");
        if (! _infoAnswers.equals(_existingAnswers)) {
          return new RoomOpenHelper.ValidationResult(false, "answers(com.obvonix.avision.database_schema.AnswerDetailsSchema).\n"
                  + " Expected:\n" + _infoAnswers + "\n"
                  + " Found:\n" + _existingAnswers);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "db38c1206bc289910aec5169c39875b0", "f0f65cb7b82bad9b77af8466dcb4f5ba");
    // configuration.name is the database file name; when the name is null, SQLite opens an
    // in-memory database instead.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // The open helper factory comes from the builder configuration, so the SQLite backend can be
    // changed there without touching this class.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only these two table names are tracked. Queries observed on either table are invalidated
    // when it changes, and the empty maps show there are no views or FTS shadow tables to map.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "questions","answers");
  }

  @Override
  public void clearAllTables() {
    // This throws when called on the main thread unless main-thread queries were allowed when the
    // database was built, because the deletes and VACUUM block on disk I/O.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes run in one transaction, so either both tables are emptied or, if a statement
      // throws, neither is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `questions`");
      _db.execSQL("DELETE FROM `answers`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // After the transaction ends, a full WAL checkpoint and a VACUUM shrink the file. VACUUM is
      // skipped while an outer transaction is still open, because SQLite does not allow VACUUM
      // inside a transaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // This lists, for each DAO, the type converter classes its implementation requires; Room matches
  // these against the converter instances given to the builder. AnswerDAO_Impl and TopicDAO_Impl
  // each return an empty list.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(QuestionDAO.class, QuestionDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(AnswerDAO.class, AnswerDAO_Impl.getRequiredConverters());
    _typeConvertersMap.put(TopicDAO.class, TopicDAO_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // This is double-checked lazy creation. The read outside the lock returns the cached DAO on the
  // fast path, and the second null check inside the lock keeps two racing threads from each
  // building their own.
  @Override
  public QuestionDAO getQuestionDAO() {
    if (_questionDAO != null) {
      return _questionDAO;
    } else {
      synchronized(this) {
        if(_questionDAO == null) {
          _questionDAO = new QuestionDAO_Impl(this);
        }
        return _questionDAO;
      }
    }
  }

  // This uses the same locked, lazy creation as getQuestionDAO; the method is named getOptionDAO
  // but returns the AnswerDAO.
  @Override
  public AnswerDAO getOptionDAO() {
    if (_answerDAO != null) {
      return _answerDAO;
    } else {
      synchronized(this) {
        if(_answerDAO == null) {
          _answerDAO = new AnswerDAO_Impl(this);
        }
        return _answerDAO;
      }
    }
  }

  // This uses the same locked, lazy creation for TopicDAO, cached in _topicDAO.
  @Override
  public TopicDAO getTopicDAO() {
    if (_topicDAO != null) {
      return _topicDAO;
    } else {
      synchronized(this) {
        if(_topicDAO == null) {
          _topicDAO = new TopicDAO_Impl(this);
        }
        return _topicDAO;
      }
    }
  }
}
