package com.fenrevik.app.india.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.WindowManager;
import android.widget.Toast;

import com.fenrevik.app.india.videostatus.model.VideoStatus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import retrofit2.Response;

/**
 * Small helpers shared by the screens.
 */
public class AppUtils {

    /**
     * Opens the app's page in the store app, or in a browser when there is no store app.
     */
    public static void rateApp(Activity activity) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + activity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + activity.getPackageName())));
        }
    }

    /**
     * The path of the named folder in the app's own storage; the folder itself is not created.
     */
    public static String getFolderPath(Context context, String folderName) {
        return new File(context.getExternalFilesDir(null), folderName).getAbsolutePath();
    }

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Ads show only when the fetched ad settings turned them on.
     */
    public static boolean shouldShowAd(Context context) {
        // Any stored value other than 1 keeps ads off.
        return new PrefManager(context).getInt("ad_enabled") == 1;
    }

    /**
     * Makes the activity full screen; called before its content is set.
     */
    public static void prepareActivity(Activity activity) {
        activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The mobile network's country as a lower-case ISO code. It is empty when there is no
        // network.
        return manager.getNetworkCountryIso();
    }

    /**
     * A count as it is shown: 999 stays 999, 1500 becomes 1.5K, 2000000 becomes 2.0M.
     */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // For 1500, log(1500) / log(1000) is about 1.06, so the exponent is 1. An int stays below
        // 2.2 billion, so only K, M and G are reached.
        int exponent = (int) (Math.log(count) / Math.log(1000));
        // Locale.US keeps the point as the decimal separator in every locale. For example, 2000000
        // / 1000^2 = 2.0, with the suffix M.
        return String.format(Locale.US, "%.1f%c", count / Math.pow(1000, exponent), "KMGTPE".charAt(exponent - 1));
    }

    /**
     * Appends the rows of a successful response to the list.
     */
    public static void addResponseItems(Response<List<VideoStatus>> response, ArrayList<VideoStatus> videos) {
        // The body must not be null, so callers pass only a successful response.
        videos.addAll(response.body());
    }

    /**
     * Writes the stream into the file, replacing what was there, and closes both.
     */
    public static void copy(InputStream in, File target) throws IOException {
        // Both streams close even when a read or write throws. A failure can leave the target
        // partly written.
        try (InputStream input = in; OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[8192];
            int read;
            // read returns -1 only at the end of the stream. A read of 0 bytes writes nothing and
            // goes on.
            while ((read = input.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network.
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
