/*
 * Serializable holder for one MCQ option's text and status string, used as the element type of
 * DiscussMcqQuestionList's option list.
 */
package com.obvonix.avision.Pojo;

import java.io.Serializable;

public class DiscussMcqAnswerOptionList implements Serializable {

    private String mcq_answer;
    private String ans_status;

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
