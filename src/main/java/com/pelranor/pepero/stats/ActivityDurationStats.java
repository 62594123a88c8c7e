/*
 * Measures how long an activity stays visible, from construction until end(), using uptime (which
 * stops during deep sleep), and reports it as an Analytics timing hit.
 */
package com.pelranor.pepero.stats;

import android.os.SystemClock;

import com.google.android.gms.analytics.HitBuilders;
import com.pelranor.pepero.App;
import com.pelranor.pepero.stats.base.BaseStats;

public class ActivityDurationStats extends BaseStats {

    public String activityName;
    public long visible_duration_ms;

    private final long startUptime;

    public ActivityDurationStats(String activityName) {
        this.activityName = activityName;
        startUptime = SystemClock.uptimeMillis();
    }

    public void end() {
        visible_duration_ms = SystemClock.uptimeMillis() - startUptime;
    }

    /**
     * If end() was never called, visible_duration_ms is still 0 and the hit reports 0.
     */
    @Override
    public void sendGoogleAnalyticsHit() {
        App.getTracker().send(new HitBuilders.TimingBuilder("activity_duration", activityName, visible_duration_ms)
                .build());
    }
}
