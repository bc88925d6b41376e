/*
 * Lets the user pick discussion topics from the shared Const.courseFilterTopicList and writes the
 * choice back to shared static state. onCreate copies every entry into mainListCopy, so ticking
 * rows in the adapter does not touch the shared list until Apply is pressed. Apply rebuilds the
 * selected flags, Const.filterTopicList and DiscussFilterCategoryAdapter.jsonTopicArray from the
 * adapter's position_list, sets NewDiscussFragmentWithPagination.fromFilterScreen and closes the
 * screen. The cross closes it and leaves the shared state as it was. Typing in et_search narrows
 * the visible rows through filter.
 */
package com.obvonix.avision.Activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obvonix.avision.Adapters.DiscussFilterCategoryAdapter;
import com.obvonix.avision.Adapters.DiscussFilterTopicListAdapter;
import com.obvonix.avision.Fragments.NewDiscussFragmentWithPagination;
import com.obvonix.avision.Pojo.CoursesSetterGetter;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.CommonMethodClass;
import com.obvonix.avision.Utils.Const;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscussTopicFilterActivity extends AppCompatActivity {
    private Context context;
    private RelativeLayout rl_apply;
    private ImageView iv_cross;
    private TextView tv_apply;
    private RecyclerView rv_filter_topic;
    private LinearLayoutManager linearLayoutManager;
    private EditText et_search;
    /**
     * Working copy of the shared topic list. It backs the adapter and is the list that filter
     * searches, so it keeps every topic even while the rows on screen are narrowed.
     */
    private ArrayList<CoursesSetterGetter> mainListCopy = new ArrayList<>();

    private DiscussFilterTopicListAdapter discussFilterCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discuss_topic_filter);
        context = this;
        et_search = findViewById(R.id.et_search);
        CommonMethodClass.hideKeyboardFrom(context, et_search);
        mainListCopy.clear(); // Clear mainListCopy before adding new items
        // Each entry is a new CoursesSetterGetter with its fields copied one by one, so the two
        // lists share no objects and a selection changed here stays local until Apply.
        for (int i = 0; i < Const.courseFilterTopicList.size(); i++) {
            CoursesSetterGetter n_list = new CoursesSetterGetter();

            n_list.setSelected(Const.courseFilterTopicList.get(i).isSelected());
            n_list.setCourse_desc(Const.courseFilterTopicList.get(i).getCourse_desc());
            n_list.setCourse_id(Const.courseFilterTopicList.get(i).getCourse_id());
            n_list.setCourse_img(Const.courseFilterTopicList.get(i).getCourse_img());
            n_list.setCourse_name(Const.courseFilterTopicList.get(i).getCourse_name());
            n_list.setExam_id(Const.courseFilterTopicList.get(i).getExam_id());
            n_list.setStudy_pdf(Const.courseFilterTopicList.get(i).getStudy_pdf());

            mainListCopy.add(n_list); // Add items to mainListCopy
        }
        rl_apply = findViewById(R.id.rl_apply);
        iv_cross = findViewById(R.id.iv_cross);
        tv_apply = findViewById(R.id.tv_apply);
        rv_filter_topic = findViewById(R.id.rv_filter_topic);

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        rv_filter_topic.setLayoutManager(linearLayoutManager);
        discussFilterCategoryAdapter = new DiscussFilterTopicListAdapter(context, DiscussTopicFilterActivity.this, mainListCopy);
        rv_filter_topic.setAdapter(discussFilterCategoryAdapter);
        rl_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every shared flag is cleared first, so a topic that was selected before but is
                // missing from position_list ends up unselected.
                for (int i = 0; i < Const.courseFilterTopicList.size(); i++)
                    Const.courseFilterTopicList.get(i).setSelected(false);

                Const.filterTopicList.clear();
                // Matches each id in position_list against every course id. An id that matches
                // nothing marks no row but is still added to filterTopicList below, and a repeated
                // id just sets the same flag again.
                for (int j = 0; j < discussFilterCategoryAdapter.position_list.size(); j++) {
                    for (int k = 0; k < Const.courseFilterTopicList.size(); k++) {
                        if (discussFilterCategoryAdapter.position_list.get(j).equals(Const.courseFilterTopicList.get(k).getCourse_id())) {
                            Const.courseFilterTopicList.get(k).setSelected(true);
                        }
                    }
                }
                Const.filterTopicList.addAll(discussFilterCategoryAdapter.position_list);

                // A fresh array replaces the old one and holds one object per entry of
                // filterTopicList, in the same order; for example, ids "4" and "9" give
                // [{"topic_name":"4"},{"topic_name":"9"}].
                DiscussFilterCategoryAdapter.jsonTopicArray = new JSONArray();
                for (int p_l = 0; p_l < Const.filterTopicList.size(); p_l++) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("topic_name", Const.filterTopicList.get(p_l));
                        DiscussFilterCategoryAdapter.jsonTopicArray.put(p_l, jsonObject);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                // Raised before the screen closes; the flag is static, so it stays set until
                // something else resets it.
                NewDiscussFragmentWithPagination.fromFilterScreen = true;
                onBackPressed();
            }
        });
        iv_cross.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without touching the shared lists, so any selections made on this screen
                // are discarded.
                onBackPressed();
            }
        });
        et_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                filter(editable.toString());
            }
        });
    }

    /**
     * Does a case-insensitive substring match on the course name over the full mainListCopy and
     * hands the matches to the adapter. For example, "phy" keeps "Physics", and an empty string
     * keeps every row because every string contains "".
     */
    void filter(String text) {
        ArrayList<CoursesSetterGetter> temp = new ArrayList();
        for (CoursesSetterGetter d : mainListCopy) {
            if (d.getCourse_name().toLowerCase().contains(text.toLowerCase())) {
                temp.add(d);
            }
        }
        //update recyclerview
        discussFilterCategoryAdapter.updateList(temp);
    }
}
