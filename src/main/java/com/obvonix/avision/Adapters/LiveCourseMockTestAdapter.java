/*
 * Lists the mock tests of a live course as rows with an icon loaded by Picasso and the quiz name.
 * Tapping a row checks Const.LIVE_COURSE_PAYMENT_STATUS. When it is "1", the quiz id and the
 * end-time flag are written to shared Const fields and TestInstructionActivity is started with the
 * quiz id and name. Otherwise a coming-soon dialog is shown.
 */
package com.obvonix.avision.Adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Activity.TestInstructionActivity;
import com.obvonix.avision.Pojo.MockTestGetSet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;

public class LiveCourseMockTestAdapter extends RecyclerView.Adapter<LiveCourseMockTestAdapter.ViewHolder> {

    Context context;
    ArrayList<MockTestGetSet> mockTestReceiveList;

    public LiveCourseMockTestAdapter(Context context, ArrayList<MockTestGetSet> mockTestReceiveList) {
        this.context = context;
        this.mockTestReceiveList = mockTestReceiveList;
    }

    @NonNull
    @Override
    public LiveCourseMockTestAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        View view = layoutInflater.inflate(R.layout.item_of_mock_test_adapter, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder viewHolder, final int i) {
        // Declared final so the click listener can read this item's quiz id and name when the row
        // is tapped.
        final MockTestGetSet list = mockTestReceiveList.get(i);
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(Const.LIVE_COURSE_PAYMENT_STATUS.equals("1")) {

                    Intent intent = new Intent(context, TestInstructionActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity work even when the adapter's
                    // context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // These shared statics are written before startActivity, so they already hold
                    // this quiz when the next screen starts.
                    Const.TEST_ID = list.getQuiz_id();
                    Const.END_TIME_STATUS = "1";

                    // Only quiz_id and quiz_name carry data. was_paused is false and the remaining
                    // extras are empty strings, so the receiving screen gets the keys present but
                    // blank.
                    intent.putExtra("quiz_id", list.getQuiz_id());
                    intent.putExtra("was_paused", false);
                    intent.putExtra("quiz_name", list.getQuiz_name());
                    intent.putExtra("total_time", "");
                    intent.putExtra("remain_time", "");
                    intent.putExtra("changable", "");
                    intent.putExtra("total_question", "");
                    intent.putExtra("direction", "");
                    intent.putExtra("total_marks", "");
                    context.startActivity(intent);

                }else{
                    videoComingPopUp();
                }
            }
        });
        viewHolder.tv_test_name.setText(list.getQuiz_name());
        // Picasso loads the image URL asynchronously into the circular icon and shows the
        // placeholder drawable if loading fails.
        Picasso.with(context).load(list.getImage()).error(R.drawable.placeholder).into(viewHolder.civ_exam_icon);
    }

    @Override
    public int getItemCount() {
        return mockTestReceiveList.size();
    }

    /**
     * Looks up the icon, the name and the holder layout once per created view.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        CircleImageView civ_exam_icon;
        TextView tv_test_name;
        RelativeLayout rl_test_holder;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            civ_exam_icon = (CircleImageView) itemView.findViewById(R.id.civ_exam_icon);
            tv_test_name = (TextView) itemView.findViewById(R.id.tv_test_name);
            rl_test_holder = (RelativeLayout) itemView.findViewById(R.id.rl_test_holder);
        }
    }

    /**
     * Has the same name as the popups in the video adapters, but here the text says the section is
     * coming soon; its single OK button only cancels the dialog.
     */
    private void videoComingPopUp(){
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage("This section is coming soon");
        builder.setCancelable(true);
        builder.setPositiveButton("OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }
}
