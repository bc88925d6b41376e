package com.obvonix.avision.Fragments;

import androidx.fragment.app.Fragment;

public class News_Article_Fragment extends Fragment {
}
