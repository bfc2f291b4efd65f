package com.cyravan.redsix.Fragment;

import androidx.fragment.app.Fragment;

public class MyprofileFragment extends Fragment {
}
