/*
 * Lists the classes of one study-plan day: banner, topic, subject and chapter, class time, a
 * watched-progress bar and buttons for the class and its PDF. Without a paid course
 * (Const.LIVE_COURSE_PAYMENT_STATUS not "1") the class button opens LiveCourseJoinActivity. A paid
 * class opens the Zoom meeting screen when zoom_status is "1", otherwise LiveCourseVideoPlayingActivity
 * with the same extras LiveCourseContentDetailsAdapter sends, or a coming-soon toast when the class
 * has no video yet.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.LiveCourseJoinActivity;
import com.obvonix.avision.Activity.LiveCourseVideoPlayingActivity;
import com.obvonix.avision.Activity.PdfActivity;
import com.obvonix.avision.Pojo.StudyPlanDetailsGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.zoom.ui.ZoomUserStartJoinMeetingActivity;

import java.util.ArrayList;

/**
 * Binds StudyPlanDetailsGetSet rows of one day; all rows share the day_date given to the
 * constructor.
 */
public class LiveCourseStudyPlanDayAdapter extends RecyclerView.Adapter<LiveCourseStudyPlanDayAdapter.ViewHolder> {

    Context context;
    /**
     * Kept by reference; its indexes are also the positions written to
     * Const.PLAYING_VIDEO_POSITION.
     */
    ArrayList<StudyPlanDetailsGetSet> dayClassList;
    /**
     * The day's date, passed on to the Zoom screen as the class date.
     */
    String day_date;

    public LiveCourseStudyPlanDayAdapter(Context context, ArrayList<StudyPlanDetailsGetSet> dayClassList, String day_date) {
        this.context = context;
        this.dayClassList = dayClassList;
        this.day_date = day_date;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with attachToRoot false; RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.item_live_course_study_plan_day, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final StudyPlanDetailsGetSet list = dayClassList.get(position);
        holder.tv_topic_name.setText(list.getTopic_name());
        // Shown as "subject | chapter".
        holder.tv_subject_chapter.setText(list.getSubject_name() + " | " + list.getChapter_name());
        holder.tv_class_time.setText(list.getClass_time());
        // Picasso loads the banner in the background and shows video_placeholder on failure.
        Picasso.with(context).load(list.getVdo_banner()).error(R.drawable.video_placeholder).into(holder.iv_vdo_banner);

        // The server sends the text "null" for values it does not have.
        if (!list.getSeen_status().equals("null") && !list.getSeen_status().equals("0")
                && !list.getTotal_duration().equals("null") && !list.getTotal_duration().equals("0")) {
            // An elapsed time of "null" counts as 0; any other text must be a whole number, or
            // parseLong throws NumberFormatException.
            long elapsed_time = list.getEllapsed_time().equals("null") ? 0 : Long.parseLong(list.getEllapsed_time());
            // Percent watched with long arithmetic and integer division: 90 of 360 gives 9000 /
            // 360 = 25, and 100 of 300 gives 33 with the fraction dropped. The zero checks above
            // keep the divisor nonzero.
            holder.pb_video_watched.setProgress((int) ((elapsed_time * 100) / Long.parseLong(list.getTotal_duration())));
            // Both branches set visibility, since a recycled holder would otherwise keep the
            // previous row's bar.
            holder.pb_video_watched.setVisibility(View.VISIBLE);
        } else {
            holder.pb_video_watched.setVisibility(View.GONE);
        }

        // An empty video_pdf hides the button; any other value, the text "null" included, shows
        // it.
        holder.btn_view_pdf.setVisibility(list.getVideo_pdf().equals("") ? View.GONE : View.VISIBLE);
        holder.btn_view_pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // PdfActivity gets no extras, so the file and its title travel through Const, set
                // before startActivity.
                Const.CONCEPT_PDF = list.getVideo_pdf();
                Const.CONCEPT_PDF_NAME = list.getTopic_name();
                context.startActivity(new Intent(context, PdfActivity.class));
            }
        });

        holder.btn_view_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Extras go into one Bundle per tap, filled by whichever branch is taken.
                Bundle bundle = new Bundle();
                Intent intent;
                // The payment check comes first, so an unpaid user reaches the join screen even
                // for a Zoom class or a class with a video.
                if (!Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {
                    intent = new Intent(context, LiveCourseJoinActivity.class);
                    bundle.putString("from_course", "live course");
                } else if (list.getZoom_status().equals("1")) {
                    intent = new Intent(context, ZoomUserStartJoinMeetingActivity.class);
                    bundle.putString("video_id", list.getVideo_id());
                    bundle.putString("video_class_name", list.getTopic_name());
                    bundle.putString("video_class_time", list.getClass_time());
                    // The class date comes from day_date, the same for every row of this list.
                    bundle.putString("video_class_date", day_date);
                } else if (list.getVideo_url().equals("")) {
                    Toast.makeText(context, "This video is coming soon", Toast.LENGTH_SHORT).show();
                    // The return is needed: intent has no value on this path, and nothing is
                    // started.
                    return;
                } else {
                    intent = new Intent(context, LiveCourseVideoPlayingActivity.class);
                    // Records which row is playing, by its position at bind time.
                    Const.PLAYING_VIDEO_POSITION = position;
                    bundle.putString("video_url", list.getVideo_url());
                    bundle.putString("video_id", list.getVideo_id());
                    // The raw elapsed text is passed, so the player may receive "null".
                    bundle.putString("video_elapsed_time", list.getEllapsed_time());
                }
                // One putExtras and startActivity serve all three screens that reach this point.
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Row count follows the current size of the list held by reference.
        return dayClassList.size();
    }

    /**
     * Finds the seven row views once per holder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_vdo_banner;
        TextView tv_topic_name, tv_subject_chapter, tv_class_time;
        ProgressBar pb_video_watched;
        Button btn_view_class, btn_view_pdf;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_vdo_banner = itemView.findViewById(R.id.iv_vdo_banner);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_subject_chapter = itemView.findViewById(R.id.tv_subject_chapter);
            tv_class_time = itemView.findViewById(R.id.tv_class_time);
            pb_video_watched = itemView.findViewById(R.id.pb_video_watched);
            btn_view_class = itemView.findViewById(R.id.btn_view_class);
            btn_view_pdf = itemView.findViewById(R.id.btn_view_pdf);
        }
    }
}
