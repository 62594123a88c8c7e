/*
 * Records one share attempt: network and event are fixed at construction, and the post id and
 * status are filled in later.
 */
package com.pelranor.pepero.stats;

import com.google.android.gms.analytics.HitBuilders;
import com.pelranor.pepero.App;
import com.pelranor.pepero.stats.base.BaseStats;

public class ShareActionStats extends BaseStats {

    public final String share_network; // shown in event action
    public final String share_event;

    // retrieved post ID
    public String share_post_id;
    public int share_status;

    public ShareActionStats(String share_network, String share_event) {
        this.share_network = share_network;
        this.share_event = share_event;
    }

    @Override
    public void sendGoogleAnalyticsHit() {
        // The status goes out as label text, so 2 becomes "2"; share_event and share_post_id are
        // not in this hit.
        App.getTracker().send(new HitBuilders.EventBuilder("share_action", share_network)
                .setLabel("" + share_status)
                .build());
    }
}
