/*
 * Reads and writes boolean flags in the app's default shared preferences, using one editor made in
 * the constructor and reused for every write.
 */
package com.fenrevik.app.india.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PrefsHelper {
    public SharedPreferences.Editor editor;
    public SharedPreferences preferences;

    public PrefsHelper(Context context) {
        this.preferences = PreferenceManager.getDefaultSharedPreferences(context);
        this.editor = this.preferences.edit();
    }

    public boolean readBoolean(String key) {
        // A key that was never written reads as false.
        return this.preferences.getBoolean(key, false);
    }

    public void writeBoolean(String key, Boolean value) {
        this.editor.putBoolean(key, value);
        // commit writes to storage before returning.
        this.editor.commit();
    }
}
