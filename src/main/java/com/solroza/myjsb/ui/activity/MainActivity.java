/*
 * Switches among three fragments kept in one array. It hides the page shown and either shows the
 * chosen page or adds it to container fl_main, so each page keeps its views between tab taps. The
 * three tab buttons map to indexes 0, 1 and 2, the same indexes the launch extra uses.
 */
package com.solroza.myjsb.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.solroza.myjsb.R;
import com.solroza.myjsb.ui.fragment.main.MainShopFragment;
import com.solroza.myjsb.ui.fragment.main.MineFragment;
import com.solroza.myjsb.ui.fragment.main.TaskCenterFragment;

/**
 * The app's start: the shop, task centre and mine pages as tabs. The int extra "pages" (default 0)
 * picks the tab shown first.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Array order is tab order: 0 shop, 1 task centre, 2 mine.
     */
    private final Fragment[] pages = {new MainShopFragment(), new TaskCenterFragment(), new MineFragment()};
    private Fragment shown;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.btn_tab1).setOnClickListener(this::onClick);
        findViewById(R.id.btn_tab2).setOnClickListener(this::onClick);
        findViewById(R.id.btn_tab3).setOnClickListener(this::onClick);
        // The extra must be 0, 1 or 2, since showPage indexes the array directly.
        showPage(getIntent().getIntExtra("pages", 0));
    }

    @SuppressLint("NonConstantResourceId")
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_tab1:
                showPage(0);
                break;
            case R.id.btn_tab2:
                showPage(1);
                break;
            case R.id.btn_tab3:
                showPage(2);
                break;
            default:
                break;
        }
    }

    /** Hides the page shown before and shows this one, adding it the first time. */
    private void showPage(int index) {
        Fragment page = pages[index];
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Null only on the first call, from onCreate. Tapping the tab already shown hides and
        // shows the same page in one transaction, which leaves it visible.
        if (shown != null) {
            transaction.hide(shown);
        }
        // e.g. the first tap on tab 2 adds index 1, and later taps only show it again.
        if (page.isAdded()) {
            transaction.show(page);
        } else {
            transaction.add(R.id.fl_main, page);
        }
        // commitNow applies the transaction at once, so shown matches the fragments' real state
        // before the next tap.
        transaction.commitNow();
        shown = page;
    }
}
