/*
 * Shows a grid of menu options, each with an icon and a label. Tapping an option navigates
 * according to its label text. Labels matched ignoring case lead to one of three destinations:
 * ExamInfoFragment or PracticeListFragment, each swapped into R.id.main_fragment, or
 * StudyActivity. Each destination is matched by three label strings in different scripts, so the
 * list may hold labels in any of them.
 */
package com.obvonix.avision.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Activity.StudyActivity;
import com.obvonix.avision.Fragments.ExamInfoFragment;
import com.obvonix.avision.Fragments.PracticeListFragment;
import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.R;

import java.util.List;

public class TestOptionAdapter extends RecyclerView.Adapter<TestOptionAdapter.testOptionViewHolder> {
    Context context;
    /**
     * Each OptionSetGet supplies the display label and a drawable resource id for its icon.
     */
    List<OptionSetGet> testOptionList;

    public TestOptionAdapter(Context context, List<OptionSetGet> testOptionList) {
        this.context = context;
        this.testOptionList = testOptionList;
    }

    @NonNull
    @Override
    public testOptionViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {
        final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final View v = inflater.inflate(R.layout.test_option_view, parent, false);
        return new testOptionViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final testOptionViewHolder holder, final int position) {
        holder.tv_item_name.setText(testOptionList.get(position).getOptionName());
        // getOptionImage must return a valid drawable resource id. setImageResource uses it
        // directly.
        holder.iv_item_image.setImageResource(testOptionList.get(position).getOptionImage());

        holder.rl_card_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The cast runs only on click. It requires the adapter's context to be an
                // AppCompatActivity whose layout holds R.id.main_fragment, or a tap throws.
                AppCompatActivity activity = (AppCompatActivity) context;
                // Labels are compared with equalsIgnoreCase against fixed strings. A label that
                // matches none of the branches makes the tap do nothing.
                if(testOptionList.get(position).getOptionName().equalsIgnoreCase("Exam Info")){
                    ExamInfoFragment eif = new ExamInfoFragment();
                    // replace removes whatever fragment is in main_fragment. addToBackStack(null)
                    // lets Back restore it.
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, eif).addToBackStack(null).commit();

                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("परीक्षा की जानकारी")){
                    ExamInfoFragment eif = new ExamInfoFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, eif).addToBackStack(null).commit();

                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("পরীক্ষার তথ্য")){
                    ExamInfoFragment eif = new ExamInfoFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, eif).addToBackStack(null).commit();

                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("Study")){
                    // Study is opened as a separate Activity rather than a fragment swap, so it is
                    // not part of the fragment back stack.
                    Intent intent = new Intent(context,StudyActivity.class);
                    context.startActivity(intent);
                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("पढ")){
                    Intent intent = new Intent(context,StudyActivity.class);
                    context.startActivity(intent);
                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("\u0985\u09a7\u09cd\u09af\u09af\u09bc\u09a8")){
                    Intent intent = new Intent(context,StudyActivity.class);
                    context.startActivity(intent);
                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("Practice")){
                    // A new PracticeListFragment instance is created on each tap, so repeated taps
                    // stack further back-stack entries.
                    PracticeListFragment plf = new PracticeListFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, plf).addToBackStack(null).commit();

                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("व्यवहार")){
                    PracticeListFragment plf = new PracticeListFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, plf).addToBackStack(null).commit();

                }else if(testOptionList.get(position).getOptionName().equalsIgnoreCase("প্র্যাকটিস্")){
                    PracticeListFragment plf = new PracticeListFragment();
                    activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, plf).addToBackStack(null).commit();

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count follows the list passed in. The list must not be null, or getItemCount throws.
        return testOptionList.size();
    }

    class testOptionViewHolder extends RecyclerView.ViewHolder{
        private RelativeLayout rl_card_item;
        private ImageView iv_item_image;
        private TextView tv_item_name;

        public  testOptionViewHolder(View view){
            super(view);

            rl_card_item = view.findViewById(R.id.rl_card_item);
            iv_item_image = view.findViewById(R.id.iv_item_image);
            tv_item_name = view.findViewById(R.id.tv_item_name);
        }
    }
}
