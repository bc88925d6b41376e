/*
 * Models one test-series entry: quiz id, name, question count, duration, marks, category and
 * section data, status values and an end date. It also holds a list of child entries of the same
 * type and an expanded flag. Being Serializable, an instance and its nested list are written whole
 * by Java serialization, and expanded is kept too because it is not transient. Only btn_status_new
 * and expanded are not strings, so no numbers or dates are parsed here.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class TestSeriesTestListGetSet implements Serializable {
    /**
     * This self-typed list lets one entry hold a nested group of entries. It stays null until
     * setExamPlanDetailsArrayList runs, and it is serialized along with its parent.
     */
    private ArrayList<TestSeriesTestListGetSet> ExamPlanDetailsArrayList;


    private String quiz_id;
    private String quiz_name;
    private String no_of_qs;
    private String changable;
    private String duration;
    private String sub_category_name;
    private String sub_cat_id;
    private String section_id;
    private String sub_cat_img;
    private String section_name;
    private String correct_mark;

    /**
     * btn_status is text while btn_status_new is an int. The two are set independently, and
     * nothing here keeps them consistent.
     */
    private String btn_status;
    private String test_taken_id;

    public String getSub_cat_img() {
        return sub_cat_img;
    }

    public void setSub_cat_img(String sub_cat_img) {
        this.sub_cat_img = sub_cat_img;
    }

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    /**
     * Holds 0 until set, as any int field does.
     */
    private int btn_status_new;

    public int getBtn_status_new() {
        return btn_status_new;
    }

    public void setBtn_status_new(int btn_status_new) {
        this.btn_status_new = btn_status_new;
    }

    public ArrayList<TestSeriesTestListGetSet> getExamPlanDetailsArrayList() {
        return ExamPlanDetailsArrayList;
    }

    /**
     * Stores the given list itself, so later changes to that list show through this entry.
     */
    public void setExamPlanDetailsArrayList(ArrayList<TestSeriesTestListGetSet> examPlanDetailsArrayList) {
        ExamPlanDetailsArrayList = examPlanDetailsArrayList;
    }

    public String getSub_cat_id() {
        return sub_cat_id;
    }

    public void setSub_cat_id(String sub_cat_id) {
        this.sub_cat_id = sub_cat_id;
    }

    public String getSub_category_name() {
        return sub_category_name;
    }

    public void setSub_category_name(String sub_category_name) {
        this.sub_category_name = sub_category_name;
    }

    /**
     * End date is raw text, so any date comparison needs parsing by the caller.
     */
    private String test_end_date;


    public String getSection_id() {
        return section_id;
    }

    public void setSection_id(String section_id) {
        this.section_id = section_id;
    }

    public String getQuiz_name() {
        return quiz_name;
    }

    public void setQuiz_name(String quiz_name) {
        this.quiz_name = quiz_name;
    }

    public String getQuiz_id() {
        return quiz_id;
    }

    public void setQuiz_id(String quiz_id) {
        this.quiz_id = quiz_id;
    }

    public String getNo_of_qs() {
        return no_of_qs;
    }

    public void setNo_of_qs(String no_of_qs) {
        this.no_of_qs = no_of_qs;
    }

    public String getChangable() {
        return changable;
    }

    public void setChangable(String changable) {
        this.changable = changable;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getCorrect_mark() {
        return correct_mark;
    }

    public void setCorrect_mark(String correct_mark) {
        this.correct_mark = correct_mark;
    }

    public String getBtn_status() {
        return btn_status;
    }

    public void setBtn_status(String btn_status) {
        this.btn_status = btn_status;
    }

    public String getTest_taken_id() {
        return test_taken_id;
    }

    public void setTest_taken_id(String test_taken_id) {
        this.test_taken_id = test_taken_id;
    }

    public String getTest_end_date() {
        return test_end_date;
    }

    public void setTest_end_date(String test_end_date) {
        this.test_end_date = test_end_date;
    }

    /**
     * Starts false for every new entry and changes only through setExpanded.
     */
    private boolean expanded = false;

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }
}
