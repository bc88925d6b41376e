/*
 * Lists a live course's chapters as an accordion in which at most one chapter is open at a time. A
 * click on a chapter header reaches the adapter's own onClick, which finds the holder stored as
 * the view's tag. onClick flips isExpanded flags on the items and redraws everything. Binding an
 * open chapter fills its nested list with a LiveCourseContentDetailsAdapter over the chapter's
 * topics and records its position in Const.SELECT_DAY_POSITION.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Pojo.LiveCourseContentDetailsGetSet;
import com.obvonix.avision.Pojo.LiveCourseContentGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class LiveCourseContentAdapter extends RecyclerView.Adapter<LiveCourseContentAdapter.ViewHolder> implements View.OnClickListener {

    private ArrayList<LiveCourseContentDetailsGetSet> contentDetailsList = new ArrayList<>();
    private ContentLoadingProgressBar loading;
    Context context;
    ArrayList<LiveCourseContentGetSet> contentReceiveList;

    public LiveCourseContentAdapter(Context context, ArrayList<LiveCourseContentGetSet> contentReceiveList) {
        this.context = context;
        this.contentReceiveList = contentReceiveList;
    }

    private int selectedPosition = -1;

    @NonNull
    @Override
    public LiveCourseContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.item_live_course_content_adapter, parent, false);
        ViewHolder holder = new ViewHolder(view);

        // The adapter itself is the listener, and the tag lets onClick get from the clicked view
        // to the holder, and from there to the row position.
        holder.rl_chapter_holder.setOnClickListener(this);
        holder.rl_chapter_holder.setTag(holder);

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, int position) {

        // Each bind gives the nested list a new vertical layout manager, replacing whatever a
        // recycled row had.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        holder.rv_content_details.setLayoutManager(layoutManager);

        // Chapters are numbered from one, so the chapter at position 2 reads "3. " followed by its
        // name.
        holder.tv_chapter_name.setText((position + 1) + ". " + contentReceiveList.get(position).getChapter_name());

        if (contentReceiveList.get(position).isExpanded()) {

            //remember the position of the expanded chapter
            Const.SELECT_DAY_POSITION = position;

            // A new details adapter is built over that chapter's topic list every time the open
            // chapter is bound.
            LiveCourseContentDetailsAdapter detailsAdapter = new LiveCourseContentDetailsAdapter(context, contentReceiveList.get(position).getTopic());
            holder.rv_content_details.setAdapter(detailsAdapter);

            holder.rv_content_details.setVisibility(View.VISIBLE);

        } else
            holder.rv_content_details.setVisibility(View.GONE);


    }

    @Override
    public int getItemCount() {
        return contentReceiveList.size();
    }

    @Override
    public void onClick(View view) {
        LiveCourseContentAdapter.ViewHolder holder = (LiveCourseContentAdapter.ViewHolder) view.getTag();
        // Example with chapter 0 open: tapping chapter 2 clears every expanded flag, sets chapter
        // 2 and redraws, leaving only chapter 2 open. Tapping chapter 2 again just clears it,
        // leaving none open.
        if (contentReceiveList.get(holder.getPosition()).isExpanded()) {
            contentReceiveList.get(holder.getPosition()).setExpanded(false);
            notifyDataSetChanged();

        } else {

            // Clearing every flag first keeps the rule that at most one chapter is open after the
            // click.
            for (int i = 0; i < contentReceiveList.size(); i++) {
                if (contentReceiveList.get(i).isExpanded()) {
                    contentReceiveList.get(i).setExpanded(false);
                }
            }

            contentReceiveList.get(holder.getPosition()).setExpanded(true);
            notifyDataSetChanged();
        }
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView rv_content_details;
        private TextView tv_chapter_name;
        private RelativeLayout rl_chapter_holder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rv_content_details = (RecyclerView) itemView.findViewById(R.id.rv_content_details);
            rl_chapter_holder = (RelativeLayout) itemView.findViewById(R.id.rl_chapter_holder);
            tv_chapter_name = (TextView) itemView.findViewById(R.id.tv_chapter_name);

        }
    }
}
