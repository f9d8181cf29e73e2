/*
 * Inflates layout fragment_mine and looks up, by id, each view the mine page uses, once, in the
 * constructor. Callers then reach those views through final fields instead of repeating the
 * lookups. inflate is the only way to get an instance, and it casts the layout's root to
 * SmartRefreshLayout, so the layout's outer element must be of that type. getRoot hands back the
 * inflated tree so it can be attached to the screen.
 */
package com.solroza.myjsb.databinding;

import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.solroza.myjsb.R;

/** View binding of layout fragment_mine: one field for each view the page binds. */
public final class FragmentMineBinding {
    /**
     * The inflated tree itself; every public field below points to a view inside it.
     */
    private final SmartRefreshLayout rootView;
    public final SmartRefreshLayout refresh1;
    public final LinearLayout layoutTop;
    public final ImageView ivHead;
    public final TextView tvNickname;
    public final TextView btnInfo;
    public final TextView btnSetup;
    public final LinearLayout layoutCollection;
    public final TextView tvColectCount;
    public final LinearLayout layoutCenter;
    public final TextView tvMeibiCount;
    public final LinearLayout layoutCard;
    public final TextView tvLikeCount;
    public final LinearLayout layoutFriend;
    public final TextView tvFriendCount;
    public final BannerViewPager banner2;
    public final TextView tvAllorder;
    public final RecyclerView rvMenu;
    public final TextView llYaoqing;
    public final TextView llAction;
    public final TextView llCall;
    public final TextView llBackfeel;

    /**
     * A lookup yields null when fragment_mine has no view with that id. Since the fields are
     * final, that null stays for the binding's whole life.
     */
    private FragmentMineBinding(SmartRefreshLayout rootView) {
        this.rootView = rootView;
        // findViewById also checks the root view itself, so refresh1 is the root when the root
        // carries id refresh_1, and a nested view otherwise.
        refresh1 = rootView.findViewById(R.id.refresh_1);
        layoutTop = rootView.findViewById(R.id.layout_top);
        ivHead = rootView.findViewById(R.id.iv_head);
        tvNickname = rootView.findViewById(R.id.tv_nickname);
        btnInfo = rootView.findViewById(R.id.btn_info);
        btnSetup = rootView.findViewById(R.id.btn_setup);
        layoutCollection = rootView.findViewById(R.id.layout_collection);
        tvColectCount = rootView.findViewById(R.id.tv_colect_count);
        layoutCenter = rootView.findViewById(R.id.layout_center);
        tvMeibiCount = rootView.findViewById(R.id.tv_meibi_count);
        layoutCard = rootView.findViewById(R.id.layout_card);
        tvLikeCount = rootView.findViewById(R.id.tv_like_count);
        layoutFriend = rootView.findViewById(R.id.layout_friend);
        tvFriendCount = rootView.findViewById(R.id.tv_friend_count);
        banner2 = rootView.findViewById(R.id.banner_2);
        tvAllorder = rootView.findViewById(R.id.tv_allorder);
        rvMenu = rootView.findViewById(R.id.rv_menu);
        llYaoqing = rootView.findViewById(R.id.ll_yaoqing);
        llAction = rootView.findViewById(R.id.ll_action);
        llCall = rootView.findViewById(R.id.ll_call);
        llBackfeel = rootView.findViewById(R.id.ll_backfeel);
    }

    public static FragmentMineBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes from the XML are not turned into
        // layout params, so the container it is later added to decides its size.
        return new FragmentMineBinding((SmartRefreshLayout) inflater.inflate(R.layout.fragment_mine, null, false));
    }

    public SmartRefreshLayout getRoot() {
        return rootView;
    }
}
