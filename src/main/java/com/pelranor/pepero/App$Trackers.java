package com.pelranor.pepero;

import yuku.afw.BaseApp;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import com.inirudy.momoji.app.R;

/**
 * Enum singleton: the constructor runs once, on first access, building the shared tracker from
 * R.xml.app_tracker.
 */
enum App$Trackers {
    instance;

    Tracker app;

    App$Trackers() {
        // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
        GoogleAnalytics analytics = GoogleAnalytics.getInstance(BaseApp.context);

        app = analytics.newTracker(R.xml.app_tracker);
        app.enableAdvertisingIdCollection(true);
    }
}
