/*
 * Shows courses as cards, each with a name, exam list and remote icon. Tapping a card opens
 * SignUpActivity with that course's name and id. A text filter narrows the shown list by matching
 * the query against course name or exam list. The shown list is the caller's own list and is
 * cleared and refilled in place. A separate copy, taken once at construction, is what every filter
 * pass searches, so clearing the query brings back every course.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.SignUpActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.List;

public class SelectCourseAdapter extends RecyclerView.Adapter<SelectCourseAdapter.studyViewHolder> {
    Context context;
    /**
     * Backing list for the rows. It is the same list object the caller passed in, so filtering
     * changes the caller's list too.
     */
    ArrayList<CoursesSetterGetter> receiveClassList;
   private String section,cat_id;
   ArrayList<CoursesSetterGetter> Full_list;
    public SelectCourseAdapter(Context context, ArrayList<CoursesSetterGetter> receiveClassList) {
        this.context = context;
        this.receiveClassList = receiveClassList;
        // Snapshot of the courses at construction time. Items added to the caller's list later are
        // not in it, so they drop out after the next filter pass.
        Full_list=new ArrayList<>(receiveClassList);
    }

    @NonNull
    @Override
    public studyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.select_course_adapter, parent, false);
        return new studyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull studyViewHolder holder, final int position) {
        holder.course_title.setText(receiveClassList.get(position).getCourse_name());
        holder.course_body.setText(receiveClassList.get(position).getExam_list());
        // Picasso loads the icon asynchronously and shows the placeholder until it arrives. noFade
        // skips the fade-in, so a recycled row swaps straight to the new image.
        Picasso.with(context)
                .load(receiveClassList.get(position).getCourse_icon())
                .placeholder(R.drawable.design_blank).noFade()
                .into(holder.course_icon);
        int mod = position % 4;

        if(mod == 0){
            holder.rl_color_holder.setBackground(ContextCompat.getDrawable(context,R.drawable.design_blank));
        }
        else if(mod == 1 )
        {
            holder.rl_color_holder.setBackground(ContextCompat.getDrawable(context,R.drawable.design_blank));
        }
        else if(mod == 2)
        {
            holder.rl_color_holder.setBackground(ContextCompat.getDrawable(context,R.drawable.design_blank));
        }
        else if(mod == 3)
        {
            holder.rl_color_holder.setBackground(ContextCompat.getDrawable(context,R.drawable.design_blank));
        }


        // The listener reads the list at tap time using this bind's position, so it sends whatever
        // course then sits at that index.
        holder.rl_color_holder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(context, SignUpActivity.class);
                intent.putExtra("course_name",receiveClassList.get(position).getCourse_name());
                intent.putExtra("course_id",receiveClassList.get(position).getCourse_id());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return receiveClassList.size();
    }

    class studyViewHolder extends RecyclerView.ViewHolder
    {
        TextView course_title, course_body;
        RelativeLayout rl_color_holder;
        ImageView course_icon;

        public studyViewHolder(@NonNull View itemView) {
            super(itemView);
            course_title = itemView.findViewById(R.id.course_title);
            course_body = itemView.findViewById(R.id.course_body);
            rl_color_holder = itemView.findViewById(R.id.rl_color_holder);
            course_icon = itemView.findViewById(R.id.course_icon);
        }
    }

    /**
     * Each call returns a new Filter. Android runs performFiltering on a worker thread and
     * publishResults on the main thread, so the list is only changed on the UI thread.
     */
    public Filter getFilter() {
        return new Filter() {
        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
           List<CoursesSetterGetter> filteredList = new ArrayList<>();

            // A null or empty query shows every course from the snapshot, in original order.
            if (charSequence == null || charSequence.length() == 0) {
                filteredList.addAll(Full_list);
            } else {
                // The query is trimmed and lowercased, then matched as a substring. For example, "
                // Neet " becomes "neet" and keeps a course whose name or exam list contains
                // "NEET". A query of only spaces trims to "", which every string contains, so all
                // courses stay. getCourse_name and getExam_list must not return null here.
                String filterPattern = charSequence.toString().trim().toLowerCase();
                for (CoursesSetterGetter item : Full_list) {
                    if (item.getCourse_name().toLowerCase().contains(filterPattern) || item.getExam_list().toLowerCase().contains(filterPattern))
                        filteredList.add(item);

                }

            }
            FilterResults results=new FilterResults();
            results.values=filteredList;
            return results;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            // The shown list is cleared and refilled with the filtered items so the adapter keeps
            // the same list reference. notifyDataSetChanged then redraws every row, because the
            // change is not tracked item by item.
            if (Full_list!=null)
            {
                try {

                    receiveClassList.clear();
                    receiveClassList.addAll((List) filterResults.values);
                   notifyDataSetChanged();


                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
            else {
                Log.d("TAG", "publishResults: null list ");
            }


        }
        };
    }
}
