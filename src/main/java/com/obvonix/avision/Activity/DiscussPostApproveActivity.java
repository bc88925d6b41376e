/*
 * Moderators' list of the Discuss posts that wait for approval, opened from the Discuss feed for
 * any role but the student's. getAllPostWithoutApproval posts the user id to
 * URL_DISCUSS_POST_WITHOUT_APPROVE and shows each post_list entry in DiscussPostApproveAdapter, whose
 * approve (URL_POST_APPROVE) and remove (URL_POST_DELETE) buttons call it again to reload the list.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Adapters.DiscussPostApproveAdapter;
import com.obvonix.avision.Pojo.DiscussApprovedAnswerArraySetGet;
import com.obvonix.avision.Pojo.DiscussPostApprovalSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The list field is handed to the adapter once. Later loads change it in place and notify the
 * adapter, so the same instance must be kept.
 */
public class DiscussPostApproveActivity extends AppCompatActivity {

    private Context context;
    private RecyclerView rv_post_approve;
    private TextView tv_no_data;
    private AVLoadingIndicatorView av_loader;
    /**
     * The adapter keeps this list; every load clears and refills it.
     */
    private ArrayList<DiscussPostApprovalSetGet> discussPostApprovalList = new ArrayList<>();
    private DiscussPostApproveAdapter discussPostApproveAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_post_approve);
        context = this;
        rv_post_approve = findViewById(R.id.rv_post_approve);
        tv_no_data = findViewById(R.id.tv_no_data);
        av_loader = findViewById(R.id.av_loader);
        ImageView iv_back_arrow = findViewById(R.id.iv_back_arrow);
        iv_back_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        rv_post_approve.setLayoutManager(new LinearLayoutManager(context));
        // The activity itself is passed along, so the adapter can call getAllPostWithoutApproval
        // after an approve or remove.
        discussPostApproveAdapter = new DiscussPostApproveAdapter(context, discussPostApprovalList, this);
        rv_post_approve.setAdapter(discussPostApproveAdapter);

        getAllPostWithoutApproval();
    }

    /**
     * Public so the adapter can reload the list; each call shows the loader and sends a new
     * request.
     */
    public void getAllPostWithoutApproval() {
        av_loader.show();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_DISCUSS_POST_WITHOUT_APPROVE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        av_loader.hide();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // Cleared before the status check, so a non-200 answer empties the
                            // list and brings up the no-data text.
                            discussPostApprovalList.clear();
                            if (status_code.equalsIgnoreCase("200")) {
                                // Every field is read with getString, so a missing key throws
                                // partway. Posts parsed before that point stay in the list.
                                JSONArray postArray = jsonObject.getJSONArray("post_list");
                                for (int i = 0; i < postArray.length(); i++) {
                                    JSONObject object = postArray.getJSONObject(i);
                                    DiscussPostApprovalSetGet post = new DiscussPostApprovalSetGet();
                                    post.setQus_id(object.getString("qus_id"));
                                    post.setQus_text(object.getString("qus_text"));
                                    post.setQus_img(object.getString("qus_img"));
                                    post.setImg_status(object.getString("img_status"));
                                    post.setAttachment(object.getString("attachment"));
                                    post.setAttchment_status(object.getString("attchment_status"));
                                    post.setPost_time(object.getString("post_time"));
                                    post.setCreated_date(object.getString("created_date"));
                                    post.setPost_type(object.getString("post_type"));
                                    post.setUser_name(object.getString("user_name"));
                                    ArrayList<DiscussApprovedAnswerArraySetGet> answerList = new ArrayList<>();
                                    // Each post carries its own answer array of id, answer text
                                    // and status. A post without "answer" throws like any missing
                                    // field.
                                    JSONArray answerArray = object.getJSONArray("answer");
                                    for (int j = 0; j < answerArray.length(); j++) {
                                        JSONObject answerObject = answerArray.getJSONObject(j);
                                        DiscussApprovedAnswerArraySetGet answer = new DiscussApprovedAnswerArraySetGet();
                                        answer.setMcq_ans_id(answerObject.getString("mcq_ans_id"));
                                        answer.setMcq_answer(answerObject.getString("mcq_answer"));
                                        answer.setAns_status(answerObject.getString("ans_status"));
                                        answerList.add(answer);
                                    }
                                    post.setAnswerList(answerList);
                                    discussPostApprovalList.add(post);
                                }
                            } else {
                                // On a non-200 status the server's own message is shown as a
                                // toast.
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                            }
                            discussPostApproveAdapter.notifyDataSetChanged();
                            tv_no_data.setVisibility(discussPostApprovalList.isEmpty() ? View.VISIBLE : View.GONE);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // After a parse error the adapter still refreshes, showing any posts
                            // added before the failure. The no-data text reflects what remains.
                            discussPostApproveAdapter.notifyDataSetChanged();
                            tv_no_data.setVisibility(discussPostApprovalList.isEmpty() ? View.VISIBLE : View.GONE);
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network error leaves the current list on screen unchanged.
                av_loader.hide();
                Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_LONG).show();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The user id comes from the "ActivityPREF" preferences, or an empty string when
                // none is saved.
                SharedPreferences preferences = getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                Map<String, String> params = new Hashtable<String, String>();
                params.put("user_id", preferences.getString("user_id", ""));
                return params;
            }
        };
        // Waits up to 50000 ms, and rethrowing in retry() means a failed request is never sent
        // again by Volley.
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
