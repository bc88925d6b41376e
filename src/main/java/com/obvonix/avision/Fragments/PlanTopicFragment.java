/*
 * Shows one topic card with a name, a test count and an icon. Values come in through
 * createInstance and are applied to the views in onCreateView. The icon is a fixed drawable when
 * the shared Const.TYPE_NAME says sectional test, and otherwise an image loaded from the
 * topic_icon URL.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.squareup.picasso.Picasso;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.Const;

public class PlanTopicFragment extends Fragment {

    View view;
    TextView tv_topic_name, tv_topic_test, tv_all_test;
    ImageView iv_topic_icon;

    private String topic_name = "";
    private String topic_test = "";
    private String topic_icon = "";
    Bundle bundle;

    /**
     * Values are stored in plain fields and also in the fragment arguments, so a fragment the
     * system recreates on its own gets them back from the arguments.
     */
    public static PlanTopicFragment createInstance(String topic_name, String topic_test, String topic_icon) {

        PlanTopicFragment planTopicFragment = new PlanTopicFragment();
        planTopicFragment.topic_name = topic_name;
        planTopicFragment.topic_test = topic_test;
        planTopicFragment.topic_icon = topic_icon;

        Bundle args = new Bundle();
        args.putString("topic_name", topic_name);
        args.putString("topic_test", topic_test);
        args.putString("topic_icon", topic_icon);
        planTopicFragment.setArguments(args);

        return planTopicFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        bundle = getArguments();
        if (bundle != null) {
            topic_name = bundle.getString("topic_name");
            topic_test = bundle.getString("topic_test");
            topic_icon = bundle.getString("topic_icon");
        }

        view = inflater.inflate(R.layout.fragment_plan_topic, container, false);

        tv_topic_name = view.findViewById(R.id.tv_topic_name);
        tv_topic_test = view.findViewById(R.id.tv_topic_test);
        tv_all_test = view.findViewById(R.id.tv_all_test);
        iv_topic_icon = view.findViewById(R.id.iv_topic_icon);

        tv_topic_name.setText(topic_name);
        // For topic_name "Algebra" and topic_test "12", the card reads "12 Tests" and "All tests
        // for Algebra Topic".
        tv_topic_test.setText(topic_test + " Tests");
        tv_all_test.setText("All tests for " + topic_name + " Topic");

        // Const.TYPE_NAME is a static value written elsewhere, for example by
        // PracticeListFragment's topic request, so the icon follows whatever was stored last.
        if (Const.TYPE_NAME.equalsIgnoreCase("Sectional Test")) {
            iv_topic_icon.setImageResource(R.drawable.sectional_test);
        } else {
            // skipMemoryCache makes Picasso fetch the image again instead of reusing a copy held
            // in memory.
            Picasso.with(getContext()).load(topic_icon).skipMemoryCache().into(iv_topic_icon);
        }

        return view;

    }
}
