/*
 * Builds LogInActivity and types an email and password into it. Both can be overridden with the
 * try.email and try.password system properties. The helper then clicks sign-in and builds
 * HomeNewActivity from the intent that sign-in starts. For each of the two screens, show prints
 * every visible text and renders the window's decor view to a PNG. The @Config qualifiers fix the
 * screen at 360 by 640 dp at xhdpi, and native graphics mode makes drawing produce real pixels.
 */
package com.obvonix.avision;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Activity.LogInActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Not a test: the README's way to try the app. Starts the stand-in server and the app from its
 * launcher, signs in, prints what the first screens show and saves screenshots in target/try/.
 * Run with: mvn -B test -Dtest=TryApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class TryApp extends ApiTest {

    @Test
    public void tryTheApp() throws Exception {
        LogInActivity login = Robolectric.buildActivity(LogInActivity.class).setup().get();
        show("Sign-in screen", login, "01-sign-in");
        ((EditText) login.findViewById(R.id.editText_email)).setText(System.getProperty("try.email", "asha@example.com"));
        ((EditText) login.findViewById(R.id.editText_password)).setText(System.getProperty("try.password", "asha123"));
        login.findViewById(R.id.button_login).performClick();
        // peekNextStartedActivity leaves the intent queued, so the wait does not consume it. The
        // getNextStartedActivity call below then takes that same intent.
        waitFor("the answer to the sign-in", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        HomeNewActivity home = Robolectric.buildActivity(HomeNewActivity.class, next).setup().get();
        // A non-empty first exam name is taken as the sign that home's data has arrived and been
        // bound.
        waitFor("home to load", () -> ((TextView) home.findViewById(R.id.tv_first_exam_name)).length() > 0);
        show("Home screen", home, "02-home");
    }

    private static void show(String title, Activity activity, String file) throws Exception {
        View root = activity.getWindow().getDecorView();
        System.out.println("== " + title + " (" + activity.getClass().getSimpleName() + ")");
        printTexts(root);
        // Bitmap.createBitmap throws if either size is zero, so the decor view must already be
        // laid out. The setup() call on each activity gives it the screen size from the
        // qualifiers.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target/try/" + file + ".png");
        // mkdirs creates target/try on the first run. Its result is not checked, since it also
        // gives false when the folder already exists.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            // PNG is lossless, so Android ignores the quality argument of 100.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("   screenshot: " + out.getAbsolutePath());
    }

    /**
     * Walks the view tree depth first and skips any subtree that is not VISIBLE. It prints a
     * TextView's text, or its hint when the text is empty, such as an unfilled EditText. Newlines
     * become spaces, so each text prints as one line.
     */
    private static void printTexts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence shown = text.length() > 0 ? text.getText() : text.getHint();
            if (shown != null && shown.length() > 0) {
                System.out.println("   " + shown.toString().replace('\n', ' '));
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
