package com.umeng.socialize.utils;

import android.content.Context;

/**
 * Stand-in for ContextUtil of the Umeng social SDK, which no registry serves: it keeps the
 * context that the Application class hands it.
 */
public class ContextUtil {
    private static Context context;

    public static void setContext(Context applicationContext) {
        context = applicationContext;
    }

    public static String getPackageName() {
        return context.getPackageName();
    }
}
