/*
 * Holds one live test: quiz id, name, category, question count, duration, marks for correct and
 * negative answers, an availability window and a status. All ten values are public strings with
 * matching getter and setter pairs, so code can use either route. No conversion happens here, so
 * callers must parse marks, counts and dates themselves.
 */
package com.obvonix.avision.Pojo;

public class LiveTestSetGet {

    public String live_quiz_id;
    public String live_quiz_name;
    public String live_category_name;
    public String live_no_of_qs;
    public String live_duration;
    /**
     * Correct and negative marks are stored as text exactly as received, with any sign or decimal
     * form kept. Scoring code must parse them.
     */
    public String live_correct_mark;
    public String live_negative_mark;
    /**
     * The from and to dates are independent strings; nothing here checks that the start comes
     * before the end.
     */
    public String live_from_date;
    public String live_to_date;
    public String live_status;

    /**
     * Accessors only read or replace a field; they fill in no defaults.
     */
    public String getLive_quiz_id() {
        return live_quiz_id;
    }

    public void setLive_quiz_id(String live_quiz_id) {
        this.live_quiz_id = live_quiz_id;
    }

    public String getLive_quiz_name() {
        return live_quiz_name;
    }

    public void setLive_quiz_name(String live_quiz_name) {
        this.live_quiz_name = live_quiz_name;
    }

    public String getLive_category_name() {
        return live_category_name;
    }

    public void setLive_category_name(String live_category_name) {
        this.live_category_name = live_category_name;
    }

    public String getLive_no_of_qs() {
        return live_no_of_qs;
    }

    public void setLive_no_of_qs(String live_no_of_qs) {
        this.live_no_of_qs = live_no_of_qs;
    }

    public String getLive_duration() {
        return live_duration;
    }

    public void setLive_duration(String live_duration) {
        this.live_duration = live_duration;
    }

    public String getLive_correct_mark() {
        return live_correct_mark;
    }

    public void setLive_correct_mark(String live_correct_mark) {
        this.live_correct_mark = live_correct_mark;
    }

    public String getLive_negative_mark() {
        return live_negative_mark;
    }

    public void setLive_negative_mark(String live_negative_mark) {
        this.live_negative_mark = live_negative_mark;
    }

    public String getLive_from_date() {
        return live_from_date;
    }

    public void setLive_from_date(String live_from_date) {
        this.live_from_date = live_from_date;
    }

    public String getLive_to_date() {
        return live_to_date;
    }

    public void setLive_to_date(String live_to_date) {
        this.live_to_date = live_to_date;
    }

    public String getLive_status() {
        return live_status;
    }

    public void setLive_status(String live_status) {
        this.live_status = live_status;
    }
}
