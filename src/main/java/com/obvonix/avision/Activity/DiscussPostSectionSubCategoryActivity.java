/*
 * Lists the sub-categories for the category id passed in the intent and submits a new or edited
 * discussion post whose content earlier screens left in static Const fields. getSubCategoryList
 * sends that id as exam_id and fills fullTestTopics for the adapter. The Post action, or a direct
 * call from onCreate when no category choice is needed, runs postApiCallFunctionality, which
 * validates the Const values and picks mcqPostApiCall or queryPostApiCall. On success either one
 * drops the edited post from the shared paginated list, sets NewDiscussPostActivity.count to 2 and
 * leaves, so the screens behind it close too.
 */
package com.obvonix.avision.Activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.DiscussPostSubCategoryAdapter;
import com.obvonix.avision.Adapters.NewDiscussPostAdapterWithPagination;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.QuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Hashtable;
import java.util.Map;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussPostSectionSubCategoryActivity extends AppCompatActivity {

    private RecyclerView rv_post_section_category;
    private SwipeRefreshLayout swipe_container;
    private AVLoadingIndicatorView av_courses_loader;
    /**
     * Package-private and reused across loads: the adapter is built over this same instance, and
     * each successful load clears and refills it.
     */
    ArrayList<QuizTopic> fullTestTopics = new ArrayList<>();
    private DiscussPostSubCategoryAdapter discussPostSubCategoryAdapter;
    private LinearLayoutManager layoutManager;
    private Context context;
    private TextView tv_next;
    private ImageView iv_back_arrow;
    /**
     * Starts empty and is replaced by the intent extra in onCreate; its value is sent as exam_id.
     */
    private String category_id = "";
    private Bundle bundle;
    private String post_text;
    private String image_or_attachment;
    private String user_name;
    private String user_profile_image;
    private ProgressDialog progressDialog;
    private NewDiscussFragmentWithPagination newDiscussFragment;
    private String current_time;
    private TextView tv_header_text;
    /**
     * Parsed from Const.ANSWER_ARRAY on every submit attempt; its length drives the MCQ checks and
     * its JSON text is sent as the answers field.
     */
    private JSONArray jsonAnswersArray;
    private String answerArray;
    private JSONObject answerObject = new JSONObject();
    /**
     * Kept between submits: a FROM_SCREEN value outside the three mapped screens leaves whatever
     * code was set before, which starts as empty.
     */
    private String post_type_status = "";

    @Override

    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_post_section_category_name);

        context = this;
        newDiscussFragment = new NewDiscussFragmentWithPagination();

        rv_post_section_category = findViewById(R.id.rv_post_section_category);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        rv_post_section_category.setLayoutManager(layoutManager);
        iv_back_arrow = findViewById(R.id.iv_back_arrow);
        swipe_container = findViewById(R.id.swipe_container);
        av_courses_loader = findViewById(R.id.av_courses_loader);
        tv_next = findViewById(R.id.tv_next);

        tv_header_text = findViewById(R.id.tv_header_text);
        tv_header_text.setText("Choose Sub Category Name");

        tv_next.setVisibility(View.VISIBLE);
        tv_next.setText("Post");

        // When no category choice is needed the submit runs at once, before the intent extras are
        // read and before the list is requested; submission uses only Const values, not
        // category_id.
        // The flag is used up here, so a later post that goes through the category choice waits
        // for its sub-category instead of being sent at once with the section left from before.
        if (Const.WITHOUT_SELECT_CATEGORY.equals("true")) {
            Const.WITHOUT_SELECT_CATEGORY = "";
            postApiCallFunctionality();
        } else {
            Const.DISCUSS_SECTION_ID = "";
        }

        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // getParams puts category_id into a Hashtable, which rejects null values, so whenever
        // extras are present the category_id extra must be supplied.
        bundle = getIntent().getExtras();

        //Getting values from intent
        if (bundle != null) {

            category_id = bundle.getString("category_id");

        }

        //Fetch sub category values from server
        getSubCategoryList();

        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // As on the category screen, the refresh spinner stops at once and the reload runs
                // in the background.
                swipe_container.setRefreshing(false);
                getSubCategoryList();
            }

        });

        // Each tap validates again and, if the checks pass, sends a new request; while it runs,
        // the non-cancelable progress dialog shown by the submit methods covers the screen.
        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                postApiCallFunctionality();

            }
        });

    }

    //Validates the post content and submits it as an MCQ post or a normal post
    private void postApiCallFunctionality() {

        // MCQ posts are checked on question text and answer count; every other post type is
        // checked on section, text and attachment.
        if (Const.FROM_SCREEN.equals("MCQ Post")) {

            String answerArray = Const.ANSWER_ARRAY;

            //Converting string array to json array
            try {
                // If ANSWER_ARRAY is not valid JSON the exception is only logged and
                // jsonAnswersArray keeps whatever value it had before.
                jsonAnswersArray = new JSONArray(answerArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            //Making a json object
            try {
                answerObject.put("answers", jsonAnswersArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // As for other posts, a missing section is reported first. The next four branches
            // cover every failing combination. With QUERY_TEXT "What?" and 1 answer the third of
            // them asks for more options; with "What?" and 2 answers none match and the post is
            // sent. Reaching mcqPostApiCall needs a section, non-empty question text and at least
            // two answers.
            if (Const.DISCUSS_SECTION_ID.equals("")) {

                Toast.makeText(getApplicationContext(), "Please select a category.", Toast.LENGTH_SHORT).show();

            } else if (Const.QUERY_TEXT.equals("") && jsonAnswersArray.length() < 1) {

                Toast.makeText(getApplicationContext(), "Please add Question and answer.", Toast.LENGTH_SHORT).show();

            } else if (!Const.QUERY_TEXT.equals("") && jsonAnswersArray.length() < 1) {

                Toast.makeText(getApplicationContext(), "Please add answer option.", Toast.LENGTH_SHORT).show();

            } else if (!Const.QUERY_TEXT.equals("") && jsonAnswersArray.length() < 2) {

                Toast.makeText(getApplicationContext(), "Please add more answer option.", Toast.LENGTH_SHORT).show();

            } else if (Const.QUERY_TEXT.equals("") && jsonAnswersArray.length() >= 1) {

                Toast.makeText(getApplicationContext(), "Please add your question.", Toast.LENGTH_SHORT).show();

            } else {

                mcqPostApiCall();

            }

        } else {

            // Maps the originating screen to the post type code sent to the server: Query 1,
            // Information 3, Exam Experience 4.
            if (Const.FROM_SCREEN.equals("Query Post")) {

                post_type_status = "1";

            } else if (Const.FROM_SCREEN.equals("Information Post")) {

                post_type_status = "3";

            } else if (Const.FROM_SCREEN.equals("Exam Experience Post")) {

                post_type_status = "4";

            }

            // The section check comes first, so an empty post with no section reports only the
            // missing category. Text or an attachment alone is enough: an empty QUERY_TEXT with a
            // non-empty IMAGE_OR_ATTACHMENT goes through.
            if (Const.DISCUSS_SECTION_ID.equals("")) {

                Toast.makeText(getApplicationContext(), "Please select a category.", Toast.LENGTH_SHORT).show();

            } else if (Const.QUERY_TEXT.equals("") && Const.IMAGE_OR_ATTACHMENT.equals("")) {

                Toast.makeText(getApplicationContext(), "Your Post content is empty. Please add something", Toast.LENGTH_SHORT).show();

            } else {

                queryPostApiCall();

            }

        }

    }

    //Sub category list from server
    void getSubCategoryList() {

        // Every outcome below hides the loader: success, a non-200 status, a JSON failure and a
        // network error.
        av_courses_loader.setVisibility(View.VISIBLE);
        av_courses_loader.show();//Displays the progress bar

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_FREE_TEST,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject jsonObject = new JSONObject(response); //converting response to json object
                            // getString throws JSONException if status_code or message is absent,
                            // which sends control to the catch block.
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");

                            Log.e("onResponse: ", status_code);

                            if (status_code.equalsIgnoreCase("200")) {

                                final JSONArray fullTopicArrayAfterLogin = jsonObject.getJSONArray("question_list");

                                QuizTopic quizTopic;

                                // Cleared before refilling, so a refresh replaces the previous
                                // sub-categories rather than adding to them.
                                fullTestTopics.clear();

                                for (int i = 0; i < fullTopicArrayAfterLogin.length(); i++) {

                                    JSONObject object = fullTopicArrayAfterLogin.getJSONObject(i);
                                    quizTopic = new QuizTopic();

                                    quizTopic.setCategory_id(object.getString("category_id"));
                                    quizTopic.setCategory_name(object.getString("category_name"));
                                    // Each entry needs category_id, category_name and total_quiz.
                                    // A missing key stops the loop and leaves the list partly
                                    // filled, with no new adapter attached.
                                    quizTopic.setTotal_quiz(object.getString("total_quiz"));
                                    fullTestTopics.add(quizTopic);

                                }

                                rv_post_section_category.setVisibility(View.VISIBLE);

                                discussPostSubCategoryAdapter = new DiscussPostSubCategoryAdapter(context, fullTestTopics);
                                rv_post_section_category.setAdapter(discussPostSubCategoryAdapter);


                            } else {
                                // On a non-200 status the list and its adapter are left as they
                                // were; only the loader is removed.
                                av_courses_loader.setVisibility(View.GONE);
                            }

                            av_courses_loader.hide();//Hides the progress bar

                        } catch (JSONException e) {

                            e.printStackTrace();
                            av_courses_loader.hide();//Hides the progress bar

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        av_courses_loader.hide();//Hiding the progress bar

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();
                // Volley calls getParams when it builds the body, after getSubCategoryList has
                // returned, so category_id is read at send time.
                params.put("exam_id", category_id);
                Log.d("FullTest", "getParams: " + params);
                return params;
            }

        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Milliseconds, so each attempt may wait up to 50 seconds.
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

    private void queryPostApiCall() {

        // Captures the current moment as HH:mm:ss text, e.g. 14:05:09. It is stored in a field
        // because getParams runs later and must send the value taken here.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date currectTime = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        current_time = df.format(currectTime);


        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Non-cancelable, so the user cannot dismiss it and resubmit while the request runs; every
        // response path dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        final SharedPreferences preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NORMAL_POST_EDIT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // Only a response reporting status 200 is handled as a completed post;
                            // any other status shows the server message.
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");

                            if (!status_code.equalsIgnoreCase("200")) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Clears the draft text and captured image held in Const so the next
                            // post starts empty; the MCQ path leaves them as they are.
                            Const.TEXT_BY_USER = "";
                            Const.CAMERA_CAPTURE_IMAGE = "";

                            // Removes the first entry in the shared paginated post list whose id
                            // equals EDIT_POST_ID. Entries with a null id are skipped, and the
                            // break ends the loop before the index shift caused by remove can
                            // matter.
                            for (int i = 0; i < NewDiscussPostAdapterWithPagination.mPostItems.size(); i++) {

                                if (NewDiscussPostAdapterWithPagination.mPostItems.get(i).getPost_id() != null) {
                                    if (NewDiscussPostAdapterWithPagination.mPostItems.get(i).getPost_id().equals(Const.EDIT_POST_ID)) {
                                        NewDiscussPostAdapterWithPagination.mPostItems.remove(i);
                                        break;
                                    }
                                }


                            }

                            progressDialog.dismiss();

                            // Role "S" gets the pending-approval message; any other role gets the
                            // plain success message.
                            if (Const.USER_ROLE_IN_APP.equals("S")) {
                                Toast.makeText(getApplicationContext(), "Your Post will visible after approval.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Your Post submitted successfully.", Toast.LENGTH_SHORT).show();
                            }

                            // Setting count to 2 before onBackPressed matters: the screen behind
                            // resumes only after this callback returns, and its onResume backs out
                            // whenever it sees a positive count.
                            finish();
                            NewDiscussPostActivity.count = 2;
                            onBackPressed();

                        } catch (JSONException e) {
                            e.printStackTrace();

                            progressDialog.dismiss();

                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();
                // user_id comes from the ActivityPREF preferences; every value here is read when
                // Volley builds the body, and the Hashtable needs each one to be non-null.
                params.put("user_id", preferences.getString("user_id", null));
                params.put("profile_img", Const.PROFILE_IMAGE);
                params.put("current_time", current_time);
                params.put("section_id", Const.DISCUSS_SECTION_ID);
                params.put("query_text", Const.QUERY_TEXT);
                params.put("attachement_status", Const.ATTACHMENT_STATUS);
                params.put("attachement", Const.IMAGE_OR_ATTACHMENT);
                params.put("post_type_status", post_type_status);
                // The same EDIT_POST_ID is matched in the success handler to drop the old copy
                // from the local post list.
                params.put("post_id", Const.EDIT_POST_ID);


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

    //If post type is MCQ Post then this function call
    private void mcqPostApiCall() {

        // Same HH:mm:ss capture as in queryPostApiCall, stored so getParams sends it later.
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+1:00"));
        Date currectTime = calendar.getTime();
        SimpleDateFormat df = new SimpleDateFormat("HH:mm:ss");
        current_time = df.format(currectTime);

        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Loading....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);
        progressDialog.show();

        final SharedPreferences preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_MCQ_POST_EDIT,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");

                            if (!status_code.equalsIgnoreCase("200")) {
                                progressDialog.dismiss();
                                Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT).show();
                                return;
                            }

                            // Same removal as in queryPostApiCall: the first entry whose id equals
                            // EDIT_POST_ID is dropped from the shared list.
                            for (int i = 0; i < NewDiscussPostAdapterWithPagination.mPostItems.size(); i++) {

                                if (NewDiscussPostAdapterWithPagination.mPostItems.get(i).getPost_id() != null) {
                                    if (NewDiscussPostAdapterWithPagination.mPostItems.get(i).getPost_id().equals(Const.EDIT_POST_ID)) {
                                        NewDiscussPostAdapterWithPagination.mPostItems.remove(i);
                                        break;
                                    }
                                }


                            }

                            progressDialog.dismiss();

                            if (Const.USER_ROLE_IN_APP.equals("S")) {
                                Toast.makeText(getApplicationContext(), "Your Post will visible after approval.", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(getApplicationContext(), "Your Post submitted successfully.", Toast.LENGTH_SHORT).show();
                            }


                            // Same order as the normal post: the count is set to 2 before backing
                            // out so the screen behind also closes when it resumes.
                            finish();
                            NewDiscussPostActivity.count = 2;
                            onBackPressed();


                        } catch (JSONException e) {
                            e.printStackTrace();

                            progressDialog.dismiss();

                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        progressDialog.dismiss();

                    }
                }) {

            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", preferences.getString("user_id", null));
                params.put("section_id", Const.DISCUSS_SECTION_ID);
                // This request sends an empty profile_image, while the normal post sends
                // Const.PROFILE_IMAGE.
                params.put("profile_image", "");
                params.put("current_time", current_time);
                params.put("mcq_question", Const.QUERY_TEXT);
                // The answers go as the JSON text of the array parsed in postApiCallFunctionality,
                // in one field rather than one field per option.
                params.put("answers", String.valueOf(jsonAnswersArray));
                params.put("post_id", Const.EDIT_POST_ID);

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

}
