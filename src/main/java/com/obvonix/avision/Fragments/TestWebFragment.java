package com.obvonix.avision.Fragments;

import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

public class TestWebFragment extends Fragment {
    public static RelativeLayout rl_cart;
}
