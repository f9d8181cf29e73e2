package com.solroza.myjsb.ui.activity.goods;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the larger app that the tab pages open; its own page is not part of this project. */
public class GoodsDetailsActivity extends AppCompatActivity {
}
