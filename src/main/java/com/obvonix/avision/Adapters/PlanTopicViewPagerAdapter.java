/*
 * Supplies one PlanTopicFragment per plan topic to a ViewPager, so the page count always equals
 * the size of the topic list. FragmentStatePagerAdapter may destroy off-screen fragments and later
 * ask getItem again, which builds a fresh fragment from the topic at that position each time.
 */
package com.obvonix.avision.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvonix.avision.Fragments.PlanTopicFragment;
import com.obvonix.avision.Pojo.PlanTopicSetGet;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class PlanTopicViewPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<PlanTopicSetGet> mNumOfTabs;

    public PlanTopicViewPagerAdapter(FragmentManager fm, ArrayList<PlanTopicSetGet> num_of_tabs) {
        super(fm);
        this.mNumOfTabs = num_of_tabs;
    }

    @Override
    public Fragment getItem(int position) {
        // The bundle carries the page position, topic name and test count under the keys
        // "position", "topic_name" and "topic_test".
        Bundle args = new Bundle();
        args.putInt("position", position);
        args.putString("topic_name", mNumOfTabs.get(position).getPlan_topic_courses_name());
        args.putString("topic_test", mNumOfTabs.get(position).getPlan_topic_test_count());

        // Built from the same topic name and test count, with Const.TYPE_IMAGE, before
        // setArguments assigns the bundle above to it.
        Fragment fragment = PlanTopicFragment.createInstance(mNumOfTabs.get(position).getPlan_topic_courses_name(), mNumOfTabs.get(position).getPlan_topic_test_count(), Const.TYPE_IMAGE);

        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public int getCount() {
        return mNumOfTabs.size();
    }
}
