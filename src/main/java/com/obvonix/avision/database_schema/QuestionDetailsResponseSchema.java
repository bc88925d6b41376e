/*
 * One test question with its per-user state, stored in the `questions` table of QuizDatabase; the
 * booleans are kept as 0/1 integers. Its answer options are not a column. It is Serializable
 * because the test screens pass lists of it as Intent extras.
 */
package com.obvonix.avision.database_schema;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.List;

@Entity(tableName = "questions")
public class QuestionDetailsResponseSchema implements Serializable {
    /**
     * As the primary key, a question id identifies one row: QuestionDAO.insertQuestions with
     * REPLACE overwrites a stored row with the same id instead of adding a second one. The column
     * is NOT NULL, so the id must be set before inserting.
     */
    @PrimaryKey
    @NonNull
    @ColumnInfo(name = "question_id")
    private String questionId;
    /**
     * QuestionDAO.deleteQuizRecord deletes by this column, so all of a quiz's questions go at
     * once, whatever their topic.
     */
    @ColumnInfo(name = "quiz_id")
    private String quizId;
    /**
     * Both QuestionDAO reads match on quiz id and topic id together, so a row with a null topic id
     * is not returned by either of them.
     */
    @ColumnInfo(name = "topic_id")
    private String topicId;
    private String Qno;
    private String directions;
    private String seleted_ans_id;
    private String question;
    /**
     * Stored as 1 when true, which is the value getMarkedQuestions selects on.
     */
    private boolean is_marked;
    private boolean is_visited;
    private boolean is_answered;
    private String question_status;
    private String given_qn_stst;
    /**
     * Not stored, so a question read back through QuestionDAO has null answer options until
     * setAnswerDetails is called. Because the field is not transient, the options still travel
     * with the question when it is serialized into an Intent.
     */
    @Ignore
    private List<AnswerDetailsSchema> answerDetails;

    public String getQuestionId() {
        return questionId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }

    public String getQuizId() {
        return quizId;
    }

    public void setQuizId(String quizId) {
        this.quizId = quizId;
    }

    public String getTopicId() {
        return topicId;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    public String getQno() {
        return Qno;
    }

    public void setQno(String Qno) {
        this.Qno = Qno;
    }

    public String getDirections() {
        return directions;
    }

    public void setDirections(String directions) {
        this.directions = directions;
    }

    public String getSeleted_ans_id() {
        return seleted_ans_id;
    }

    public void setSeleted_ans_id(String seleted_ans_id) {
        this.seleted_ans_id = seleted_ans_id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public boolean isMarked() {
        return is_marked;
    }

    public void setMarked(boolean marked) {
        is_marked = marked;
    }

    public boolean isVisited() {
        return is_visited;
    }

    public void setVisited(boolean visited) {
        is_visited = visited;
    }

    public boolean isAnswered() {
        return is_answered;
    }

    public void setAnswered(boolean answered) {
        is_answered = answered;
    }

    public String getQuestion_status() {
        return question_status;
    }

    public void setQuestion_status(String question_status) {
        this.question_status = question_status;
    }

    public String getGiven_qn_stst() {
        return given_qn_stst;
    }

    public void setGiven_qn_stst(String given_qn_stst) {
        this.given_qn_stst = given_qn_stst;
    }

    public List<AnswerDetailsSchema> getAnswerDetails() {
        return answerDetails;
    }

    public void setAnswerDetails(List<AnswerDetailsSchema> answerDetails) {
        this.answerDetails = answerDetails;
    }
}
