/*
 * Builds one pager page per section in the given list, each a SectionTopicFragment for that
 * section's name and id plus the shared Const.CATEGORY_ID. The page count always equals the list
 * size, so the list must not shrink while the pager can still ask for a page at an old index.
 */
package com.obvonix.avision.Adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.obvonix.avision.Fragments.SectionTopicFragment;
import com.obvonix.avision.Pojo.SectionSetGet;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

public class SectionFreeTestAdapter extends FragmentStatePagerAdapter {
    private ArrayList<SectionSetGet> mNumOfTabs;

    public SectionFreeTestAdapter(FragmentManager fm, ArrayList<SectionSetGet> numberOfTabs) {
        super(fm);
        this.mNumOfTabs = numberOfTabs;
    }
    @Override
    public Fragment getItem(int position) {

        // A state pager can destroy off-screen pages and call getItem again later, so each page is
        // rebuilt only from the list entry and Const.CATEGORY_ID. That category value is read at
        // that moment, not when the adapter was made.
        Bundle bundle = new Bundle();

        bundle.putInt("position",position);
        bundle.putString("section_name",mNumOfTabs.get(position).getSection_name());
        bundle.putString("section_id",mNumOfTabs.get(position).getSection_id());
        Fragment fragment = SectionTopicFragment.createInstance(mNumOfTabs.get(position).getSection_name(),mNumOfTabs.get(position).getSection_id(), Const.CATEGORY_ID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return mNumOfTabs.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mNumOfTabs.get(position).getSection_name();
    }
}
