/*
 * Shows a task-center page: it loads the user's red-packet balance, cash balance, registration
 * time, award rule text and inviter into a header, and builds two lists of task rows from a
 * task-list request. Taps on a row go through onclick(int, int), which picks an activity, an ad or
 * an award request by task id. A background thread posts a message every second to mHandler, which
 * writes the current time into the header on the main thread. A draggable view (jkf) snaps to the
 * nearer side edge, and a tap on it asks the server whether an ad may run, then checks the overlay
 * permission before starting one. AdStream reports back through the AdLister methods:
 * onclick(String) starts a countdown overlay window followed by a reward overlay, and close(int)
 * shows a reward dialog and reloads the balance and the task list.
 */
package com.solroza.myjsb.ui.fragment.main;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.gyf.immersionbar.ImmersionBar;
import com.solroza.myjsb.R;
import com.solroza.myjsb.ad.AdStream;
import com.solroza.myjsb.bean.AwardBean;
import com.solroza.myjsb.bean.BaseBean;
import com.solroza.myjsb.bean.RmbCashBean;
import com.solroza.myjsb.bean.TaskListBean;
import com.solroza.myjsb.bean.mine.BalanceBean;
import com.solroza.myjsb.databinding.FragmentTaskcenterBinding;
import com.solroza.myjsb.impl.AdLister;
import com.solroza.myjsb.impl.OnTesklistener;
import com.solroza.myjsb.net.RestClient;
import com.solroza.myjsb.net.callback.IRequest;
import com.solroza.myjsb.net.configs.AppContext;
import com.solroza.myjsb.net.result.BaseDataResponse;
import com.solroza.myjsb.ui.activity.MainActivity;
import com.solroza.myjsb.ui.activity.WebViewActivity;
import com.solroza.myjsb.ui.activity.mine.ConnectionActivity;
import com.solroza.myjsb.ui.activity.mine.InviteActivity;
import com.solroza.myjsb.ui.activity.mine.RmbCashOutActvity;
import com.solroza.myjsb.ui.activity.mine.TixianRmbActivity;
import com.solroza.myjsb.ui.activity.mine.WalletDetailsActivity;
import com.solroza.myjsb.ui.activity.order.OrderActivity;
import com.solroza.myjsb.ui.base.BaseFragment;
import com.solroza.myjsb.ui.pop.BaoxiangWindow;
import com.solroza.myjsb.utils.AppUtils;
import com.solroza.myjsb.utils.GlideUtils;
import com.solroza.myjsb.utils.ScreenUtils;
import com.solroza.myjsb.weight.LoadingDialog;
import com.solroza.myjsb.weight.MyDialog;
import com.umeng.socialize.utils.ContextUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements OnTesklistener so every task row can route its tap into onclick(int, int), and
 * AdLister so the AdStream built in initView can report back through onclick(String) and
 * close(int).
 */
public class TaskCenterFragment extends BaseFragment implements OnTesklistener, AdLister {

    /**
     * Set in onCreateView; every request callback and timer writes into the layout through this
     * binding.
     */
    private FragmentTaskcenterBinding binding;
    private ImmersionBar immersionBar;
    private AdStream adStream;
    /**
     * Holds this fragment once initView runs; the click listeners that comtask and goodtask attach
     * dispatch through it.
     */
    private OnTesklistener onclick;
    /**
     * Started by startClock from initView, and interrupted in onDestroyView so that its loop
     * returns.
     */
    private Thread clock;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentTaskcenterBinding.inflate(getLayoutInflater());
        immersionBar = ImmersionBar.with(this);
        // Top padding equal to the status bar height keeps the header content below the status
        // bar.
        binding.layoutTop.setPadding(0, ScreenUtils.getStatusBarHeight(getActivity()), 0, 0);
        // The task-list handlers close mDialog, which initView() creates. They therefore have to
        // run after initView() has returned.
        gettasklist();
        initView();
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both balances are reloaded each time the page comes back to the foreground, so amounts
        // changed on other screens show up here.
        getBalance();
        getMoney();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The clock thread and the loading dialog end with the view that they belong to.
        clock.interrupt();
        closeDialog();
    }


    private boolean[] day = {false, false, false, false, false, false, false};
    /**
     * The loading dialog built in initView; it is closed by the task-list handlers and again in
     * onDestroyView.
     */
    private Dialog mDialog;

    private void initView() {
        // onclick and adStream are set first, because task rows and ad taps use them as soon as
        // any reply arrives.
        onclick = this;
        adStream = new AdStream(getActivity(), this);
        mDialog = LoadingDialog.createLoadingDialog(getActivity(), "");
        // The loading dialog stays up until the task-list request has ended.
        showDialog();
        binding.tvTaskGet.setOnClickListener(this::onClicks);
        binding.tvYaoqingfriends.setOnClickListener(this::onClicks);
        binding.tvTaskMingxi.setOnClickListener(this::onClicks);
        binding.llTeskmeibi.setOnClickListener(this::onClicks);
        binding.llTeskmoney.setOnClickListener(this::onClicks);
        binding.tvTaskGo.setOnClickListener(this::onClicks);
        binding.llKefu.setOnClickListener(this::onClicks);
        startClock();
        getCreateTime();
        getAwardRule();
        getshangji();
        tuodong();
    }




    //系统时间
    private Handler mHandler = new Handler() {

        // Runs on the thread that created the Handler, here the main thread, so it may touch
        // views; only messages with what == 1 are handled.
        public void handleMessage(android.os.Message msg) {

            super.handleMessage(msg);

            if (msg.what == 1) {

                // The time is read when the message is delivered, not when the clock thread posted
                // it, so the label shows the delivery time.
                long sysTime = System.currentTimeMillis();

                Date date = new Date(sysTime);

                // The pattern writes zero-padded year, month and day separated by slashes, then
                // hours, minutes and seconds separated by colons.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd/HH:mm:ss");

                String format = sdf.format(date);

                binding.tvNowdate.setText(format);

            }

        }

    };



    /**
     * The clock thread only posts messages; the text itself is set in mHandler, since views cannot
     * be updated from a background thread.
     */
    private void startClock() {

        clock = new Thread(new Runnable() {

            public void run() {

                // The thread keeps posting until onDestroyView interrupts it.
                while (true) {

                    try {

                        // Sleeping before posting means the first update comes about one second
                        // after start, and an interrupt during the sleep throws here.
                        Thread.sleep(1000);

                        // A new Message is made on each pass because the previous one belongs to
                        // the message queue once it has been sent.
                        android.os.Message msg = new android.os.Message();

                        msg.what = 1;

                        mHandler.sendMessage(msg);

                    } catch (InterruptedException e) {

                        e.printStackTrace();
                        // Returning on interrupt is the only way out of the loop, which ends the
                        // thread.
                        return;

                    }

                }

            }

        });
        clock.start();

    }
    /**
     * Used as the request tag by the balance, registration-time, award-rule, cash, inviter and
     * ad-check requests.
     */
    private static final String TAG = TaskCenterFragment.class.getSimpleName();

    public void showDialog() {
        mDialog.show();
    }

    public void closeDialog() {
        LoadingDialog.closeDialog(mDialog);
    }

    /**
     * GETs the balance and writes the red-packet balance into tvTaskMeibi; on error or failure the
     * label keeps its previous text.
     */
    private void getBalance() {
        RestClient.builder()
                .url("user/balance/info")//余额/信息
                .tag(TAG)
                .success(response -> {
                    // The anonymous TypeReference subclass keeps the generic argument BalanceBean
                    // at runtime, so fastjson can build the data object with its real type.
                    BaseDataResponse<BalanceBean> baseDataResponse = JSON.parseObject(response, new TypeReference<BaseDataResponse<BalanceBean>>() {
                    });
                    if (baseDataResponse.getData() != null) {
                        BalanceBean data = baseDataResponse.getData();
                        // TextUtils.isEmpty is true for both null and "", and in either case the
                        // label shows "0".
                        binding.tvTaskMeibi.setText(TextUtils.isEmpty(data.getRedPacketBalance()) ? "0" : data.getRedPacketBalance());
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

    //注册时间
    private void getCreateTime() {
        // The server returns the registration time in the msg field of a BaseBean, and a fixed
        // label is placed in front of it.
        RestClient.builder()
                .url("sys/user/userCreateTime")//获取注册时间
                .tag(TAG)
                .success(response -> {
                    BaseBean data = JSONObject.parseObject(response, BaseBean.class);
                    binding.tvZhucedate.setText("注册时间："+data.getMsg());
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


    //奖励说明
    private void getAwardRule() {
        // Fills the award description from three server values; for example allAward 5, nums 10
        // and award 0.3 insert "5", "10" and "0.3" into the fixed sentence. onclick(String) calls
        // this again after an ad reward.
        RestClient.builder()
                .url("sys/user/awardRule")//集美币奖励
                .tag(TAG)
                .success(response -> {
                    AwardBean data = JSONObject.parseObject(response, AwardBean.class);
                    if (data.getData() != null) {
                        binding.tvShuoming.setText("前"+data.getData().getAllAward()+"元奖励，观看商城活动"
                                +data.getData().getNums()+"次即可奖励"+data.getData().getAward()+"元；另外好友看视频集美币奖励10%，好友购物按金额奖励等额美币。");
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
    //现金余额
    private void getMoney() {
        // cashBalance is joined to "" to turn it into text, so a value of 12.5 shows as "12.5".
        RestClient.builder()
                .url("user/withdraw/myCash")//余额
                .tag(TAG)
                .success(response -> {
                    RmbCashBean rmbCashBean = JSONObject.parseObject(response, RmbCashBean.class);
                    if (rmbCashBean.getData() != null) {
                        binding.tvTaskRmb.setText("" + rmbCashBean.getData().getCashBalance());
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

    //邀请人
    private void getshangji() {
        // The inviter arrives in msg; when msg is null or empty, the whole inviter label is hidden
        // instead of showing an empty prefix.
        RestClient.builder()
                .url("sys/user/userTelPhone")
                .tag(TAG)
                .success(response -> {
                    Log.e("dsdsss",response);
                    BaseBean data = JSONObject.parseObject(response, BaseBean.class);
                    if(!TextUtils.isEmpty(data.getMsg())){
                        binding.tvShengji.setText("邀请人:"+data.getMsg());
                    }else {
                        binding.tvShengji.setVisibility(View.GONE);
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



    private void getdazhuanpan() {
        // Opens the web activity with type 3 and a title; WebViewActivity reads both extras.
        AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type",3).putExtra("title","抽奖"),false);
    }

    /**
     * Requests the task list without a tag. It runs from onCreateView and again from close(int)
     * after an ad, and each reply rebuilds both row containers.
     */
    private void gettasklist() {
        Map<Object, Object> map = new HashMap<>();
        map.put("taskVersion", 2);
        map.put("isHuawei", 0);
        RestClient.builder()
                .url("sys/task/findTask")
                .params(map)
                .success(response -> {
                    Log.e("task", response);
                    // A reply that comes after the page has left its screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    TaskListBean taskListBean = JSONObject.parseObject(response, TaskListBean.class);
                    // A reply without a data object keeps the rows shown before.
                    if (taskListBean.getData() == null) {
                        closeDialog();
                        return;
                    }
                    // Both containers are emptied before they are refilled, so a repeated request
                    // replaces the rows instead of adding duplicates.
                    binding.llTaskItem1.removeAllViews();
                    binding.llTaskItem2.removeAllViews();
                    // Only entries with isShow == 1 become rows, and they keep the server's order;
                    // goods tasks go to the second container the same way.
                    for (int i = 0; i < taskListBean.getData().getUsualTasklist().size(); i++) {
                        if(taskListBean.getData().getUsualTasklist().get(i).getIsShow()==1){
                            binding.llTaskItem1.addView(comtask(taskListBean.getData().getUsualTasklist().get(i)));
                        }
                    }
                    for (int i = 0; i < taskListBean.getData().getGoodsTasklist().size(); i++) {
                        if(taskListBean.getData().getGoodsTasklist().get(i).getIsShow()==1){
                            binding.llTaskItem2.addView(goodtask(taskListBean.getData().getGoodsTasklist().get(i)));
                        }
                    }
                    // Success, error and failure all close the loading dialog shown in initView().
                    closeDialog();
                })
                .error((code, msg) -> {
                    closeDialog();
                })
                .failure(() -> {
                    closeDialog();
                })
                .build()
                .get();
    }


    private View comtask(TaskListBean.DataDTO.UsualTasklistDTO dto) {
        // The row is inflated with no parent, so the root's layout_ attributes are not applied;
        // the container's addView supplies the layout parameters.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task, null);
        ImageView iv_task_pic = view.findViewById(R.id.iv_task_pic);
        TextView tv_task_name = view.findViewById(R.id.tv_task_name);
        TextView tv_task_info = view.findViewById(R.id.tv_task_info);
        TextView tv_task_go = view.findViewById(R.id.tv_task_go);
        TextView tv_task_jindu = view.findViewById(R.id.tv_task_jindu);
        GlideUtils.glideLoad(this, dto.getImageLogo(), iv_task_pic);
        tv_task_name.setText(dto.getTaskName());
        tv_task_info.setText(dto.getTaskExplain());
        // isComplete 1 picks one of two fixed labels, and any other value picks the other.
        if (dto.getIsComplete() == 1) {
            tv_task_go.setText("已完成");
        } else {
            tv_task_go.setText("去完成");
        }
        // isClick 0 gives a grey background and grey text, and any other value gives a red
        // background and white text. The listener is attached in both cases.
        if (dto.getIsClick() == 0) {
            tv_task_go.setBackgroundResource(R.drawable.radius_ffededed_bg);
            tv_task_go.setTextColor(Color.parseColor("#FFA8A8A8"));
        } else {
            tv_task_go.setBackgroundResource(R.drawable.radius_red_bg2);
            tv_task_go.setTextColor(Color.parseColor("#FFFFFF"));
        }

        tv_task_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.onclick(dto.getId(), dto.getIsClick());
            }
        });
        // allNum 0 hides the progress text; otherwise it reads num/allNum, so num 2 and allNum 5
        // show "2/5".
        if (dto.getAllNum() == 0) {
            tv_task_jindu.setVisibility(View.GONE);
        } else {
            tv_task_jindu.setVisibility(View.VISIBLE);
            tv_task_jindu.setText(dto.getNum() + "/" + dto.getAllNum());
        }
        return view;
    }

    /**
     * Builds a goods-task row with the same layout and the same label, colour and progress rules
     * as comtask; the two differ only in the DTO type they read.
     */
    private View goodtask(TaskListBean.DataDTO.GoodsTasklistDTO dto) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task, null);
        ImageView iv_task_pic = view.findViewById(R.id.iv_task_pic);
        TextView tv_task_name = view.findViewById(R.id.tv_task_name);
        TextView tv_task_info = view.findViewById(R.id.tv_task_info);
        TextView tv_task_go = view.findViewById(R.id.tv_task_go);
        TextView tv_task_jindu = view.findViewById(R.id.tv_task_jindu);
        GlideUtils.glideLoad(this, dto.getImageLogo(), iv_task_pic);
        tv_task_name.setText(dto.getTaskName());
        tv_task_info.setText(dto.getTaskExplain());
        if (dto.getIsComplete() == 1) {
            tv_task_go.setText("已完成");
        } else {
            tv_task_go.setText("去完成");
        }
        if (dto.getIsClick() == 0) {
            tv_task_go.setBackgroundResource(R.drawable.radius_ffededed_bg);
            tv_task_go.setTextColor(Color.parseColor("#FFA8A8A8"));
        } else {
            tv_task_go.setBackgroundResource(R.drawable.radius_red_bg2);
            tv_task_go.setTextColor(Color.parseColor("#FFFFFF"));
        }
        tv_task_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onclick.onclick(dto.getId(), dto.getIsClick());
            }
        });
        if (dto.getAllNum() == 0) {
            tv_task_jindu.setVisibility(View.GONE);
        } else {
            tv_task_jindu.setVisibility(View.VISIBLE);
            tv_task_jindu.setText(dto.getNum() + "/" + dto.getAllNum());
        }
        return view;
    }
    /**
     * taskId is the task id from the row and isclick is its isClick flag. Greyed rows (isClick 0)
     * still receive taps, but they are ignored here. Ids not listed below do nothing.
     */
    @Override
    public void onclick(int taskId, int isclick) {
        if (isclick == 0) {
            return;
        }
        // Ids 2 and 16 open MainActivity with pages 1, 6 and 12 start an ad with different
        // arguments, 7 requests an award, and the other listed ids open a screen.
        switch (taskId) {
            case 2:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), MainActivity.class).putExtra("pages", 1), false);
                break;
            case 3:
                //邀请好友
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), InviteActivity.class), false);
                break;
            case 5:
                //体彩竞猜
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), WebViewActivity.class).putExtra("type",8).putExtra("title","体彩竞猜"),false);
                break;
            case 6:
                //观看视频
                adStream.lookAd(6);
                break;
            case 7:
                getUsualAward();
                break;
            case 12:
                adStream.lookAd(1);
                break;
            case 13:
                //大转盘
                getdazhuanpan();
                break;
            case 14:
                //我的订单
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), OrderActivity.class), false);
                break;
            case 16:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), MainActivity.class).putExtra("pages", 1), false);
                // After starting MainActivity, it replaces btn_tab3's listener in the current
                // activity with an empty one, so later taps on that tab do nothing there.
                getActivity().findViewById(R.id.btn_tab3).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });
                break;
        }
    }

    /**
     * GETs the usual-award endpoint without a tag; no view is updated from the reply, and errors
     * and failures are ignored.
     */
    private void getUsualAward() {
        RestClient.builder()
                .url("sys/user/usualAward")
                .success(response -> {
                    BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);

                })
                .error((code, msg) -> {
                })
                .failure(() -> {
                })
                .build()
                .get();
    }


    @Override
    public void onclick(String money) {
        createFloatView(money);
        getAwardRule();
    }

    @Override
    public void close(int amount) {
        showView(amount + "");
        getBalance();
        gettasklist();
    }

    /**
     * Plays the R.raw.di sound, shows a non-cancellable centred dialog with the amount, and shakes
     * its content for one second before dismissing it.
     */
    private void showView(String gold) {
        View view = getLayoutInflater().inflate(R.layout.dialog_like_animation, null);
        MediaPlayer.create(getActivity(), R.raw.di).start();
        Dialog mDialog1 = MyDialog.myCenterDialog2(getActivity(), view);
        mDialog1.setCancelable(false);
        mDialog1.setCanceledOnTouchOutside(false);
        TextView tv_gold = view.findViewById(R.id.tv_gold);
        tv_gold.setText(gold + "");
        LinearLayout layout_view = view.findViewById(R.id.layout_view);
        // The animation moves the view up to 10 px on both axes; with CycleInterpolator(5) it
        // swings back and forth five times in 1000 ms, one swing every 200 ms.
        Animation mAnimation = new TranslateAnimation(0, 10, 0, 10);
        mAnimation.setInterpolator(new CycleInterpolator(5));
        mAnimation.setDuration(1000);
        layout_view.setAnimation(mAnimation);
        // The dismissal is posted for the same 1000 ms as the animation, so the dialog closes as
        // the shaking ends.
        new Handler().postDelayed(() -> {
            mDialog1.dismiss();
        }, 1000);
    }

    /**
     * Set by createFloatView and createFloat; both timers remove their overlay through this field
     * when they finish.
     */
    private WindowManager wm;

    /**
     * Adds a full-screen overlay window (dialog_zhedang) through the WindowManager, then starts a
     * timer that counts it down and swaps in the reward overlay.
     */
    private void createFloatView(String money) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_zhedang, null);
        TextView tv_company = view.findViewById(R.id.tv_company);
        wm = (WindowManager) AppContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // The window type is chosen by SDK level, and both types need the overlay permission that
        // permission() requests.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        // NOT_FOCUSABLE leaves key input with the activity window, and NOT_TOUCH_MODAL sends
        // touches outside the window's bounds to the windows behind it.
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = ScreenUtils.getScreenWidthPx(getActivity());
        // The status bar height is added to the screen height so that the overlay also covers the
        // status bar area.
        params.height = ScreenUtils.getScreenHeightPx(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity());
        wm.addView(view, params);
        // 6000 ms with 1000 ms ticks: tv_company counts down the seconds, and onFinish replaces
        // the overlay with the reward overlay.
        new CountdownOverlayTimer(6000, 1000, tv_company, view, money).start();
    }
    /**
     * Adds a second full-screen overlay showing money, with the same sound, shake animation and
     * window parameters as the countdown overlay, and removes it after one second.
     */
    private void  createFloat(String money){
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_price_animation, null);
        TextView tv_gold = view.findViewById(R.id.tv_gold);
        tv_gold.setText(money);
        MediaPlayer.create(getActivity(), R.raw.di).start();
        wm = (WindowManager) AppContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();

        LinearLayout layout_view = view.findViewById(R.id.layout_view);
        Animation mAnimation = new TranslateAnimation(0, 10, 0, 10);
        mAnimation.setInterpolator(new CycleInterpolator(5));
        mAnimation.setDuration(1000);
        layout_view.setAnimation(mAnimation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            params.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        params.format = PixelFormat.TRANSLUCENT;
        params.flags =
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        params.width = ScreenUtils.getScreenWidthPx(getActivity());
        params.height = ScreenUtils.getScreenHeightPx(getActivity()) + ScreenUtils.getStatusBarHeight(getActivity());
        wm.addView(view, params);
        new RewardOverlayTimer(1000, 1000, view).start();
    }
    /**
     * Only onFinish does any work: it removes its overlay view once the countdown ends.
     */
    private class RewardOverlayTimer extends CountDownTimer {
        private View view;

        public RewardOverlayTimer(long millisInFuture, long countDownInterval, View view) {
            super(millisInFuture, countDownInterval);
            this.view = view;
        }

        @Override
        public void onTick(long millisUntilFinished) {
        }

        @Override
        public void onFinish() {
            if (view != null) {
                wm.removeView(view);
            }

        }
    }
    /**
     * Links the two overlays: each tick writes the remaining seconds, and when the countdown ends
     * the countdown view is removed and createFloat shows the reward.
     */
    private class CountdownOverlayTimer extends CountDownTimer {
        private TextView textView;
        private View view;
        private String money;

        public CountdownOverlayTimer(long millisInFuture, long countDownInterval, TextView textView, View view, String money) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            this.view = view;
            this.money = money;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction, so 4990 ms left gives 4 and the text shows
            // "04"; % 60 keeps the value below 60, which a six-second timer never reaches.
            long second = millisUntilFinished / 1000;
            second = second % 60;
            String secondStr = second + "";
            // A single digit gets a leading zero and two digits are kept as they are, so the label
            // always has two characters.
            if (secondStr.length() == 1) {
                secondStr = "0" + second;
            } else {
                secondStr = second + "";
            }
            textView.setText(secondStr);
        }

        @Override
        public void onFinish() {
            if (view != null) {
                wm.removeView(view);
            }
            createFloat(money);
        }
    }
    /**
     * The constructor disables the view and greys it out straight away, before start is called;
     * ticks show minutes:seconds, and onFinish puts back the red style, the label and the enabled
     * state.
     */
    private class GetcodeCountDownTimer extends CountDownTimer {
        private TextView textView;

        public GetcodeCountDownTimer(long millisInFuture, long countDownInterval, TextView textView) {
            super(millisInFuture, countDownInterval);
            this.textView = textView;
            textView.setEnabled(false);
            textView.setBackgroundResource(R.drawable.radius_ffededed_bg);
            textView.setTextColor(Color.parseColor("#FFA8A8A8"));
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // For example, 125000 ms gives second 125, then min 2 and second 5, so the label shows
            // "02:05".
            long second = millisUntilFinished / 1000;
            long min = second / 60;
            second = second % 60;
            String secondStr = "";
            if ((second + "").length() == 1) {
                secondStr = "0" + second;
            } else {
                secondStr = second + "";
            }
            String minStr = "";
            if ((min + "").length() == 1) {
                minStr = "0" + min;
            } else {
                minStr = min + "";
            }
            textView.setText(minStr + ":" + secondStr);
        }

        @Override
        public void onFinish() {
            textView.setText("去完成");
            textView.setBackgroundResource(R.drawable.radius_red_bg2);
            textView.setTextColor(Color.parseColor("#FFFFFF"));
            textView.setEnabled(true);
        }
    }

    /**
     * Handles the header buttons registered in initView by view id; tv_task_go calls startActivity
     * directly with pages 0, while the other ids go through AppUtils.
     */
    public void onClicks(View view) {
        switch (view.getId()) {
            case R.id.tv_task_get:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), RmbCashOutActvity.class), false);
                break;
            case R.id.tv_task_go:
                startActivity(new Intent(getActivity(), MainActivity.class).putExtra("pages", 0));
                break;
            case R.id.tv_yaoqingfriends:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), InviteActivity.class), false);
                break;
            case R.id.ll_teskmoney:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), TixianRmbActivity.class), false);
                break;
            case R.id.ll_teskmeibi:
                AppUtils.startActivity(getActivity(), new Intent(getActivity(), WalletDetailsActivity.class).putExtra("type", 1), false);
                break;
            case R.id.ll_kefu:

                AppUtils.startActivity(getActivity(), new Intent(getActivity(), ConnectionActivity.class), false);
                break;
        }
    }
    /**
     * True while no ad-check request is in flight; the jkf tap handler clears it before calling
     * isclick().
     */
    private boolean aBoolean=true;
    private int time=30;
    /**
     * Finger position at ACTION_DOWN, in coordinates relative to jkf itself.
     */
    private float downX;
    private float downY;



    /**
     * Makes jkf draggable and keeps it inside the display area, whose height is reduced by 150 px
     * so the view stops short of the bottom. On release it snaps to the left or right edge, and a
     * release without movement counts as a tap.
     */
    private void tuodong() {
        final WindowManager windowManager = (WindowManager) AppContext.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        //获取手机屏幕宽高
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        int screenWidth = displayMetrics.widthPixels;//屏幕宽
        int screenHeight = displayMetrics.heightPixels-150;//屏幕高
        //开始拖拽控件
        binding.jkf.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View view, MotionEvent event) {

                // getAction() is not masked, so pointer-down and pointer-up events from a second
                // finger fall through to return false.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getX();
                        downY = event.getY();
                        downViewX = binding.jkf.getX();
                        downViewY = binding.jkf.getY();
                        return true;

                    case MotionEvent.ACTION_MOVE:
                        // The event's coordinates are relative to the view, which moves with the
                        // finger, so this difference is the movement since the last placement. For
                        // example, down at local x 20 and a finger now at local x 25 gives moveX
                        // 5.
                        float moveX = event.getX() - downX;
                        float moveY = event.getY() - downY;
                        //获取原始控件坐标
                        float rawX = binding.jkf.getX();
                        float rawY = binding.jkf.getY();

                        //获取控件原始大小
                        int left = binding.jkf.getWidth();
                        int top = binding.jkf.getHeight();
                        //计算X移动后的坐标。
                        if (moveX + rawX + left > screenWidth) {
                            binding.jkf.setX(screenWidth - left);
                        } else if (moveX + rawX <= 0) {
                            binding.jkf.setX(0);
                        } else {
                            binding.jkf.setX(rawX + moveX);
                        }
                        //计算Y移动后的坐标，无法超过屏幕边界
                        if (moveY + rawY + top > screenHeight) {
                            binding.jkf.setY(screenHeight - top);
                        } else if (moveY + rawY <= 0) {
                            binding.jkf.setY(0);
                        } else {
                            binding.jkf.setY(rawY + moveY);
                        }

                        return true;

                    case MotionEvent.ACTION_UP:
                        float upX = binding.jkf.getX();
                        float upY = binding.jkf.getY();
                        //判断左右靠边
                        if (binding.jkf.getX() > screenWidth / 2) {
                            binding.jkf.setX(screenWidth - binding.jkf.getWidth());
                        } else {
                            binding.jkf.setX(0);
                        }

                        // 未移动时视为点击
                        if (downViewX == upX && downViewY == upY) {
                            // aBoolean blocks further taps while isclick() is in flight; each of
                            // its handlers sets it back to true.
                            if(aBoolean){
                                aBoolean=false;
                                isclick();
                            }
                            return false;
                        }

                        return true;
                }
                return false;
            }
        });
    }
    /**
     * Position of jkf at ACTION_DOWN; ACTION_UP compares against it to tell a tap from a drag.
     */
    private float downViewX=0;
    private float downViewY=0;
    /**
     * Asks the server whether an ad may be shown: data 1 leads on to permission(), and any other
     * value shows msg in a BaoxiangWindow anchored to jkf. Every outcome sets aBoolean back to
     * true.
     */
    private void isclick(){
        RestClient.builder()
                .url("sys/browse/isClickAdvert")
                .tag(TAG)
                .success(response -> {
                    Log.e("sd",response);
                    // A reply that comes after the page has left its screen is dropped.
                    if (!isAdded()) {
                        return;
                    }
                    BaseBean baseBean = JSONObject.parseObject(response, BaseBean.class);
                    // data is compared with 1 only; 0 and any other value take the popup branch.
                    if(baseBean.getData()==1){
                        permission();
                        aBoolean=true;
                    }else {
                        new BaoxiangWindow(getActivity(), baseBean.getMsg()).showAtLocation((View) getActivity().findViewById(R.id.jkf), Gravity.CENTER_HORIZONTAL, 0, 0);
                        aBoolean=true;
                    }
                })
                .error((code, msg) -> {
                    aBoolean=true;
                })
                .failure(() -> {
                    aBoolean=true;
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
    /**
     * From SDK 23 on, without the overlay permission it shows a toast and opens this package's
     * overlay settings page, and no ad starts in that branch. Below SDK 23 it goes straight to
     * lookAd(2).
     */
    private void permission(){
        //需要用户手动授予权限
        // Android 6.0 申请悬浮窗权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.canDrawOverlays(getActivity())) {
                Toast.makeText(getActivity(), "请打开此应用悬浮窗权限", Toast.LENGTH_SHORT).show();
                // The package name is taken from ContextUtil and put into a package: URI, so that
                // the settings page opens for this app.
                startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                        Uri.parse("package:" + ContextUtil.getPackageName())), CODE_WINDOW);
            }else {
                adStream.lookAd(2);
            }
        }else {
            adStream.lookAd(2);
        }

    }


    /**
     * The request code passed when opening the overlay permission settings.
     */
    public static final int CODE_WINDOW = 0;

}
