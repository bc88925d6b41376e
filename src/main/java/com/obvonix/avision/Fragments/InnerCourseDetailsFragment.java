/*
 * Shows one HTML string in a WebView; the string arrives through the constructor and is loaded
 * when the view is created. A fragment built with the no-argument constructor has null content.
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
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_inner_course_content, container, false);
        wv_content = (WebView) view.findViewById(R.id.wv_content);
        // With no base URL, relative links and images in the content have no page address to
        // resolve against.
        wv_content.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        return view;
    }
}
