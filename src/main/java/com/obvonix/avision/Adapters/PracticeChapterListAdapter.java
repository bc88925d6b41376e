/*
 * Lists practice tests as RecyclerView rows, each showing the subject initial in a tinted circle,
 * the subject name, a given/total question count and an action label, and opens a test when its
 * row is tapped. When more than one test is listed, a test whose buy_plan_status is "0" is dimmed
 * and disabled unless it is the first row. The first row stays open and shows a booster banner
 * with an unlock button leading to NewPlanActivity. Tapping an enabled row that has questions
 * resets the solution flag and stores the test id in Const before starting
 * PracticeNewQuestionActivity; its download control does the same before starting PracticeHome,
 * which keeps the test in the practice database for offline practice.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.FacebookSdk;
import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.PracticeNewQuestionActivity;
import com.obvonix.avision.Pojo.PracticeTestNameSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.database.database_for_practice_section.add_testing_class.PracticeHome;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeChapterSetTable;
import com.obvonix.avision.database.database_for_practice_section.database_table.PracticeResultAnalysisTable;

import java.util.List;

public class PracticeChapterListAdapter extends RecyclerView.Adapter<PracticeChapterListAdapter.PracticeChapterListViewHolder> {

    public static boolean isDownload;
    private List<PracticeTestNameSetGet> practiceTestSetReceiveList;
    private int correct_ans;
    private int wrong_ans;
    private List<PracticeResultAnalysisTable> practiceResultList;
    private List<PracticeChapterSetTable> practiceChapterDataList;
    private List<PracticeChapterSetTable> practiceChapterQuestionSize;
    private Context context;
    private int lastPosition = -1;
    private int total_attempt = 0;
    private int all_test_total_attempt = 0;

    public PracticeChapterListAdapter(Context context, List<PracticeTestNameSetGet> practiceTestSetReceiveList) {
        this.context = context;
        this.practiceTestSetReceiveList = practiceTestSetReceiveList;
    }

    @Override
    public PracticeChapterListViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.item_of_test_list_adapter, viewGroup, false);
        return new PracticeChapterListViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final PracticeChapterListViewHolder holder, final int position) {
        final PracticeTestNameSetGet list = practiceTestSetReceiveList.get(position);

        //*********ONLY SHOW FIRST TEST AND LOCK REST TEST*********//

        if (practiceTestSetReceiveList.size() == 1) {
            // A single test is always left open with no banner, whatever its plan status.
            holder.rl_booster_text.setVisibility(View.GONE);
            holder.itemView.setAlpha((float) 1);
            holder.itemView.setEnabled(true);
        } else {
            // The first row stays usable even when no plan is bought, and it carries the booster
            // banner with the unlock button.
            if (position == 0 && list.getBuy_plan_status().equals("0")) {
                holder.rl_booster_text.setVisibility(View.VISIBLE);
                holder.tv_download.setText("Open");
                holder.iv_download.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                holder.itemView.setAlpha((float) 1);
                holder.itemView.setEnabled(true);
            } else {
                holder.rl_booster_text.setVisibility(View.GONE);
                // Any later row with status "0" is set to half opacity and disabled, so its click
                // listener does not fire. Bought rows get full opacity and enabled restored, which
                // matters because holders are recycled between rows.
                if (list.getBuy_plan_status().equals("0")) {
                    holder.tv_download.setText("Lock");
                    holder.iv_download.setImageResource(R.drawable.lock_icon);
                    holder.itemView.setAlpha((float) 0.5);
                    holder.itemView.setEnabled(false);
                } else {
                    holder.tv_download.setText("Open");
                    holder.iv_download.setImageResource(R.drawable.ic_play_arrow_black_24dp);
                    holder.itemView.setAlpha((float) 1);
                    holder.itemView.setEnabled(true);
                }
            }
        }


        //************************************set data and single topic details************************************//
        holder.tv_topic_name.setText(list.getSubject_name());

        // Picks the plural: given "3" and count "12" give " 3/12 Questions", while a count of "1"
        // or "0" gives "Question". The count must be an integer string, or parseInt throws.
        if (Integer.parseInt(list.getCount()) > 1) {
            holder.tv_total_question.setText(" " + list.getGiven_count() + "/" + list.getCount() + " Questions");
        } else {
            holder.tv_total_question.setText(" " + list.getGiven_count() + "/" + list.getCount() + " Question");
        }

        if (holder.itemView.isEnabled()) {
            holder.tv_download.setText("Open");
            holder.iv_download.setImageResource(R.drawable.ic_play_arrow_black_24dp);
        }
        // A test whose every question has been given offers another attempt; a test with no
        // questions has nothing to attempt again.
        total_attempt = Integer.parseInt(list.getGiven_count());
        if (total_attempt > 0 && total_attempt == Integer.parseInt(list.getCount())) {
            holder.tv_download.setText("Attempt again");
            holder.iv_download.setImageResource(R.drawable.ic_reattempt);
        }

        all_test_total_attempt += total_attempt;

        //get first letter of subject name
        String firstLetter = String.valueOf(list.getSubject_name().charAt(0));

        // The subject name must be non-empty, since charAt(0) throws on an empty string.
        holder.tv_First_topic_letter.setText(firstLetter);

        // Cycles five tints by position modulo 5, so rows 0, 5 and 10 share one colour; the filter
        // tints the letter's background drawable.
        if (position % 5 == 1) {
            holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(168, 50, 80), PorterDuff.Mode.SRC_ATOP);
        } else if (position % 5 == 2) {
            holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(71, 133, 166), PorterDuff.Mode.SRC_ATOP);
        } else if (position % 5 == 3) {
            holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(116, 56, 130), PorterDuff.Mode.SRC_ATOP);
        } else if (position % 5 == 4) {
            holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(179, 176, 37), PorterDuff.Mode.SRC_ATOP);
        } else if (position % 5 == 0) {
            holder.tv_First_topic_letter.getBackground().setColorFilter(Color.rgb(194, 91, 79), PorterDuff.Mode.SRC_ATOP);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A count of exactly "0" shows a toast instead of opening the test.
                if (list.getCount().equals("0")) {
                    Toast.makeText(context, "No question available in this section", Toast.LENGTH_SHORT).show();
                } else {
                    // Resetting VIEW_SOLUTION to "false" keeps PracticeAnswerAdapter from blocking
                    // option taps on new binds, and the chosen test id is put in Const before the
                    // activity starts.
                    Const.VIEW_SOLUTION = "false";
                    Const.PRACTICE_CURRENT_TEST_ID = list.getTest_id();
                    // The intent is built with the Facebook SDK's application context but started
                    // from this adapter's context, and the subject name travels as an extra.
                    Intent intent = new Intent(FacebookSdk.getApplicationContext(), PracticeNewQuestionActivity.class);
                    Bundle bn = new Bundle();
                    bn.putString("subject_name", list.getSubject_name());
                    intent.putExtras(bn);
                    context.startActivity(intent);
                }


            }
        });


        // The download control opens the same test offline, with the extras PracticeHome reads. A
        // locked (disabled) row stays shut here as well.
        holder.ll_download.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (holder.itemView.isEnabled() && !list.getCount().equals("0")) {
                    Const.VIEW_SOLUTION = "false";
                    Const.PRACTICE_CURRENT_TEST_ID = list.getTest_id();
                    Intent intent = new Intent(context, PracticeHome.class);
                    Bundle bn = new Bundle();
                    bn.putString("subject_name", list.getSubject_name());
                    bn.putString("total_question", list.getCount());
                    bn.putString("first_letter", firstLetter);
                    intent.putExtras(bn);
                    context.startActivity(intent);
                }
            }
        });

        // The unlock button inside the booster banner opens NewPlanActivity.
        holder.btn_unlock_test.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NewPlanActivity.class));
            }
        });


    }

    @Override
    public int getItemCount() {
        return practiceTestSetReceiveList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated.
     */
    class PracticeChapterListViewHolder extends RecyclerView.ViewHolder {
        
        private TextView tv_First_topic_letter;
        private TextView tv_topic_name;
        private TextView tv_total_question;
        private TextView tv_text_attempt;
        private SeekBar seek_bar_progress;
        private TextView tv_attempted_question;
        private ImageView iv_attempt;
        private RelativeLayout rl_booster_text;
        private Button btn_unlock_test;
        private ImageView iv_download;
        private TextView tv_download;
        private LinearLayout ll_download;

        PracticeChapterListViewHolder(View itemView) {
            super(itemView);

            tv_First_topic_letter = itemView.findViewById(R.id.tv_First_topic_letter);
            tv_topic_name = itemView.findViewById(R.id.tv_topic_name);
            tv_attempted_question = itemView.findViewById(R.id.tv_attempted_question);
            tv_total_question = itemView.findViewById(R.id.tv_total_question);
            rl_booster_text = itemView.findViewById(R.id.rl_booster_text);
            btn_unlock_test = itemView.findViewById(R.id.btn_unlock_test);
            ll_download = itemView.findViewById(R.id.ll_download);
            iv_download = itemView.findViewById(R.id.iv_download);
            tv_download = itemView.findViewById(R.id.tv_download);

        }
    }
}
