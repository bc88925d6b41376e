/*
 * Lists the test-series courses, each with its name in a random opaque color and, when the
 * course has a test image, that image loaded through Picasso. Tapping
 * a row replaces main_fragment with a TestDetailsListFragment on the back stack and stores the
 * row's course id in Const.FETCHED_ID_EXAM_COURSE.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.Fragments.TestDetailsListFragment;
import com.obvonix.avision.Pojo.TestSeriesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;
import java.util.Random;

public class TestSeries_courseAdapter extends RecyclerView.Adapter<TestSeries_courseAdapter.testSeriesViewHolder> {

    private ArrayList<TestSeriesSetterGetter> testSeriesSetterGetterArrayList;
    public Context context;

    public TestSeries_courseAdapter(Context context, ArrayList<TestSeriesSetterGetter> testSeriesSetterGetterArrayList) {
        this.context = context;
        this.testSeriesSetterGetterArrayList = testSeriesSetterGetterArrayList;
    }

    @NonNull
    @Override
    public testSeriesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = (LayoutInflater)
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        View view = inflater.inflate(R.layout.single_item_test_list, parent, false);

        return new testSeriesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull testSeriesViewHolder holder, int position) {

        final TestSeriesSetterGetter list = testSeriesSetterGetterArrayList.get(position);
        Random rnd = new Random();
        // A new color is drawn on every bind, so a row changes color when it scrolls back into
        // view. Alpha 255 keeps it opaque, and each channel falls in 0 to 255.
        int color = Color.argb(255, rnd.nextInt(256), rnd.nextInt(256), rnd.nextInt(256));
        holder.textView_courseName.setText(list.getCourse_name());
        holder.textView_courseName.setTextColor(color);

        // Loading is gated on the course's test image; without one, the placeholder is shown so a
        // recycled holder does not keep another course's image.
        if (!TextUtils.isEmpty(list.getTest_image())) {
            // populate the view with record

            Picasso.with(context).load(list.getTest_image()).skipMemoryCache().fit()
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(holder.imageView_exam_icon);
        } else {
            Picasso.with(context).cancelRequest(holder.imageView_exam_icon);
            holder.imageView_exam_icon.setImageResource(R.drawable.placeholder);
        }

        holder.testList_Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                {
                    Fragment fragment = new TestDetailsListFragment();
                    // Requires context to be an AppCompatActivity, or the cast throws
                    // ClassCastException.
                    AppCompatActivity activity = (AppCompatActivity) context;
                    // addToBackStack lets Back return to this course list.
                    activity.getSupportFragmentManager().beginTransaction().replace
                            (R.id.main_fragment, fragment).addToBackStack(null).commit();

                    // commit() only schedules the transaction, so this id is set before the new
                    // fragment runs.
                    Const.FETCHED_ID_EXAM_COURSE = list.getCourse_id();

                    Log.e("FETCHED_ID_EXAM_COURSE", Const.FETCHED_ID_EXAM_COURSE);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return testSeriesSetterGetterArrayList.size();
    }


    class testSeriesViewHolder extends RecyclerView.ViewHolder {

        private TextView textView_courseName;
        private ImageView imageView_exam_icon;
        private RelativeLayout testList_Layout;

        testSeriesViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole row layout is the click target, not just the name or icon.
            testList_Layout = itemView.findViewById(R.id.testList_Layout);
            textView_courseName = itemView.findViewById(R.id.textView_courseName);
            imageView_exam_icon = itemView.findViewById(R.id.imageView_exam_icon);
        }
    }
}
