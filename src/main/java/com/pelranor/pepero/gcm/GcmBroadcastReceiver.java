/*
 * Retargets the received intent by setting its component to the service class inside this app's
 * package, then starts that service with the same intent object.
 */
package com.pelranor.pepero.gcm;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

/** Hands each GCM message, extras and all, to GcmIntentService. */
public class GcmBroadcastReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        ComponentName comp = new ComponentName(context.getPackageName(), GcmIntentService.class.getName());
        context.startService(intent.setComponent(comp));
    }
}
