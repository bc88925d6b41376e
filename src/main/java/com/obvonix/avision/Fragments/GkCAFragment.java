/*
 * Hosts a two-tab pager of Current Affairs and GK Quizzes pages under its own toolbar, which it
 * installs as the host activity's action bar. The selected tab's position is written to the static
 * Const.alertFlag on every page change, so code reading that field sees 0 for Current Affairs and
 * 1 for GK Quizzes.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Adapters.CustomNotificationAdapter;
import com.obvonix.avision.Adapters.ViewPagerAdapter;
import com.obvonix.avision.Pojo.UpdateNotification;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class GkCAFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextView dataFound;
    private TextView tryAgainText;
    private ImageView noDataImage;

    private AVLoadingIndicatorView loadingIndicatorView;
    private SwipeRefreshLayout swipeContainer;
    CoordinatorLayout coordinatorLayout;
    CustomNotificationAdapter adapter;

    private ArrayList<String> notificationList = new ArrayList<>();
    View view;
    Toolbar toolbar;

    ViewPager mViewPager;
    TabLayout mRecyclerTabLayout;

    private ArrayList<UpdateNotification> updateNotifications = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        view = LayoutInflater.from(getContext()).inflate(R.layout.exam_feed_layout, container, false);

        mViewPager = (ViewPager) view.findViewById(R.id.viewpager);
        mRecyclerTabLayout = (TabLayout) view.findViewById(R.id.recycler_tab_layout);
        // This toolbar becomes the activity's action bar on the next line, which requires the host
        // to be HomeNewActivity.
        toolbar = view.findViewById(R.id.toolbar);
        ((HomeNewActivity) getActivity()).setSupportActionBar(toolbar);

        setupViewPager(mViewPager);
        // The tabs take their count and titles from the adapter set in setupViewPager, so that
        // call must come first.
        mRecyclerTabLayout.setupWithViewPager(mViewPager);
        mRecyclerTabLayout.setFocusable(true);

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int alertFlag) {
                // The position is zero-based and follows the addFragment order in setupViewPager.
                Const.alertFlag = alertFlag;

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.coordinatorLayout);

        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(new HomeNewActivity.FragmentRefreshListener() {
            // The listener body is empty, so a refresh request from the activity does nothing on
            // this screen.
            @Override
            public void onRefresh() {

            }
        });

        return view;
    }

    private void setupViewPager(ViewPager viewPager) {
        // Uses the child fragment manager because the pages live inside this fragment rather than
        // directly in the activity.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());
        adapter.addFragment(new CurrentFragment(), "Current Affairs");
        adapter.addFragment(new CurrentGKQuizFragment(), "GK Quizzes");
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onStart() {
        super.onStart();
    }
}
