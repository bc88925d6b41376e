/*
 * Opens the quiz SQLite database through SQLiteOpenHelper and creates its table from
 * DBQuizConstant on first use. Callers can insert a row pairing a question id with an answer
 * position, or update a row by its id. Each write method opens a writable connection and closes it
 * before returning.
 */
package com.obvonix.avision.Utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class QuizDatabaseHelper extends SQLiteOpenHelper {

    public QuizDatabaseHelper(Context context) {
        super(context,  DBQuizConstant.DB_QUIZ_NAME, null, DBQuizConstant.DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        try {
            // An SQLException here is printed and swallowed, so opening continues even if the
            // table was not created.
            db.execSQL(DBQuizConstant.CREATE_QUIZ_TB);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table and every saved answer before recreating it empty.
        db.execSQL("DROP TABLE IF EXISTS " + DBQuizConstant.TB_QUIZ_NAME);
        onCreate(db);
    }

    /**
     * The row id comes from AUTOINCREMENT, so calling twice with the same question id adds two
     * rows; the insert's result is not returned.
     */
    public void addQuiz(String id, int ans_position) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(DBQuizConstant.COLUMN_QUES_ID, id); // question id
        values.put(DBQuizConstant.COLUMN_ANSWER_POSITION, ans_position); // answer position

        // 3. insert
        db.insert(DBQuizConstant.TB_QUIZ_NAME,     // table
                null, //nullColumnHack
                values); // key/value -> keys = column names/ values = column values

        // 4. close
        db.close();
    }

    /**
     * Matches on the autoincrement row id, not the question id, and returns the number of rows
     * changed: 1 for an existing id, 0 when none matches.
     */
    public int updateQuiz(int quizId,String ques_id,int ans_position ) {

        // 1. get reference to writable DB
        SQLiteDatabase db = this.getWritableDatabase();

        // 2. create ContentValues to add key "column"/value
        ContentValues values = new ContentValues();
        values.put(DBQuizConstant.COLUMN_QUES_ID, ques_id); // question id
        values.put(DBQuizConstant.COLUMN_ANSWER_POSITION, ans_position); // answer position

        // 3. updating row
        int i = db.update(DBQuizConstant.TB_QUIZ_NAME, //table
                values, // column/value
                DBQuizConstant.COLUMN_QUIZ_ID+" = ?", // selections
                new String[] { String.valueOf(quizId) }); //selection args

        // 4. close
        db.close();

        return i;

    }

}
