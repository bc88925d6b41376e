/*
 * The home "Quiz" tile and the quiz section's "view more": the quiz topics from FREE_TEST with
 * their number of quizzes, in CustomFreeTestAdapterNew_update, which opens TopicTestGSActivity for
 * a topic with sub-topics (status "1") and TopicTestChapterActivity for the others. Pull to
 * refresh, the retry views and the home refresh button load the list again.
 */
package com.obvonix.avision.Fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvonix.avision.Activity.HomeNewActivity;
import com.obvonix.avision.Adapters.CustomFreeTestAdapterNew_update;
import com.obvonix.avision.Pojo.TestQuizTopic;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

/**
 * Fills a two-column grid with TestQuizTopic items parsed from the schedule_list of a QuizRequest
 * post, which sends the saved user_id as student_id. getQuizTopics is the only loader. It runs at
 * creation and is bound to the empty image, the retry text, the swipe gesture and the host's
 * refresh hook. A 200 reply replaces the adapter with freshly parsed topics. Any other status, or
 * a failed request, hides the loader and shows the empty image and the retry text instead.
 */
public class FreeTestFilterFragment extends Fragment {
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_quiz_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Cleared only after a 200 reply, so a failed reload leaves the grid on its previous adapter
     * and topics.
     */
    private ArrayList<TestQuizTopic> quizTopics = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section_test, container, false);
        recyclerView = rootView.findViewById(R.id.class_schedule_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        av_quiz_loader = rootView.findViewById(R.id.av_caf_loader);
        noDataImage = rootView.findViewById(R.id.no_data_image);
        tryAgainText = rootView.findViewById(R.id.try_again_text);
        noDataImage.setOnClickListener(v -> getQuizTopics());
        tryAgainText.setOnClickListener(v -> getQuizTopics());
        final SwipeRefreshLayout swipe_container = rootView.findViewById(R.id.swipe_container);
        swipe_container.setOnRefreshListener(() -> {
            // The swipe spinner stops at once, and av_quiz_loader shows the progress instead.
            swipe_container.setRefreshing(false);
            getQuizTopics();
        });
        ((HomeNewActivity) getActivity()).setFragmentRefreshListener(this::getQuizTopics);
        getQuizTopics();
        return rootView;
    }

    private void getQuizTopics() {
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        // Hashtable refuses null values, so a user_id must already be saved; otherwise the null
        // default makes put throw NullPointerException.
        params.put("student_id", getActivity().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        QuizRequest.post(getContext(), UrlsAvision.FREE_TEST, params, obj -> {
            av_quiz_loader.hide();
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                return;
            }
            JSONArray jsonArray = obj.getJSONArray("schedule_list");
            quizTopics.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject topic = jsonArray.getJSONObject(i);
                // All five keys are read with getString, so a topic missing any one of them throws
                // JSONException out of this callback.
                quizTopics.add(new TestQuizTopic(topic.getString("type_id"), topic.getString("name"), topic.getString("no_quiz"),
                        topic.getString("child_type_id"), topic.getString("status")));
            }
            recyclerView.setAdapter(new CustomFreeTestAdapterNew_update(getContext(), quizTopics));
        }, () -> {
            av_quiz_loader.hide();
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }
}
