/*
 * Wraps one private SharedPreferences file, "festival_pref". The getters fall back to false, 0 or
 * an empty string, and the putters write through one shared editor and commit synchronously.
 */
package com.fenrevik.app.india.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
    int retries = 0;
    Context context;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;

    public PrefManager(Context ctx) {
        this.context = ctx;
        prefs = context.getSharedPreferences("festival_pref",
                Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public boolean getBoolean(String key) {
        return prefs.getBoolean(key, false);
    }

    public int getInt(String key) {
        return prefs.getInt(key, 0);
    }

    public int getIntOrDefault(String key, int def) {
        return prefs.getInt(key, def);
    }

    public String getString(String key) {
        if (prefs.contains(key)) {
            // A key that holds a value of another type makes getString throw ClassCastException.
            return prefs.getString(key, null);
        } else {
            // An absent key gives "" rather than null.
            return "";
        }
    }

    public void putBoolean(String key, Boolean value) {
        editor.putBoolean(key, value);
        // commit() writes synchronously on the calling thread, so each put blocks until it is
        // stored.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

}
