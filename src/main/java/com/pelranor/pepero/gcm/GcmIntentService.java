package com.pelranor.pepero.gcm;

import android.app.IntentService;
import android.content.Intent;
import android.util.Log;

public class GcmIntentService extends IntentService {
    public static final String TAG = GcmIntentService.class.getSimpleName();

    public GcmIntentService() {
        // IntentService uses this name for the worker thread it creates.
        super("Gcm intent service");
    }

    /**
     * Called from super class behind the scene on a background thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        // Only logs the call; nothing is read from the intent.
        Log.d(TAG, "gcm intent service onHandleIntent");
    }
}
