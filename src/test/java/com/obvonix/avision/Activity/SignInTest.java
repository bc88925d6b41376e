/*
 * Tests sign-in against the server the base class provides. A right password stores the session in
 * the preferences read through activityPref and opens home, while a wrong or empty password stores
 * and starts nothing. A stored session skips the form, and the menu's last entry signs out. signIn
 * builds a fresh LogInActivity, types both fields and taps the button, leaving the caller to await
 * any reply.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daimajia.slider.library.SliderLayout;
import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1 and J4: sign in from the launcher, stay signed in, see home, sign out. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest extends ApiTest {

    private LogInActivity signIn(String email, String password) {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.editText_email)).setText(email);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.button_login).performClick();
        return login;
    }

    @Test
    public void seededStudentSignsInAndHomeShowsTheDashboard() {
        LogInActivity login = signIn("asha@example.com", "asha123");
        // peekNextStartedActivity leaves the Intent queued, so the getNextStartedActivity below
        // can still read it.
        waitFor("home to open", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeNewActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activityPref().getBoolean("activity_executed", false));
        assertEquals("101", activityPref().getString("user_id", null));
        assertEquals("1", activityPref().getString("exam_id", null));

        // Home is built from that same Intent to see exactly what sign-in handed over.
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class, next).setup().get());
        TextView firstQuiz = home.findViewById(R.id.tv_first_exam_name);
        RecyclerView jobs = home.findViewById(R.id.rv_job_alerts_for_home);
        SliderLayout slider = home.findViewById(R.id.slider);
        // The exam names, job list and slider load separately, so all three are awaited before any
        // is asserted.
        waitFor("the dashboard", () -> "Reasoning Ability".contentEquals(((TextView) home.findViewById(R.id.tv_second_exam_name)).getText())
                && jobs.getAdapter() != null && slider.getCurrentSlider() != null);
        assertEquals("Quantitative Aptitude", firstQuiz.getText().toString());
        // Signing in also writes the static exam name.
        assertEquals("Banking", Const.EXAM_NAME);
        assertEquals(2, jobs.getAdapter().getItemCount());
        assertTrue(slider.getCurrentSlider().getUrl().startsWith("https://media.example/banners/"));
    }

    @Test
    public void wrongPasswordShowsTheRefusalAndStoresNothing() {
        LogInActivity login = signIn("asha@example.com", "wrong");
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid email or password", ShadowToast.getTextOfLatestToast());
        // contains is used rather than a null default, so even an empty stored id would fail the
        // check.
        assertFalse(activityPref().contains("user_id"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void anEmptyFieldSendsNothing() {
        LogInActivity login = signIn("asha@example.com", "");
        // Idling the main looper runs the posted work, so a request sent at this point would show
        // as a hit on student_login.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(0, server.hits("student_login"));
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void aSignedInStudentGoesStraightHome() {
        signedInAs("101", "1");
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        // With a stored session, setup alone starts home and finishes the sign-in screen, with no
        // click.
        assertEquals(HomeNewActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    @Test
    public void signingOutReturnsToSignIn() {
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        ExpandableListView menu = home.findViewById(R.id.expandable_menu);
        // Sign out is found as the last group by count, so groups added above it do not move it.
        int signOut = menu.getExpandableListAdapter().getGroupCount() - 1;
        assertEquals("Sign Out", menu.getExpandableListAdapter().getGroup(signOut));
        // Passing the group position as both position and id makes the list run its group click
        // handler.
        menu.performItemClick(null, signOut, signOut);
        assertEquals(LogInActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Signing out removes user_id and finishes home.
        assertFalse(activityPref().contains("user_id"));
        assertTrue(home.isFinishing());
    }
}
