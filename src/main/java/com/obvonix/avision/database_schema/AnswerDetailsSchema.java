/*
 * One answer option of a test question, stored in the `answers` table of QuizDatabase. It is
 * Serializable because the test screens pass lists of it as Intent extras.
 */
package com.obvonix.avision.database_schema;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;

@Entity(tableName = "answers")
public class AnswerDetailsSchema implements Serializable {
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "answer_id")
    private String answerId;
    @ColumnInfo(name = "question_id")
    private String questionId;
    private String answer;
    private boolean is_selected;

    public String getAnswerId() {
        return answerId;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isSelected() {
        return is_selected;
    }

    public void setSelected(boolean selected) {
        is_selected = selected;
    }
}
