/*
 * Exercises the task centre tab (page 1): the two task lists built from the server, what each
 * row's button starts, the balances and texts, the draggable floating button, the ad reward flow,
 * and the cleanup when the activity goes away. Helpers find a row by its name, send raw touches,
 * read the newest window added through the WindowManager, and count the page's clock threads by
 * their stack frames. Most tests launch, wait for the stub's replies through waitFor, then click
 * and check the next started intent or the latest dialog or popup.
 */
package com.solroza.myjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solroza.myjsb.ui.activity.MainActivity;
import com.solroza.myjsb.ui.activity.WebViewActivity;
import com.solroza.myjsb.ui.activity.mine.ConnectionActivity;
import com.solroza.myjsb.ui.activity.mine.InviteActivity;
import com.solroza.myjsb.ui.activity.mine.RmbCashOutActvity;
import com.solroza.myjsb.ui.activity.mine.TixianRmbActivity;
import com.solroza.myjsb.ui.activity.mine.WalletDetailsActivity;
import com.solroza.myjsb.ui.activity.order.OrderActivity;
import com.solroza.myjsb.ui.fragment.main.TaskCenterFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

public class TaskCenterTabTest extends AppTestBase {

    /** The task row with that name, in either list. */
    private static View row(MainActivity activity, String name) {
        // The first list is searched before the second, so a name found in the first list wins; a
        // name in neither fails the test.
        for (int list : new int[]{R.id.ll_task_item1, R.id.ll_task_item2}) {
            ViewGroup rows = activity.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                if (text(rows.getChildAt(i), R.id.tv_task_name).equals(name)) {
                    return rows.getChildAt(i);
                }
            }
        }
        throw new AssertionError("no row " + name);
    }

    private static MainActivity launchWithTasks() {
        MainActivity activity = launch(1);
        // Rows appearing in the second list mark the task reply as shown.
        waitFor(() -> ((ViewGroup) activity.findViewById(R.id.ll_task_item2)).getChildCount() > 0);
        return activity;
    }

    private static void touch(View view, int action, float x, float y) {
        // x and y become the event's coordinates, which MotionEvent.obtain also uses as its raw
        // coordinates, with no meta state.
        view.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0));
    }

    /** The window added last through the application's WindowManager. */
    private static View overlay() {
        Object windowManager = RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The last view in the list is the latest one added, which is where the reward overlay is
        // read from.
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(windowManager)).getViews();
        return windows.get(windows.size() - 1);
    }

    /** How many clock threads are running. */
    private static long clocks() {
        // A thread counts as a clock when any frame of its stack belongs to TaskCenterFragment or
        // one of its nested or anonymous classes, since all their names start with the fragment's
        // name.
        return Thread.getAllStackTraces().values().stream().filter(stack -> Arrays.stream(stack)
                .anyMatch(frame -> frame.getClassName().startsWith(TaskCenterFragment.class.getName()))).count();
    }

    @Test
    public void taskListsShowShownTasksAfterTheLoadingDialog() {
        MainActivity activity = launchWithTasks();
        // The first dialog shown is the loading dialog, and it has to be closed once the lists are
        // filled.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        // Eight tasks go to the first list and two to the second.
        assertEquals(8, ((ViewGroup) activity.findViewById(R.id.ll_task_item1)).getChildCount());
        assertEquals(2, ((ViewGroup) activity.findViewById(R.id.ll_task_item2)).getChildCount());
        View open = row(activity, "逛商城");
        assertEquals("浏览商城商品", text(open, R.id.tv_task_info));
        assertEquals("去完成", text(open, R.id.tv_task_go));
        // An unfinished task's button text is white (0xFFFFFFFF), a finished one's is 0xFFA8A8A8;
        // progress shows as done over total, here 1/3.
        assertEquals(0xFFFFFFFF, ((TextView) open.findViewById(R.id.tv_task_go)).getCurrentTextColor());
        assertEquals("1/3", text(open, R.id.tv_task_jindu));
        View done = row(activity, "每日签到");
        assertEquals("已完成", text(done, R.id.tv_task_go));
        assertEquals(0xFFA8A8A8, ((TextView) done.findViewById(R.id.tv_task_go)).getCurrentTextColor());
        // The invite row's progress view is GONE, so a row can hide its progress entirely.
        assertEquals(View.GONE, row(activity, "邀请好友").findViewById(R.id.tv_task_jindu).getVisibility());
    }

    @Test
    public void rowTapsDoWhatTheTaskIdNames() {
        MainActivity activity = launchWithTasks();
        String[] names = {"逛商城", "邀请好友", "体彩竞猜", "大转盘", "我的订单"};
        Class<?>[] screens = {MainActivity.class, InviteActivity.class, WebViewActivity.class, WebViewActivity.class, OrderActivity.class};
        // names, screens and types are paired by index; 0 stands for no type extra, because
        // getIntExtra falls back to 0.
        int[] types = {0, 0, 8, 3, 0};
        for (int i = 0; i < names.length; i++) {
            row(activity, names[i]).findViewById(R.id.tv_task_go).performClick();
            assertEquals(types[i], nextStarted(activity, screens[i]).getIntExtra("type", 0));
        }
        // The row found finished in the previous test starts nothing when tapped.
        row(activity, "每日签到").findViewById(R.id.tv_task_go).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());

        // Each ad row must open a dialog whose text contains that word; the dialog is dismissed
        // before the next row is tapped.
        for (String ad : new String[]{"观看视频", "看广告"}) {
            row(activity, ad).findViewById(R.id.tv_task_go).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(ShadowView.innerText(dialog.getWindow().getDecorView()).contains("广告"));
            dialog.dismiss();
        }

        row(activity, "每日奖励").findViewById(R.id.tv_task_go).performClick();
        // This row sends a request, which the stub records by setting usualAwarded on the account.
        waitFor(() -> server.data.getJSONObject("account").getBooleanValue("usualAwarded"));

        row(activity, "去购物").findViewById(R.id.tv_task_go).performClick();
        // The shopping row restarts MainActivity with pages 1.
        assertEquals(1, nextStarted(activity, MainActivity.class).getIntExtra("pages", 0));
        // Tapping btn_tab3 afterwards must not bring up the mine page's nickname view.
        activity.findViewById(R.id.btn_tab3).performClick();
        assertNull(activity.findViewById(R.id.tv_nickname));
    }

    @Test
    public void loadingDialogClosesWhenTheTaskListFailsOrHasNoData() throws IOException {
        // Two ends for the task request are tried: a refused connection, then a reply without
        // data; either way the latest dialog, the loading one, must close.
        server.stop();
        launch(1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        startServer();
        server.loggedOut = true;
        launch(1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void clockThreadEndsAndRepliesAreDroppedWhenThePageLeavesTheScreen() {
        long before = clocks();
        // Holding the server's lock keeps the replies back until the screen is gone.
        synchronized (server) {
            // Starting the page adds one clock thread, which is counted while the lock still holds
            // its replies back.
            ActivityController<MainActivity> controller = start(1);
            waitFor(() -> clocks() == before + 1);
            controller.pause().stop().destroy();
        }
        // Destroying the activity must end that thread, bringing the count back to the one taken
        // before.
        waitFor(() -> clocks() == before);
    }

    @Test
    public void balancesAndTextsShowWhatTheServerHoldsAndReloadOnResume() {
        ActivityController<MainActivity> controller = start(1);
        MainActivity activity = controller.get();
        // Waits until both the inviter label and the clock label have text, so every reply is in
        // place before the checks.
        waitFor(() -> text(activity, R.id.tv_shengji).length() > 0 && text(activity, R.id.tv_nowdate).length() > 0);
        assertEquals("12.5", text(activity, R.id.tv_task_meibi));
        assertEquals("30.25", text(activity, R.id.tv_task_rmb));
        assertEquals("注册时间：2026-03-01 10:20:30", text(activity, R.id.tv_zhucedate));
        assertTrue(text(activity, R.id.tv_shuoming).startsWith("前5元奖励，观看商城活动1次即可奖励1元；"));
        assertEquals("邀请人:13900000009", text(activity, R.id.tv_shengji));
        // The clock label reads year/month/day/hour:minute:second, such as 2026/03/01/10:20:30.
        assertTrue(text(activity, R.id.tv_nowdate).matches("\\d{4}/\\d{2}/\\d{2}/\\d{2}:\\d{2}:\\d{2}"));

        // New balances followed by a pause and resume must reload them: 20 and 8 show without
        // decimals, just as 12.5 and 30.25 showed with theirs.
        server.data.getJSONObject("account").put("redPacketBalance", 20);
        server.data.getJSONObject("account").put("cashBalance", 8);
        controller.pause().resume();
        waitFor(() -> text(activity, R.id.tv_task_meibi).equals("20") && text(activity, R.id.tv_task_rmb).equals("8"));
    }

    @Test
    public void noInviterHidesTheLabel() {
        // With inviterPhone cleared, the label must become GONE rather than show no number.
        server.data.getJSONObject("account").put("inviterPhone", "");
        MainActivity activity = launch(1);
        waitFor(() -> activity.findViewById(R.id.tv_shengji).getVisibility() == View.GONE);
    }

    @Test
    public void buttonsOpenTheirScreens() {
        MainActivity activity = launch(1);
        // ids and screens are paired by index, and each click must start the screen at the same
        // position.
        int[] ids = {R.id.tv_task_get, R.id.tv_task_go, R.id.tv_yaoqingfriends, R.id.ll_teskmoney, R.id.ll_teskmeibi, R.id.ll_kefu};
        Class<?>[] screens = {RmbCashOutActvity.class, MainActivity.class, InviteActivity.class, TixianRmbActivity.class,
                WalletDetailsActivity.class, ConnectionActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            nextStarted(activity, screens[i]);
        }
        // ll_teskmeibi is clicked once more to check that it passes type 1.
        activity.findViewById(R.id.ll_teskmeibi).performClick();
        assertEquals(1, shadowOf(activity).getNextStartedActivity().getIntExtra("type", 0));
    }

    @Test
    public void floatingButtonDragsWithinTheScreenAndSnapsToTheNearerSide() {
        View jkf = launch(1).findViewById(R.id.jkf);
        waitFor(() -> jkf.getWidth() > 0);
        int screenWidth = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        // A move far past the top-left corner is clamped, leaving the button at 0,0.
        touch(jkf, MotionEvent.ACTION_MOVE, -5000, -5000);
        assertEquals(0, jkf.getX(), 0);
        assertEquals(0, jkf.getY(), 0);
        // A move right by half the screen width plus one, then a release, must snap the button to
        // the right edge: x becomes screenWidth minus its width.
        touch(jkf, MotionEvent.ACTION_MOVE, 10 + screenWidth / 2f + 1, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(screenWidth - jkf.getWidth(), jkf.getX(), 0);
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        // Moving back by half the width and releasing snaps it to the left edge, x 0.
        touch(jkf, MotionEvent.ACTION_MOVE, 10 - screenWidth / 2f, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        assertEquals(0, jkf.getX(), 0);
    }

    @Test
    public void floatingButtonTapAsksTheServerThenShowsAdSettingsOrMessage() {
        MainActivity activity = launch(1);
        View jkf = activity.findViewById(R.id.jkf);
        // A down and an up at the same point count as a tap; without overlay permission the tap
        // ends in this package's overlay-permission settings.
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        // The wait peeks rather than takes, because the start comes only after the server answers,
        // and the intent is taken on the next line.
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, settings.getAction());
        assertEquals("package:com.solroza.myjsb", settings.getDataString());

        // With the permission granted, the same tap opens the ad dialog instead.
        ShadowSettings.setCanDrawOverlays(true);
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowView.innerText(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("广告"));

        // With advertClicks at 0, the answer leads to the popup with the stub's message instead of
        // the ad dialog.
        server.data.getJSONObject("account").put("advertClicks", 0);
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        ShadowApplication application = shadowOf(RuntimeEnvironment.getApplication());
        waitFor(() -> application.getLatestPopupWindow() != null);
        assertEquals("今天的宝箱已经开完了，明天再来吧", ((TextView) application.getLatestPopupWindow().getContentView()).getText().toString());
    }

    @Test
    public void floatingButtonTapWorksAgainAfterAFailedCheck() throws IOException {
        MainActivity activity = launch(1);
        View jkf = activity.findViewById(R.id.jkf);
        // A tap while the server is down must not leave the button stuck: after the restart, the
        // next tap reaches the settings screen again.
        server.stop();
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        settle(500);
        startServer();
        touch(jkf, MotionEvent.ACTION_DOWN, 10, 10);
        touch(jkf, MotionEvent.ACTION_UP, 10, 10);
        waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
    }

    @Test
    public void adTapShowsCountdownThenRewardAndCloseShowsRewardAndReloads() {
        // The host's part: the sound's media info, as a device that can play it would have.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.solroza.myjsb/" + R.raw.di),
                new ShadowMediaPlayer.MediaInfo(150, 0));
        MainActivity activity = launchWithTasks();
        // Frames run only as the clock moves on, so the reward overlay's animation doesn't run it out at once.
        ShadowChoreographer.setPaused(true);
        // The video-ad row opens the ad dialog; the first child of its content view starts the
        // countdown when clicked, and the second one closes it.
        row(activity, "观看视频").findViewById(R.id.tv_task_go).performClick();
        Dialog ad = ShadowDialog.getLatestDialog();
        ViewGroup adViews = (ViewGroup) ((ViewGroup) ad.findViewById(android.R.id.content)).getChildAt(0);
        adViews.getChildAt(0).performClick();
        // Either 05 or 06 is accepted, because the first tick may already have passed by the time
        // it is read.
        waitFor(() -> overlay().findViewById(R.id.tv_company) != null && text(overlay(), R.id.tv_company).matches("0[56]"));
        // Another 5.5 s of main-thread time runs the countdown down to 01 or 00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5500));
        assertTrue(text(overlay(), R.id.tv_company).matches("0[01]"));
        waitFor(() -> overlay().findViewById(R.id.tv_gold) != null);
        // After the countdown the reward overlay shows a gold amount of 1.
        assertEquals("1", text(overlay(), R.id.tv_gold));

        adViews.getChildAt(1).performClick();
        // Closing the ad brings up a new dialog, again showing a reward of 1, and the balance text
        // must then reload to 14.5, against the 12.5 seen before.
        waitFor(() -> ShadowDialog.getLatestDialog() != ad);
        assertEquals("1", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.tv_gold));
        waitFor(() -> text(activity, R.id.tv_task_meibi).equals("14.5"));
    }
}
