/*
 * Builds the shop home page. It sets the top bar below the status bar and routes taps on the
 * search box and the message area to their screens. It then sends two GET requests whose replies
 * fill the page: one sends the category list, and each category becomes a tab and a child page in
 * the pager, and the other sends the unread message count, which goes into the badge. The reply
 * callback rebuilds the titles and fragments lists together, so tab i always matches page i.
 */
package com.solroza.myjsb.ui.fragment.main;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.fastjson.JSONObject;
import com.solroza.myjsb.R;
import com.solroza.myjsb.adapter.HotGoodsGVAdapter;
import com.solroza.myjsb.adapter.MyViewAdapter;
import com.solroza.myjsb.bean.BaseBean;
import com.solroza.myjsb.bean.TitleBean;
import com.solroza.myjsb.bean.goods.GoodsHotListBean;
import com.solroza.myjsb.databinding.FragmentShopBinding;
import com.solroza.myjsb.net.RestClient;
import com.solroza.myjsb.ui.activity.goods.GoodsSearchActivity;
import com.solroza.myjsb.ui.activity.mine.msg.MsgActivity;
import com.solroza.myjsb.ui.base.BaseFragment;
import com.solroza.myjsb.ui.fragment.home.ShopFragment;
import com.solroza.myjsb.ui.fragment.home.TuijianFragment;
import com.solroza.myjsb.utils.AppUtils;
import com.solroza.myjsb.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MainShopFragment extends BaseFragment {
    private FragmentShopBinding binding;
    /**
     * Page i of this list is paired with label i of titles. Both lists are rebuilt only inside the
     * category reply.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private List<GoodsHotListBean.DataDTO.ListDTO> hotGoods = new ArrayList<>();
    private HotGoodsGVAdapter gvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The binding is kept in a field because the reply callbacks write into its views after
        // this method has returned.
        binding = FragmentShopBinding.inflate(inflater);
        // Top padding equal to the status bar height pushes the top layout down so it is not drawn
        // under the status bar.
        binding.layoutTop.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
        initView();
        return binding.getRoot();
    }

    private void initView() {
        gvAdapter = new HotGoodsGVAdapter(hotGoods, getActivity());
        binding.etSearch.setOnClickListener(this::onClick);
        binding.llShopleft.setOnClickListener(this::onClick);
        // With touch focus turned off, a tap does not open the keyboard in the box and reaches the
        // click listener, which opens the search screen.
        binding.etSearch.setFocusableInTouchMode(false);
        // Both requests are asynchronous, so their replies can arrive in either order.
        getTitle();
        getmsg();
    }

    private void getTitle() {
        HashMap params = new HashMap();
        RestClient.builder()
                .url("goods/category/title")
                .params(params)
                .success(res -> {
                    // A reply that comes after the page has left its screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    TitleBean bean = JSONObject.parseObject(res, TitleBean.class);
                    // Both lists are emptied first, so a page view made again doesn't repeat its
                    // tabs. Tabs are built only when more than one category comes back. With no
                    // data, zero or one, both lists stay empty and the pager gets no pages.
                    titles.clear();
                    fragments.clear();
                    if (bean.getData() != null && bean.getData().size() > 1) {
                        // The category with id 850 is the recommendation tab and always comes first
                        for (int i = 0; i < bean.getData().size(); i++) {
                            // Example: ids [12, 850, 30] give the tab order 850, 12, 30. The first
                            // loop takes only 850 and the second loop takes the rest in reply
                            // order.
                            if (bean.getData().get(i).getId() == 850) {
                                titles.add(bean.getData().get(i).getTitle());
                                fragments.add(TuijianFragment.newInstance(bean.getData().get(i).getId()));

                            }
                        }
                        for (int i = 0; i < bean.getData().size(); i++) {
                            if (bean.getData().get(i).getId() != 850) {
                                titles.add(bean.getData().get(i).getTitle());
                                fragments.add(ShopFragment.newInstance(bean.getData().get(i).getId()));

                            }
                        }
                    }
                    // A new adapter is set even when the lists are empty, so an earlier set of
                    // pages is replaced by zero pages.
                    MyViewAdapter adapter = new MyViewAdapter(getChildFragmentManager(), fragments);
                    binding.fmGoods.setAdapter(adapter);
                    // With autoRefresh false, the tabs are filled once from the adapter's pages,
                    // and their texts are then set by the loop below.
                    binding.tabSd.setupWithViewPager(binding.fmGoods, false);
                    for (int i = 0; i < titles.size(); i++) {
                        // One tab exists per adapter page and the two lists have equal size, so
                        // getTabAt(i) has a tab for every i in this loop.
                        binding.tabSd.getTabAt(i).setText(titles.get(i));
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    private void getmsg() {
        RestClient.builder()
                .url("sys/message/count")
                .success(res -> {
                    Log.e("sds",res);
                    BaseBean countbean = JSONObject.parseObject(res, BaseBean.class);
                    // Example: data 3 shows "3". A value of 0 or less hides the badge.
                    if (countbean.getData() > 0) {
                        binding.tvMsgnum.setText(countbean.getData() + "");
                    } else {
                        binding.tvMsgnum.setVisibility(View.GONE);
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    @SuppressLint("NonConstantResourceId")
    public void onClick(View v) {
        Intent intent;
        // Only the search box and the message area are wired to this handler. Any other id falls
        // through and does nothing.
        switch (v.getId()) {
            case R.id.et_search:
                intent = new Intent(getActivity(), GoodsSearchActivity.class);
                AppUtils.startActivity(getActivity(), intent, false);
                break;
            case R.id.ll_shopleft:
                intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
}
