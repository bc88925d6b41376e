/*
 * Remembers, in the "QuizStatePref" shared preferences, which quizzes were started on this device
 * and not finished, so the test lists can offer Resume instead of Start.
 */
package com.obvonix.avision.data_save_offline;

import android.content.Context;
import android.content.SharedPreferences;

import com.obvonix.avision.Utils.AvisionFirebase;

public class AppPreferenceManager {
    private static final String PREF_NAME = "QuizStatePref";
    private static final String KEY_QUIZ_STATE = "quiz_state_";

    private static SharedPreferences preferences() {
        return AvisionFirebase.getAppInstance().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Stores the state text (for example the paused time) of a quiz under its id.
     */
    public static void saveQuizState(String quiz_id, String state) {
        preferences().edit().putString(KEY_QUIZ_STATE + quiz_id, state).apply();
    }

    public static String getQuizState(String quiz_id) {
        return preferences().getString(KEY_QUIZ_STATE + quiz_id, null);
    }

    public static void clearQuizState(String quiz_id) {
        preferences().edit().remove(KEY_QUIZ_STATE + quiz_id).apply();
    }

    public static boolean isQuizStateExists(String quiz_id) {
        return preferences().contains(KEY_QUIZ_STATE + quiz_id);
    }
}
