package com.valdera.optp.Fragments;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * Base of the fragments that open others. The hosting activity implements FragmentNavigation and
 * pushes the fragment onto its current tab's stack.
 */
public class BaseFragment extends Fragment {

    public FragmentNavigation mFragmentNavigation;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentNavigation) {
            mFragmentNavigation = (FragmentNavigation) context;
        }
    }

    public interface FragmentNavigation {
        void pushFragment(Fragment fragment);
    }
}
