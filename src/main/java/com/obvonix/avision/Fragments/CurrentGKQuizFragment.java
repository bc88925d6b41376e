/*
 * GkCAFragment's "GK Quizzes" tab: the current GK quizzes from URL_CURRENT_GK_QUIZ with their
 * question count and minutes, in CurrentGKQuizAdapter, which starts one in QuizTestActivity. Pull
 * to refresh and the retry views load the list again.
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obvonix.avision.Adapters.CurrentGKQuizAdapter;
import com.obvonix.avision.Pojo.FreeTestQUiz;
import com.obvonix.avision.R;
import com.obvonix.avision.Utils.QuizRequest;
import com.obvonix.avision.Utils.UrlsAvision;
import com.wang.avi.AVLoadingIndicatorView;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Map;

public class CurrentGKQuizFragment extends Fragment {
    private RecyclerView recyclerView;
    private AVLoadingIndicatorView av_quiz_loader;
    private ImageView noDataImage;
    private TextView tryAgainText;
    /**
     * Kept as a field and reused: each successful load clears and refills it, and the new adapter
     * receives this same instance.
     */
    private ArrayList<FreeTestQUiz> quizList = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_section_test, container, false);
        recyclerView = rootView.findViewById(R.id.class_schedule_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        av_quiz_loader = rootView.findViewById(R.id.av_caf_loader);
        noDataImage = rootView.findViewById(R.id.no_data_image);
        tryAgainText = rootView.findViewById(R.id.try_again_text);
        // Both the image and the text reload, unlike the current-affairs tab.
        noDataImage.setOnClickListener(v -> getGKQuizzes());
        tryAgainText.setOnClickListener(v -> getGKQuizzes());
        final SwipeRefreshLayout swipe_container = rootView.findViewById(R.id.swipe_container);
        // The swipe spinner is stopped at once, and the list's own loader shows progress instead.
        swipe_container.setOnRefreshListener(() -> {
            swipe_container.setRefreshing(false);
            getGKQuizzes();
        });
        getGKQuizzes();
        return rootView;
    }

    private void getGKQuizzes() {
        // Both error views are cleared before each request so a reload does not show them under
        // the loader.
        noDataImage.setVisibility(View.GONE);
        tryAgainText.setVisibility(View.GONE);
        av_quiz_loader.show();
        Map<String, String> params = new Hashtable<>();
        // Hashtable rejects null values, so a user_id must already be saved under "ActivityPREF";
        // otherwise put throws NullPointerException.
        params.put("student_id", getActivity().getSharedPreferences("ActivityPREF", Context.MODE_PRIVATE).getString("user_id", null));
        // The first lambda reads the reply as a JSON object; the second lambda handles failure
        // with the same two views as a non-200 reply.
        QuizRequest.post(getContext(), UrlsAvision.URL_CURRENT_GK_QUIZ, params, obj -> {
            av_quiz_loader.hide();
            // Any status other than 200 shows both views and leaves the previous adapter in place.
            if (!obj.getString("status_code").equalsIgnoreCase("200")) {
                noDataImage.setVisibility(View.VISIBLE);
                tryAgainText.setVisibility(View.VISIBLE);
                return;
            }
            JSONArray jsonArray = obj.getJSONArray("quiz_list");
            // Cleared before refilling so a refresh does not repeat entries.
            quizList.clear();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject quiz = jsonArray.getJSONObject(i);
                // Arguments are positional, in this order: chapter name, quiz id, quiz name,
                // question count, time. Any missing key throws inside the reply callback.
                quizList.add(new FreeTestQUiz(quiz.getString("chapter_name"), quiz.getString("quiz_id"), quiz.getString("quiz_name"),
                        quiz.getString("tot_qus"), quiz.getString("total_time")));
            }
            // Each load sets a new adapter over the refilled list.
            recyclerView.setAdapter(new CurrentGKQuizAdapter(getContext(), quizList));
        }, () -> {
            // A failure hides the loader and shows both retry views.
            av_quiz_loader.hide();
            noDataImage.setVisibility(View.VISIBLE);
            tryAgainText.setVisibility(View.VISIBLE);
        });
    }
}
