package com.obvonix.avision.Fragments;

import androidx.fragment.app.Fragment;

public class ExamInfoFragment extends Fragment {
}
