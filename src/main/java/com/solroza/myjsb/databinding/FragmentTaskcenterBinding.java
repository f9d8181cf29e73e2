/*
 * Inflates layout fragment_taskcenter with no parent and resolves every bound view by id in the
 * private constructor, so each lookup runs once per binding. inflate casts the root to
 * FrameLayout, which fixes the layout's outer element type; a different root type fails with a
 * ClassCastException at inflate time. getRoot returns the tree to place on screen, and all public
 * fields point into it.
 */
package com.solroza.myjsb.databinding;

import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solroza.myjsb.R;

/** View binding of layout fragment_taskcenter: one field for each view the page binds. */
public final class FragmentTaskcenterBinding {
    /**
     * Kept private, so callers reach the root only through getRoot.
     */
    private final FrameLayout rootView;
    public final LinearLayout layoutTop;
    public final TextView tvNowdate;
    public final TextView tvZhucedate;
    public final TextView tvShengji;
    public final LinearLayout llTeskmeibi;
    public final TextView tvTaskMeibi;
    public final LinearLayout llTeskmoney;
    public final TextView tvTaskRmb;
    public final TextView tvTaskGet;
    public final TextView tvTaskMingxi;
    public final TextView tvYaoqingfriends;
    public final TextView tvTaskGo;
    public final TextView llKefu;
    public final TextView tvShuoming;
    public final LinearLayout llTaskItem1;
    public final LinearLayout llTaskItem2;
    public final TextView jkf;

    /**
     * The fields are final, so a view missing from the layout stays null rather than being looked
     * up again later.
     */
    private FragmentTaskcenterBinding(FrameLayout rootView) {
        this.rootView = rootView;
        layoutTop = rootView.findViewById(R.id.layout_top);
        tvNowdate = rootView.findViewById(R.id.tv_nowdate);
        tvZhucedate = rootView.findViewById(R.id.tv_zhucedate);
        tvShengji = rootView.findViewById(R.id.tv_shengji);
        llTeskmeibi = rootView.findViewById(R.id.ll_teskmeibi);
        tvTaskMeibi = rootView.findViewById(R.id.tv_task_meibi);
        llTeskmoney = rootView.findViewById(R.id.ll_teskmoney);
        tvTaskRmb = rootView.findViewById(R.id.tv_task_rmb);
        tvTaskGet = rootView.findViewById(R.id.tv_task_get);
        tvTaskMingxi = rootView.findViewById(R.id.tv_task_mingxi);
        tvYaoqingfriends = rootView.findViewById(R.id.tv_yaoqingfriends);
        tvTaskGo = rootView.findViewById(R.id.tv_task_go);
        llKefu = rootView.findViewById(R.id.ll_kefu);
        tvShuoming = rootView.findViewById(R.id.tv_shuoming);
        llTaskItem1 = rootView.findViewById(R.id.ll_task_item1);
        llTaskItem2 = rootView.findViewById(R.id.ll_task_item2);
        jkf = rootView.findViewById(R.id.jkf);
    }

    public static FragmentTaskcenterBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes are not applied until the tree is
        // added to a container.
        return new FragmentTaskcenterBinding((FrameLayout) inflater.inflate(R.layout.fragment_taskcenter, null, false));
    }

    public FrameLayout getRoot() {
        return rootView;
    }
}
