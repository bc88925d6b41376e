/*
 * Lists exam notifications, each with its title and image. Tapping a row fetches the
 * notification's full description (URL_FULL_DESC_EXAM) and shows it in a dialog under its title.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.squareup.picasso.Picasso;
import com.obvonix.avision.Pojo.ExamNotiSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Binds ExamNotiSetterGetter rows; each tap sends its own request, so two taps send two requests
 * and can show two dialogs.
 */
public class ExamNotiAdapter extends RecyclerView.Adapter<ExamNotiAdapter.ViewHolder> {

    Context context;
    /**
     * Held by reference, not copied; the owner must notify this adapter after changing it.
     */
    ArrayList<ExamNotiSetterGetter> examNotiList;

    public ExamNotiAdapter(Context context, ArrayList<ExamNotiSetterGetter> examNotiList) {
        this.context = context;
        this.examNotiList = examNotiList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false; RecyclerView adds the row itself.
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_exam_noti, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final ExamNotiSetterGetter list = examNotiList.get(position);
        holder.tv_exam_name.setText(list.getExam_name());
        // Picasso loads the photo asynchronously and shows placeholder_exam when the load fails.
        Picasso.with(context).load(list.getExam_photo()).error(R.drawable.placeholder_exam).into(holder.iv_exam_photo);

        // The listener captures this position's item, so a recycled holder gets a fresh listener
        // at each bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showFullDescription(list.getExam_id());
            }
        });
    }

    @Override
    public int getItemCount() {
        return examNotiList.size();
    }

    /**
     * Posts the id and, on a "200" status, shows the first notification_details entry in a dialog;
     * every other outcome ends in a short toast.
     */
    private void showFullDescription(final String id) {
        StringRequest stringRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_FULL_DESC_EXAM,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, which lets it show
                        // toasts and build the dialog directly.
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            // message is read before the status check, so a reply without it goes
                            // to the catch block even with status 200.
                            String message = jsonObject.getString("message");
                            if (status_code.equalsIgnoreCase("200")) {
                                // Only index 0 is used; an empty array makes getJSONObject(0)
                                // throw and ends in the generic toast.
                                JSONObject details = jsonObject.getJSONArray("notification_details").getJSONObject(0);
                                View view = LayoutInflater.from(context).inflate(R.layout.fragment_inner_course_content, null);
                                WebView wv_content = view.findViewById(R.id.wv_content);
                                // The description is rendered as HTML in utf-8 with no base URL,
                                // so relative links in it have nothing to resolve against.
                                wv_content.loadDataWithBaseURL(null, details.getString("description"), "text/html", "utf-8", null);
                                new AlertDialog.Builder(context).setTitle(details.getString("title")).setView(view)
                                        .setPositiveButton("Close", null).show();
                            } else {
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                        }
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Network failures, timeouts and server error codes all land here with one
                        // generic message.
                        Toast.makeText(context, "Something went wrong, try again later", Toast.LENGTH_SHORT).show();
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                // Sent as a form-encoded POST field named id.
                Map<String, String> params = new HashMap<>();
                params.put("id", id);
                return params;
            }
        };
        // Each attempt waits up to 50000 ms, that is 50 seconds; retry rethrows the error, so a
        // timed-out request goes straight to the error listener without a second try.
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
        // Nothing is sent until the request is queued here.
        AppWebService.getInstance(context).addToRequestQueue(stringRequest);
    }

    /**
     * Holds the two row views, found once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_exam_name;
        ImageView iv_exam_photo;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_exam_name = itemView.findViewById(R.id.tv_exam_name);
            iv_exam_photo = itemView.findViewById(R.id.iv_exam_photo);
        }
    }
}
