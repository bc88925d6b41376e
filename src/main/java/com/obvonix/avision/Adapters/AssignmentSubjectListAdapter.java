/*
 * Lists subjects in a RecyclerView, each row with its name and a zero-padded serial number.
 * Tapping a row opens the chapter list screen. The center id given to the constructor is passed on
 * unchanged, together with the tapped subject's id and name, so the chapter screen can build its
 * own adapter from them. Rows are inflated in onCreateViewHolder and filled in onBindViewHolder,
 * and their count follows the list passed in.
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

import com.obvonix.avision.Activity.AssignmentChapterListActivity;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class AssignmentSubjectListAdapter extends RecyclerView.Adapter<AssignmentSubjectListAdapter.SubjectListViewHolder> {

    public Context context;
    private ArrayList<AssignmentSubjectListGetSet> subjectReceiveList;
    private String center_id;

    /**
     * Keeps the caller's list by reference, so the adapter shows whatever that list holds when
     * RecyclerView next asks.
     */
    public AssignmentSubjectListAdapter(Context context, ArrayList<AssignmentSubjectListGetSet> subjectReceiveList ,String center_id) {

        this.context = context;
        this.subjectReceiveList = subjectReceiveList;
        this.center_id = center_id;

    }

    @Override
    public SubjectListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = infalter.inflate(R.layout.item_assignment_subject_list_adapter, viewGroup, false);

        return new SubjectListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubjectListViewHolder viewHolder, int i) {

        final AssignmentSubjectListGetSet list = subjectReceiveList.get(i);

        viewHolder.tv_subject.setText(list.getType_name());

        // Serial numbers come from the zero-based position plus one: index 3 shows "04", and index
        // 9 onward shows the plain number, as in "10".
        if (i >= 9){
            viewHolder.btn_serial_no.setText(String.valueOf(i+1));
        }else{
            viewHolder.btn_serial_no.setText("0"+(i+1));}

        // Each bind sets a new listener bound to this position's item, which replaces the listener
        // of a recycled row.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, AssignmentChapterListActivity.class);

                Bundle bundle = new Bundle();
                bundle.putString("center_id",center_id);
                // The subject id sent here is the item's type id, which the chapter screen passes
                // back into its own adapter.
                bundle.putString("subject_id",list.getType_id());
                bundle.putString("subject_name",list.getType_name());

                intent.putExtras(bundle);

                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return subjectReceiveList.size();
    }

    /**
     * Caches the name text view and the serial button for reuse across binds.
     */
    class SubjectListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_subject;
        Button btn_serial_no;

        public SubjectListViewHolder(View itemView) {
            super(itemView);

            tv_subject = itemView.findViewById(R.id.tv_subject);
            btn_serial_no = itemView.findViewById(R.id.btn_serial_no);

        }
    }
}
