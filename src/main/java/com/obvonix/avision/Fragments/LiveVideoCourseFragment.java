package com.obvonix.avision.Fragments;

import androidx.fragment.app.Fragment;

public class LiveVideoCourseFragment extends Fragment {
}
