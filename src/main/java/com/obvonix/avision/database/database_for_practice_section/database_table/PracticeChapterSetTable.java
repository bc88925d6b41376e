/*
 * One practice test set of a chapter for a user, stored in chapterSetTable; its questions,
 * answer options included, are kept as one JSON column through ConvertersChapters.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.TypeConverters;

import java.util.List;

/**
 * The table has one row per subject, chapter, test and user, so the same test set is stored
 * separately for each user. A second set with all four ids equal collides on the key.
 */
@Entity(tableName = "chapterSetTable", primaryKeys = {"subject_id", "chapter_id", "test_id", "user_id"})
public class PracticeChapterSetTable {
    @NonNull
    private String test_id;
    @NonNull
    private String subject_id;
    @NonNull
    private String chapter_id;
    @NonNull
    private String user_id;
    // The field-level @TypeConverters applies ConvertersChapters only to this field. The whole
    // list sits in a single column, so reading or changing one question means loading and writing
    // back the entire list.
    @TypeConverters(ConvertersChapters.class)
    private List<PracticeQuestionsTable> question_answers;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getSubject_id() {
        return subject_id;
    }

    public void setSubject_id(String subject_id) {
        this.subject_id = subject_id;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public List<PracticeQuestionsTable> getQuestion_answers() {
        return question_answers;
    }

    public void setQuestion_answers(List<PracticeQuestionsTable> question_answers) {
        this.question_answers = question_answers;
    }
}
