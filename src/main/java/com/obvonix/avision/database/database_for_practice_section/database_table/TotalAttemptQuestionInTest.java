/*
 * How many questions a user has attempted in one practice test set. TotalAttemptTestDao uses it,
 * but PracticeDatabase has no table for it.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

public class TotalAttemptQuestionInTest {
    private String subject_id;
    private String chapter_id;
    private String test_id;
    private String user_id;
    /**
     * Like the other attempt counts, this is text, so it must be parsed before it is added to or
     * compared.
     */
    private String total_attempt;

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

    public String getTotal_attempt() {
        return total_attempt;
    }

    public void setTotal_attempt(String total_attempt) {
        this.total_attempt = total_attempt;
    }
}
