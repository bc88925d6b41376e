/*
 * Fetches one HTML block for the currently selected inner course and shows it in a WebView.
 * onCreateView wires two retry taps and starts fetchClassRoomCoursesDetails. That method shows a
 * loading indicator, POSTs the inner course id taken from Const, and loads the meta_value of the
 * first course_details entry as HTML. A non-200 status, a parsing failure or a network error all
 * show the no-data image and try-again text; either tap reruns the fetch when a connection is
 * present.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TwoFragment extends Fragment {
    View view;
    private TextView tryAgainText;
    private ImageView noDataImage;
    WebView webView;
    AVLoadingIndicatorView avLoadingIndicatorView;

    public TwoFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_two, container, false);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        avLoadingIndicatorView = view.findViewById(R.id.loading);
        webView = view.findViewById(R.id.about_us_webview);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a connection no request is made; a toast says so and the empty-state
                // views stay on screen.
                if (InternetCheck.isInternetOn(getContext())){
                fetchClassRoomCoursesDetails();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(getContext())){
                    fetchClassRoomCoursesDetails();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });
        // The first fetch starts as soon as the views and listeners are in place.
        fetchClassRoomCoursesDetails();
        return view;
    }

    private void fetchClassRoomCoursesDetails() {

        // Both empty-state views are hidden up front so a retry starts from a clean screen; the
        // listeners below show them again if needed.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);

        avLoadingIndicatorView.setVisibility(View.VISIBLE);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_INNER_COURSES_CLASS_ROOM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            JSONObject result_json = new JSONObject(response);
                            String success = result_json.getString("status_code");
                            // The message value is unused, but getString still throws when the key
                            // is missing, which sends the reply to the catch branch.
                            result_json.getString("message");
                            if (success.equalsIgnoreCase("200")) {

                                JSONArray jsonArray = result_json.getJSONArray("course_details");
                                // Only the first entry is shown. An empty course_details array
                                // makes getJSONObject(0) throw, which also ends in the catch
                                // branch's empty state.
                                JSONObject newCourse = jsonArray.getJSONObject(0);

                                noDataImage.setVisibility(View.GONE);
                                tryAgainText.setVisibility(View.GONE);

                                // The meta_value string is loaded as UTF-8 HTML with no base URL
                                // and no history URL.
                                webView.loadDataWithBaseURL(null,newCourse.getString("meta_value"),"text/html","utf-8",null);

                            } else {

                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);

                            }

                            // The indicator is hidden after either status branch, so it never
                            // stays up once a parsable reply arrives.
                            avLoadingIndicatorView.hide();


                        } catch (JSONException e) {
                            e.printStackTrace();
                            avLoadingIndicatorView.hide();
                            // Malformed JSON gets the same empty state as a non-200 status, so the
                            // user can retry from the same two views.
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        avLoadingIndicatorView.hide();
                    }
                }) {


            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<String, String>();
                // The id is read when Volley builds the request body, so whatever course id is set
                // at that moment is sent.
                params.put("inner_course_id", Const.FETCHED_SUB_COURSES_ID);
                return checkParams(params);

            }

            // Null values are replaced with empty strings, so every key is still sent with a
            // value; for example, {inner_course_id=null} becomes {inner_course_id=""}. Putting a
            // new value for an existing key does not change the map's structure, so doing it while
            // iterating does not break the loop.
            private Map<String, String> checkParams(Map<String, String> map) {
                for (Map.Entry<String, String> pairs : map.entrySet()) {
                    if (pairs.getValue() == null) {
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };

        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as the per-attempt timeout in milliseconds, so each attempt
                // can wait up to 50 seconds.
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

        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

}
