/*
 * Builds the account page: the user's name and avatar, counters for collections, coupons, history
 * and friends, a five-cell order status menu, a banner carousel and a customer service call
 * dialog. Each counter has its own GET request, and its success callback writes straight into the
 * bound views. onResume and pull-to-refresh both send these counter requests again. The service
 * phone and the banners are fetched once from initView, and the user info is also requested on the
 * first idle moment of the main looper. Shared state flows between methods: getAbout fills phone
 * for the call dialog, and getBanner fills banners, which the carousel click reads by position.
 * binding and activity are set in onCreateView before any request is sent, because every callback
 * uses them.
 */
package com.solroza.myjsb.ui.fragment.main;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.MessageQueue;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.ImmersionFragment;
import com.lzj.gallery.library.views.BannerViewPager;
import com.solroza.myjsb.R;
import com.solroza.myjsb.adapter.MineMenuAdapter;
import com.solroza.myjsb.bean.BannerBean;
import com.solroza.myjsb.bean.BaseBean;
import com.solroza.myjsb.bean.MyinComeBean;
import com.solroza.myjsb.bean.OrderNumBean;
import com.solroza.myjsb.bean.goods.GoodsInfoBean;
import com.solroza.myjsb.bean.mine.AboutBean;
import com.solroza.myjsb.bean.mine.CouponsBeans;
import com.solroza.myjsb.bean.mine.UserInfoBean;
import com.solroza.myjsb.databinding.FragmentMineBinding;
import com.solroza.myjsb.db.DBSharedPreferences;
import com.solroza.myjsb.net.RestClient;
import com.solroza.myjsb.net.callback.IRequest;
import com.solroza.myjsb.net.result.BaseDataResponse;
import com.solroza.myjsb.net.result.BaseListResponse;
import com.solroza.myjsb.net.result.PageBean;
import com.solroza.myjsb.ui.activity.Login.LoginActivity;
import com.solroza.myjsb.ui.activity.WebViewActivity;
import com.solroza.myjsb.ui.activity.goods.GoodsDetailsActivity;
import com.solroza.myjsb.ui.activity.mine.ActivityCenterActivity;
import com.solroza.myjsb.ui.activity.mine.CollectActivity;
import com.solroza.myjsb.ui.activity.mine.CouponsActivity;
import com.solroza.myjsb.ui.activity.mine.FeedbackActivity;
import com.solroza.myjsb.ui.activity.mine.GoodsHistoryActivity;
import com.solroza.myjsb.ui.activity.mine.InviteActivity;
import com.solroza.myjsb.ui.activity.mine.LookFriendActivity;
import com.solroza.myjsb.ui.activity.mine.SetupActivity;
import com.solroza.myjsb.ui.activity.mine.msg.MsgActivity;
import com.solroza.myjsb.ui.activity.order.OrderActivity;
import com.solroza.myjsb.utils.AppUtils;
import com.solroza.myjsb.utils.GlideUtils;
import com.solroza.myjsb.utils.ScreenUtils;
import com.solroza.myjsb.weight.MyDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MineFragment extends ImmersionFragment {
    /**
     * Cached host activity, set in onCreateView. It serves as the context for intents, the dialog,
     * image loading and the immersion bar.
     */
    private Activity activity;
    /**
     * Holds the last user record from a successful info reply.
     */
    private UserInfoBean userInfo;
    private List<String> titles = new ArrayList<>();
    /**
     * Replaced by each banner reply. Carousel click positions index into this list.
     */
    private List<BannerBean> banners = new ArrayList<>();
    /**
     * Service phone from getAbout. It stays null until that reply arrives, and showKefu passes it
     * on as it is.
     */
    private String phone;
    private FragmentMineBinding binding;
    private ImmersionBar immersionBar;
    private boolean adtrue = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMineBinding.inflate(inflater);
        activity = getActivity();
        binding.layoutTop.setPadding(0, ScreenUtils.getStatusBarHeight(activity), 0, 0);
        // Click listeners are wired first. initView then sends the about and banner requests,
        // which run only once per view.
        setOnClick();
        initView();

        // The idle handler calls getInfo once the main queue has no pending work. Returning false
        // removes it after that first run.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                getInfo();
                return false;
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        // Each time the page resumes, all counters, the user info and the order menu are requested
        // again, so they reflect changes made on other screens.
        super.onResume();
        getCollectGoods();
        getCount();
        getordernum();
        gethistory();
        getInfo();
        gethistory();
        getIncome();
    }

    private void getBanner() {
        RestClient.builder()
                .url("shop/page/banner")
                .success(res -> {
                    // The anonymous TypeReference subclass keeps the generic type, so fastjson
                    // builds BannerBean elements rather than plain maps.
                    BaseListResponse<BannerBean> listResponse = JSON.parseObject(res, new TypeReference<BaseListResponse<BannerBean>>() {
                    });
                    // A reply with null data leaves the earlier banners and carousel untouched.
                    if (listResponse.getData() != null) {
                        // The reply's banners replace the ones held before. initBanner runs only
                        // when the reply holds at least one item.
                        banners.clear();
                        banners.addAll(listResponse.getData());
                        if (banners.size() > 0) {
                            initBanner();
                        }
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    private void initBanner() {
        // Image URLs are added in the same order as banners, so a carousel position maps back to
        // the same BannerBean.
        List<String> list = new ArrayList<>();
        for (int i = 0; i < banners.size(); i++) {
            list.add(banners.get(i).getImage());
        }
        binding.banner2.initBanner(list, true)
                .addPageMargin(0, 15)  //三个属性控制多余banner的显示
                .addStartTimer(3)
                .addRoundCorners(22)
                .finishConfig()
                .addBannerListener(new BannerViewPager.OnClickBannerListener() {
                    @Override
                    public void onBannerClick(int position) {
                        // The position is used as an index into banners, which matches the
                        // carousel as long as banners has not been replaced since this
                        // configuration ran.
                        BannerBean bean = banners.get(position);
                        if (bean != null) {
                            // A null or empty type becomes "", so the equals checks do not throw
                            // and the last branch is taken. Example: type "2" opens goods details
                            // with the banner's goodsId, and null opens the web page with type 4
                            // and the banner's id.
                            String type = TextUtils.isEmpty(bean.getType()) ? "" : bean.getType();
                            if (type.equals("1")) {
                                AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type", 3).putExtra("title", "抽奖"), false);
                            } else if (type.equals("2")) {
                                AppUtils.startActivity(getActivity(), new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", bean.getGoodsId()), false);
                            } else {
                                AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type", 4).putExtra("title", "").putExtra("id", bean.getId()), false);
                            }
                        }

                    }
                });
    }

    private void initView() {
        // Five columns, matching the five order states the menu adapter receives in getordernum.
        binding.rvMenu.setLayoutManager(new GridLayoutManager(activity, 5));
        getAbout();
        getBanner();
        binding.refresh1.setOnRefreshListener(refreshLayout -> {
            // After a 500 ms delay the counter requests are sent again. finishRefresh runs right
            // away, without waiting for their replies. The about and banner data are not requested
            // again.
            refreshLayout.getLayout().postDelayed(() -> {

                getCollectGoods();
                getCount();
                getordernum();
                gethistory();
                getInfo();
                getIncome();
                refreshLayout.finishRefresh();
            }, 500);
        });
        // Nothing is loaded here. The footer is simply closed after 50 ms.
        binding.refresh1.setOnLoadMoreListener(refreshLayout -> refreshLayout.getLayout().postDelayed(() -> refreshLayout.finishLoadMore(), 50));

    }

    private void setOnClick() {
        // Every listed view goes to onClicks, which picks the action by view id.
        binding.layoutCollection.setOnClickListener(view -> onClicks(view));
        binding.layoutCenter.setOnClickListener(view -> onClicks(view));
        binding.layoutCard.setOnClickListener(view -> onClicks(view));
        binding.llYaoqing.setOnClickListener(view -> onClicks(view));
        binding.llAction.setOnClickListener(view -> onClicks(view));
        binding.llCall.setOnClickListener(view -> onClicks(view));
        binding.llBackfeel.setOnClickListener(view -> onClicks(view));
        binding.tvAllorder.setOnClickListener(view -> onClicks(view));
        binding.btnSetup.setOnClickListener(view -> onClicks(view));
        binding.btnInfo.setOnClickListener(view -> onClicks(view));
        binding.tvNickname.setOnClickListener(view -> onClicks(view));
        binding.layoutFriend.setOnClickListener(view -> onClicks(view));
    }

    private void onClicks(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.btn_info:
                intent = new Intent(getActivity(), MsgActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_friend:
                AppUtils.startActivity(activity, new Intent(activity, LookFriendActivity.class), false);
                break;
            case R.id.btn_setup:
                intent = new Intent(getActivity(), SetupActivity.class);
                startActivity(intent);
                break;
            case R.id.layout_card:
                AppUtils.startActivity(activity, new Intent(activity, CouponsActivity.class), false);
                break;
            case R.id.layout_collection:
                AppUtils.startActivity(activity, new Intent(activity, CollectActivity.class), false);
                break;
            case R.id.layout_center:
                AppUtils.startActivity(activity, new Intent(activity, GoodsHistoryActivity.class), false);
                break;
            case R.id.ll_yaoqing:
                AppUtils.startActivity(activity, new Intent(activity, InviteActivity.class), false);
                break;
            case R.id.ll_action:
                AppUtils.startActivity(activity, new Intent(activity, ActivityCenterActivity.class), false);
                break;
            case R.id.ll_call:
                // phone is null if the about reply has not arrived or had no data.
                showKefu(phone);
                break;
            case R.id.ll_backfeel:
                AppUtils.startActivity(activity, new Intent(activity, FeedbackActivity.class), false);
                break;
            case R.id.tv_nickname:
                // The login screen opens only while the nickname view still shows the fixed label
                // compared here. After an info reply, getInfo replaces it with the user name or
                // "".
                if (binding.tvNickname.getText().toString().equals("未登录")) {
                    AppUtils.startActivity(activity, new Intent(activity, LoginActivity.class), false);
                }
                break;
            case R.id.tv_allorder:
                AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class), false);
                break;
            default:
                break;
        }
    }

    private void showKefu(String phone) {
        // The dialog view is inflated without a parent. Confirm dismisses the dialog and then
        // calls the same phone value that was shown in tv_mobile.
        final View view = getLayoutInflater().inflate(R.layout.dialog_kefu, null);
        Dialog dialog = MyDialog.myCenterDialog(activity, view);
        TextView tv_cancel, tv_confirm, tv_mobile;
        tv_cancel = view.findViewById(R.id.tv_cancel);
        tv_confirm = view.findViewById(R.id.tv_confirm);
        tv_mobile = view.findViewById(R.id.tv_mobile);
        tv_mobile.setText(phone);
        tv_cancel.setOnClickListener(v -> dialog.dismiss());
        tv_confirm.setOnClickListener(v -> {
            dialog.dismiss();
            AppUtils.callPhone(activity, phone);
        });
    }

    private void gethistory() {
        RestClient.builder()
                .url("sys/user/historyNumber")
                .success(res -> {
                    BaseBean wangbi = JSONObject.parseObject(res, BaseBean.class);
                    // The numeric data field is shown as text. Example: data 7 shows "7".
                    binding.tvMeibiCount.setText(wangbi.getData() + "");

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build()
                .get();
    }

    private void getAbout() {
        RestClient.builder()
                .url("sys/agreement/infoTwo")
                .success(res -> {
                    BaseDataResponse<AboutBean> listResponse = JSON.parseObject(res, new TypeReference<BaseDataResponse<AboutBean>>() {
                    });
                    if (listResponse.getData() != null) {
                        // Only the service phone is kept from the about reply. A reply with null
                        // data leaves the earlier value.
                        phone = listResponse.getData().getServicePhone();
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build()
                .get();
    }

    private void getordernum() {
        RestClient.builder()
                .url("order/orderinfo/state")
                .success(res -> {
                    Log.e("sd", res);
                    // name and ima are parallel arrays: entry i is the label and icon for order
                    // state i, in the menu's order.
                    String name[] = {"待付款", "待发货", "待收货", "待评价", "退款/售后"};
                    int ima[] = {R.mipmap.icon_daifukuan, R.mipmap.icon_daifahuo, R.mipmap.icon_daishouhuo, R.mipmap.icon_daipingjia, R.mipmap.icon_shouhou};
                    OrderNumBean ordernumbean = JSONObject.parseObject(res, OrderNumBean.class);
                    // A new adapter is built on every reply. Example: tapping position 2 opens
                    // OrderActivity with page 3, since each position p passes page p + 1.
                    MineMenuAdapter adapter = new MineMenuAdapter(activity, ima, name, ordernumbean, (view, position) -> {
                        if (position == 0) {
                            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("page", 1), false);
                        } else if (position == 1) {
                            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("page", 2), false);
                        } else if (position == 2) {
                            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("page", 3), false);
                        } else if (position == 3) {
                            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("page", 4), false);
                        } else if (position == 4) {
                            AppUtils.startActivity(activity, new Intent(activity, OrderActivity.class).putExtra("page", 5), false);
                        }

                    });
                    binding.rvMenu.setAdapter(adapter);
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build()
                .get();
    }

    private void getCollectGoods() {
        HashMap<String, Object> params = new HashMap();
        // Page 1 with size 999 is requested, but only totalRecords is read, so the counter shows
        // the server's total whatever the page size.
        params.put("page", 1);
        params.put("size", 999);
        RestClient.builder()
                .url("collect/goodsPage")
                .params(params)
                .success(res -> {
                    BaseDataResponse<PageBean<GoodsInfoBean>> listResponse = JSON.parseObject(res, new TypeReference<BaseDataResponse<PageBean<GoodsInfoBean>>>() {
                    });
                    if (listResponse.getData() != null) {
                        binding.tvColectCount.setText(listResponse.getData().getTotalRecords() + "");
                    }
                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                }).build()
                .get();
    }

    private void getCount() {
        HashMap<String, Object> params = new HashMap();
        RestClient.builder()
                .url("user/coupon/count")
                .params(params)
                .success(res -> {
                    CouponsBeans couponsBeans = JSONObject.parseObject(res, CouponsBeans.class);
                    binding.tvLikeCount.setText(couponsBeans.getData() + "");

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .build()
                .get();
    }

    private void getInfo() {
        HashMap<String, Object> params = new HashMap();
        // The user id comes from the "uid" preference and is "" when it has never been saved.
        params.put("userId", DBSharedPreferences.getPreferences().getResultString("uid", ""));
        RestClient.builder()
                .url("sys/user/info")
                .params(params)
                .success(res -> {
                    BaseDataResponse<UserInfoBean> baseDataResponse = JSON.parseObject(res, new TypeReference<BaseDataResponse<UserInfoBean>>() {
                    });
                    if (baseDataResponse.getData() != null) {
                        userInfo = baseDataResponse.getData();
                        // Mobile and nickname are written to preferences before the isAdded check,
                        // so they are stored even when the view is gone. Each is stored as "" when
                        // empty or null.
                        DBSharedPreferences.getPreferences().saveResultString("mobile", TextUtils.isEmpty(userInfo.getTelPhone()) ? "" : userInfo.getTelPhone());
                        DBSharedPreferences.getPreferences().saveResultString("nickname", TextUtils.isEmpty(userInfo.getUserName()) ? "" : userInfo.getUserName());
                        // A reply that comes after the page has left its screen is only saved.
                        if (!isAdded()) {
                            return;
                        }
                        binding.tvNickname.setText(!TextUtils.isEmpty(userInfo.getUserName()) ? userInfo.getUserName() : "");
                        // An empty or null head image URL shows the bundled default avatar instead
                        // of a Glide load.
                        if (!TextUtils.isEmpty(userInfo.getHeadImage())) {
                            GlideUtils.glideLoad(activity, userInfo.getHeadImage(), binding.ivHead);
                        } else {
                            binding.ivHead.setImageResource(R.mipmap.img_default_head);
                        }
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
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    private void getIncome() {
        HashMap<String, Object> params = new HashMap();
        RestClient.builder()
                .url("sys/user/myIncomeNew")
                .params(params)
                .success(res -> {
                    Log.e("好友列表", res);
                    MyinComeBean myinComeBean = JSONObject.parseObject(res, MyinComeBean.class);
                    // The invitee count from the income reply fills the friends counter; with no
                    // data object the previous count stays on screen.
                    if (myinComeBean.getData() != null) {
                        binding.tvFriendCount.setText(myinComeBean.getData().getInviteeNum() + "");
                    }

                })
                .error((code, msg) -> {

                })
                .failure(() -> {

                })
                .onRequest(new IRequest() {
                    @Override
                    public void onRequestStart() {

                    }

                    @Override
                    public void onRequestEnd() {

                    }
                })
                .build()
                .get();
    }

    @Override
    public void initImmersionBar() {
        // The bar uses the cached activity, keeps the page out of full screen, uses dark status
        // bar text and has keyboard handling turned on.
        immersionBar = ImmersionBar.with(activity);
        immersionBar
                .fullScreen(false)
                .fitsSystemWindows(false)
                .statusBarDarkFont(true)
                .flymeOSStatusBarFontColor(android.R.color.black)
                .keyboardEnable(true)
                .navigationBarWithKitkatEnable(false)
                .init();
    }
}
