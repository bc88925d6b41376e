/*
 * Describes one test section's marking: the section name, marks for a correct answer and negative
 * marks, kept as public strings with matching accessors.
 */
package com.obvonix.avision.Pojo;

public class TestPattern {
    public String section_name;
    /**
     * Both mark values are text, so scoring code must parse them before doing any arithmetic.
     */
    public String correct_mark;
    public String negetive_mark;

    public String getSection_name() {
        return section_name;
    }

    public void setSection_name(String section_name) {
        this.section_name = section_name;
    }

    public String getCorrect_mark() {
        return correct_mark;
    }

    public void setCorrect_mark(String correct_mark) {
        this.correct_mark = correct_mark;
    }

    public String getNegetive_mark() {
        return negetive_mark;
    }

    public void setNegetive_mark(String negetive_mark) {
        this.negetive_mark = negetive_mark;
    }
}
