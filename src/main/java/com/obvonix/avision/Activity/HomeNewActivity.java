/*
 * On creation the stored login details (user id, exam, name, picture) are copied from the
 * "ActivityPREF" preferences into Const, where the requests and fragments read them. The drawer's
 * entries come from the MENU labels, and a tap is dispatched by label in openMenuItem, either to
 * showFragment or to a new activity. Each showFragment call clears the refresh listener, and the
 * fragment now shown can register a new one through setFragmentRefreshListener. The unread
 * notification count is fetched on every resume and again whenever the notification dialog closes.
 */
package com.obvonix.avision.Activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.gson.Gson;
import com.obvonix.avision.Adapters.CustomHomeExpandListAdapter;
import com.obvonix.avision.Adapters.NotificationAdapter;
import com.obvonix.avision.Fragments.AboutUsFragment;
import com.obvonix.avision.Fragments.AllExamNotificationFragment;
import com.obvonix.avision.Fragments.CurrentFragment;
import com.obvonix.avision.Fragments.DiscussFragment;
import com.obvonix.avision.Fragments.FullTestFragment;
import com.obvonix.avision.Fragments.HomeNewFragment;
import com.obvonix.avision.Fragments.LatestArticleFragment;
import com.obvonix.avision.Fragments.LiveTestFragment;
import com.obvonix.avision.Fragments.OptionFragmentTwo;
import com.obvonix.avision.Fragments.PlanWebFragment;
import com.obvonix.avision.Fragments.TestWebFragment;
import com.obvonix.avision.Fragments.VideoFragment;
import com.obvonix.avision.Fragments.VideoWebFragment;
import com.obvonix.avision.Fragments.YoutubeVideoFragment;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Home: hosts the app's main fragments in R.id.main_fragment (HomeNewFragment first), with a
 * bottom bar for the main tabs and a drawer menu for the other screens. The refresh button asks
 * the fragment shown to reload through its FragmentRefreshListener.
 */
public class HomeNewActivity extends AppCompatActivity {

    /**
     * The order here is the drawer's order, and a tap is looked up by index, then matched by exact
     * text in openMenuItem; a label changed here but not in the switch does nothing when tapped.
     */
    private static final String[] MENU = {"Home", "Your Exams", "Exam Notifications", "Full Length Tests", "Test Series", "Live Tests", "Question of the Day",
            "Latest Articles", "Current Affairs", "Plans", "More", "Notifications", "Our Centres", "Refer & Earn",
            "Privacy Policy", "About Us", "Free Videos", "Live Classes", "Video Lessons", "Sign Out"};

    /**
     * Null until the fragment on screen registers itself; showFragment resets it, so the refresh
     * button never reaches a fragment that has been replaced.
     */
    private FragmentRefreshListener fragmentRefreshListener;
    private DrawerLayout drawer_layout;
    private TextView toolbar_title;
    private TextView tv_notification_count;
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_new);
        context = HomeNewActivity.this;
        SharedPreferences sharedPreferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
        // Each value is an empty string when nothing is stored; Const.USER_ID becomes the
        // student_id of the notification requests below.
        Const.USER_ID = sharedPreferences.getString("user_id", "");
        Const.EXAM_NAME = sharedPreferences.getString("exam_name", "");
        Const.PROFILENAME = sharedPreferences.getString("user_name", "");
        Const.PROFILE_PIC = sharedPreferences.getString("user_pic", "");

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar_title = findViewById(R.id.toolbar_title);
        drawer_layout = findViewById(R.id.drawer_layout);
        // The toggle ties the toolbar's navigation button to the drawer, and syncState makes its
        // icon match the drawer's current state.
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer_layout, toolbar, R.string.open_menu, R.string.close_menu);
        drawer_layout.addDrawerListener(toggle);
        toggle.syncState();

        TextView tv_user_name = findViewById(R.id.tv_user_name);
        tv_user_name.setOnClickListener(v -> startActivity(new Intent(context, EditProfileActivity.class)));

        ImageView iv_refresh = findViewById(R.id.iv_refresh);
        // The check covers a fragment that has not registered a listener: then a tap on refresh
        // does nothing.
        iv_refresh.setOnClickListener(v -> {
            if (fragmentRefreshListener != null) {
                fragmentRefreshListener.onRefresh();
            }
        });

        tv_notification_count = findViewById(R.id.tv_notification_count);
        tv_notification_count.setOnClickListener(v -> showNotifications());

        // Every tap on the bottom bar builds a new fragment instance and replaces the one shown,
        // even if it is the same tab.
        findViewById(R.id.tv_nav_home).setOnClickListener(v -> showFragment(new HomeNewFragment(), "Home"));
        findViewById(R.id.tv_nav_discuss).setOnClickListener(v -> showFragment(new DiscussFragment(), "Question of the Day"));
        findViewById(R.id.tv_nav_tests).setOnClickListener(v -> showFragment(new FullTestFragment(), "Full Length Tests"));
        findViewById(R.id.tv_nav_articles).setOnClickListener(v -> showFragment(new LatestArticleFragment(), "Latest Articles"));

        // Every menu entry gets an empty child list, so no group has children to expand.
        ArrayList<String> groups = new ArrayList<>(Arrays.asList(MENU));
        HashMap<String, List<String>> children = new HashMap<>();
        for (String group : groups) {
            children.put(group, new ArrayList<>());
        }
        ExpandableListView expandable_menu = findViewById(R.id.expandable_menu);
        expandable_menu.setAdapter(new CustomHomeExpandListAdapter(context, groups, children));
        // Returning true consumes the click, so the list's own expand handling does not run; the
        // drawer is closed before the item opens.
        expandable_menu.setOnGroupClickListener((parent, v, groupPosition, id) -> {
            drawer_layout.closeDrawer(GravityCompat.START);
            openMenuItem(MENU[groupPosition]);
            return true;
        });

        // Only on the first creation; after a recreation the fragment manager brings back the
        // fragment that was shown.
        if (savedInstanceState == null) {
            showFragment(new HomeNewFragment(), "Home");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The name is shown again on every return, as EditProfileActivity may have changed it.
        ((TextView) findViewById(R.id.tv_user_name)).setText(getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_name", ""));
        // Runs on every resume, including the first, so the badge is also brought up to date after
        // returning from another screen.
        fetchNotificationCount();
    }

    /**
     * Labels not matched here fall through the switch with no effect.
     */
    private void openMenuItem(String item) {
        switch (item) {
            case "Home":
                showFragment(new HomeNewFragment(), item);
                break;
            case "Your Exams":
                startActivity(new Intent(context, YourExams.class));
                break;
            case "Exam Notifications":
                // The exam id must be in Const before the fragment is created, as
                // AllExamNotificationFragment reads Const.FETCHED_COURSES_ID.
                Const.FETCHED_COURSES_ID = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("exam_id", "");
                showFragment(new AllExamNotificationFragment(), item);
                break;
            case "Full Length Tests":
                showFragment(new FullTestFragment(), item);
                break;
            case "Test Series":
                showFragment(new TestWebFragment(), item);
                break;
            case "Live Tests":
                showFragment(new LiveTestFragment(), item);
                break;
            case "Question of the Day":
                showFragment(new DiscussFragment(), item);
                break;
            case "Latest Articles":
                showFragment(new LatestArticleFragment(), item);
                break;
            case "Current Affairs":
                showFragment(new CurrentFragment(), item);
                break;
            case "Plans":
                showFragment(new PlanWebFragment(), item);
                break;
            case "More":
                showFragment(new OptionFragmentTwo(), item);
                break;
            case "Notifications":
                showNotifications();
                break;
            case "Our Centres":
                startActivity(new Intent(context, AvisionCenterActivity.class));
                break;
            case "Refer & Earn":
                startActivity(new Intent(context, ReferEarnActivity.class));
                break;
            case "Privacy Policy":
                // The page's title and address travel to PrivacyPolicyActivity as the extras
                // "toolbar_name" and "url".
                Intent intent = new Intent(context, PrivacyPolicyActivity.class);
                intent.putExtra("toolbar_name", item);
                intent.putExtra("url", "http://portal.learnhub.example/privacy-policy/");
                startActivity(intent);
                break;
            case "About Us":
                showFragment(new AboutUsFragment(), item);
                break;
            case "Free Videos":
                showFragment(new YoutubeVideoFragment(), item);
                break;
            case "Live Classes":
                showFragment(new VideoWebFragment(), item);
                break;
            case "Video Lessons":
                showFragment(new VideoFragment(), item);
                break;
            case "Sign Out":
                // Sign-out clears every stored preference and the user id; the two flags start the
                // login screen in a new task and remove this one, so Back cannot return here.
                getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).edit().clear().apply();
                Const.USER_ID = "";
                Intent login = new Intent(context, LogInActivity.class);
                login.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(login);
                finish();
                break;
        }
    }

    /**
     * The listener is cleared before the swap, and the title is set right away while the commit
     * runs later.
     */
    private void showFragment(Fragment fragment, String title) {
        fragmentRefreshListener = null;
        toolbar_title.setText(title);
        getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).commit();
    }

    /**
     * Lists the student's notifications (URL_NOTIFICATION_LIST) in a dialog; NotificationAdapter
     * opens the screen each one points to.
     */
    private void showNotifications() {
        // The dialog is shown empty and filled when the list arrives; closing it before then
        // leaves the response filling a hidden list.
        Dialog dialog = new Dialog(context);
        dialog.setContentView(R.layout.dialog_notification_list);
        RecyclerView rv_notification = dialog.findViewById(R.id.rv_notification);
        TextView tv_no_notification = dialog.findViewById(R.id.tv_no_notification);
        rv_notification.setLayoutManager(new LinearLayoutManager(context));
        // Opening a notification marks it read, so the unread count is asked for again on closing.
        dialog.setOnDismissListener(d -> fetchNotificationCount());
        dialog.show();

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NOTIFICATION_LIST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Gson maps the array into NotificationSetGet objects; an empty array
                            // gives length 0 and shows the no-notification text.
                            NotificationSetGet[] list = new Gson().fromJson(
                                    jsonObject.getJSONArray("notification_list").toString(), NotificationSetGet[].class);
                            rv_notification.setAdapter(new NotificationAdapter(context, new ArrayList<>(Arrays.asList(list))));
                            tv_no_notification.setVisibility(list.length == 0 ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            // A response without a readable "notification_list" is treated as
                            // having no notifications.
                            tv_no_notification.setVisibility(View.VISIBLE);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The dialog stays open and empty after the toast.
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        }) {
            // The id is the one read from preferences in onCreate.
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", Const.USER_ID);
                return params;
            }
        };
        // Same policy as the count request: 50 seconds per attempt, and retry rethrows, so there
        // is no second attempt.
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /** Shows the student's unread notifications (URL_NOTIFICATION_COUNT) on the toolbar. */
    private void fetchNotificationCount() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NOTIFICATION_COUNT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only status "200" updates the badge; any other answer leaves the
                            // last count shown.
                            if (jsonObject.getString("status_code").equalsIgnoreCase("200")) {
                                tv_notification_count.setText(jsonObject.getString("notification_count"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
            }
        }) {
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                params.put("student_id", Const.USER_ID);
                return params;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                return 50000;
            }

            @Override
            public int getCurrentRetryCount() {
                return 50000;
            }

            @Override
            public void retry(VolleyError error) throws VolleyError {
                throw error;
            }
        });
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * The value lasts until the next showFragment call, which clears it.
     */
    public void setFragmentRefreshListener(FragmentRefreshListener fragmentRefreshListener) {
        this.fragmentRefreshListener = fragmentRefreshListener;
    }

    /**
     * Implemented by a fragment that can reload itself; onRefresh is called when the toolbar's
     * refresh button is tapped.
     */
    public interface FragmentRefreshListener {
        void onRefresh();
    }
}
