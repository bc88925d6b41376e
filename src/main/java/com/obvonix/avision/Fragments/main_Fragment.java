/*
 * Shows a test list handed in through the constructor in a vertical RecyclerView, without any
 * network call. The list is read only in onCreateView, where it goes straight to
 * TestSeriesTestListAdapter.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.TestSeriesTestListAdapter;
import com.obvonix.avision.Pojo.TestSeriesTestListGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;
import java.util.List;

public class main_Fragment extends Fragment {
    private RecyclerView free_test_section;
    private ArrayList<TestSeriesTestListGetSet> testSeriesFullLLengthList = new ArrayList<TestSeriesTestListGetSet>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesSectionalList = new ArrayList<TestSeriesTestListGetSet>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesPreviousYearList = new ArrayList<TestSeriesTestListGetSet>();
    private ArrayList<TestSeriesTestListGetSet> testSeriesAllTestList = new ArrayList<TestSeriesTestListGetSet>();

    private TestSeriesTestListAdapter testSeriesTestListAdapter;

    private String test_series_id,test_series_section_name;

    private static String full_length_cnt="", sectional_cnt="", prev_yr_cnt="", all_cnt="";
    /**
     * Fixed status strings "5", "6" and "7" that are only written to the debug log in
     * onCreateView.
     */
    private String Status1="5",Status2="6",Status3="7";
    private ArrayList<TestSeriesTestListGetSet> receiveMainsList;

    ArrayAdapter<String> adapter;
    List<String> sectionTopicList;

    Bundle bundle;

    /**
     * Keeps a reference to the caller's list; the adapter later shows that same list object rather
     * than a copy made here.
     */
    public main_Fragment(ArrayList<TestSeriesTestListGetSet> receiveMainsList) {
        this.receiveMainsList = receiveMainsList;
    }

    /**
     * Leaves receiveMainsList null, because this constructor supplies no list.
     */
    public main_Fragment() {

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.main_fragment, container, false);
        free_test_section=view.findViewById(R.id.free_test_section);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false);
        free_test_section.setLayoutManager(layoutManager);

        // Built from receiveMainsList as it stands when the view is created; this local adapter is
        // the one attached to the RecyclerView.
        TestSeriesTestListAdapter testSeriesTestListAdapter =new TestSeriesTestListAdapter(getContext(),receiveMainsList);
        free_test_section.setAdapter(testSeriesTestListAdapter);
        Log.d("TAG", "onCreate:Status1 "+Status1);
        Log.d("TAG", "onCreate:Status2 "+Status2);
        Log.d("TAG", "onCreate:Status3 "+Status3);
        return view;
    }



}
