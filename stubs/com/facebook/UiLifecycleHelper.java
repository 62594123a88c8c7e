// Plain stand-in for the Facebook SDK's activity lifecycle helper: every lifecycle call is accepted
// and does nothing.
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
    public UiLifecycleHelper(final Activity activity, final Session.StatusCallback callback) {
    }

    public void onCreate(final Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
    }

    public void onSaveInstanceState(final Bundle outState) {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}
