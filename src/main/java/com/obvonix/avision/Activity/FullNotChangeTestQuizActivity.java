/*
 * The timed full-length test for tests whose answers cannot be changed ("changable" other than
 * "1"): the same screen as FullTestQuizActivity, except that a saved answer stays as it is.
 */
package com.obvonix.avision.Activity;

public class FullNotChangeTestQuizActivity extends FullTestQuizActivity {

    @Override
    boolean answersCanChange() {
        return false;
    }
}
