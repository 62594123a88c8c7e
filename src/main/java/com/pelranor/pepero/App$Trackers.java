package com.pelranor.pepero;

import com.google.android.gms.analytics.c;
import com.google.android.gms.analytics.m;
import com.inirudy.momoji.app.R;

import yuku.a.a_2;

/**
 * Enum singleton: the constructor runs once, on first access, building the shared tracker from
 * R.xml.app_tracker.
 */
enum App$Trackers {
    instance;

    m app;

    App$Trackers() {
        // To enable debug logging use: adb shell setprop log.tag.GAv4 DEBUG
        c analytics = c.a(a_2.context);

        app = analytics.a(R.xml.app_tracker);
        app.c(true);
    }
}
