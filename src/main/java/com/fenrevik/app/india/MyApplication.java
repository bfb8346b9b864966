package com.fenrevik.app.india;

import android.app.Application;

import com.fenrevik.app.india.utils.AppOpenManager;
import com.google.android.exoplayer2.database.ExoDatabaseProvider;
import com.google.android.exoplayer2.upstream.cache.LeastRecentlyUsedCacheEvictor;
import com.google.android.exoplayer2.upstream.cache.SimpleCache;

import java.io.File;

/**
 * The application: holds the media cache that the players stream through and starts the app-open
 * ad manager.
 */
public class MyApplication extends Application {

    /**
     * Video bytes already fetched by a player, kept up to 100 MB in the app's cache folder.
     */
    public static SimpleCache cache;

    @Override
    public void onCreate() {
        super.onCreate();
        // ExoPlayer lets only one SimpleCache use a folder at a time, so it is built once per
        // process here. 100 * 1024 * 1024 is 104,857,600 bytes.
        cache = new SimpleCache(new File(getCacheDir(), "media"),
                new LeastRecentlyUsedCacheEvictor(100 * 1024 * 1024), new ExoDatabaseProvider(this));
        new AppOpenManager(this);
    }
}
