/*
 * Keeps one shared Room database named quiz.db for the whole process and gives access to its
 * question, answer and topic DAOs.
 */
package com.obvonix.avision.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class QuizDatabase extends RoomDatabase {
    private static QuizDatabase INSTANCE;

    public static QuizDatabase getDatabase(Context context) {
        if (INSTANCE == null) {
            synchronized (QuizDatabase.class) {
                if (INSTANCE == null) {
                    // The application context is used, and allowMainThreadQueries lets the DAO
                    // calls run on the main thread.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(), QuizDatabase.class, "quiz.db").allowMainThreadQueries().build();
                }
            }
        }
        return INSTANCE;
    }

    public abstract QuestionDAO getQuestionDAO();

    public abstract AnswerDAO getOptionDAO();

    public abstract TopicDAO getTopicDAO();
}
