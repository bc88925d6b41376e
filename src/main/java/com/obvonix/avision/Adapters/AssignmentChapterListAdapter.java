/*
 * Shows chapter entries in a RecyclerView, each row with the chapter name and a two-digit serial
 * number, and opens the topic list screen when a row is tapped. The center and subject ids given
 * to the constructor stay fixed for the adapter's lifetime. On a tap they are sent along with the
 * tapped row's own id and name, so the next screen receives the whole path that led to it. The row
 * count always follows the list passed in.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.AssignmentTopicListActivity;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class AssignmentChapterListAdapter extends RecyclerView.Adapter<AssignmentChapterListAdapter.SubjectListViewHolder> {

    public Context context;
    private ArrayList<AssignmentSubjectListGetSet> chapterReceiveList;
    private String subject_id ,center_id;
    /**
     * The list is stored by reference, not copied, so later changes to it appear only after the
     * caller notifies the adapter.
     */
    public AssignmentChapterListAdapter(Context context, ArrayList<AssignmentSubjectListGetSet> chapterReceiveList ,String center_id , String subject_id) {

        this.context = context;
        this.chapterReceiveList = chapterReceiveList;
        this.subject_id = subject_id;
        this.center_id = center_id;

    }
    @Override
    public SubjectListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing the parent with attachToRoot false gives the row the parent's layout params,
        // while RecyclerView does the attaching itself.
        View v = infalter.inflate(R.layout.item_assignment_chapter_list_adapter, viewGroup, false);

        return new SubjectListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubjectListViewHolder viewHolder, int i) {

        final AssignmentSubjectListGetSet list = chapterReceiveList.get(i);

        viewHolder.tv_subject.setText(list.getType_name());

        // Visibility is set on every bind, so a recycled row always shows its serial button.
        viewHolder.btn_serial_no_1.setVisibility(View.VISIBLE);
        // Positions are zero-based, so index 0 shows "01" and index 8 shows "09". From index 9 on,
        // the plain number is used, as in "10".
        if (i >= 9){
            viewHolder.btn_serial_no_1.setText(String.valueOf(i+1));
        }else{
            viewHolder.btn_serial_no_1.setText("0"+(i+1));}


        // The listener captures the item bound at this moment, so a tap sends that item's id and
        // name.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AssignmentTopicListActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("center_id",center_id);
                bundle.putString("subject_id",subject_id);
                // The chapter id is taken from the item's type id field, and the name from its
                // type name.
                bundle.putString("chapter_id",list.getType_id());
                bundle.putString("chapter_name",list.getType_name());

                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapterReceiveList.size();
    }

    /**
     * Looks up the row's views once, so binding does not repeat findViewById calls.
     */
    class SubjectListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_subject;
        Button btn_serial_no_1;

        public SubjectListViewHolder(View itemView) {
            super(itemView);

            tv_subject = itemView.findViewById(R.id.tv_subject);
            btn_serial_no_1 = itemView.findViewById(R.id.btn_serial_no_1);

        }
    }
}
