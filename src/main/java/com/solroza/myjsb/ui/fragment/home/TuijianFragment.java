package com.solroza.myjsb.ui.fragment.home;

import android.os.Bundle;

import com.solroza.myjsb.ui.base.BaseFragment;

/** The recommendation page (category 850); the category id is kept in its arguments. */
public class TuijianFragment extends BaseFragment {

    public static TuijianFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        TuijianFragment fragment = new TuijianFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
