/*
 * The GK quiz that CurrentGKQuizAdapter opens with quiz_id and time: the quiz screen
 * GKQuizTestActivity under the name its caller uses.
 */
package com.obvonix.avision.Activity;

public class QuizTestActivity extends GKQuizTestActivity {
}
