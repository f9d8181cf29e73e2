package com.solroza.myjsb.net.configs;

import android.content.Context;

import com.solroza.myjsb.R;

/**
 * The application context, handed in by the Application class, and the API host that every
 * request url is relative to.
 */
public class AppContext {
    private static Context context;

    public static void init(Context applicationContext) {
        context = applicationContext;
    }

    public static Context getApplicationContext() {
        return context;
    }

    /** The host is a setting in res (api_host), not a literal in code. */
    public static String getApiHost() {
        return context.getString(R.string.api_host);
    }
}
