/*
 * Shows daily current-affairs items as cards with a thumbnail, date, title and content, and opens
 * the item's PDF when a card is tapped. Each bind loads the image with Picasso, fills the text,
 * starts a countdown that advances a progress bar, and installs a click listener. The chosen PDF's
 * URL and title reach PdfActivity through static Const fields rather than Intent extras.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.PracticeSubjectNameGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class DailyCurrentAffairesAdapter extends RecyclerView.Adapter<DailyCurrentAffairesAdapter.LiveCoursesViewHolder> {
    private String imag_base_url = "https://estore.learning-app.example/";
    /**
     * Shared by every row this adapter binds and never reset here, so progress keeps accumulating
     * across binds and rebinds.
     */
    private int currentProgress = 0;

    public Context context;
    private ArrayList<PracticeSubjectNameGetSet> popularCoursesGetSetReceiveList;

    public DailyCurrentAffairesAdapter(Context context, ArrayList<PracticeSubjectNameGetSet> popularCoursesGetSetReceiveList) {
        this.context = context;
        this.popularCoursesGetSetReceiveList = popularCoursesGetSetReceiveList;
    }

    @NonNull
    @Override
    public LiveCoursesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.daily_current_affairs, parent, false);
        return new LiveCoursesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LiveCoursesViewHolder holder, int position) {
        final PracticeSubjectNameGetSet list = popularCoursesGetSetReceiveList.get(position);

        // skipMemoryCache makes Picasso skip its memory cache for this load; if the load fails,
        // the placeholder drawable is shown.
        Picasso.with(context).load(list.getImage_url()).skipMemoryCache().error(R.drawable.placeholder).into(holder.iv_skeleton_daily);


        holder.description_details.setText(list.getContent());
        // Renders as date, a bullet, the title and four dots; for example, date D and title T give
        // "D • T....".
        holder.date_and_title.setText(list.getPosted_date() + " \u2022 " + list.getTitle()+"....");

        // A new timer starts on every bind and is not cancelled when the holder is recycled. Each
        // tick adds 10 to the shared counter, so ten ticks across all rows bring the bar to its
        // max of 100.
        new CountDownTimer(5000, 5000) {
            @Override
            public void onTick(long l) {
                currentProgress = currentProgress + 10;

                holder.progress_timer.setProgress(currentProgress);
                holder.progress_timer.setMax(100);
            }

            @Override
            public void onFinish() {

            }
        }.start();
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // These are set before startActivity so the static values are already in place
                // when PdfActivity starts. FROM_HOME_SCREEN_PDF holds the string "true", not a
                // boolean.
                Const.CONCEPT_PDF = list.getPdf_url();
                Const.CONCEPT_PDF_NAME = list.getTitle();
                Const.FROM_HOME_SCREEN_PDF="true";
                context.startActivity(new Intent(context, PdfActivity.class));
            }

        });

    }

    @Override
    public int getItemCount() {
        return popularCoursesGetSetReceiveList.size();
    }

    static class LiveCoursesViewHolder extends RecyclerView.ViewHolder {

        TextView description_details,date_and_title;
        ImageView iv_skeleton_daily;
        ProgressBar progress_timer;

        public LiveCoursesViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_skeleton_daily = itemView.findViewById(R.id.iv_skeleton_daily);
            description_details = itemView.findViewById(R.id.description_details);
            date_and_title = itemView.findViewById(R.id.date_and_title);
            progress_timer = itemView.findViewById(R.id.progress_timer);



        }
    }
}
