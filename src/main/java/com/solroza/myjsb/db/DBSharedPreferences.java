/*
 * Reads and writes strings in the private preferences file myjsb, through the context that
 * AppContext stores. AppContext.init must therefore run first.
 */
package com.solroza.myjsb.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.solroza.myjsb.net.configs.AppContext;

/** The app's stored settings, such as the signed-in user's "uid". */
public class DBSharedPreferences {
    private final SharedPreferences sharedPreferences;

    private DBSharedPreferences(Context context) {
        sharedPreferences = context.getSharedPreferences("myjsb", Context.MODE_PRIVATE);
    }

    public static DBSharedPreferences getPreferences() {
        // Each call builds a new wrapper, but the platform hands back one shared object for each
        // file name.
        return new DBSharedPreferences(AppContext.getApplicationContext());
    }

    public String getResultString(String key, String defaultValue) {
        return sharedPreferences.getString(key, defaultValue);
    }

    public void saveResultString(String key, String value) {
        // apply updates memory at once and writes to disk in the background.
        sharedPreferences.edit().putString(key, value).apply();
    }
}
