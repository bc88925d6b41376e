/*
 * Wraps QuizDatabaseHelper to store the chosen answer position for each question in the quiz_TB
 * table. The constructor builds the helper. openQuizDB must run before addQuiz or updateQuiz,
 * because both write through the db it assigns. close releases the helper's connection.
 */
package com.obvonix.avision.Adapters;

import android.content.ContentValues;
import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.obvonix.avision.Utils.QuizDatabaseHelper;

public class DBQuizAdapter {
    QuizDatabaseHelper helper;
    SQLiteDatabase db;
    Context c;

    public DBQuizAdapter(Context c) {
        this.c = c;
        helper = new QuizDatabaseHelper(c);
    }

    /**
     * Returns this so opening can be chained onto construction. If getWritableDatabase throws an
     * SQLException, db keeps its previous value.
     */
    public DBQuizAdapter openQuizDB() {
        try {
            db = helper.getWritableDatabase();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return this;
    }

    public void close() {
        try {
            helper.close();
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the row id that insert reports, or 0 when an SQLException is caught.
     */
    public long addQuiz(String quesId, Integer ansPosition) {
        try {
            ContentValues values = new ContentValues();
            values.put("ques_id", quesId);
            values.put("ans_position", ansPosition);

            return db.insert("quiz_TB", "id", values);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Matches the row by its id column and returns the number of rows changed. That number is 0
     * when no row matches or when an SQLException is caught.
     */
    public long updateQuiz(int id, String quesId, String ansPosition) {
        try {
            ContentValues values = new ContentValues();
            values.put("ques_id", quesId);
            values.put("ans_position", ansPosition);
            return db.update("quiz_TB", values,
                    "id =?",  new String[]{String.valueOf(id)});
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return 0;
    }
}
