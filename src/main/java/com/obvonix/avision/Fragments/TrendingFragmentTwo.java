/*
 * Shows a fixed four-column grid of trending tests. onCreateView builds the RecyclerView with an
 * adapter bound to the shared trendingTestList. populateTrendingTestList then fills that same list
 * with two hard-coded entries and tells the adapter to redraw.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.TrendingTestAdapterTwo;
import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

public class TrendingFragmentTwo extends Fragment {
    RecyclerView rv_trending;
    RecyclerView.LayoutManager mLayoutManager_trending;
    TrendingTestAdapterTwo trendingTestAdapter;
    /**
     * The fragment owns this list, so it outlives each view. The adapter holds this same instance,
     * so edits here appear after notifyDataSetChanged.
     */
    List<OptionSetGet> trendingTestList = new ArrayList<>();

    public TrendingFragmentTwo() {}

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_trending_fragment_two, container, false);

        rv_trending = view.findViewById(R.id.rv_trending);
        rv_trending.setHasFixedSize(true);
        trendingTestAdapter = new TrendingTestAdapterTwo(getContext(), trendingTestList);
        // With four columns, the two entries fill only half of the first row.
        rv_trending.setLayoutManager(new GridLayoutManager(getContext(),4));
        rv_trending.setAdapter(trendingTestAdapter);
        ItemOffsetDecoration itemOffsetDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        rv_trending.addItemDecoration(itemOffsetDecoration);

        // This must run after the adapter is set, because it uses both rv_trending and
        // trendingTestAdapter.
        populateTrendingTestList();

        return view;
    }

    private void populateTrendingTestList() {

        // Clearing first stops the entries from doubling when the view is recreated and
        // onCreateView runs again on the same fragment.
        trendingTestList.clear();
        trendingTestList.add(new OptionSetGet("NIACL AO", R.drawable.niacl_assistant));
        trendingTestList.add(new OptionSetGet("SSC CPO", R.drawable.ssc_logo));


        rv_trending.setAdapter(trendingTestAdapter);
        trendingTestAdapter.notifyDataSetChanged();
    }
}
