package com.solroza.myjsb.adapter;

import android.content.Context;

import com.solroza.myjsb.bean.goods.GoodsHotListBean;

import java.util.List;

/** Adapter over the hot goods list; the shop page only constructs it. */
public class HotGoodsGVAdapter {
    private final List<GoodsHotListBean.DataDTO.ListDTO> list;
    private final Context context;

    public HotGoodsGVAdapter(List<GoodsHotListBean.DataDTO.ListDTO> list, Context context) {
        this.list = list;
        this.context = context;
    }
}
