/*
 * Lets Room store a List<PracticeAnswersTable> in one text column by turning it into a JSON array
 * with Gson and back, passing null through unchanged in both directions.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class Converters {

    @TypeConverter
    public String fromOptionValuesList(List<PracticeAnswersTable> practiceAnswersTables) {
        if (practiceAnswersTables == null) {
            return null;
        }
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the element type that erasure would drop, so Gson
        // rebuilds PracticeAnswersTable objects instead of generic maps. An empty list is written
        // as "[]".
        Type type = new TypeToken<List<PracticeAnswersTable>>() {
        }.getType();
        return gson.toJson(practiceAnswersTables, type);
    }

    @TypeConverter
    public List<PracticeAnswersTable> toOptionValuesList(String optionValuesString) {
        if (optionValuesString == null) {
            return null;
        }
        Gson gson = new Gson();
        Type type = new TypeToken<List<PracticeAnswersTable>>() {
        }.getType();
        return gson.fromJson(optionValuesString, type);
    }
}
