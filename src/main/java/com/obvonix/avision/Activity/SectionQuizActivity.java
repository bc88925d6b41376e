/*
 * The sectional quiz that SectionTestQuizAdapter opens with quiz_id, quiz_name, time and
 * total_quiz_question: the quiz screen GKQuizTestActivity, titled with the quiz's name.
 */
package com.obvonix.avision.Activity;

public class SectionQuizActivity extends GKQuizTestActivity {
}
