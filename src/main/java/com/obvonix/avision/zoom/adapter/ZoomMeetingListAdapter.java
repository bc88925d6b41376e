/*
 * Binds a list of ZoomDtlsItem entries to rows that show class, date and time labels plus a join
 * button. One click handler, the adapter itself, serves every row's button. It reports the row
 * index, stored in the button's tag, to the OnZoomMeetingClickListener given at construction.
 */
package com.obvonix.avision.zoom.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.R;
import com.obvonix.avision.zoom.interfaces.OnZoomMeetingClickListener;
import com.obvonix.avision.zoom.model.ZoomDtlsItem;

import java.util.ArrayList;

public class ZoomMeetingListAdapter extends RecyclerView.Adapter<ZoomMeetingListAdapter.ViewHolder> implements
        View.OnClickListener {

    private Context context;
    /**
     * The same list object the caller holds; getItemCount and the click positions index into it,
     * so changes the caller makes need a notify call before they show.
     */
    private ArrayList<ZoomDtlsItem> arrayList;
    private OnZoomMeetingClickListener onZoomMeetingClickListener;
    /**
     * Built once from the context so every view holder inflates through it.
     */
    private LayoutInflater layoutInflater;

    public ZoomMeetingListAdapter(Context context, ArrayList<ZoomDtlsItem> arrayList, OnZoomMeetingClickListener onZoomMeetingClickListener) {
        this.context = context;
        this.arrayList = arrayList;
        this.onZoomMeetingClickListener = onZoomMeetingClickListener;
        this.layoutInflater = LayoutInflater.from(this.context);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row view to the parent itself.
        View v = layoutInflater.inflate(R.layout.inflate_zoom_meeting_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The topic row is filled with the class-or-year value, the same value the class row below
        // shows after its prefix.
        holder.tv_topic_name.setText(arrayList.get(position).getClassOrYear());
        holder.tv_class_of_the_year.setText("Class -> " + arrayList.get(position).getClassOrYear());
        holder.tv_meeting_date.setText("Date -> " + arrayList.get(position).getZoomDate());
        holder.tv_meeting_time.setText("Time -> " + arrayList.get(position).getZoomTime());

        // The tag is rewritten on every bind, so a recycled button reports the row it currently
        // shows.
        holder.btn_join_meeting.setTag(position);
        holder.btn_join_meeting.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    @Override
    public void onClick(View v) {
        if (v instanceof Button) {  // Check if the clicked view is the button
            int position = (int) v.getTag();  // Get the position of the clicked item
            onZoomMeetingClickListener.onMeetingJoinClick(position);  // Notify the listener with the clicked position
        }
    }

    /**
     * Looks up each row's views once at creation, so binding only sets text and the tag.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        TextView tv_topic_name, tv_class_of_the_year, tv_meeting_date, tv_meeting_time;
        Button btn_join_meeting;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_class_of_the_year = itemView.findViewById(R.id.tv_class_of_the_year);
            tv_meeting_date = itemView.findViewById(R.id.tv_meeting_date);
            tv_meeting_time = itemView.findViewById(R.id.tv_meeting_time);
            btn_join_meeting = itemView.findViewById(R.id.btn_join_meeting);
        }
    }
}
