package com.torridex.qrbarcodescanner;

import android.util.Log;

/**
 * The app's log helper: debug messages under one tag.
 */
public class MLog {
    private static final String TAG = "QrBarcodeScanner";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }
}
