package com.solroza.myjsb.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class AppUtils {

    /** Starts the intent; finish says whether the current activity closes. */
    public static void startActivity(Activity activity, Intent intent, boolean finish) {
        activity.startActivity(intent);
        if (finish) {
            activity.finish();
        }
    }

    /** Opens the dialer with the number. */
    public static void callPhone(Activity activity, String phone) {
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
    }
}
