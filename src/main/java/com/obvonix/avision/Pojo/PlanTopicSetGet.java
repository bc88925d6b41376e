/*
 * Holds one topic or course entry: an id, a name, an icon reference and a test count, all Strings.
 * The fields are public and also have accessors, so code can use either route, and both read and
 * write the same storage.
 */
package com.obvonix.avision.Pojo;

public class PlanTopicSetGet {

    public String plan_topic_courses_id;

    public String plan_topic_courses_name;

    public String plan_topic_courses_icon;

    /**
     * The test count is kept as text; callers parse it before any arithmetic, and a null or
     * non-numeric value is not handled here.
     */
    public String plan_topic_test_count;

    /**
     * This is the only constructor, and it leaves every field null, so instances are filled
     * through setters or direct field writes.
     */
    public PlanTopicSetGet() {
    }

    public String getPlan_topic_courses_id() {
        return plan_topic_courses_id;
    }

    public void setPlan_topic_courses_id(String plan_topic_courses_id) {
        this.plan_topic_courses_id = plan_topic_courses_id;
    }

    public String getPlan_topic_courses_name() {
        return plan_topic_courses_name;
    }

    public void setPlan_topic_courses_name(String plan_topic_courses_name) {
        this.plan_topic_courses_name = plan_topic_courses_name;
    }

    public String getPlan_topic_courses_icon() {
        return plan_topic_courses_icon;
    }

    public void setPlan_topic_courses_icon(String plan_topic_courses_icon) {
        this.plan_topic_courses_icon = plan_topic_courses_icon;
    }

    public String getPlan_topic_test_count() {
        return plan_topic_test_count;
    }

    public void setPlan_topic_test_count(String plan_topic_test_count) {
        this.plan_topic_test_count = plan_topic_test_count;
    }

}
