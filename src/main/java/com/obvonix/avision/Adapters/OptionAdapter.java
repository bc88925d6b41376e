/*
 * Shows a grid or list of home-screen options, each with a label and an icon, and turns a tap on
 * an option into navigation. The option's displayed name is the only routing key: the click
 * handler compares it, ignoring case, against fixed English, Devanagari and Bengali labels. A
 * match either starts an Activity or swaps a Fragment into the host's R.id.main_fragment
 * container. Several labels share each destination, so the screen works whichever of the three
 * languages supplied the names. A name that matches no label does nothing.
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

import com.obvonix.avision.Activity.EnrolledTestListActivity;
import com.obvonix.avision.Activity.FreeOnlineTestSectionActivity;
import com.obvonix.avision.Activity.VideoCategoryActivity;
import com.obvonix.avision.Fragments.FreeTestFilterFragment;
import com.obvonix.avision.Fragments.GkCAFragment;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Fragments.News_Article_Fragment;
import com.obvonix.avision.Fragments.SectionTestFragment;
import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

import java.util.List;

/**
 * The host context must be an AppCompatActivity, because every click casts it before choosing a
 * route.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.optionViewHolder> {
    Context context;
    /**
     * The caller's list is kept as is, so items changed later are shown only after the adapter is
     * told of the change.
     */
    List<OptionSetGet> optionList;

    public OptionAdapter(Context context,List<OptionSetGet> optionList){
        this.context = context;
        this.optionList = optionList;
    }


    @NonNull
    @Override
    public OptionAdapter.optionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false lets the row take its layout params
        // from the RecyclerView while leaving RecyclerView to attach it.
        LayoutInflater inflater =(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View listItem = inflater.inflate(R.layout.option_view,parent,false);

        return new OptionAdapter.optionViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionAdapter.optionViewHolder holder, final int position) {
        // Each OptionSetGet gives both the label text and an image resource id that is passed
        // straight to setImageResource.
        holder.tv_option.setText(optionList.get(position).getOptionName());
        holder.iv_option.setImageResource(optionList.get(position).getOptionImage());

        // A new listener is attached on every bind and captures this position, so it always reads
        // the item that is at that index when the tap happens.
        holder.rl_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cast runs before any branch, including the ones that only start an Activity;
                // a context that is not an AppCompatActivity throws ClassCastException on any tap.
                final AppCompatActivity activity = (AppCompatActivity) context;

                    // Each branch calls getOptionName again and compares it with equalsIgnoreCase,
                    // so a null name throws NullPointerException. The first matching label wins
                    // and the rest of the chain is skipped.
                    if (optionList.get(position).getOptionName().equalsIgnoreCase("Free Test")) {

                        Intent intentSectionTest =null;
                        // When Const.SCHOLARSHIP_TEST_ENABLE is exactly "1", "Free Test" opens
                        // EnrolledTestListActivity; any other value opens
                        // FreeOnlineTestSectionActivity. A null flag would throw here.
                        if (Const.SCHOLARSHIP_TEST_ENABLE.equals("1")){
                            intentSectionTest = new Intent(context, EnrolledTestListActivity.class);
                        }else {
                             intentSectionTest = new Intent(context, FreeOnlineTestSectionActivity.class);
                        }
                         context.startActivity(intentSectionTest);

                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("फ्री टेस्ट")){
                        // The Devanagari label runs the same flag check, so every language version
                        // of Free Test reaches the same two screens.
                        Intent intentSectionTest =null;
                        if (Const.SCHOLARSHIP_TEST_ENABLE.equals("1")){
                             intentSectionTest = new Intent(context, EnrolledTestListActivity.class);
                        }else {
                             intentSectionTest = new Intent(context, FreeOnlineTestSectionActivity.class);
                        }
                        context.startActivity(intentSectionTest);
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("ফ্রি টেস্ট")){
                        // The Bengali label gets the identical flag-based choice.
                        Intent intentSectionTest =null;
                        if (Const.SCHOLARSHIP_TEST_ENABLE.equals("1")){
                            intentSectionTest = new Intent(context, EnrolledTestListActivity.class);

                        }else {
                             intentSectionTest = new Intent(context, FreeOnlineTestSectionActivity.class);
                        }
                        context.startActivity(intentSectionTest);
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("Topic Test")){
                        // All three Topic Test labels put a fresh SectionTestFragment into the
                        // main container.
                        SectionTestFragment fragment = new SectionTestFragment();
                        // replace removes whatever fragment is in R.id.main_fragment, and
                        // addToBackStack(null) lets Back restore the previous screen instead of
                        // leaving the activity.
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("टॉपिक टेस्ट")){
                        SectionTestFragment fragment = new SectionTestFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("\u09ac\u09bf\u09b7\u09af\u09bc \u09aa\u09b0\u09c0\u0995\u09cd\u09b7\u09be")){
                        SectionTestFragment fragment = new SectionTestFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("Videos")){
                        // Video labels start VideoCategoryActivity directly from the adapter's
                        // context, with no extras.
                        context.startActivity( new Intent(context, VideoCategoryActivity.class));
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("वीडियो")){
                        context.startActivity( new Intent(context, VideoCategoryActivity.class));
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("ভিডিও")){
                        context.startActivity( new Intent(context, VideoCategoryActivity.class));
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("Quiz")){
                        // Quiz labels in every language open FreeTestFilterFragment in the main
                        // container, added to the back stack.
                        FreeTestFilterFragment fragment = new FreeTestFilterFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("प्रश्नोत्तरी")){
                        FreeTestFilterFragment fragment = new FreeTestFilterFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("কুইজ")){
                        FreeTestFilterFragment fragment = new FreeTestFilterFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("GK / CA")){
                        // GK / CA labels open GkCAFragment. The English label must match "GK / CA"
                        // with its spaces, since only case is ignored.
                        GkCAFragment fragment = new GkCAFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("जीके/सीए")){
                        GkCAFragment fragment = new GkCAFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("জিকে / সিএ")){
                        GkCAFragment fragment = new GkCAFragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("News & Articles")){
                        // News & Articles labels open News_Article_Fragment, using the same
                        // replace-and-back-stack transaction.
                        News_Article_Fragment fragment = new News_Article_Fragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("समाचार और लेख")){
                        News_Article_Fragment fragment = new News_Article_Fragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }
                    else if (optionList.get(position).getOptionName().equalsIgnoreCase("সংবাদ ও নিবন্ধ")){
                        News_Article_Fragment fragment = new News_Article_Fragment();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("Doubts")){
                        // Doubts labels open NewDiscussFragmentWithPagination. This is the last
                        // branch, so any other label falls through with no action.
                        NewDiscussFragmentWithPagination fragment = new NewDiscussFragmentWithPagination();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("संदेह")){
                        NewDiscussFragmentWithPagination fragment = new NewDiscussFragmentWithPagination();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }else if (optionList.get(position).getOptionName().equalsIgnoreCase("সন্দেহ")){
                        NewDiscussFragmentWithPagination fragment = new NewDiscussFragmentWithPagination();
                        activity.getSupportFragmentManager().beginTransaction().replace(R.id.main_fragment, fragment).addToBackStack(null).commit();
                    }

            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read from the live list on every call, so it always matches the list the
        // bind code indexes into.
        return optionList.size();
    }

    /**
     * Caches the three row views once per inflated layout so that binding does not have to look
     * them up again.
     */
    class optionViewHolder extends RecyclerView.ViewHolder{

        private RelativeLayout rl_option;
        private ImageView iv_option;
        private TextView tv_option;

        optionViewHolder(View itemView) {
            super(itemView);
            // The whole RelativeLayout is the click target, so a tap anywhere in the row, not only
            // on the icon or text, triggers navigation.
            rl_option = itemView.findViewById(R.id.rl_option);
            iv_option = itemView.findViewById(R.id.iv_option);
            tv_option = itemView.findViewById(R.id.tv_option);

        }
    }
}
