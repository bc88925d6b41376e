/*
 * Shows a list of NotificationSetGet items and routes a tap on a row by the item's notification
 * status string. Binding colors the title by read state, sets the date and picks an icon from the
 * status. A tap writes ids and course data into static Const fields and may start a video, test
 * chapter or zoom screen. For statuses 0, 1 and 3 it also calls updateNotification, which posts
 * Const.NOTIFICATION_ID to the update URL through AppWebService, so that field must be set before
 * each call.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.obvonix.avision.Activity.FreeTestChapterActivity;
import com.obvonix.avision.Activity.VideoViewActivity;
import com.obvonix.avision.Activity.ZoomInZoomOut;
import com.obvonix.avision.Pojo.NotificationSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.AppWebService;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.UrlsAvision;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.notiViewHolder> {

    Context context;
    ArrayList<NotificationSetGet> notificationList;

    public NotificationAdapter(Context context, ArrayList<NotificationSetGet> notificationList) {
        this.context = context;
        this.notificationList = notificationList;
    }

    @Override
    public notiViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.notification_view, parent,false);
        notiViewHolder holder = new notiViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(notiViewHolder holder, final int position) {

        // A read stat of "1", compared case-insensitively, draws the title in tabTextColor (grey). Any
        // other value, including an empty one, draws it black, and a null stat throws here.
        if (notificationList.get(position).getNotification_read_stat().equalsIgnoreCase("1")){
            holder.tv_noti_name.setTextColor(context.getResources().getColor(R.color.tabTextColor));
        }else {
            holder.tv_noti_name.setTextColor(context.getResources().getColor(R.color.md_black_1000));
        }
        holder.tv_noti_name.setText(notificationList.get(position).getNotifiaction_title());
        holder.tv_noti_time.setText(notificationList.get(position).getNotification_created_date());
        // Status picks the icon: "0" gives video, "1" gives menu and "3" gives discount. "9" and
        // every other value give the writing icon, so the last two branches produce the same
        // result.
        if (notificationList.get(position).getNotification_status().equalsIgnoreCase("0")){
            holder.noti_img.setImageResource(R.drawable.ic_video_noti);
        } else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("1")){
            holder.noti_img.setImageResource(R.drawable.ic_menu_noti);
        }else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("3")){
            holder.noti_img.setImageResource(R.drawable.ic_discount);
        }else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("9")){
            holder.noti_img.setImageResource(R.drawable.ic_writing);
        }else {
            holder.noti_img.setImageResource(R.drawable.ic_writing);
        }

        // The listener captures the position at bind time and re-reads the list on each tap. The
        // tap therefore acts on whatever item sits at that index when clicked.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (notificationList.get(position).getNotification_status().equalsIgnoreCase("0")){
                    // The id is stored before updateNotification is called because getParams reads
                    // Const.NOTIFICATION_ID when Volley builds the request body, not at the call
                    // itself.
                    Const.NOTIFICATION_ID = notificationList.get(position).getNotification_id();
                    updateNotification();
                    String string = notificationList.get(position).getNotification_url();
                    String video_id = "";
                    if (string.contains("https://www.youtube.com/watch?v=")){
                        video_id = string.replace("https://www.youtube.com/watch?v=", "");
                    }
                    Intent intent = new Intent(context, VideoViewActivity.class);
                    // The tapped position is kept in Const.PLAYING_VIDEO_POSITION alongside the
                    // extras. The "id" extra is the trimmed string, while "video_id" carries the
                    // item's own video id.
                    Const.PLAYING_VIDEO_POSITION = position;
                    intent.putExtra("id", video_id);
                    intent.putExtra("video_id", notificationList.get(position).getVideo_id());
                    intent.putExtra("video_elapsed_time", notificationList.get(position).getEllapsed_time());
                    context.startActivity(intent);
                }else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("1")){
                    Const.NOTIFICATION_ID = notificationList.get(position).getNotification_id();
                    updateNotification();
                    Intent intent = new Intent(context, FreeTestChapterActivity.class);
                    intent.putExtra("category_id",notificationList.get(position).getNotification_category_id());
                    intent.putExtra("category_name",notificationList.get(position).getNotification_course_name());

                    // The same category and test-count values go into static Const fields as well
                    // as the extras, all set before startActivity.
                    Const.CATEGORY_ID = notificationList.get(position).getNotification_category_id();
                    Const.SECTION_ID = notificationList.get(position).getNotification_section_id();
                    Const.CATEGORY_NAME = notificationList.get(position).getNotification_course_name();
                    Const.ALL = notificationList.get(position).getNotification_all_test_count();
                    Const.FULL_LENGTH = notificationList.get(position).getNotification_full_length_test();
                    Const.SECTIONAL = notificationList.get(position).getNotification_sectional_test();
                    Const.PREV_YEAR = notificationList.get(position).getNotification_prev_year_test();
                    context.startActivity(intent);
                }else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("3")){
                    // Status 3 only posts the update and opens no screen.
                    Const.NOTIFICATION_ID = notificationList.get(position).getNotification_id();
                    updateNotification();
                }else if (notificationList.get(position).getNotification_status().equalsIgnoreCase("9")){
                    // Status 9 opens the URL in ZoomInZoomOut without calling updateNotification.
                    // Any status outside 0, 1, 3 and 9 does nothing on tap.
                    Intent intent = new Intent(context, ZoomInZoomOut.class);
                    intent.putExtra("img_zoom",notificationList.get(position).getNotification_url());
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    class notiViewHolder extends RecyclerView.ViewHolder {

        ImageView noti_img;
        TextView tv_noti_name,tv_noti_time,tv_open_notification;
        public notiViewHolder(View itemView) {
            super(itemView);
            noti_img = (ImageView)itemView.findViewById(R.id.noti_img);
            tv_noti_name = (TextView)itemView.findViewById(R.id.tv_noti_name);
            tv_noti_time = (TextView)itemView.findViewById(R.id.tv_noti_time);
            tv_open_notification = (TextView)itemView.findViewById(R.id.tv_open_notification);
        }
    }

    private void updateNotification() {
        // The POST sends the form parameters from getParams. The response listener only parses and
        // logs, leaving the list and its read colors unchanged.
        StringRequest postRequest = new StringRequest(Request.Method.POST, UrlsAvision.URL_NOTIFICATION_UPDATE,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {
                            // getString throws JSONException if status_code or message is missing,
                            // and a non-JSON body throws too. Both are caught and printed, and a
                            // 203 code only adds a log line.
                            JSONObject jsonObject = new JSONObject(response);
                            String status_code = jsonObject.getString("status_code");
                            String message = jsonObject.getString("message");
                            Log.d("Notification", "onResponse: Notification"+response);
                            if (status_code.equalsIgnoreCase("203")) {
                                Log.d("True", "onResponse: ");

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() throws AuthFailureError {
                Map<String, String> params = new HashMap<String, String>();
                // Built on each call from the current static value, not from a value captured when
                // updateNotification ran.
                params.put("notification_id", Const.NOTIFICATION_ID);

                Log.d("NotificationValue", "getParams: "+params);
                return checkParams(params);
            }
            // Replaces null values with empty strings
            private Map<String, String> checkParams(Map<String, String> map){
                // Overwriting the value of a key already in the map is not a structural change.
                // Putting during this entrySet loop therefore does not throw
                // ConcurrentModificationException.
                for(Map.Entry<String, String> pairs : map.entrySet()){
                    if(pairs.getValue()==null){
                        map.put(pairs.getKey(), "");
                    }
                }
                return map;
            }
        };
        postRequest.setRetryPolicy(new RetryPolicy() {
            @Override
            public int getCurrentTimeout() {
                // Each attempt waits up to 50000 ms before timing out.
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

        // Queued through AppWebService.getInstance. The tap handler does not wait for the response
        // and goes straight on to start the next screen.
        AppWebService.getInstance(context).addToRequestQueue(postRequest);
    }
}
