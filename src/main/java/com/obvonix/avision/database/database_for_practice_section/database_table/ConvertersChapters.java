/*
 * Does the same JSON conversion as Converters but for List<PracticeQuestionsTable>, so a whole
 * question list, nested answer options included, is written as one text column. Room tells the two
 * classes apart by parameter and return types, not by their identical method names.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class ConvertersChapters {

    @TypeConverter
    public String fromOptionValuesList(List<PracticeQuestionsTable> practiceQuestionsTables) {
        if (practiceQuestionsTables == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<PracticeQuestionsTable>>() {
        }.getType();
        return gson.toJson(practiceQuestionsTables, type);
    }

    @TypeConverter
    public List<PracticeQuestionsTable> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return null;
        }
        Gson gson = new Gson();
        // Gson follows the declared field types, so each question's answer_option list is rebuilt
        // as PracticeAnswersTable objects too. A null column value returns null without touching
        // Gson.
        Type type = new TypeToken<List<PracticeQuestionsTable>>() {
        }.getType();
        return gson.fromJson(optionValuesString, type);
    }
}
