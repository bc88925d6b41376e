/*
 * Lists the files of an assignment topic as rows labelled "file 1", "file 2" and so on. Tapping a
 * row opens the PDF viewer screen. Nothing is passed in the intent. Instead, the file address, a
 * display title and a flag are written into static fields of Const, which the viewer screen
 * shares. Those fields must be set before startActivity, and the last tap always wins.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.AssignmentSubjectListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class AssignmentTopicListAdapter extends RecyclerView.Adapter<AssignmentTopicListAdapter.SubjectListViewHolder> {

    public Context context;
    private ArrayList<AssignmentSubjectListGetSet> chapterReceiveList;
    /**
     * Base address to which each item's type id is appended to form the file address.
     */
    private String pdf_base_url = "https://erp.learning-portal.example/";

    public AssignmentTopicListAdapter(Context context, ArrayList<AssignmentSubjectListGetSet> chapterReceiveList) {

        this.context = context;
        this.chapterReceiveList = chapterReceiveList;

    }

    @Override
    public SubjectListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        LayoutInflater infalter = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View v = infalter.inflate(R.layout.item_assignment_topic_adapter, viewGroup, false);

        return new SubjectListViewHolder(v);
    }

    @Override
    public void onBindViewHolder(SubjectListViewHolder viewHolder, final int i) {

        final AssignmentSubjectListGetSet list = chapterReceiveList.get(i);

        // Labels use the position plus one, so the first item reads "file 1", whatever its
        // contents.
        viewHolder.tv_file_name.setText("file "+ String.valueOf(i+1));

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For example, an item whose type id is a file path becomes the base address
                // followed by that path. The item's name is never used.
                Const.CONCEPT_PDF = pdf_base_url+list.getType_id();
                Const.CONCEPT_PDF_NAME = "Assignment File";
                // The flag is stored as the string "false", not as a boolean.
                Const.FROM_HOME_SCREEN_PDF = "false";
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });
    }

    @Override
    public int getItemCount() {
        return chapterReceiveList.size();
    }

    /**
     * Holds the label view and the row's container layout.
     */
    class SubjectListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_file_name;
        LinearLayout ll_file_url;

        public SubjectListViewHolder(View itemView) {
            super(itemView);

            tv_file_name = itemView.findViewById(R.id.tv_file_name);
            ll_file_url = itemView.findViewById(R.id.ll_file_url);

        }
    }
}
