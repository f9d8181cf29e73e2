/*
 * Checks the shop tab (page 0): the category tabs and their pages built from the stub's
 * categories, the unread-message badge and the entry clicks. It also checks that rebuilding the
 * page's view or destroying the activity leaves things consistent. Tests change server.data or the
 * loggedOut flag before a launch to steer the replies.
 */
package com.solroza.myjsb;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.google.android.material.tabs.TabLayout;
import com.solroza.myjsb.adapter.MyViewAdapter;
import com.solroza.myjsb.ui.activity.MainActivity;
import com.solroza.myjsb.ui.activity.goods.GoodsSearchActivity;
import com.solroza.myjsb.ui.activity.mine.msg.MsgActivity;
import com.solroza.myjsb.ui.fragment.home.ShopFragment;
import com.solroza.myjsb.ui.fragment.home.TuijianFragment;

import org.junit.Test;

public class ShopTabTest extends AppTestBase {

    @Test
    public void categoryTabsPutRecommendationFirstThenServerOrder() {
        MainActivity activity = launch(0);
        TabLayout tabs = activity.findViewById(R.id.tab_sd);
        // Three tabs are expected: the recommendation tab first, then the other categories in
        // server order.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("推荐", tabs.getTabAt(0).getText());
        assertEquals("女装", tabs.getTabAt(1).getText());
        assertEquals("数码", tabs.getTabAt(2).getText());
        // The adapter pairs pages with tabs: index 0 is a TuijianFragment for category 850, the
        // others are ShopFragments keyed by their category ids, such as 852 at index 2.
        MyViewAdapter pages = (MyViewAdapter) ((ViewPager) activity.findViewById(R.id.fm_goods)).getAdapter();
        assertTrue(pages.getItem(0) instanceof TuijianFragment);
        assertEquals(850, pages.getItem(0).getArguments().getInt("id"));
        assertTrue(pages.getItem(2) instanceof ShopFragment);
        assertEquals(852, pages.getItem(2).getArguments().getInt("id"));
    }

    @Test
    public void oneCategoryOrAReplyWithoutDataGivesNoPages() {
        // Removing entries 1 and 2 leaves one category; the adapter is still set, but it holds no
        // pages and no tabs are added.
        server.data.getJSONArray("categories").subList(1, 3).clear();
        MainActivity activity = launch(0);
        ViewPager pager = activity.findViewById(R.id.fm_goods);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(0, pager.getAdapter().getCount());
        assertEquals(0, ((TabLayout) activity.findViewById(R.id.tab_sd)).getTabCount());
        // A reply without data must end the same way, in an adapter with no pages.
        server.loggedOut = true;
        ViewPager loggedOut = launch(0).findViewById(R.id.fm_goods);
        waitFor(() -> loggedOut.getAdapter() != null);
        assertEquals(0, loggedOut.getAdapter().getCount());
    }

    @Test
    public void tabsAreNotRepeatedWhenThePageViewIsMadeAgain() {
        MainActivity activity = launch(0);
        waitFor(() -> ((TabLayout) activity.findViewById(R.id.tab_sd)).getTabCount() == 3);
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment page = manager.findFragmentById(R.id.fl_main);
        // Detaching and attaching the page fragment rebuilds its view; the count staying at 3
        // shows that the earlier pages were not appended a second time.
        manager.beginTransaction().detach(page).commitNow();
        manager.beginTransaction().attach(page).commitNow();
        ViewPager pager = activity.findViewById(R.id.fm_goods);
        waitFor(() -> pager.getAdapter() != null);
        assertEquals(3, pager.getAdapter().getCount());
    }

    @Test
    public void repliesAfterLeavingTheScreenAreDropped() {
        // Holding the server's lock keeps the replies back until the screen is gone.
        synchronized (server) {
            // The activity is destroyed while the lock is held; settle then lets the late replies
            // arrive, and the test passes if nothing fails on the gone screen.
            start(0).pause().stop().destroy();
        }
        settle(500);
    }

    @Test
    public void badgeShowsUnreadCountAndHidesWhenAllAreRead() {
        TextView badge = launch(0).findViewById(R.id.tv_msgnum);
        // Two messages in the stub are unread, so the badge reads 2.
        waitFor(() -> "2".contentEquals(badge.getText()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // With every message marked read, a new launch has to hide the badge completely (GONE)
        // rather than show 0.
        server.data.getJSONArray("messages").forEach(message -> ((JSONObject) message).put("read", true));
        TextView emptyBadge = launch(0).findViewById(R.id.tv_msgnum);
        waitFor(() -> emptyBadge.getVisibility() == View.GONE);
    }

    @Test
    public void searchBoxAndMessageEntryOpenTheirScreens() {
        MainActivity activity = launch(0);
        // The search box acts as a button here: a click starts the search screen.
        activity.findViewById(R.id.et_search).performClick();
        nextStarted(activity, GoodsSearchActivity.class);
        activity.findViewById(R.id.ll_shopleft).performClick();
        nextStarted(activity, MsgActivity.class);
    }
}
