/*
 * Inflates a question detail layout and turns its like icon into a two-state toggle. Each tap
 * swaps the drawable between the like and dislike images and flips a static flag that records
 * which image was shown last.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.obvonix.avision.R;

import java.util.Objects;

public class QuestionDetailFragment extends Fragment {
    /**
     * Static, so the toggle state is shared by every instance and outlives the view. A value of 0
     * means the next tap shows the like drawable; 1 means it shows the dislike drawable.
     */
    static int value = 0;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=inflater.inflate(R.layout.fragment_question_detail, container, false);
        ImageView like = view.findViewById(R.id.like);
        like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(value == 0){
                    like.setImageDrawable(Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_like));
                    value = 1;
                }else if(value == 1){
                    like.setImageDrawable(Objects.requireNonNull(getContext()).getResources().getDrawable(R.drawable.ic_dislike));
                    value = 0;
                }
            }
        });
        return view;
    }
}
