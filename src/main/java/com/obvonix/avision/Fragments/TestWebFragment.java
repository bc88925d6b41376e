/*
 * The "Test Series" page of home (drawer): the student's paused tests to resume (TestPauseAdapter),
 * the exam courses that have test series (TestSeries_courseAdapter, which shows a course's series
 * in TestDetailsListFragment) and the free mock tests (TestFreeAdapter). The cart bar (rl_cart)
 * shows while the cart holds items (CartAdapter hides it when the cart empties) and opens the
 * cart.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.FullTestQuizActivity;
import com.obvonix.avision.Activity.GotoCartActivity;
import com.obvonix.avision.Adapters.TestFreeAdapter;
import com.obvonix.avision.Adapters.TestPauseAdapter;
import com.obvonix.avision.Adapters.TestSeries_courseAdapter;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.Pojo.TestSeriesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AvisionDatabaseHelper;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Map;

/**
 * Binds its views once in onCreateView, then reloads the cart bar and all three lists on every
 * onResume, so returning from the cart or a test shows fresh data; the three requests are
 * independent and each callback sets only its own list.
 */
public class TestWebFragment extends Fragment {
    /**
     * Static so code outside this fragment can reach the bar; it holds the bar of the most
     * recently created view.
     */
    public static RelativeLayout rl_cart;

    private Context context;
    private TextView tv_paused_tests;
    /**
     * Package-private, unlike the other fields.
     */
    RecyclerView rv_paused_tests, rv_test_courses, rv_free_mock_tests;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_test_web, container, false);
        // Stored once here because onResume, studentParams and every request callback use it
        // later.
        context = getActivity();
        tv_paused_tests = view.findViewById(R.id.tv_paused_tests);
        rv_paused_tests = view.findViewById(R.id.rv_paused_tests);
        rv_test_courses = view.findViewById(R.id.rv_test_courses);
        rv_free_mock_tests = view.findViewById(R.id.rv_free_mock_tests);
        rv_paused_tests.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_test_courses.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rv_free_mock_tests.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

        rl_cart = view.findViewById(R.id.rl_cart);
        rl_cart.setOnClickListener(v -> startActivity(new Intent(context, GotoCartActivity.class)));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Counted from the local database on each resume; for example, 2 rows gives "2 in cart
        // View Cart" and shows the bar, while 0 hides it.
        int inCart = new AvisionDatabaseHelper(context).getCartCount();
        ((TextView) rl_cart.findViewById(R.id.tv_cart_count)).setText(inCart + " in cart  View Cart");
        rl_cart.setVisibility(inCart > 0 ? View.VISIBLE : View.GONE);
        // The three requests can answer in any order; none of them depends on another.
        getPausedTests();
        getCourses();
        getFreeMockTests();
    }

    /**
     * Builds the single student_id parameter shared by all three requests, and it is empty when no
     * "user_id" is stored.
     */
    private Map<String, String> studentParams() {
        String student_id = context.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", "");
        return FullTestQuizActivity.params("student_id", student_id);
    }

    private void getPausedTests() {
        QuizRequest.post(context, UrlsAvision.PAUSE_TEST_LIST, studentParams(), obj -> {
            // Created before the status check so that a non-"200" reply still sets an empty
            // adapter and hides the heading, clearing paused tests from an earlier load.
            ArrayList<CoursesSetterGetter> pausedList = new ArrayList<>();
            if (obj.getString("status_code").equals("200")) {
                JSONArray tests = obj.getJSONArray("pause_test");
                for (int i = 0; i < tests.length(); i++) {
                    pausedList.add(test(tests.getJSONObject(i)));
                    // Index i is the element just added, because each pass adds exactly one item
                    // before this line.
                    pausedList.get(i).setStudent_taken_tests_id(tests.getJSONObject(i).getString("student_taken_tests_id"));
                }
            }
            // The heading is shown only when at least one paused test came back.
            tv_paused_tests.setVisibility(pausedList.isEmpty() ? View.GONE : View.VISIBLE);
            rv_paused_tests.setAdapter(new TestPauseAdapter(context, pausedList));
        }, () -> { });
    }

    /**
     * Unlike the paused list, the course list's adapter is replaced only on a "200" reply, so on
     * any other status the courses from the previous load stay on screen.
     */
    private void getCourses() {
        QuizRequest.post(context, UrlsAvision.URL_TEST_EXAM_LIST, studentParams(), obj -> {
            if (obj.getString("status_code").equals("200")) {
                ArrayList<TestSeriesSetterGetter> courseList = new ArrayList<>();
                JSONArray courses = obj.getJSONArray("course_list");
                for (int i = 0; i < courses.length(); i++) {
                    TestSeriesSetterGetter course = new TestSeriesSetterGetter();
                    course.setCourse_id(courses.getJSONObject(i).getString("course_id"));
                    course.setCourse_name(courses.getJSONObject(i).getString("course_name"));
                    course.setTest_image(courses.getJSONObject(i).getString("test_image"));
                    courseList.add(course);
                }
                rv_test_courses.setAdapter(new TestSeries_courseAdapter(context, courseList));
            }
        }, () -> { });
    }

    /**
     * As with courses, the adapter changes only on "200"; each free test also gets its max_marks,
     * which paused tests never set.
     */
    private void getFreeMockTests() {
        QuizRequest.post(context, UrlsAvision.GET_FREE_TESTS, studentParams(), obj -> {
            if (obj.getString("status_code").equals("200")) {
                ArrayList<CoursesSetterGetter> freeList = new ArrayList<>();
                JSONArray tests = obj.getJSONArray("free_test");
                for (int i = 0; i < tests.length(); i++) {
                    freeList.add(test(tests.getJSONObject(i)));
                    freeList.get(i).setMax_marks(tests.getJSONObject(i).getString("max_marks"));
                }
                rv_free_mock_tests.setAdapter(new TestFreeAdapter(context, freeList));
            }
        }, () -> { });
    }

    /**
     * Shared mapper for paused and free tests that fills the five common quiz fields; each caller
     * then sets its own extra field on the returned object. A missing key throws JSONException out
     * to the calling callback.
     */
    private static CoursesSetterGetter test(JSONObject item) throws org.json.JSONException {
        CoursesSetterGetter test = new CoursesSetterGetter();
        test.setQuiz_id(item.getString("quiz_id"));
        test.setQuiz_name(item.getString("quiz_name"));
        test.setNo_of_qs(item.getString("no_of_qs"));
        test.setDuration(item.getString("duration"));
        test.setChangable(item.getString("changable"));
        return test;
    }
}
