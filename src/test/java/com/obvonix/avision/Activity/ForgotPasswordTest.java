/*
 * Drives the forgot-password journey from start to finish. The sign-in screen's link starts
 * ForgotPasswordActivity, which is built from the intent the login activity recorded. An
 * unregistered email is refused with a toast and the password step stays hidden, while a
 * registered one reveals that step. Saving the new password returns to LogInActivity, after which
 * SignUpTest.signIn runs twice to show that the old password is refused and the new one signs in.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J2: reset a forgotten password from sign-in; only the new password signs in afterwards. */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest extends ApiTest {

    @Test
    public void resetThenOnlyTheNewPasswordSignsIn() {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tv_forgot_password).performClick();
        // The reset screen is built from the intent Robolectric captured from the login screen,
        // not from a fresh intent, so it receives whatever extras the login screen passed.
        ForgotPasswordActivity reset = Robolectric.buildActivity(ForgotPasswordActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        EditText email = reset.findViewById(R.id.editText_email);
        email.setText("nobody@example.com");
        reset.findViewById(R.id.button_verify).performClick();
        waitFor("the refusal", () -> "Email not registered".equals(ShadowToast.getTextOfLatestToast()));
        // This is checked only after the refusal toast has appeared, so the visibility reflects
        // the finished verify response rather than the state before it.
        assertEquals(View.GONE, reset.findViewById(R.id.button_password).getVisibility());

        email.setText("asha@example.com");
        reset.findViewById(R.id.button_verify).performClick();
        waitFor("the new password step", () -> reset.findViewById(R.id.button_password).getVisibility() == View.VISIBLE);
        ((EditText) reset.findViewById(R.id.editText_password)).setText("asha456");
        ((EditText) reset.findViewById(R.id.editText_confirmPassword)).setText("asha456");
        reset.findViewById(R.id.button_password).performClick();
        waitFor("sign-in", () -> shadowOf(reset).peekNextStartedActivity() != null);
        assertEquals(LogInActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());

        // The outcome of the old password is judged only from the latest toast, so the returned
        // activity is not kept.
        SignUpTest.signIn("asha@example.com", "asha123");
        waitFor("the old password refused", () -> "Invalid email or password".equals(ShadowToast.getTextOfLatestToast()));
        LogInActivity again = SignUpTest.signIn("asha@example.com", "asha456");
        waitFor("home", () -> shadowOf(again).peekNextStartedActivity() != null);
        // The user_id stored in the activity preferences shows that the second sign-in saved the
        // account whose password was just reset.
        assertEquals("101", activityPref().getString("user_id", null));
    }
}
