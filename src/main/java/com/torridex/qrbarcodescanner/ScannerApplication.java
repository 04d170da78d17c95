package com.torridex.qrbarcodescanner;

import android.app.Application;

import androidx.lifecycle.ProcessLifecycleOwner;

/**
 * Creates AppOpenManager and lets it observe the process, so that each start of the app shows an
 * app-open ad.
 */
public class ScannerApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ProcessLifecycleOwner.get().getLifecycle().addObserver(new AppOpenManager(this));
    }
}
