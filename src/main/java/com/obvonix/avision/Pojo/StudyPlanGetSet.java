/*
 * Records one day of a study plan: a day number, a date, the list of that day's
 * StudyPlanDetailsGetSet entries, and an expanded flag. The list is stored and returned by
 * reference, so changes made through the getter's result alter this day's entries. Being
 * Serializable with Serializable elements, a whole day serializes together with all of its
 * entries.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class StudyPlanGetSet implements Serializable {

    private String day_number;
    private String day_date;
    /**
     * Starts null, not empty, so code that iterates it must check for null until
     * setStudyPlanDetailsArrayList has run.
     */
    private ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsArrayList;
    /**
     * Starts false and is not transient, so its current value is serialized along with the day's
     * data.
     */
    private boolean expanded = false;

    public String getDay_number() {
        return day_number;
    }

    public void setDay_number(String day_number) {
        this.day_number = day_number;
    }

    public String getDay_date() {
        return day_date;
    }

    public void setDay_date(String day_date) {
        this.day_date = day_date;
    }

    public ArrayList<StudyPlanDetailsGetSet> getStudyPlanDetailsArrayList() {
        return studyPlanDetailsArrayList;
    }

    public void setStudyPlanDetailsArrayList(ArrayList<StudyPlanDetailsGetSet> studyPlanDetailsArrayList) {
        this.studyPlanDetailsArrayList = studyPlanDetailsArrayList;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }


}
