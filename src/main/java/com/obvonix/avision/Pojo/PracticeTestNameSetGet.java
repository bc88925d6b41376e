/*
 * Holds one practice-test entry: its id, a subject name, a count, a purchase status and a given
 * count. Each is a private String with a plain getter and setter, starting null. No field is
 * related to another here; for example, given_count is never compared with count, and
 * buy_plan_status stores whatever text it is given.
 */
package com.obvonix.avision.Pojo;

public class PracticeTestNameSetGet {

    private String test_id;
    private String subject_name;
    private String count;
    private String buy_plan_status;
    private String given_count;

    public String getTest_id() {
        return test_id;
    }

    public void setTest_id(String test_id) {
        this.test_id = test_id;
    }

    public String getSubject_name() {
        return subject_name;
    }

    public void setSubject_name(String subject_name) {
        this.subject_name = subject_name;
    }

    public String getCount() {
        return count;
    }

    public void setCount(String count) {
        this.count = count;
    }

    public String getBuy_plan_status() {
        return buy_plan_status;
    }

    public void setBuy_plan_status(String buy_plan_status) {
        this.buy_plan_status = buy_plan_status;
    }

    public String getGiven_count() {
        return given_count;
    }

    public void setGiven_count(String given_count) {
        this.given_count = given_count;
    }
}
