/*
 * Shows four fixed menu options, each a label string with an icon, in a four-column grid.
 * onCreateView builds the adapter over the optionList field and attaches it, then fills that list
 * and asks the adapter to redraw, so the grid appears as a single row of four.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.OptionAdapter;
import com.obvonix.avision.Pojo.OptionSetGet;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.ItemOffsetDecoration;

import java.util.ArrayList;
import java.util.List;

public class OptionFragmentTwo extends Fragment {

    OptionAdapter optionAdapter;
    /**
     * Owned by the fragment and handed to the adapter; populateOptionList refills it in place.
     */
    List<OptionSetGet> optionList = new ArrayList<>();
    RecyclerView rv_option;
    RecyclerView.LayoutManager mLayoutManager_option;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_option_fragment_two, container, false);
        rv_option = (RecyclerView) view.findViewById(R.id.rv_option);

        rv_option.setHasFixedSize(true);
        optionAdapter = new OptionAdapter(getContext(), optionList);
        rv_option.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rv_option.setAdapter(optionAdapter);

        ItemOffsetDecoration itemDecoration = new ItemOffsetDecoration(getContext(), R.dimen.item_offset);
        rv_option.addItemDecoration(itemDecoration);

        populateOptionList();

        return view;
    }

    private void populateOptionList() {
        // Clearing first keeps entries from doubling, because optionList outlives the view and
        // onCreateView runs again whenever the view is recreated.
        optionList.clear();

        optionList.add(new OptionSetGet(getResources().getString(R.string.discuss), R.drawable.discuss));
        optionList.add(new OptionSetGet(getResources().getString(R.string.sectionalTests), R.drawable.sectional_test));
        optionList.add(new OptionSetGet(getResources().getString(R.string.topicTest), R.drawable.topic_test));
        optionList.add(new OptionSetGet(getResources().getString(R.string.offer), R.drawable.offers));

        rv_option.setAdapter(optionAdapter);
        // The list changed after the adapter was attached, so the adapter must be told to rebind
        // its rows.
        optionAdapter.notifyDataSetChanged();
    }
}
