/*
 * Loads an image URL into an ImageView through Glide, with the request scoped either to a Context
 * or to a Fragment.
 */
package com.solroza.myjsb.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

public class GlideUtils {

    public static void glideLoad(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    /**
     * Glide ties this request to the fragment's lifecycle.
     */
    public static void glideLoad(Fragment fragment, String url, ImageView imageView) {
        Glide.with(fragment).load(url).into(imageView);
    }
}
