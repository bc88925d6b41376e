/*
 * Shows a course's concept entries, each with a 1-based number, a title, a colored divider and
 * HTML content rendered in a WebView. One color is chosen per position from a fixed material
 * palette and applied to the number, the title and the divider together. The list given to the
 * constructor is read by position and never changed here. Tapping a row's card opens its document
 * in PdfActivity.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class CustomConceptsAdapter extends RecyclerView.Adapter<CustomConceptsAdapter.conceptViewHolder> {
    private ArrayList<CoursesSetterGetter> conceptSetGetArrayList;
    public Context context;



    public CustomConceptsAdapter(Context context,ArrayList<CoursesSetterGetter> coursesSetterGetArrayList) {
        this.context=context;
        this.conceptSetGetArrayList=coursesSetterGetArrayList;

    }




    @Override
    public conceptViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainGroup = mInflater.inflate(R.layout.class_concept_view, parent, false);
        conceptViewHolder conceptViewHolder = new conceptViewHolder(mainGroup);
        return conceptViewHolder;
    }

    @Override
    public void onBindViewHolder(conceptViewHolder holder, int position) {
        // The palette color is picked from the position, so a given position always gets the same
        // color on every bind.
        int androidColors = ColorGenerator.MATERIAL.getColor(position);
        // Shows numbers starting at 1, so position 0 is labeled "1".
        holder.classNo.setText(String.valueOf(position + 1));
        holder.classNo.setTextColor(androidColors);
        holder.textView.setText(conceptSetGetArrayList.get(position).getCourse_name());
        holder.textView.setTextColor(androidColors);
        // The study text is loaded as an HTML string with no base URL, so relative links and
        // images inside it have nothing to resolve against.
        holder.tv_content.loadDataWithBaseURL(null, conceptSetGetArrayList.get(position).getStudy_pdf(),"text/html", "utf-8",null);

        // The divider view takes the same color as the number and title so the three match within
        // a row.
        holder.view.setBackgroundColor(androidColors);

        // PdfActivity reads the document's address and title from Const.
        holder.card_pdf_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Const.CONCEPT_PDF = conceptSetGetArrayList.get(position).getStudy_pdf();
                Const.CONCEPT_PDF_NAME = conceptSetGetArrayList.get(position).getCourse_name();
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });

    }

    @Override
    public int getItemCount() {
        return conceptSetGetArrayList.size();
    }

    class conceptViewHolder extends RecyclerView.ViewHolder {
        TextView classNo, textView;
        WebView tv_content;
        CardView card_pdf_show;
        View view;

        conceptViewHolder(View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.classTitle);
            card_pdf_show = itemView.findViewById(R.id.card_pdf_show);
            classNo = itemView.findViewById(R.id.classNo);
            tv_content = itemView.findViewById(R.id.tv_content);
            view = itemView.findViewById(R.id.view);

        }

    }
}
