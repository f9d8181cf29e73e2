/*
 * Inflates layout fragment_shop with no parent and looks up each bound view by id once, in the
 * private constructor. inflate is the only entry point, and the layout's root must be a
 * LinearLayout because inflate casts it to that type.
 */
package com.solroza.myjsb.databinding;

import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solroza.myjsb.R;

/** View binding of layout fragment_shop: one field for each view the page binds. */
public final class FragmentShopBinding {
    private final LinearLayout rootView;
    public final LinearLayout layoutTop;
    public final EditText etSearch;
    public final LinearLayout llShopleft;
    public final TextView tvMsgnum;
    public final TabLayout tabSd;
    public final ViewPager fmGoods;

    /**
     * A lookup that finds no view with its id leaves that final field null for good.
     */
    private FragmentShopBinding(LinearLayout rootView) {
        this.rootView = rootView;
        layoutTop = rootView.findViewById(R.id.layout_top);
        etSearch = rootView.findViewById(R.id.et_search);
        llShopleft = rootView.findViewById(R.id.ll_shopleft);
        tvMsgnum = rootView.findViewById(R.id.tv_msgnum);
        tabSd = rootView.findViewById(R.id.tab_sd);
        fmGoods = rootView.findViewById(R.id.fm_goods);
    }

    public static FragmentShopBinding inflate(LayoutInflater inflater) {
        return new FragmentShopBinding((LinearLayout) inflater.inflate(R.layout.fragment_shop, null, false));
    }

    public LinearLayout getRoot() {
        return rootView;
    }
}
