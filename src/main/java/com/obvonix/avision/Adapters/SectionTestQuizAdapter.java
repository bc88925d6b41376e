/*
 * Lists section quizzes, and each row shows a lock or unlock icon and a button chosen by the
 * quiz's section status. An unlocked row's button opens a dialog with the quiz details. Its yes
 * button starts SectionQuizActivity with the quiz id, name, duration and question count as extras.
 * A locked row's button opens NewPlanActivity instead. Because RecyclerView reuses row holders,
 * every bind sets the icon, button text, color, background and click listener again, so a recycled
 * row never keeps the look or action of another quiz.
 */
package com.obvonix.avision.Adapters;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.SectionQuizActivity;
import com.obvonix.avision.Pojo.SectionTestTopic;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class SectionTestQuizAdapter extends RecyclerView.Adapter<SectionTestQuizAdapter.sectionViewHolder> {
    Context context;
    ArrayList<SectionTestTopic> freeTests;
    /**
     * Animation threshold used by onBindViewHolder: a row animates only when its position is
     * greater than this value.
     */
    private int lastPosition = -1;

    public SectionTestQuizAdapter(Context context, ArrayList<SectionTestTopic> freeTests) {
        this.context = context;
        this.freeTests = freeTests;

    }

    @NonNull
    @Override
    public sectionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.custom_free_test_bottom_layout, parent, false);
        return new sectionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull sectionViewHolder holder, final int position) {

        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        holder.textView.setText(freeTests.get(position).getSection_quiz_name());

        // A status equal to "1", in any letter case, means unlocked; any other value, such as "0"
        // or "2", takes the locked branch. getSection_status must not return null, or
        // equalsIgnoreCase cannot be called on it.
        if (freeTests.get(position).getSection_status().equalsIgnoreCase("1")){
            holder.iv_lock.setBackgroundResource(R.drawable.ic_unlock_icon);
            holder.btn_start_quiz.setText("Start Test");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));

            // The dialog is built only when the button is tapped, so each tap makes a new Dialog
            // bound to the adapter's context. That context must be able to show windows, for
            // example an Activity.
            holder.btn_start_quiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Cancelable, so back or a tap outside closes it without starting the quiz.
                    // The layout must hold every id looked up below, or findViewById returns null
                    // and the setText calls fail.
                    final Dialog dialog = new Dialog(context);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.section_test_dialog_layout);
                    Button yesButton = dialog.findViewById(R.id.yesButton);
                    TextView tv_currect_mark = dialog.findViewById(R.id.tv_currect_mark);
                    TextView tv_wrong_mark = dialog.findViewById(R.id.tv_wrong_mark);
                    TextView textView = dialog.findViewById(R.id.testTopic);
                    TextView tv_total_ques = dialog.findViewById(R.id.tv_total_ques);
                    TextView tv_total_time = dialog.findViewById(R.id.tv_total_time);


                    textView.setText(freeTests.get(position).getSection_quiz_name());
                    tv_total_ques.setText(freeTests.get(position).getSection_no_of_qs());
                    // The duration is shown with a " Mins" suffix added here, while the intent
                    // extra below carries the bare duration value.
                    tv_total_time.setText(freeTests.get(position).getSection_duration() + " Mins");
                    tv_currect_mark.setText(freeTests.get(position).getSection_correct_mark());
                    tv_wrong_mark.setText(freeTests.get(position).getSection_negative_mark());
                    // Extras read the same list entry as the dialog text. The keys quiz_id,
                    // quiz_name, time and total_quiz_question are the contract with the quiz
                    // screen.
                    yesButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, SectionQuizActivity.class);
                            intent.putExtra("quiz_id", freeTests.get(position).getSection_quiz_id());
                            intent.putExtra("quiz_name", freeTests.get(position).getSection_quiz_name());
                            intent.putExtra("time", freeTests.get(position).getSection_duration());
                            intent.putExtra("total_quiz_question", freeTests.get(position).getSection_no_of_qs());
                            context.startActivity(intent);
                            // The dialog is dismissed after the activity is started, so leaving
                            // the quiz does not bring the dialog back.
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                }
            });
        }else {
            // The locked look and action are set in full here, the mirror of the unlocked branch,
            // so a holder reused from an unlocked row loses its dialog listener and unlock icon.
            holder.iv_lock.setBackgroundResource(R.drawable.ic_lock_icon);
            holder.btn_start_quiz.setText("Unlock");

            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.plan_button_selector));



            holder.btn_start_quiz.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Locked quizzes send the user to the plan screen with no extras, so that
                    // screen gets nothing about which quiz was tapped.
                    context.startActivity(new Intent(context, NewPlanActivity.class));
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return freeTests.size();
    }

    /**
     * Caches the row's views once per holder so binds skip repeated findViewById lookups. The ids
     * must exist in the row layout.
     */
    class sectionViewHolder extends RecyclerView.ViewHolder {
        TextView textView;
        LinearLayout linearLayout;
        ImageView iv_lock;
        Button btn_start_quiz;

        public sectionViewHolder(@NonNull View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.freeText);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            btn_start_quiz = itemView.findViewById(R.id.btn_start_quiz);
            iv_lock = itemView.findViewById(R.id.iv_lock);

        }
    }
}
