/*
 * Builds the practice dashboard: two pie charts summarizing the user's questions and accuracy, a
 * topic of the day, and a list of subjects with their question counts. All data arrives through
 * Volley POST requests queued on AppWebService. onCreateView fetches the analysis report once,
 * while onResume and the swipe gesture refetch the subject list and the topic. Only
 * getSubjectList clears and refills practiceSubjectList, the list its new adapter shows. The
 * analysis handler stores counts in fields that set_upchart and set_upchart_acc then read, so
 * parsing must come first.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.PracticeChapterListActivity;
import com.obvonix.avision.Adapters.PracticeListAdapter;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.InternetCheck;
import com.obvonix.avision.Utils.UrlsAvision;
import com.obvonix.avision.database.database_for_practice_section.practice_database_class.PracticeDatabase;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PracticeListFragment extends Fragment {

    View view;
    private RecyclerView rv_exam_topic;
    private TextView topic_of_the_day;
    private ImageView noDataImage;
    private TextView tryAgainText;
    private PracticeListAdapter practiceListAdapter;
    private ArrayList<String> notificationList = new ArrayList<>();
    /**
     * Shared by all three request handlers; getSubjectList fills it with subjects and passes it to
     * a new PracticeListAdapter.
     */
    private ArrayList<PracticeSubjectNameGetSet> practiceSubjectList = new ArrayList<>();
    private ArrayList<PracticeSubjectNameGetSet> acc_list = new ArrayList<>();
    private AVLoadingIndicatorView loadingIndicatorView;

    SwipeRefreshLayout swipe_container;

    private String chap_id;
    private String chap_name;
    private String parent_subject_id;
    Button practice_list;

    PieChart pie,pie_accur;
    TextView total_q,attempt_q,accuracys;

    /**
     * Filled by the analysis response and read by the chart builders. acc_percen_total stays 100,
     * and the other slice of the accuracy chart is what remains of it after the accuracy.
     */
    int arr_total=0,arr_attemptl=0,ass_percen=0,acc_percen_total=100;

    /**
     * Reassigned by each chart builder, so it holds only the entries of whichever chart was built
     * last.
     */
    List<PieEntry> value;
    public static PracticeDatabase practiceDatabaseAnswer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_of_practice_list, container, false);
        rv_exam_topic = view.findViewById(R.id.rv_exam_topic);
        topic_of_the_day = view.findViewById(R.id.topic_of_the_day);
        loadingIndicatorView = (AVLoadingIndicatorView) view.findViewById(R.id.alertLoad);

        noDataImage = view.findViewById(R.id.no_data_image);
        tryAgainText = view.findViewById(R.id.try_again_text);

        // Stays hidden until getSubjectList starts a request.
        loadingIndicatorView.setVisibility(View.GONE);

        swipe_container=view.findViewById(R.id.swipe_container);
        practice_list=view.findViewById(R.id.practice_list);

        pie=view.findViewById(R.id.pie);
        pie_accur=view.findViewById(R.id.pie_accur);
        accuracys=view.findViewById(R.id.accuracys);
        total_q=view.findViewById(R.id.total_q);
        attempt_q=view.findViewById(R.id.attempt_q);

        rv_exam_topic.setLayoutManager(new LinearLayoutManager(getContext()));

        // Runs once per view creation. onResume and the refresh gesture do not repeat it, so the
        // charts change only when the view is rebuilt.
        getAnalysis_report();


        swipe_container.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is dismissed at once; progress during the reload is shown by
                // loadingIndicatorView inside getSubjectList.
                swipe_container.setRefreshing(false);

                getSubjectList();
                getTopic();

            }
        });

        return view;
    }

    /**
     * Asks for the practice topic of the day and sends no parameters. Each returned chapter is
     * written to the local fields and to the static Const values that other screens read. When the
     * array holds several chapters, the last one wins and its name is the one shown.
     */
    private void getTopic() {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.PRACTICE_OF_THE_DAYS, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.optString("status");
                    // This endpoint reports its code under "status", whereas the subject endpoint
                    // uses "status_code".
                    if (statusCode.equalsIgnoreCase("200")) {
                        JSONArray array = jsonObject.optJSONArray("practice_topic_of_the_day");
                        // optJSONArray returns null when the key is absent, so a 200 reply must
                        // carry this array.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            PracticeSubjectNameGetSet getSet = new PracticeSubjectNameGetSet();
                            getSet.setChapter_id(object.optString("chapter_id"));
                            getSet.setChapter_name(object.optString("chapter_name"));
                            getSet.setParent_subject_id(object.optString("parent_subject_id"));

                            chap_name=getSet.getChapter_name();
                            chap_id=getSet.getChapter_id();
                            parent_subject_id=getSet.getParent_subject_id();

                            // The Const.TYPE_NAME set here is what PlanTopicFragment compares with
                            // "Sectional Test" to choose its icon.
                            Const.PRACTICE_CURRENT_CHAPTER_ID=chap_id;
                            Const.TYPE_NAME=chap_name;
                            Const.PRACTICE_CURRENT_SUBJECT_ID=parent_subject_id;

                            topic_of_the_day.setText(chap_name);

                        }


                        // The button opens the chapter list only after a successful topic
                        // response; before that, this class sets no listener on it.
                        practice_list.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent=new Intent(getContext(), PracticeChapterListActivity.class);

                                startActivity(intent);

                            }
                        });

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
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();
                return params;
            }

            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley dispatch this request ahead of lower-priority requests in
                // the queue.
                return Priority.IMMEDIATE;
            }
        };
        stringRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this value as milliseconds, so each attempt may wait up to 50
                // seconds.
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

    /**
     * Loads the per-subject question counts for the stored user. Before the request it hides the
     * no-data views and shows the loading indicator. A 200 reply rebuilds the list and attaches a
     * fresh adapter. Any other code, a parse failure or a network error shows the no-data image
     * and the retry text instead.
     */
    private void getSubjectList() {

        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        loadingIndicatorView.setVisibility(View.VISIBLE);

        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_PRACTICE_SUBJECT_COUNT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {

                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.optString("status_code");
                    practiceSubjectList.clear();

                    if (statusCode.equalsIgnoreCase("200")) {

                        JSONArray array = jsonObject.optJSONArray("result");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.optJSONObject(i);
                            PracticeSubjectNameGetSet getSet = new PracticeSubjectNameGetSet();
                            getSet.setSubject_id(object.optString("subject_id"));
                            getSet.setSubject_name(object.optString("subject_name"));
                            getSet.setCount(object.optString("count"));
                            getSet.setGiven_qn_count(object.optString("given_qn_count"));
                            // Kept as the raw strings the server sent; nothing here parses them.
                            practiceSubjectList.add(getSet);
                        }

                        noDataImage.setVisibility(View.GONE);
                        tryAgainText.setVisibility(View.GONE);

                        // A new adapter is built on every successful load rather than notifying an
                        // existing one.
                        practiceListAdapter = new PracticeListAdapter(getContext(), practiceSubjectList);
                        rv_exam_topic.setAdapter(practiceListAdapter);

                        loadingIndicatorView.hide();

                    } else {
                        noDataImage.setVisibility(View.VISIBLE);
                        tryAgainText.setVisibility(View.VISIBLE);
                    }

                    loadingIndicatorView.hide();

                } catch (JSONException e) {
                    loadingIndicatorView.hide();
                    noDataImage.setVisibility(View.VISIBLE);
                    tryAgainText.setVisibility(View.VISIBLE);

                    e.printStackTrace();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network failure shows the same no-data state as a non-200 reply.
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);

                loadingIndicatorView.hide();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new Hashtable<>();
                // Reads the user id saved under "user_id" in the ActivityPREF preferences.
                // Hashtable rejects null values, so put throws if that preference was never
                // written.
                SharedPreferences pref = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                params.put("student_id", pref.getString("user_id", null));
                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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

        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Fetches the overall practice analysis for the user and drives both charts. On a 200 reply,
     * the practice_all_analysis object supplies the total, attempted and accuracy values. The text
     * views show them, and the three fields are parsed as integers before set_upchart and
     * set_upchart_acc read them.
     */
    private void getAnalysis_report() {
        final Context appContext = getContext().getApplicationContext();
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.ANALYSIS_REPORT, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String statusCode = jsonObject.optString("status");
                    if (statusCode.equalsIgnoreCase("200")) {

                        // getJSONObject throws JSONException when the object is missing, which
                        // lands in the catch below and leaves the charts and texts unchanged.
                        JSONObject parentObject = jsonObject.getJSONObject("practice_all_analysis");

                            PracticeSubjectNameGetSet getSet = new PracticeSubjectNameGetSet();
                            getSet.setTotal_question_attempted(parentObject.optString("total_question_attempted"));
                            getSet.setTotal_question(parentObject.optString("total_question"));
                            getSet.setAccuracy(parentObject.optString("accuracy"));

                            Log.d("TAG", "onResponse:practiceSubjectNameGetSet " + getSet.getTotal_question());

                            String total_question = getSet.getTotal_question();
                            String total_question_attempted = getSet.getTotal_question_attempted();
                            String accuracy = getSet.getAccuracy();

                        // These must be plain integer strings for parseInt; a NumberFormatException
                        // is caught below.
                        arr_total = Integer.parseInt(getSet.getTotal_question());
                        arr_attemptl = Integer.parseInt(getSet.getTotal_question_attempted());
                        ass_percen = Integer.parseInt(getSet.getAccuracy());

                            // For a total of 40, 10 attempted and an accuracy of 75, the views
                            // read "Out of 40", "10" and "75%".
                            total_q.setText("Out of " +total_question );
                            attempt_q.setText(total_question_attempted);
                            accuracys.setText(accuracy+"%");
                        set_upchart();
                        set_upchart_acc();

                        }

                    // Reached after parsing whatever the status, although this request never
                    // showed the indicator itself.
                    loadingIndicatorView.hide();

                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new Hashtable<>();

                SharedPreferences preferences = appContext.getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE);
                // Sends the same stored user id as the subject request, but under the key
                // "user_id" instead of "student_id".
                params.put("user_id", preferences.getString("user_id", null));

                return params;
            }

            @Override
            public Priority getPriority() {
                return Priority.IMMEDIATE;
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
            public void retry(VolleyError volleyError) throws VolleyError {
                throw volleyError;
            }
        });

        AppWebService.getInstance(getContext()).addToRequestQueue(stringRequest);

    }

    /**
     * Draws the question pie from arr_total and arr_attemptl. The entries are the unattempted
     * remainder and the attempted count. Totals of 40 and 10 give entries of 30 and 10, so the slices
     * cover 75% and 25% of the circle. Value and label text sizes are zero, so the slices carry no
     * visible numbers.
     */
    void set_upchart(){
        pie.setUsePercentValues(true);

        Description description=new Description();

        description.setText("Reports");
        description.setTextColor(Color.WHITE);

        pie.setDescription(description);
        pie.setHoleRadius(50f);

        value=new ArrayList<>();
        pie.setTransparentCircleRadius(50f);
        value.add(new PieEntry(arr_total - arr_attemptl));
        value.add(new PieEntry(arr_attemptl));

        PieDataSet dataSet= new PieDataSet(value,"");
        PieData data=new PieData(dataSet);
        pie.setData(data);

        // Colors follow entry order: the first goes to the unattempted slice and the second to the
        // attempted slice.
        int [] colors={
                Color.rgb(204, 247, 255), Color.rgb(255, 0, 43)
        };


        ArrayList<Integer> colorsArray=new ArrayList<>();
        for (int color: colors){
            colorsArray.add(color);
        }
        dataSet.setColors(colorsArray);


        pie.animateXY(1000,1000);

        pie.setRotationEnabled(false);
        data.setValueTextSize(0f);
        pie.setEntryLabelColor(Color.WHITE);
        pie.setEntryLabelTextSize(0f);

        pie.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (h.getX()==0f){

                }else if (h.getX()==2f){

                }else{
                    int a=(int)h.getX();
                }


            }

            @Override
            public void onNothingSelected() {

            }
        });

    }
    /**
     * Draws the accuracy pie from one entry built on the fixed acc_percen_total of 100 minus
     * ass_percen and one built on ass_percen. With an accuracy of 75, the entries are 25 and 75, so
     * the accuracy slice covers 75% of the circle.
     */
    void set_upchart_acc(){
        pie_accur.setUsePercentValues(true);

        Description description=new Description();

        description.setText("Reports");
        description.setTextColor(Color.WHITE);

        pie_accur.setDescription(description);
        pie_accur.setHoleRadius(50f);

        value=new ArrayList<>();
        pie_accur.setTransparentCircleRadius(50f);
        value.add(new PieEntry(acc_percen_total - ass_percen));
        value.add(new PieEntry(ass_percen));

        Log.d("TAG", "set_upchart_acc:ass_percen " + ass_percen);

        PieDataSet dataSet= new PieDataSet(value,"");
        PieData data=new PieData(dataSet);
        pie_accur.setData(data);

        // In entry order, the light color goes to the entry built on 100 and the green to the
        // accuracy entry.
        int [] colors={
                Color.rgb(204, 247, 255),Color.rgb(38, 230, 0)
        };


        ArrayList<Integer> colorsArray=new ArrayList<>();
        for (int color: colors){
            colorsArray.add(color);
        }
        dataSet.setColors(colorsArray);


        pie_accur.animateXY(1000,1000);

        pie_accur.setRotationEnabled(false);
        data.setValueTextSize(0f);
        pie_accur.setEntryLabelColor(Color.WHITE);
        pie_accur.setEntryLabelTextSize(0f);

        pie_accur.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (h.getX()==0f){

                }else if (h.getX()==2f){

                }else{
                    int a=(int)h.getX();
                }


            }

            @Override
            public void onNothingSelected() {

            }
        });

    }

    @Override
    public void onResume() {
        // On every resume, including the first one after onCreateView, this refetches subjects and
        // topic when InternetCheck reports a connection. Otherwise only a toast appears and the
        // old content stays. requireNonNull throws if the fragment has no context at this point.
        super.onResume();

        if (InternetCheck.isInternetOn(Objects.requireNonNull(getContext()))) {
            getSubjectList();
            getTopic();
        } else {
            TastyToast.makeText(getContext(), "No internet", TastyToast.LENGTH_LONG, TastyToast.ERROR);
        }
    }
}
