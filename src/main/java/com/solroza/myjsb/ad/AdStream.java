package com.solroza.myjsb.ad;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.solroza.myjsb.bean.BaseBean;
import com.solroza.myjsb.impl.AdLister;
import com.solroza.myjsb.net.RestClient;
import com.solroza.myjsb.net.callback.ISuccess;

import java.util.HashMap;

/**
 * Stand-in for the ad network SDK, which is not rebuilt here. lookAd shows a plain placeholder ad
 * for the slot. A tap on the ad and its close are reported to the API server
 * (sys/browse/advertAward), which credits its award; the listener gets the amount credited.
 */
public class AdStream {
    private final Activity activity;
    private final AdLister adLister;

    public AdStream(Activity activity, AdLister adLister) {
        this.activity = activity;
        this.adLister = adLister;
    }

    public void lookAd(int type) {
        TextView ad = new TextView(activity);
        ad.setText("广告");
        ad.setTextSize(40);
        ad.setGravity(Gravity.CENTER);
        ad.setPadding(0, 120, 0, 120);
        TextView close = new TextView(activity);
        close.setText("关闭");
        close.setGravity(Gravity.CENTER);
        LinearLayout layout = new LinearLayout(activity);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(ad);
        layout.addView(close);
        Dialog dialog = new Dialog(activity);
        dialog.setContentView(layout);
        dialog.setCancelable(false);
        ad.setOnClickListener(v -> {
            // One click is reported for each ad shown.
            v.setOnClickListener(null);
            report(type, 1, res -> adLister.onclick(amount(res) + ""));
        });
        close.setOnClickListener(v -> {
            dialog.dismiss();
            report(type, 0, res -> adLister.close(amount(res)));
        });
        dialog.show();
    }

    private static int amount(String res) {
        return JSONObject.parseObject(res, BaseBean.class).getData();
    }

    private void report(int type, int click, ISuccess success) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        params.put("click", click);
        RestClient.builder()
                .url("sys/browse/advertAward")
                .params(params)
                .success(success)
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }
}
