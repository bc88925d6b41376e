/*
 * Tests registration. A course chosen in the picker reaches SignUpActivity as course_id and
 * course_name extras, and the form then asks the server for an OTP. The OTP the server recorded is
 * read back through store() and typed in to finish registration. The main path then clears the
 * preferences and signs in with the new credentials, proving the account persists. Refusals are
 * checked through the latest toast and the server's hit counts.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;



/** J1 (sign-up part): pick a course, fill the form, confirm the OTP the stand-in issued. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends ApiTest {

    /** Lays the list out and returns the row at the position. */
    static View row(RecyclerView list, int position) {
        // Layout at 1080×4000 px makes the RecyclerView bind its rows, so
        // findViewHolderForAdapterPosition is non-null for positions that fit.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static LogInActivity signIn(String email, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText(email);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    /** The OTP the stand-in sent to the number (a real one goes by SMS). */
    private String issuedOtp(String mobile) throws Exception {
        // The first entry with this mobile wins, and null means no OTP was issued, which the
        // refusal test relies on.
        for (JsonElement e : store().getAsJsonArray("registration_otps")) {
            if (e.getAsJsonObject().get("mobile").getAsString().equals(mobile)) {
                return e.getAsJsonObject().get("otp").getAsString();
            }
        }
        return null;
    }

    /** The sign-up form as the course picker opens it for Banking. */
    private static SignUpActivity bankingSignUp() {
        // The extras use the same keys the picker is shown to send.
        Intent form = new Intent(RuntimeEnvironment.getApplication(), SignUpActivity.class)
                .putExtra("course_name", "Banking").putExtra("course_id", "1");
        return Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
    }

    /**
     * Only the text is set; nothing is sent until a button is clicked.
     */
    private static void fill(SignUpActivity signUp, String name, String email, String mobile, String password) {
        ((EditText) signUp.findViewById(R.id.et_name)).setText(name);
        ((EditText) signUp.findViewById(R.id.et_email)).setText(email);
        ((EditText) signUp.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) signUp.findViewById(R.id.et_password)).setText(password);
    }

    @Test
    public void signUpWithAChosenCourseAndTheIssuedOtpThenSignInAsTheNewStudent() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        login.findViewById(R.id.tv_sign_up).performClick();
        SelectCourseActivity picker = Robolectric.buildActivity(SelectCourseActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();
        RecyclerView courses = picker.findViewById(R.id.rv_select_course);
        // Three courses are listed, and the search text "rrb" narrows them to the one whose extras
        // are checked below.
        waitFor("the courses", () -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 3);
        ((EditText) picker.findViewById(R.id.et_search_course)).setText("rrb");
        waitFor("the search", () -> courses.getAdapter().getItemCount() == 1);
        row(courses, 0).findViewById(R.id.rl_color_holder).performClick();
        Intent form = shadowOf(picker).getNextStartedActivity();
        assertEquals("3", form.getStringExtra("course_id"));
        assertEquals("Railways", form.getStringExtra("course_name"));

        SignUpActivity signUp = Robolectric.buildActivity(SignUpActivity.class, form).setup().get();
        fill(signUp, "Mina Roy", "mina@example.com", "9800000003", "mina123");
        signUp.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the OTP field", () -> signUp.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        ((EditText) signUp.findViewById(R.id.et_otp)).setText(issuedOtp("9800000003"));
        signUp.findViewById(R.id.btn_verify_otp).performClick();
        waitFor("home", () -> shadowOf(signUp).peekNextStartedActivity() != null);
        assertEquals(HomeNewActivity.class.getName(), shadowOf(signUp).getNextStartedActivity().getComponent().getClassName());
        // The id is whatever the server assigned; it is kept to compare after signing in again.
        String userId = activityPref().getString("user_id", null);
        assertEquals("3", activityPref().getString("exam_id", null));
        assertEquals("Mina Roy", activityPref().getString("user_name", null));

        // Clearing the preferences makes LogInActivity show the form instead of going straight
        // home.
        activityPref().edit().clear().apply();
        LogInActivity again = signIn("mina@example.com", "mina123");
        waitFor("home again", () -> shadowOf(again).peekNextStartedActivity() != null);
        // The same user id and exam after a fresh sign-in prove the registered account is the one
        // found.
        assertEquals(userId, activityPref().getString("user_id", null));
        assertEquals("3", activityPref().getString("exam_id", null));
    }

    @Test
    public void anEmailWithAManyPartDomainIsSentAnOtp() throws Exception {
        SignUpActivity signUp = bankingSignUp();
        // An address with several dots and a hyphen in the domain must pass the form's check and
        // reach the OTP step.
        fill(signUp, "Ravi Das", "ravi.das@mail.example-1.co.in", "9800000008", "secret1");
        signUp.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the OTP field", () -> signUp.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aRegisteredEmailAndAWrongOtpAreRefusedWithTheServersMessage() throws Exception {
        SignUpActivity signUp = bankingSignUp();
        fill(signUp, "Asha Again", "asha@example.com", "9800000009", "secret1");
        signUp.findViewById(R.id.btn_send_otp).performClick();
        // An already registered email is refused before any OTP is issued: the OTP field stays
        // GONE and the store has no entry for the mobile.
        waitFor("the refusal", () -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, signUp.findViewById(R.id.ll_otp).getVisibility());
        assertNull(issuedOtp("9800000009"));

        ((EditText) signUp.findViewById(R.id.et_email)).setText("new@example.com");
        signUp.findViewById(R.id.btn_send_otp).performClick();
        waitFor("the OTP field", () -> signUp.findViewById(R.id.ll_otp).getVisibility() == View.VISIBLE);
        String otp = issuedOtp("9800000009");
        ((EditText) signUp.findViewById(R.id.et_otp)).setText(otp.equals("0000") ? "1111" : "0000");
        signUp.findViewById(R.id.btn_verify_otp).performClick();
        waitFor("the OTP refusal", () -> "Invalid OTP".equals(ShadowToast.getTextOfLatestToast()));
        // No registration reaches the server and no screen starts.
        assertEquals(0, server.hits("register_student"));
        assertNull(shadowOf(signUp).getNextStartedActivity());
    }
}
