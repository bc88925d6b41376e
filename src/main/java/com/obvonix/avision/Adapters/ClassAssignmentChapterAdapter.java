/*
 * Lists chapter PDFs as cards with a lock or unlock icon chosen per row. When Const.STUDENT_STATUS
 * equals "301" ignoring case, every card opens PdfActivity after its link and title are stored in
 * Const.CONCEPT_PDF and Const.CONCEPT_PDF_NAME. With any other status only the first card does so,
 * and the rest show a lock and open NewPlanActivity.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.ClassScheduleSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;
import java.util.Random;

public class ClassAssignmentChapterAdapter extends RecyclerView.Adapter<ClassAssignmentChapterAdapter.classViewHolder> {
    List<ClassScheduleSetterGetter> classList;
    Context context;

    public ClassAssignmentChapterAdapter(Context context, List<ClassScheduleSetterGetter> classList) {
        this.context = context;
        this.classList = classList;
    }

    @Override
    public classViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.class_assignment_view, parent, false);
        return new classViewHolder(view);
    }

    @Override
    public void onBindViewHolder(classViewHolder holder, final int position) {


        final Random rnd = new Random();
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));

        holder.textView.setText(classList.get(position).title);
        holder.textView.setTextColor(Color.parseColor("#074f8f"));

        // Each branch sets both the icon and the listener because row views are recycled: a holder
        // first bound at position 0 and later rebound at position 4 must lose its unlock icon and
        // PDF listener. Const.STUDENT_STATUS must be non-null here, as equalsIgnoreCase is called
        // on it.
        if (Const.STUDENT_STATUS.equalsIgnoreCase("301")) {
            holder.card_pdf_show.setEnabled(true);
            holder.iv_lock.setBackgroundResource(R.drawable.ic_unlock_icon);
            holder.card_pdf_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The Const fields are written before startActivity, so they already hold this
                    // row's link and title when PdfActivity is launched.
                    Const.CONCEPT_PDF = classList.get(position).downloadLink;
                    Const.CONCEPT_PDF_NAME = classList.get(position).title;
                    context.startActivity(new Intent(context, PdfActivity.class));
                }
            });

        } else if (position == 0) {
            holder.card_pdf_show.setEnabled(true);
            holder.iv_lock.setBackgroundResource(R.drawable.ic_unlock_icon);
            holder.card_pdf_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Const.CONCEPT_PDF = classList.get(position).downloadLink;
                    Const.CONCEPT_PDF_NAME = classList.get(position).title;
                    context.startActivity(new Intent(context, PdfActivity.class));
                }
            });

        } else {
            // Locked cards stay enabled so the tap still reaches the listener that leads to
            // NewPlanActivity instead of the PDF.
            holder.card_pdf_show.setEnabled(true);
            holder.iv_lock.setBackgroundResource(R.drawable.ic_lock_icon);
            holder.card_pdf_show.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    context.startActivity(new Intent(context, NewPlanActivity.class));

                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return classList.size();
    }

    /**
     * Holds the title, lock icon and card views looked up from the row layout.
     */
    class classViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        ImageView imageView, iv_lock;
        CardView card_pdf_show;

        public classViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.classTitle);
            imageView = (ImageView) itemView.findViewById(R.id.classDownload);
            card_pdf_show = (CardView) itemView.findViewById(R.id.card_pdf_show);
            iv_lock = (ImageView) itemView.findViewById(R.id.iv_lock);
        }
    }
}
