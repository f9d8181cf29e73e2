package com.solroza.myjsb.ui.fragment.home;

import android.os.Bundle;

import com.solroza.myjsb.ui.base.BaseFragment;

/** The goods page of one category; the category id is kept in its arguments. */
public class ShopFragment extends BaseFragment {

    public static ShopFragment newInstance(int id) {
        Bundle args = new Bundle();
        args.putInt("id", id);
        ShopFragment fragment = new ShopFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
