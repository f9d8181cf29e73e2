/*
 * Drives the mine tab (page 2) of MainActivity against the stub server and checks what it shows
 * and which screens its entries start. Each test launches a fresh activity; some first store a uid
 * or change the server's data or its loggedOut flag so that the replies differ, then wait for the
 * screen to catch up through waitFor or settle. Clicks are checked through the next started intent
 * that Robolectric records.
 */
package com.solroza.myjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.lzj.gallery.library.views.BannerViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.solroza.myjsb.db.DBSharedPreferences;
import com.solroza.myjsb.ui.activity.Login.LoginActivity;
import com.solroza.myjsb.ui.activity.MainActivity;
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

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class MineTabTest extends AppTestBase {

    /**
     * The uid is written to the app's preferences before the launch, so the tab starts as that
     * user.
     */
    private static MainActivity launchAs(String uid) {
        DBSharedPreferences.getPreferences().saveResultString("uid", uid);
        return launch(2);
    }

    @Test
    public void userInfoShowsNameAndHeadAndIsSaved() {
        MainActivity activity = launchAs("1001");
        ImageView head = activity.findViewById(R.id.iv_head);
        // The wait also needs the head image to be something other than the default head resource,
        // which shows that the loaded image replaced it.
        waitFor(() -> text(activity, R.id.tv_nickname).equals("小美") && head.getDrawable() != null
                && shadowOf(head.getDrawable()).getCreatedFromResId() != R.mipmap.img_default_head);
        // The reply's mobile and nickname are expected in the preferences as well, not only on
        // screen.
        assertEquals("13800000001", DBSharedPreferences.getPreferences().getResultString("mobile", null));
        assertEquals("小美", DBSharedPreferences.getPreferences().getResultString("nickname", null));

        // The second launch, as user 1002, checks the other branch: the head has to stay on the
        // default resource.
        MainActivity noHead = launchAs("1002");
        waitFor(() -> text(noHead, R.id.tv_nickname).equals("阿强"));
        ImageView defaultHead = noHead.findViewById(R.id.iv_head);
        assertEquals(R.mipmap.img_default_head, shadowOf(defaultHead.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void withoutUserNicknameStaysAndOpensLogin() {
        // With the uid stored blank, the nickname must still show its placeholder after half a
        // second, and tapping it starts the login screen.
        MainActivity activity = launchAs("");
        settle(500);
        assertEquals("未登录", text(activity, R.id.tv_nickname));
        activity.findViewById(R.id.tv_nickname).performClick();
        nextStarted(activity, LoginActivity.class);
    }

    @Test
    public void repliesWithoutDataOrAfterLeavingTheScreenLeaveThePageAsItWas() {
        // loggedOut makes the stub answer without data, so the friend counter and the nickname
        // have to keep their initial values.
        server.loggedOut = true;
        MainActivity activity = launchAs("1001");
        settle(500);
        assertEquals("0", text(activity, R.id.tv_friend_count));
        assertEquals("未登录", text(activity, R.id.tv_nickname));
        server.loggedOut = false;
        // The lock is held while a second activity goes through pause, stop and destroy, so its
        // replies come only afterwards; settle then lets them arrive against the destroyed screen.
        synchronized (server) {
            start(2).pause().stop().destroy();
        }
        settle(500);
    }

    @Test
    public void bannerShowsSeedImagesAndClicksOpenByType() {
        MainActivity activity = launch(2);
        BannerViewPager banner = activity.findViewById(R.id.banner_2);
        // Waits until the banner adapter holds the three seed items.
        waitFor(() -> banner.getAdapter() != null && banner.getAdapter().getCount() == 3);
        ((View) banner.getAdapter().instantiateItem(banner, 0)).performClick();
        // The items open by type: the first the web view with type 3, the second a goods page with
        // id 3001, the third the web view with type 4 and id 3.
        assertEquals(3, nextStarted(activity, WebViewActivity.class).getIntExtra("type", 0));
        ((View) banner.getAdapter().instantiateItem(banner, 1)).performClick();
        assertEquals(3001, nextStarted(activity, GoodsDetailsActivity.class).getIntExtra("id", 0));
        ((View) banner.getAdapter().instantiateItem(banner, 2)).performClick();
        Intent other = nextStarted(activity, WebViewActivity.class);
        assertEquals(4, other.getIntExtra("type", 0));
        assertEquals(3, other.getIntExtra("id", 0));
    }

    @Test
    public void orderMenuShowsCountsByStateAndOpensOrderPages() {
        MainActivity activity = launch(2);
        RecyclerView menu = activity.findViewById(R.id.rv_menu);
        // Five order-state entries appear once the counts arrive.
        waitFor(() -> menu.getChildCount() == 5);
        // Expected counts per entry, in menu order, as the stub data gives them.
        String[] counts = {"2", "1", "3", "0", "1"};
        for (int p = 0; p < 5; p++) {
            assertEquals(counts[p], text(menu.getChildAt(p), R.id.tv_menu_num));
        }
        // The entry at index 2 opens the order screen with page 3, while the all-orders link below
        // passes no page at all.
        menu.getChildAt(2).performClick();
        assertEquals(3, nextStarted(activity, OrderActivity.class).getIntExtra("page", 0));
        activity.findViewById(R.id.tv_allorder).performClick();
        assertFalse(nextStarted(activity, OrderActivity.class).hasExtra("page"));
    }

    @Test
    public void countersShowServerCountsAndPullToRefreshReloadsThem() {
        MainActivity activity = launch(2);
        int[] ids = {R.id.tv_colect_count, R.id.tv_like_count, R.id.tv_meibi_count, R.id.tv_friend_count};
        // The four counters are read as one string, so 2342 means 2, 3, 4 and 2 in the order of
        // ids.
        waitFor(() -> (text(activity, ids[0]) + text(activity, ids[1]) + text(activity, ids[2]) + text(activity, ids[3])).equals("2342"));
        for (String list : new String[]{"collects", "coupons", "history", "invitees"}) {
            // One entry is added to each counted list, so after the refresh each counter must grow
            // by one: 2342 becomes 3453.
            server.data.getJSONArray(list).add(new JSONObject());
        }
        SmartRefreshLayout refresh = activity.findViewById(R.id.refresh_1);
        // autoRefresh fires the refresh listener as a pull would; the wait also needs the layout
        // back in None, so the refresh has finished.
        refresh.autoRefresh();
        waitFor(() -> (text(activity, ids[0]) + text(activity, ids[1]) + text(activity, ids[2]) + text(activity, ids[3])).equals("3453")
                && refresh.getState() == RefreshState.None);
        // Load-more only closes: without its listener the layout would stay in Loading.
        refresh.autoLoadMore();
        // Right after the call the layout is still in PullUpToLoad, and it settles to None only
        // later.
        assertEquals(RefreshState.PullUpToLoad, refresh.getState());
        waitFor(() -> refresh.getState() == RefreshState.None);
    }

    @Test
    public void menuEntriesOpenTheirScreens() {
        MainActivity activity = launch(2);
        // ids and screens are paired by index, and each click must start exactly the screen at the
        // same position.
        int[] ids = {R.id.layout_friend, R.id.btn_setup, R.id.layout_card, R.id.layout_collection, R.id.layout_center,
                R.id.ll_yaoqing, R.id.ll_action, R.id.ll_backfeel, R.id.btn_info};
        Class<?>[] screens = {LookFriendActivity.class, SetupActivity.class, CouponsActivity.class, CollectActivity.class,
                GoodsHistoryActivity.class, InviteActivity.class, ActivityCenterActivity.class, FeedbackActivity.class, MsgActivity.class};
        for (int i = 0; i < ids.length; i++) {
            activity.findViewById(ids[i]).performClick();
            nextStarted(activity, screens[i]);
        }
    }

    @Test
    public void serviceDialogShowsPhoneDialsOnConfirmAndClosesOnCancel() {
        MainActivity activity = launch(2);
        // The phone comes with the agreement reply: until then the dialog shows none.
        Dialog[] shown = new Dialog[1];
        // Each round clicks the entry again and takes the newest dialog, until one carries the
        // number.
        waitFor(() -> {
            activity.findViewById(R.id.ll_call).performClick();
            shown[0] = ShadowDialog.getLatestDialog();
            return text(shown[0].getWindow().getDecorView(), R.id.tv_mobile).equals("4008001234");
        });
        Dialog dialog = shown[0];
        // Confirm must close the dialog and start the dialer with a tel URI of that number.
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4008001234", dial.getDataString());

        // A second dialog is opened to check the cancel path: it closes and starts nothing.
        activity.findViewById(R.id.ll_call).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        again.findViewById(R.id.tv_cancel).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void statusBarIsSetUpThroughImmersionBar() {
        MainActivity activity = launch(2);
        // The light status-bar flag on the decor view is the trace the status bar setup leaves
        // here.
        assertNotEquals(0, activity.getWindow().getDecorView().getSystemUiVisibility() & View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
