/*
 * Holds one section of a test result: section id and name, the correct, wrong and skipped figures,
 * and total marks, all Strings. Nothing here computes or checks these figures. total_marks is
 * stored as given rather than derived from correct and wrong, so callers that need arithmetic
 * parse the values themselves. The fields are package-private and can be reached from this package
 * without the accessors.
 */
package com.obvonix.avision.Pojo;

public class ResultSectionSetGet {

    String result_sectional_id;
    String result_sectional_name;
    String correct;
    String wrong;
    String skipped;
    String total_marks;

    public String getSkipped() {
        return skipped;
    }

    public void setSkipped(String skipped) {
        this.skipped = skipped;
    }

    public String getTotal_marks() {
        return total_marks;
    }

    public void setTotal_marks(String total_marks) {
        this.total_marks = total_marks;
    }

    public String getCorrect() {
        return correct;
    }

    public void setCorrect(String correct) {
        this.correct = correct;
    }

    public String getWrong() {
        return wrong;
    }

    public void setWrong(String wrong) {
        this.wrong = wrong;
    }

    public String getResult_sectional_id() {
        return result_sectional_id;
    }

    public void setResult_sectional_id(String result_sectional_id) {
        this.result_sectional_id = result_sectional_id;
    }

    public String getResult_sectional_name() {
        return result_sectional_name;
    }

    public void setResult_sectional_name(String result_sectional_name) {
        this.result_sectional_name = result_sectional_name;
    }
}
