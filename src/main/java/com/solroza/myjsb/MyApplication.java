/*
 * Hands the application context to AppContext and to the share library's ContextUtil at process
 * start, before any screen runs.
 */
package com.solroza.myjsb;

import android.app.Application;

import com.solroza.myjsb.net.configs.AppContext;
import com.umeng.socialize.utils.ContextUtil;

public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        AppContext.init(this);
        ContextUtil.setContext(this);
    }
}
