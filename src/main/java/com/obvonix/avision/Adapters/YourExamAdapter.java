/*
 * Shows the user's chosen exam courses as a list whose rows open a course's detail screen or mark
 * that course as the primary one. The adapter displays receiveClassList and keeps Full_list as a
 * copy taken at construction, which getFilter searches by course name before writing the matches
 * back into the displayed list. Tapping a row's txt_check calls update_exam, which posts the
 * course id and Const.USER_ID through the app-wide Volley queue while a spinner dialog is shown.
 * It then opens YourExams straight away, without waiting for the server to reply.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Activity.YourExamAfter;
import com.obvonix.avision.Activity.YourExams;
import com.obvonix.avision.Pojo.ExamSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class YourExamAdapter extends RecyclerView.Adapter<YourExamAdapter.studyViewHolder> {
    /**
     * Row index whose img_check bind() shows, or -1 to hide it on every row; it starts at 0, so
     * only the first row gets the tick from bind().
     */
    private int checkedPosition = 0;
    private String section;
    private String cat_id;
    /**
     * The list actually shown; after the constructor it is the caller's own list object, so
     * filtering clears and refills that object.
     */
    ArrayList<ExamSetterGetter> receiveClassList;
    /**
     * Unfiltered snapshot that the filter always searches, so a later query can bring back rows an
     * earlier query removed.
     */
    ArrayList<ExamSetterGetter> Full_list;
    ArrayList<ExamSetterGetter> exams;
    private ProgressDialog progressDialog;
    Context context;
    public YourExamAdapter(Context context, ArrayList<ExamSetterGetter> receiveClassList) {
        this.context = context;
        this.receiveClassList=receiveClassList;
        Full_list= new ArrayList<>(receiveClassList);
    }

    /**
     * Swaps in a new list to display. Full_list is refreshed with a copy of it, so a later filter
     * searches the new data.
     */
    public void setExams(ArrayList<ExamSetterGetter> exams){
        this.receiveClassList= new ArrayList<>();
        this.receiveClassList=exams;
        Full_list= new ArrayList<>(exams);
        notifyDataSetChanged();
    }
    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with attachToRoot false because the RecyclerView attaches the row itself.
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.your_exam_adapter, parent, false);
        return new YourExamAdapter.studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YourExamAdapter.studyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // A fresh dialog is built on every bind and stored in the one shared field, so update_exam
        // shows and hides the dialog of whichever row was bound most recently.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Making Your Exam Primary....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // bind() sets img_check from checkedPosition first; the priority check below runs
        // afterwards, so for priority "0" or "1" its visibility wins.
        holder.bind(receiveClassList.get(position));
        holder.text_titel.setText(receiveClassList.get(position).getCourses_name());

        holder.lnr_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens YourExamAfter for this row, passing the course id and name as "course_id"
                // and "course_name" extras.
                Intent intent = new Intent(context, YourExamAfter.class);
                intent.putExtra("course_id",receiveClassList.get(position).getCourses_id());
                intent.putExtra("course_name",receiveClassList.get(position).getCourses_name());
                context.startActivity(intent);
            }
        });
        // Priority "0" shows the txt_check action and hides the tick, "1" does the reverse; any
        // other value leaves whatever a recycled row last showed, and a null priority throws here.
        if(   receiveClassList.get(position).getPriority().equals("0")){
            holder.img_check.setVisibility(View.GONE);
            holder.txt_check.setVisibility(View.VISIBLE);

        }

        else if(   receiveClassList.get(position).getPriority().equals("1")){
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_check.setVisibility(View.GONE);
        }
        holder.txt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                // update_exam only queues the request, so YourExams starts before the response
                // arrives and the response handler hides the dialog afterwards.
                update_exam(receiveClassList.get(position).getCourses_id());
                Intent intent = new Intent(context, YourExams.class);
                context.startActivity(intent);

            }
        });
    }


    @Override
    public int getItemCount() {
        // Counts the displayed list, so after a filter this is the number of matches, not the size
        // of Full_list.
        return receiveClassList.size();

    }


    /**
     * Looks up the row's views once so binding does not search the layout again.
     */
    class studyViewHolder extends RecyclerView.ViewHolder  {

        TextView txt_check,text_titel;
        LinearLayout lnr_item;
        ImageView img_check;

        public studyViewHolder(View itemView) {
            super(itemView);

           txt_check = itemView.findViewById(R.id.txt_check);
           text_titel = itemView.findViewById(R.id.text_titel);
           lnr_item = itemView.findViewById(R.id.lnr_item);
           img_check = itemView.findViewById(R.id.img_check);
        }

        void bind(ExamSetterGetter data) {

            // getAdapterPosition() is compared with checkedPosition; with checkedPosition 0, row 0
            // gets VISIBLE and every other row gets GONE.
            if (checkedPosition == -1) {
                img_check.setVisibility(View.GONE);
            } else {
                if (checkedPosition == getAdapterPosition()) {
                    img_check.setVisibility(View.VISIBLE);
                } else {
                    img_check.setVisibility(View.GONE);

                }
            }
        }
    }
    /**
     * Android's Filter runs performFiltering on a worker thread and publishResults on the main
     * thread, so only publishResults touches the displayed list.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<ExamSetterGetter> filterList = new ArrayList<>();
                if (charSequence == null || charSequence.length() == 0) {
                    filterList.addAll(Full_list);
                } else {
                    // Case-insensitive substring match on the trimmed query: with names "Maths",
                    // "Math Olympiad" and "Physics", the query " MAT " becomes "mat" and keeps the
                    // first two.
                    String pattern = charSequence.toString().trim().toLowerCase();
                    for (ExamSetterGetter item : Full_list) {
                        if (item.getCourses_name().toLowerCase().contains(pattern)) {
                            filterList.add(item);
                        }
                    }
                }
                FilterResults results = new FilterResults();
                results.values = filterList;
                return results;
            }
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                if (Full_list!=null){
                    try {
                        // Clears and refills the list in place rather than replacing the
                        // reference; Full_list is a separate copy, so clearing does not empty it.
                        receiveClassList.clear();
                        receiveClassList.addAll((List) results.values);
                        notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }else{
                    Log.d("TAG", "publishResults: null list ");
                }
            }
        };
    }


    /**
     * Posts course_id and user_id to UrlsAvision.COURSE_PRIORITY and hides progressDialog once a
     * response or an error arrives.
     */
    private void update_exam(final String course_id) {
        progressDialog.show();
        StringRequest stringRequest1 = new StringRequest(Request.Method.POST, UrlsAvision.COURSE_PRIORITY,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            Log.d("FullResponse", "onResponse: " + response);

                            String status = jsonObject.getString("status");
                            jsonObject.getString("msg");
                            // Only a "status" of "200" counts as success; anything else shows the
                            // toast. A missing "status" or "msg" key throws JSONException, whose
                            // handler hides the dialog.
                            if (status.equalsIgnoreCase("200")) {

                                progressDialog.dismiss();

                            } else {
                                Toast.makeText(context, "No data found!", Toast.LENGTH_SHORT).show();
                                progressDialog.dismiss();
                            }


                        } catch (JSONException e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();

            }
        }) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE makes Volley dispatch this request ahead of queued requests with lower
                // priority.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() {
                // Hashtable rejects null values, so a null course_id or Const.USER_ID throws
                // NullPointerException when Volley builds the body.
                Map<String, String> params = new Hashtable<>();
                params.put("course_id",course_id);
                params.put("user_id", Const.USER_ID);
                Log.d("TAG", "getParams:Const.USER_IDX "+Const.USER_ID);

                return params;
            }

        };
        stringRequest1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Volley reads this as the socket timeout in milliseconds, giving each attempt 50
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

        // The application context is used for the singleton queue so the queue does not hold on to
        // the activity.
        AppWebService.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest1);

    }

}
