/*
 * Shows one HTML string in a WebView; the string arrives through the constructor, is kept in the
 * fragment's arguments, so that a fragment the framework recreates has it too, and is loaded when
 * the view is created.
 */
package com.obvonix.avision.Fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.obvonix.avision.Pojo.InnerCourseGetSet;
import com.obvonix.avision.R;

import java.util.ArrayList;

public class InnerCourseDetailsFragment extends Fragment {

    private WebView wv_content;
    private ArrayList<InnerCourseGetSet> innerCourseList;
    private String content;

    public InnerCourseDetailsFragment() {

    }
    public InnerCourseDetailsFragment(String content) {
        this.content = content;
        Bundle arguments = new Bundle();
        arguments.putString("content", content);
        setArguments(arguments);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_course_content, container, false);
        wv_content = (WebView) view.findViewById(R.id.wv_content);
        content = getArguments().getString("content");
        // With no base URL, relative links and images in the content have no page address to
        // resolve against.
        wv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        return view;
    }
}
