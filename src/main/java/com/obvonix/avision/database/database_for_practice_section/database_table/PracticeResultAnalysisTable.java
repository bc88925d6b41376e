/*
 * The result of one practice test set for a user, stored in resultTable: correct, wrong and
 * total question counts as text.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import androidx.annotation.NonNull;
import androidx.room.Entity;

/**
 * The key uses the same four ids as chapterSetTable, so there is at most one result row per user
 * per test set. Saving a second result for the same four ids collides with the first.
 */
@Entity(tableName = "resultTable", primaryKeys = {"subject_id", "chapter_id", "test_id", "user_id"})
public class PracticeResultAnalysisTable {
    @NonNull
    private String subject_id;
    @NonNull
    private String chapter_id;
    @NonNull
    private String test_id;
    @NonNull
    private String user_id;
    // The counts are kept as text, so they must be parsed before any arithmetic. For example,
    // correct_ans "7", wrong_ans "2" and total_question "10" must become numbers before a score or
    // an unanswered count (10 - 7 - 2 = 1) can be worked out, and nothing here checks that the
    // three values agree.
    private String correct_ans;
    private String wrong_ans;
    private String total_question;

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

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCorrect_ans() {
        return correct_ans;
    }

    public void setCorrect_ans(String correct_ans) {
        this.correct_ans = correct_ans;
    }

    public String getWrong_ans() {
        return wrong_ans;
    }

    public void setWrong_ans(String wrong_ans) {
        this.wrong_ans = wrong_ans;
    }

    public String getTotal_question() {
        return total_question;
    }

    public void setTotal_question(String total_question) {
        this.total_question = total_question;
    }
}
