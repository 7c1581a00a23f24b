/*
 * Static helpers only: every message goes to the debug log under one tag, and the preference file
 * name is built from the package name.
 */
package basic.live.tv.second;

import android.util.Log;

/**
 * Logging and the names of the preferences that the screens share.
 */
public class DebugLog {

    private static final String TAG = "LiveTV";

    /** The three comma-separated favourite strings: names, titles and images. */
    public static final String keyNames = "favorite-names";
    public static final String keyTitles = "favorite-titles";
    public static final String keyImages = "favorite-images";

    public static void log(String message) {
        Log.d(TAG, message);
    }

    public static String prefsName(String packageName) {
        // Same form as the platform's default shared preferences name; e.g. package x.y gives
        // x.y_preferences.
        return packageName + "_preferences";
    }
}
