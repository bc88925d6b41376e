/*
 * One answer option of a practice question, stored in answerTable (key question_id + answer_id)
 * and also, through Converters, as an element of a question's answer_option JSON list.
 */
package com.obvonix.avision.database.database_for_practice_section.database_table;

import androidx.annotation.NonNull;
import androidx.room.Entity;

@Entity(tableName = "answerTable", primaryKeys = {"question_id", "answer_id"})
public class PracticeAnswersTable {
    @NonNull
    private String answer_id;
    @NonNull
    private String question_id;
    private String answer;
    private String ans_status;
    private String ans_status_by_user;
    // A new object starts unselected, since a boolean field defaults to false; Room stores a
    // primitive boolean as a non-null integer column.
    private boolean isSelected;

    public String getAnswer_id() {
        return answer_id;
    }

    public void setAnswer_id(String answer_id) {
        this.answer_id = answer_id;
    }

    public String getQuestion_id() {
        return question_id;
    }

    public void setQuestion_id(String question_id) {
        this.question_id = question_id;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAns_status() {
        return ans_status;
    }

    public void setAns_status(String ans_status) {
        this.ans_status = ans_status;
    }

    public String getAns_status_by_user() {
        return ans_status_by_user;
    }

    public void setAns_status_by_user(String ans_status_by_user) {
        this.ans_status_by_user = ans_status_by_user;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
