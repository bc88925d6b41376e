/*
 * Loads trending test-series plans from the server and lists them vertically. onCreateView wires
 * the views and three retry triggers (try-again text, no-data image, swipe refresh), then calls
 * getTrendingPlan once; every trigger goes through that same method. getTrendingPlan hides the
 * empty-state views, shows a full-screen progress dialog and POSTs the quiz id. On a 200 reply it
 * rebuilds trendingPlanList and a new TrendingPlanAdapter; any other status or a network error
 * brings the empty-state views back.
 */
package com.obvonix.avision.Fragments;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Adapters.TrendingPlanAdapter;
import com.obvonix.avision.Pojo.PlanSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TrendingPlanFragment extends Fragment {

    View view;
    Context context;
    SwipeRefreshLayout swipe_container;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private RecyclerView recyclerView;
    RelativeLayout rl_plan_view;

    private AVLoadingIndicatorView loadingIndicatorView;
    TrendingPlanAdapter trendingPlanAdapter;
    /**
     * This list is filled only from a successful response and is cleared before each refill, so
     * repeated refreshes replace its contents rather than append to them.
     */
    ArrayList<PlanSetGet> trendingPlanList = new ArrayList<PlanSetGet>();
    private StringRequest trendingPlanRequest;
    private Dialog progressDialog;

    public TrendingPlanFragment() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_trending_plan, container, false);
        // The context is cached once per view creation and is reused for the progress dialog, the
        // adapter and the toasts.
        context = getActivity();

        recyclerView = view.findViewById(R.id.alert_recyclerView);
        // The list uses a one-column grid until the first successful load, which swaps in a
        // vertical LinearLayoutManager.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        recyclerView.setHasFixedSize(true);
        loadingIndicatorView = view.findViewById(R.id.alertLoad);
        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);
        // The loading indicator stays hidden; the progress dialog in getTrendingPlan shows
        // progress instead.
        loadingIndicatorView.setVisibility(View.GONE);
        swipe_container = view.findViewById(R.id.swipe_container);
        rl_plan_view = view.findViewById(R.id.rl_plan_view);

        tryAgainText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // requireNonNull throws if the fragment is detached when the tap arrives, instead
                // of passing null to the network check.
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                    getTrendingPlan();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });

        noDataImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
                    getTrendingPlan();
                } else {
                    TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
                }
            }
        });


        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once because getTrendingPlan shows its own
                // progress dialog.
                swipe_container.setRefreshing(false);
                getTrendingPlan();
            }
        });

        getTrendingPlan();

        return view;
    }

    /**
     * This is the fetch path shared by the first load and all retries. It resets the empty-state
     * views, shows a dialog, queues the request and returns at once; the listeners below handle
     * the result.
     */
    private void getTrendingPlan() {

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        loadingIndicatorView.setVisibility(View.GONE);

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.full_screen_progress_bar);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The dialog is cancelable, so the back key can close it. The queued request still runs,
        // and its listener still fills the list.
        dialog.setCancelable(true);
        dialog.show();
        progressDialog = dialog;

        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_TRENDING_PLAN,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String statusCode = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            // This array is read before the status is checked, so a reply must
                            // carry test_series even when the status is not 200. Otherwise
                            // getJSONArray throws and the catch below shows the empty-state views.
                            JSONArray trendingPlanListArr = jsonObject.getJSONArray("test_series");


                            // The status is compared as text, ignoring case. For example, "200"
                            // enters the list branch, while "404" shows the server message and the
                            // empty-state views.
                            if (statusCode.equalsIgnoreCase("200")) {

                                trendingPlanList.clear();
                                for (int i = 0; i < trendingPlanListArr.length(); i++) {
                                    JSONObject trendingPlanListObj = trendingPlanListArr.getJSONObject(i);

                                    PlanSetGet planSetGet = new PlanSetGet();
                                    planSetGet.setPlan_id(trendingPlanListObj.getString("test_series_id"));
                                    planSetGet.setPlan_name(trendingPlanListObj.getString("test_series_name"));
                                    planSetGet.setPlan_image(trendingPlanListObj.getString("test_series_image"));
                                    planSetGet.setPlan_price(trendingPlanListObj.getString("test_series_org_price"));
                                    planSetGet.setPlan_offer_price(trendingPlanListObj.getString("test_series_offer_price"));
                                    planSetGet.setPlan_duration(trendingPlanListObj.getString("validity"));
                                    trendingPlanList.add(planSetGet);
                                }
                                // A new adapter is built over the same list on every success, and
                                // rl_plan_view is passed in for the adapter's own use.
                                trendingPlanAdapter = new TrendingPlanAdapter(context, trendingPlanList, rl_plan_view);
                                recyclerView.setAdapter(trendingPlanAdapter);
                                recyclerView.setHasFixedSize(true);
                                // This replaces the one-column grid set in onCreateView with a
                                // vertical linear list.
                                recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));

                            } else {
                                Toast.makeText(context, "" + message, Toast.LENGTH_SHORT).show();
                                noDataImage.setVisibility(View.VISIBLE);
                                tryAgainText.setVisibility(View.VISIBLE);
                            }

                            // This line is reached after either status branch.
                            dialog.dismiss();
                       } catch (JSONException e) {
                            e.printStackTrace();
                            noDataImage.setVisibility(View.VISIBLE);
                            tryAgainText.setVisibility(View.VISIBLE);
                            dialog.dismiss();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // A network failure or timeout shows the empty-state views, and tapping
                        // them retries the request.
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                    }
                }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // Const.QUIZ_ID is read when Volley builds the request body, not when the request
                // object is created.
                params.put("quiz_id", Const.QUIZ_ID);
                Log.d("ShowProduct", "getParams: " + params);
                return params;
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

        trendingPlanRequest = stringRequest;
        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (trendingPlanRequest != null) {
            trendingPlanRequest.cancel();
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
