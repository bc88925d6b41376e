/*
 * Fills a RecyclerView of free tests. Each row shows the test name, question count, total marks
 * and duration, and uses the end date to decide whether the exam is over, ends today or is still
 * open. The main button label comes from the server button status, the plan status and any saved
 * quiz state. Taps then branch on that label text and write ids into the shared Const fields
 * before opening the instruction, quiz, result or plan screen. Fields such as marks, exam_status
 * and editor are shared by every row, so each bind overwrites them; updateTimer is shared too, and
 * each row ending today runs its own task on it.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sdsmdg.tastytoast.TastyToast;
import com.obvonix.avision.Activity.FreeOnlineTestSectionActivity;
import com.obvonix.avision.Activity.FullNotChangeTestQuizActivity;
import com.obvonix.avision.Activity.FullTestQuizActivity;
import com.obvonix.avision.Activity.NewPlanActivity;
import com.obvonix.avision.Activity.ResultPannelActivity;
import com.obvonix.avision.Activity.TestInstructionActivity;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.obvonix.avision.Utils.Helper;
import com.obvonix.avision.data_save_offline.AppPreferenceManager;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * One instance serves the whole list, so the non-final fields below hold whatever the most recent
 * bind or tap wrote, not per-row values.
 */
public class FreeOnlineTestSectionAdapter extends RecyclerView.Adapter<FreeOnlineTestSectionAdapter.ViewHolder> {

    /**
     * Opened afresh on every bind; the resume button's listener uses the editor to record which
     * quiz mode was started.
     */
    SharedPreferences pref;
    SharedPreferences.Editor editor;

    Context context;
    /**
     * Held by reference, not copied, so getItemCount follows any later change to the caller's
     * list.
     */
    ArrayList<TestSeriesTestListGetSet> freeTestReceiveList;
    PopupWindow popupWindow;
    /**
     * Created when the first row ending today is bound; every such row schedules its task on it,
     * and the activity cancels it, with all their tasks, when it is destroyed.
     */
    public Timer updateTimer;
    /**
     * Written from the timer's background thread once a second.
     */
    private int hr, mint;
    private String hours, mints;

    /**
     * Reset on every bind: a row whose correct mark is null or "null" shows "".
     */
    String marks = "", exam_status;
    /**
     * Stored before each tap and passed as the was_paused extra: true from resume, false from
     * start.
     */
    boolean wasPaused;

    /**
     * The context is also used to launch activities and to inflate the popup.
     */
    public FreeOnlineTestSectionAdapter(Context context, ArrayList<TestSeriesTestListGetSet> freeTestList) {
        this.context = context;
        this.freeTestReceiveList = freeTestList;
    }

    @NonNull
    @Override
    public FreeOnlineTestSectionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with attachToRoot false leaves attaching the row to the RecyclerView.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.custom_free_test_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull FreeOnlineTestSectionAdapter.ViewHolder holder, int position) {
        // Preferences file "testModeValue" in private mode; later written with the key
        // "mode_change".
        pref = context.getSharedPreferences("testModeValue", Context.MODE_PRIVATE);
        editor = pref.edit();
        editor.apply();
        TestSeriesTestListGetSet list = freeTestReceiveList.get(position);
        // A recycled holder stops the countdown of the row it showed before.
        if (holder.endOfDayTask != null) {
            holder.endOfDayTask.cancel();
        }
        holder.exam_name.setText(list.getQuiz_name());
        // A missing mark and the literal text "null" both skip the multiplication and leave marks
        // empty.
        marks = "";
        if (list.getCorrect_mark() != null) {
            if (list.getCorrect_mark().equals("null")) {
            } else {
                // Total marks is the per-question mark times the question count: "4" and "25" give
                // "100". Non-numeric text throws NumberFormatException out of the bind.
                int a = Integer.parseInt(list.getCorrect_mark());
                int b = Integer.parseInt(list.getNo_of_qs());

                int c = a * b;
                marks = String.valueOf(c);
            }
        }

        // Built from the same values that the three separate fields below show.
        holder.exam_details.setText(list.getNo_of_qs() + " Questions  " + marks + " Marks  " + list.getDuration() + " minutes");
        holder.ques.setText(list.getNo_of_qs());
        holder.mark.setText(marks);
        holder.time.setText(list.getDuration() + " minutes");

        // Today in yyyy-MM-dd form, the same pattern compareDates parses, so the time of day drops
        // out of the comparison.
        String dateWithtime = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date());
        String difference = compareDates(list.getTest_end_date(), dateWithtime);

        exam_status = difference;

        // "exam not over" means the end date is after today; "exam over" means it is before.
        // Anything else, including "" from a parse failure, takes the last branch.
        if (exam_status.equals("exam not over")) {
            // Get Date
            String date_end = list.getTest_end_date();
            String endDate = Helper.parseDateToddMMyyyy(date_end);

            holder.freeText_endDate.setText("Exam ends on: " + endDate);
            holder.freeText_endDate.setVisibility(View.VISIBLE);

        } else if (exam_status.equals("exam over")) {

            holder.freeText_endDate.setVisibility(View.GONE);

        } else {

            // Get Date
            String date_end = list.getTest_end_date();
            // Only reached when the end date is today or could not be parsed.
            String endDate = Helper.parseDateToddMMyyyy(date_end);

            holder.freeText_endDate.setText("Exam ends on: " + endDate);
            holder.freeText_endDate.setVisibility(View.VISIBLE);

            // Check every second how much time is left until the end of the day
            if (updateTimer == null) {
                updateTimer = new Timer();
            }
            // Sets the activity's static timer_created flag to show that a row timer was started.
            FreeOnlineTestSectionActivity.timer_created = true;
            // Runs at once and then every 1000 ms on the Timer's own thread.
            updateTimer.schedule(holder.endOfDayTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        // Only the time of day is formatted and parsed, so both parsed dates fall
                        // on the same day. Their difference is the milliseconds left until
                        // 11:59:59 pm.
                        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm:ss a");
                        Date date = new Date();
                        String currentTime = dateFormat.format(date);
                        String initialDate = currentTime;
                        SimpleDateFormat formatter = new SimpleDateFormat("hh:mm:ss a");
                        Date currentTime_1 = formatter.parse(initialDate);

                        Date afterToday = formatter.parse("11:59:59 pm");

                        long difference = afterToday.getTime() - currentTime_1.getTime();

                        // Example: at 10:30:00 pm the difference is 5,399,000 ms, so hr is 1. The
                        // minutes are 89 % 60 = 29, then rounded up to 30.
                        hr = (int) (difference / (1000 * 60 * 60));
                        // The minute count is bumped by one whenever more than 1 ms remains.
                        // Because of this, mint reaches 0 only when the difference is 0 or 1 ms,
                        // which means the clock reads 11:59:59 pm.
                        if (difference > 1) {
                            mint = (int) (difference / (1000 * 60) % 60);
                            mint = mint + 1;
                        } else {
                            mint = (int) (difference / (1000 * 60) % 60);
                        }

                        hours = String.valueOf(difference / (60 * 60 * 1000));
                        mints = String.valueOf(mint);


                        // At that moment the label changes to "Exam Over", on the main thread, which
                        // alone may change views. Since the click handler branches on the label,
                        // later taps only show the "Exam is Over" toast.
                        if (hr == 0) {
                            if (mint == 0) {
                                holder.itemView.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        holder.freeText_endDate.setVisibility(View.GONE);
                                        holder.btn_start_quiz.setText("Exam Over");
                                    }
                                });
                            }
                        }

                        hours.toString();
                        mints.toString();

                    } catch (Exception e) {
                        // Exceptions are printed and the timer keeps running.
                        e.printStackTrace();
                    }
                }
            }, 0, 1000);
        }
        // Resets both buttons because a recycled holder keeps the visibility set by an earlier
        // row.
        holder.btn_resume_quiz.setVisibility(View.GONE);
        holder.btn_start_quiz.setVisibility(View.VISIBLE);


        // Button status codes: "0" coming soon, "1" start or over, "3" analysis, "2" resume, and
        // any other value unlock. A null status throws here.
        if (list.getBtn_status().equalsIgnoreCase("0")) {
            holder.btn_start_quiz.setText("Coming Soon");
            holder.freeText_endDate.setVisibility(View.GONE);
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.resume_test_unlock_back_color));
        } else if (list.getBtn_status().equalsIgnoreCase("1")) {

            // With status "1", the date check decides between "Exam Over" and "Start Test".
            if (exam_status.equals("exam over")) {
                holder.freeText_endDate.setVisibility(View.GONE);
                holder.btn_start_quiz.setText("Exam Over");

            } else {
                holder.freeText_endDate.setVisibility(View.VISIBLE);
                holder.btn_start_quiz.setText("Start Test");
            }

            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.start_test_unlock_back_color));

        } else if (list.getBtn_status().equalsIgnoreCase("3")) {
            holder.btn_start_quiz.setText("View Analysis");
            holder.freeText_endDate.setVisibility(View.GONE);
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.unlock_back_color));
        } else if (list.getBtn_status().equalsIgnoreCase("2")) {
            // Status "2" only swaps which button is visible; the start label is left as it was.
            holder.freeText_endDate.setVisibility(View.GONE);
            holder.btn_resume_quiz.setVisibility(View.VISIBLE);
            holder.btn_start_quiz.setVisibility(View.GONE);
        } else {
            holder.btn_start_quiz.setText("Unlock");
            holder.freeText_endDate.setVisibility(View.GONE);
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.plan_button_selector));
        }

        // For every row after the first, plan status "0" forces "Unlock" over the label chosen
        // above. Only the first test is open to a student without a plan.
        if (position > 0 && Const.STUDENT_PLAN_STATUS.equals("0")) {
            holder.btn_start_quiz.setText("Unlock");
            holder.btn_start_quiz.setTextColor(context.getResources().getColor(R.color.white));
            holder.btn_start_quiz.setBackground(context.getResources().getDrawable(R.drawable.plan_button_selector));
        }

        // A saved quiz state for this quiz id has the final say on which button shows, overriding
        // every visibility choice above.
        if (AppPreferenceManager.isQuizStateExists(list.getQuiz_id())) {
            holder.btn_resume_quiz.setVisibility(View.VISIBLE);
            holder.btn_start_quiz.setVisibility(View.GONE);
        } else {
            holder.btn_resume_quiz.setVisibility(View.GONE);
            holder.btn_start_quiz.setVisibility(View.VISIBLE);
        }

        // Resume sets Const.STUDENT_TEST_ID, TEST_ID and END_TIME_STATUS before starting the quiz,
        // because the quiz screens may read them instead of extras.
        holder.btn_resume_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wasPaused = true;

                Const.STUDENT_TEST_ID = list.getTest_taken_id();
                Const.TEST_ID = list.getQuiz_id();
                Const.END_TIME_STATUS = "1";

                // Changable "1" opens FullTestQuizActivity; any other value opens
                // FullNotChangeTestQuizActivity. Both get the same extras.
                if (list.getChangable().equalsIgnoreCase("1")) {
                    Intent intent = new Intent(context, FullTestQuizActivity.class);
                    // NEW_TASK lets startActivity work when the adapter's context is not an
                    // Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("quiz_id", list.getQuiz_id());
                    intent.putExtra("was_paused", wasPaused);
                    intent.putExtra("quiz_name", list.getQuiz_name());
                    intent.putExtra("time", list.getDuration());
                    intent.putExtra("changable", list.getChangable());
                    intent.putExtra("total_quiz_question", list.getNo_of_qs());
                    context.startActivity(intent);
                    // The mode is recorded after the launch; apply writes asynchronously.
                    editor.putString("mode_change", "modeChangable");
                    editor.apply();
                } else {
                    Intent intent = new Intent(context, FullNotChangeTestQuizActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("quiz_id", list.getQuiz_id());
                    intent.putExtra("was_paused", wasPaused);
                    intent.putExtra("quiz_name", list.getQuiz_name());
                    intent.putExtra("time", list.getDuration());
                    intent.putExtra("changable", list.getChangable());
                    intent.putExtra("total_quiz_question", list.getNo_of_qs());
                    context.startActivity(intent);
                    editor.putString("mode_change", "modeNotchangable");
                    editor.apply();
                }

            }
        });

        holder.btn_start_quiz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wasPaused = false;

                Const.STUDENT_TEST_ID = list.getTest_taken_id();

                // The action depends on the label text set in bind or by the timer. The labels
                // here must match those strings, ignoring case and surrounding spaces.
                if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("Exam Over")) {
                    TastyToast.makeText(context, "Exam is Over", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                } else if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("Coming Soon")) {
                    TastyToast.makeText(context, "Coming soon", TastyToast.LENGTH_SHORT, TastyToast.INFO);
                } else if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("Start Test")) {
                    Intent intent = new Intent(context, TestInstructionActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Const.TEST_ID = list.getQuiz_id();
                    Const.END_TIME_STATUS = "1";
                    intent.putExtra("quiz_id", list.getQuiz_id());
                    intent.putExtra("was_paused", wasPaused);
                    intent.putExtra("quiz_name", list.getQuiz_name());
                    intent.putExtra("total_time", list.getDuration());
                    intent.putExtra("remain_time", "");
                    intent.putExtra("changable", list.getChangable());
                    intent.putExtra("total_question", list.getNo_of_qs());
                    intent.putExtra("direction", "");
                    // The total_marks extra carries the question count, not the computed marks.
                    intent.putExtra("total_marks", list.getNo_of_qs());
                    context.startActivity(intent);
                } else if (holder.btn_start_quiz.getText().toString().trim().equalsIgnoreCase("View Analysis")) {
                    Intent intent = new Intent(context, ResultPannelActivity.class);
                    Const.TEST_ID = list.getQuiz_id();
                    // END_TIME_STATUS is "0" for the result screen but "1" when starting or
                    // resuming.
                    Const.END_TIME_STATUS = "0";
                    context.startActivity(intent);
                } else {
                    // Any other label, in practice "Unlock", shows a centred popup offering the
                    // plan screen.
                    final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    final View customPopupView = layoutInflater.inflate(R.layout.unlock_test_popup_view, null, false);
                    popupWindow = new PopupWindow(customPopupView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    Button btn_back = customPopupView.findViewById(R.id.btn_back);
                    Button btn_start = customPopupView.findViewById(R.id.btn_start);
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setTouchable(true);
                    // A non-null background lets outside touches dismiss the popup, and it makes
                    // dimBehind take its background branch.
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.showAtLocation(customPopupView, Gravity.CENTER, 0, 0);
                    btn_back.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            popupWindow.dismiss();
                        }
                    });
                    btn_start.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(context, NewPlanActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            popupWindow.dismiss();
                            context.startActivity(intent);
                        }
                    });
                    // Called after showAtLocation, because the popup's window views and their
                    // WindowManager layout params exist only while it is shown.
                    dimBehind(popupWindow);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return freeTestReceiveList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        TextView exam_name, exam_details, freeText_endDate;
        Button btn_start_quiz, btn_resume_quiz;
        TextView ques, mark, time;
        /**
         * The end-of-day countdown of the row this holder shows, while that row ends today.
         */
        TimerTask endOfDayTask;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            exam_name = itemView.findViewById(R.id.freeText);
            exam_details = itemView.findViewById(R.id.freeText_details);
            btn_start_quiz = itemView.findViewById(R.id.btn_start_quiz);
            btn_resume_quiz = itemView.findViewById(R.id.btn_resume_quiz);
            freeText_endDate = itemView.findViewById(R.id.freeText_endDate);
            ques = itemView.findViewById(R.id.ques);
            mark = itemView.findViewById(R.id.mark);
            time = itemView.findViewById(R.id.time);
        }
    }


    /**
     * Walks up from the popup content to the view that owns the popup window. The depth depends on
     * whether a background is set and on the API level. It then updates that window to dim what
     * lies behind it by 0.3.
     */
    private static void dimBehind(PopupWindow popupWindow) {
        View container;
        if (popupWindow.getBackground() == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent();
            } else {
                container = popupWindow.getContentView();
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                container = (View) popupWindow.getContentView().getParent().getParent();
            } else {
                container = (View) popupWindow.getContentView().getParent();
            }
        }
        Context context = popupWindow.getContentView().getContext();
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // The cast needs the popup to be showing; otherwise the params are not
        // WindowManager.LayoutParams.
        WindowManager.LayoutParams p = (WindowManager.LayoutParams) container.getLayoutParams();
        // FLAG_DIM_BEHIND is added to the window's other flag bits.
        p.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        p.dimAmount = 0.3f;
        wm.updateViewLayout(container, p);
    }

    /**
     * Parses both yyyy-MM-dd strings and returns "exam not over", "exam over" or "exam today". It
     * returns "" when parsing fails, which the caller handles like the same-day case. A null
     * argument throws rather than being caught.
     */
    public static String compareDates(String expireDate, String todaysDate) {

        String dateMessg = "";

        try {
            SimpleDateFormat sdfo = new SimpleDateFormat("yyyy-MM-dd");
            Date date1 = sdfo.parse(expireDate);
            Date date2 = sdfo.parse(todaysDate);

            if (date1.after(date2)) {
                dateMessg = "exam not over";
            }
            if (date1.before(date2)) {
                dateMessg = "exam over";
            }
            if (date1.equals(date2)) {
                dateMessg = "exam today";
            }

        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return dateMessg;
    }

}
