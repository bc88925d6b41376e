/*
 * Holds one MCQ answer option with its id, its text and a status string. Instances are the
 * elements of DiscussPostApprovalSetGet's answerList; every value is stored and returned
 * unchanged.
 */
package com.obvonix.avision.Pojo;

public class DiscussApprovedAnswerArraySetGet {

    private String mcq_ans_id;
    private String mcq_answer;
    private String ans_status;

    public String getMcq_ans_id() {
        return mcq_ans_id;
    }

    public void setMcq_ans_id(String mcq_ans_id) {
        this.mcq_ans_id = mcq_ans_id;
    }

    public String getMcq_answer() {
        return mcq_answer;
    }

    public void setMcq_answer(String mcq_answer) {
        this.mcq_answer = mcq_answer;
    }

    public String getAns_status() {
        return ans_status;
    }

    public void setAns_status(String ans_status) {
        this.ans_status = ans_status;
    }
}
