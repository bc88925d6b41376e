/*
 * Opens the profile editor by clicking the user name on home, waits for the server's profile, and
 * tries a taken email, which is refused while the screen stays open. It then saves valid values,
 * after which the screen finishes, and builds a new home. That home must show the new name and
 * update Const.PROFILENAME and Const.MOBILENO. PROFILENAME is cleared first, so the final wait
 * passes only once the new home has loaded the profile.
 */
package com.obvonix.avision.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.TextView;

import com.obvonix.avision.ApiTest;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J3: see and edit the profile from home; the change shows on the next home load. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends ApiTest {

    @Test
    public void anEditedProfileShowsOnTheNextHomeLoad() {
        // Cleared so that the later wait on PROFILENAME shows a fresh load instead of a leftover
        // value.
        Const.PROFILENAME = "";
        signedInAs("101", "1");
        HomeNewActivity home = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        home.findViewById(R.id.tv_user_name).performClick();
        EditProfileActivity profile = Robolectric.buildActivity(EditProfileActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        EditText name = profile.findViewById(R.id.et_profile_name);
        EditText email = profile.findViewById(R.id.et_profile_email);
        EditText phone = profile.findViewById(R.id.et_profile_phone);
        // The fields are filled from the server, so the test waits until the email is non-empty
        // before reading them.
        waitFor("the profile", () -> email.length() > 0);
        assertEquals("Asha Verma", name.getText().toString());
        assertEquals("9800000001", phone.getText().toString());

        email.setText("ravi@example.com");
        profile.findViewById(R.id.btn_save_profile).performClick();
        // A taken email brings back the server's refusal as a toast, and the screen stays open for
        // another try.
        waitFor("the refusal", () -> "Email already registered".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(profile.isFinishing());

        email.setText("asha@example.com");
        name.setText("Asha Sen");
        phone.setText("9800000011");
        profile.findViewById(R.id.btn_save_profile).performClick();
        // A successful save finishes the screen, which is what the test waits for.
        waitFor("the save", profile::isFinishing);

        HomeNewActivity next = settled(Robolectric.buildActivity(HomeNewActivity.class).setup().get());
        assertEquals("Asha Sen", ((TextView) next.findViewById(R.id.tv_user_name)).getText().toString());
        waitFor("home's profile", () -> "Asha Sen".equals(Const.PROFILENAME));
        // The new phone number reaches the static Const.MOBILENO as well as the name.
        assertEquals("9800000011", Const.MOBILENO);
    }
}
