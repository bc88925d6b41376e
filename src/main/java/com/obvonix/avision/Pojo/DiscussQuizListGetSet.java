/*
 * Holds one quiz attached to a discussion post: its id, name, duration, question-count string and
 * a list of quiz-taken records. It is Serializable so it can sit inside the Serializable
 * DiscussCategoryPostGetSet's quiz_array.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class DiscussQuizListGetSet implements Serializable {

    private String discuss_quiz_id;
    private String quiz_name;
    /**
     * Duration and the total question count are kept as raw strings; callers must parse them
     * before doing arithmetic.
     */
    private String duration;
    private String tot_qus;
    /**
     * For Java serialization, every DiscussQuizTakenGetSet in this list must be Serializable too;
     * the list stays null until it is set.
     */
    private ArrayList<DiscussQuizTakenGetSet> taken_list;

    public String getDiscuss_quiz_id() {
        return discuss_quiz_id;
    }

    public void setDiscuss_quiz_id(String discuss_quiz_id) {
        this.discuss_quiz_id = discuss_quiz_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getTot_qus() {
        return tot_qus;
    }

    public void setTot_qus(String tot_qus) {
        this.tot_qus = tot_qus;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public ArrayList<DiscussQuizTakenGetSet> getTaken_list() {
        return taken_list;
    }

    public void setTaken_list(ArrayList<DiscussQuizTakenGetSet> taken_list) {
        this.taken_list = taken_list;
    }
}
