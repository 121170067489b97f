/*
 * Thin static wrappers over Log.d: log uses the fixed ConversionNotes tag, and logTagged lets the
 * caller pick the tag.
 */
package com.dorroren.baseconversionnotes;

import android.util.Log;

/**
 * Debug logging to android.util.Log, under the app's tag or a given one.
 */
class Logger {
    private static final String TAG = "ConversionNotes";

    static void log(String message) {
        Log.d(TAG, message);
    }

    static void logTagged(String tag, String message) {
        Log.d(tag, message);
    }
}
