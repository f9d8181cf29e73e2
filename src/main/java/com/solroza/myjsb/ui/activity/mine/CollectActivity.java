package com.solroza.myjsb.ui.activity.mine;

import androidx.appcompat.app.AppCompatActivity;

/** A screen of the larger app that the tab pages open; its own page is not part of this project. */
public class CollectActivity extends AppCompatActivity {
}
