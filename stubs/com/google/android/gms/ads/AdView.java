// Plain stand-in for Play services' banner ad view: a plain View that loads and shows nothing.
package com.google.android.gms.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    public AdView(final Context context) {
        super(context);
    }

    public void setAdUnitId(final String adUnitId) {
    }

    public void setAdSize(final AdSize adSize) {
    }

    /** Load: nothing loads. */
    public void loadAd(final AdRequest request) {
    }

    /** Destroy. */
    public void destroy() {
    }

    /** Pause. */
    public void pause() {
    }

    /** Resume. */
    public void resume() {
    }
}
