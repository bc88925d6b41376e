/*
 * Lists PDF titles on the home screen and opens the tapped one in PdfActivity. The chosen PDF is
 * not put in the Intent; it is passed through static Const fields that are set just before the
 * Activity starts. The Const fields are CONCEPT_PDF, CONCEPT_PDF_NAME and FROM_HOME_SCREEN_PDF set
 * to "true".
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.PdfListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class PdfListHomeScreenAdapter extends RecyclerView.Adapter<PdfListHomeScreenAdapter.PdfListViewHolder> {


    public Context context;
    private ArrayList<PdfListGetSet> pdfListGetSetReceiveList;


    public PdfListHomeScreenAdapter(Context context, ArrayList<PdfListGetSet> pdfListGetSetReceiveList) {
        this.context = context;
        this.pdfListGetSetReceiveList = pdfListGetSetReceiveList;

    }

    @NonNull
    @Override
    public PdfListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = inflater.inflate(R.layout.items_of_pdf_list_adapter, parent, false);

        return new PdfListViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull PdfListViewHolder holder, int position) {
        // Captured as final so the click listener keeps the item that this row showed when it was
        // bound.
        final PdfListGetSet list = pdfListGetSetReceiveList.get(position);

        holder.tv_pdf_title.setText(list.getTitle());


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // getImage supplies the PDF reference stored in CONCEPT_PDF, and the title becomes
                // CONCEPT_PDF_NAME.
                Const.CONCEPT_PDF = list.getImage();
                Const.CONCEPT_PDF_NAME = list.getTitle();
                    // The string "true" marks that the PDF was opened from the home screen, not
                    // from another list.
                    Const.FROM_HOME_SCREEN_PDF = "true";
                // The Const fields must be set before startActivity, since the Intent carries no
                // extras for PdfActivity to read.
                Intent intent = new Intent(context, PdfActivity.class);
                context.startActivity(intent);


            }
        });

    }

    @Override
    public int getItemCount() {
        // Returns the size of the list passed to the constructor, which onBindViewHolder indexes
        // by position.
        return pdfListGetSetReceiveList.size();
    }


    class PdfListViewHolder extends RecyclerView.ViewHolder {

        TextView tv_pdf_title;

        public PdfListViewHolder(@NonNull View itemView) {
            super(itemView);

            tv_pdf_title = itemView.findViewById(R.id.tv_pdf_title);

        }
    }
}
