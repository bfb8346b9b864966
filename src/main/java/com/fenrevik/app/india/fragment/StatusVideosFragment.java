package com.fenrevik.app.india.fragment;

import android.os.Environment;

import java.io.File;

/**
 * The Status tab: lists WhatsApp's statuses on the device the way the Saved tab lists the saved
 * ones; a status opened from here can be saved.
 */
public class StatusVideosFragment extends SavedVideosFragment {

    @Override
    protected File getFolder() {
        // WhatsApp's hidden statuses folder in shared storage.
        return new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
    }

    @Override
    protected int statusFlag() {
        // Passed on as "isStatus". 0 lets the full view save the status.
        return 0;
    }
}
