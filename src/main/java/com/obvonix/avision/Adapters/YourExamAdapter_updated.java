/*
 * Does the same work as the other exam-course adapter, but each row also shows a course icon and
 * exam text, and it marks the primary course by swapping border drawables. The displayed list
 * receiveClassList is shown directly, while Full_list, copied in the constructor, is the fixed
 * source that getFilter narrows by course name. Tapping a row opens YourExamAfter for that course.
 * Tapping txt_check calls update_exam, which posts the course id with Const.USER_ID to the
 * course-priority endpoint under a spinner dialog and then opens YourExams at once. The server
 * reply only hides the dialog or shows a toast.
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

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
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

public class YourExamAdapter_updated extends RecyclerView.Adapter<YourExamAdapter_updated.studyViewHolder> {
    /**
     * Row index bind() marks with img_check, or -1 for none; its initial 0 means the first row is
     * ticked by bind().
     */
    private int checkedPosition = 0;
    private String section;
    private String cat_id;
    /**
     * List being displayed; after construction it is the same object the caller passed, and
     * filtering mutates it in place.
     */
    ArrayList<ExamSetterGetter> receiveClassList;
    /**
     * Copy made at construction; the filter always reads from here, so clearing receiveClassList
     * never loses rows.
     */
    ArrayList<ExamSetterGetter> Full_list;
    ArrayList<ExamSetterGetter> exams;
    private ProgressDialog progressDialog;
    Context context;
    public YourExamAdapter_updated(Context context, ArrayList<ExamSetterGetter> receiveClassList) {
        this.context = context;
        this.receiveClassList=receiveClassList;
        Full_list= new ArrayList<>(receiveClassList);
    }

    /**
     * Replaces the displayed list and redraws; Full_list is refreshed with a copy of the new
     * data, so filtering afterwards searches the new set.
     */
    public void setExams(ArrayList<ExamSetterGetter> exams){
        this.receiveClassList= new ArrayList<>();
        this.receiveClassList=exams;
        Full_list= new ArrayList<>(exams);
        notifyDataSetChanged();
    }
    @Override
    public studyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the your_exam_adapter_updated row layout, which must contain the six ids looked up
        // in studyViewHolder.
        View view = inflater.inflate(R.layout.your_exam_adapter_updated, parent, false);
        return new YourExamAdapter_updated.studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(YourExamAdapter_updated.studyViewHolder holder, @SuppressLint("RecyclerView") final int position) {

        // Rebuilt on every bind into the shared field, so update_exam uses the dialog from the
        // most recently bound row.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Making Your Exam Primary....");
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setCancelable(false);

        // bind() first sets img_check from checkedPosition; the priority block below overwrites it
        // for priorities "0" and "1".
        holder.bind(receiveClassList.get(position));
        holder.text_titel.setText(receiveClassList.get(position).getCourses_name());

        // Picasso loads the course icon URL into course_icon, falling back to ic_exam if the load
        // fails.
        Picasso.with(context).load(receiveClassList.get(position).getCourses_icon()).error(R.drawable.ic_exam).into(holder.course_icon);
        // course_body shows the text returned by getExamList for this course.
        holder.course_body.setText(receiveClassList.get(position).getExamList());

        holder.lnr_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Row tap opens YourExamAfter with "course_id" and "course_name" extras taken from
                // this row.
                Intent intent = new Intent(context, YourExamAfter.class);
                intent.putExtra("course_id",receiveClassList.get(position).getCourses_id());
                intent.putExtra("course_name",receiveClassList.get(position).getCourses_name());
                context.startActivity(intent);
            }
        });

        // Priority "0" hides the tick and gives txt_check the white border; "1" shows the tick
        // with the primary border. Other values leave the recycled row's previous look, and a null
        // priority throws.
        if(   receiveClassList.get(position).getPriority().equals("0")){
            holder.img_check.setVisibility(View.GONE);
            holder.txt_check.setBackground(ContextCompat.getDrawable(context, R.drawable.border_white));

        }
        else if(   receiveClassList.get(position).getPriority().equals("1")){
            holder.img_check.setVisibility(View.VISIBLE);
            holder.txt_check.setBackground(ContextCompat.getDrawable(context, R.drawable.border_primary));
        }
        holder.txt_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is only queued here, so YourExams opens before the server answers.
                update_exam(receiveClassList.get(position).getCourses_id());
                Intent intent = new Intent(context, YourExams.class);
                context.startActivity(intent);
            }
        });
    }


    @Override
    public int getItemCount() {
        // Reflects the displayed list, which holds only the matches while a filter is applied.
        return receiveClassList.size();

    }


    class studyViewHolder extends RecyclerView.ViewHolder  {

        /**
         * txt_check is a CardView in this layout, so it is restyled through its background instead
         * of being hidden.
         */
        CardView txt_check;
        TextView text_titel;
        LinearLayout lnr_item;
        ImageView img_check,course_icon;
        TextView course_body;

        public studyViewHolder(View itemView) {
            super(itemView);

            txt_check = itemView.findViewById(R.id.txt_check);
            text_titel = itemView.findViewById(R.id.text_titel);
            lnr_item = itemView.findViewById(R.id.lnr_item);
            course_icon = itemView.findViewById(R.id.course_icon);
            img_check = itemView.findViewById(R.id.img_check);
            course_body = itemView.findViewById(R.id.course_body);
        }

        void bind(ExamSetterGetter data) {

            // With checkedPosition 0, a holder at adapter position 0 shows img_check and all
            // others hide it; -1 hides it everywhere.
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
     * performFiltering runs off the main thread and publishResults on it, per Android's Filter
     * contract.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                List<ExamSetterGetter> filterList = new ArrayList<>();
                if (charSequence == null || charSequence.length() == 0) {
                    filterList.addAll(Full_list);
                } else {
                    // Example: query "  Bank " becomes "bank" and keeps any course name containing
                    // "bank" regardless of case, such as "SBI Bank PO".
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
                        // Refills the same list object the RecyclerView reads, then notifies it;
                        // the unchecked cast relies on performFiltering always storing a List.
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
     * Shows progressDialog, then queues a POST of course_id and user_id; the listeners below are
     * the only places it is hidden.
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
                            // Success is a "status" of "200"; other values show the "No data
                            // found!" toast. A reply without "status" or "msg" throws
                            // JSONException, whose handler logs it and dismisses the dialog.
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
                // Network or server errors hide the dialog without informing the user.
                progressDialog.dismiss();

            }
        }) {
            @Override
            public Priority getPriority() {
                // IMMEDIATE lets Volley send this ahead of any lower-priority queued requests.
                return Priority.IMMEDIATE;
            }

            @Override
            protected Map<String, String> getParams() {
                // Hashtable throws NullPointerException for null values, so both course_id and
                // Const.USER_ID must be non-null when Volley builds the form body.
                Map<String, String> params = new Hashtable<>();
                params.put("course_id", course_id);
                params.put("user_id", Const.USER_ID);
                Log.d("TAG", "getParams:Const.USER_IDX "+ Const.USER_ID);
                return params;
            }

        };
        stringRequest1.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms, since Volley reads this timeout in
                // milliseconds.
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

        // Uses the application context to obtain the shared request queue, so the queue keeps no
        // reference to the activity.
        AppWebService.getInstance(context.getApplicationContext()).addToRequestQueue(stringRequest1);

    }

}
