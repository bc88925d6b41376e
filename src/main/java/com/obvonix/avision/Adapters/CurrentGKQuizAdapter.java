/*
 * Lists free current GK quizzes, each showing its name and a start button that always looks
 * unlocked. Pressing start opens a confirmation dialog showing the quiz topic, question count and
 * duration. Confirming launches QuizTestActivity with the quiz id and time, then closes the
 * dialog; declining just closes it. The list given to the constructor is read by position and
 * never changed here.
 */
package com.obvonix.avision.Adapters;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.QuizTestActivity;
import com.obvonix.avision.Pojo.FreeTestQUiz;
import com.obvonix.avision.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class CurrentGKQuizAdapter extends RecyclerView.Adapter<CurrentGKQuizAdapter.ViewHolder> {
    private Context context;
    ProgressDialog progressDialog;
    private ArrayList<FreeTestQUiz> names;
    /**
     * Raised to each animated position, so the animation check in binding passes only for rows
     * not yet shown.
     */
    private int lastPosition=-1;
    Dialog dialog;
    Calendar calendar;
    SimpleDateFormat dateFormat;
    private String currentTime;


    public CurrentGKQuizAdapter(Context context, ArrayList<FreeTestQUiz> names){
        this.context=context;
        this.names=names;


    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mainGroup = mInflater.inflate(R.layout.custom_free_test_bottom_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(mainGroup);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // Model fields such as quizName are read directly rather than through getters.
        holder.textView.setText( names.get(position).quizName);

        // The lock icon is hidden for every row, so no quiz is shown as locked.
        holder.iv_lock.setVisibility(View.GONE);
        // Only rows past lastPosition play the slide-up animation, once.
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(context, R.anim.up_from_bottom);
            holder.itemView.startAnimation(animation);
            lastPosition = position;
        }

        holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));

        holder.btn_start_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new dialog is built on every press and is local to this listener, so each
                // press gets its own instance with listeners bound to this row's position.
                final Dialog dialog = new Dialog(context);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.quiz_dialog_view);
                View noButton = dialog.findViewById(R.id.noButton);
                Button yesButton = dialog.findViewById(R.id.yesButton);
                TextView testTopic = dialog.findViewById(R.id.testTopic);
                TextView q = dialog.findViewById(R.id.testQuestions);
                TextView duration = dialog.findViewById(R.id.duration);

                testTopic.setText(names.get(position).quizName);
                q.setText(names.get(position).totQus);
                // totalTime is shown with a " min" suffix here and passed as the "time" extra
                // below, so both use the same value.
                duration.setText(names.get(position).totalTime + " min");

                noButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });

                yesButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The Intent uses the adapter's Context; an Activity context is needed for
                        // startActivity to work without a new-task flag.
                        Intent intent=new Intent(context, QuizTestActivity.class);
                        intent.putExtra("quiz_id",names.get(position).quizId);
                        intent.putExtra("time",names.get(position).totalTime);
                        context.startActivity(intent);
                        // The dialog is dismissed after the activity is started, so it is closed
                        // when the user returns.
                        dialog.dismiss();


                    }
                });
                dialog.show();
            }
        });
    }






    @Override
    public int getItemCount() {
        return names.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder  {
        TextView textView;
        LinearLayout linearLayout;
        Button btn_start_quiz;
        ImageView iv_lock;

        ImageButton btn_download;


        public ViewHolder(final View itemView) {
            super(itemView);
            textView = itemView.findViewById(R.id.freeText);
            linearLayout = itemView.findViewById(R.id.linearLayout);
            btn_start_quiz=itemView.findViewById(R.id.btn_start_quiz);
            iv_lock=itemView.findViewById(R.id.iv_lock);



        }

    }
}
