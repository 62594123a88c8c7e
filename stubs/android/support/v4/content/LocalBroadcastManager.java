// Stand-in for the support library's local broadcast manager: one instance per application; a sent
// Intent is delivered on the main looper to every receiver registered then whose filter matches,
// unless it has been unregistered before delivery.
package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class LocalBroadcastManager {
    private static LocalBroadcastManager instance;

    private final Context appContext;
    private final Handler handler;
    private final List<Record> records = new ArrayList<>();

    private static final class Record {
        final BroadcastReceiver receiver;
        final IntentFilter filter;
        boolean dead;

        Record(final BroadcastReceiver receiver, final IntentFilter filter) {
            this.receiver = receiver;
            this.filter = filter;
        }
    }

    private LocalBroadcastManager(final Context appContext) {
        this.appContext = appContext;
        this.handler = new Handler(appContext.getMainLooper());
    }

    public static LocalBroadcastManager getInstance(final Context context) {
        synchronized (LocalBroadcastManager.class) {
            final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
            // Here a different application context replaces the instance; the support library
            // keeps the first instance it made.
            if (instance == null || instance.appContext != appContext) {
                instance = new LocalBroadcastManager(appContext);
            }
            return instance;
        }
    }

    public void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        synchronized (records) {
            records.add(new Record(receiver, filter));
        }
    }

    public void unregisterReceiver(final BroadcastReceiver receiver) {
        synchronized (records) {
            for (int i = records.size() - 1; i >= 0; i--) {
                final Record r = records.get(i);
                if (r.receiver == receiver) {
                    r.dead = true;
                    records.remove(i);
                }
            }
        }
    }

    public boolean sendBroadcast(final Intent intent) {
        final List<Record> matched = new ArrayList<>();
        synchronized (records) {
            for (final Record r : records) {
                final int match = r.filter.match(intent.getAction(), intent.resolveTypeIfNeeded(appContext.getContentResolver()), intent.getScheme(), intent.getData(), intent.getCategories(), "LocalBroadcastManager");
                if (match >= 0) {
                    matched.add(r);
                }
            }
        }
        if (matched.isEmpty()) {
            return false;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (final Record r : matched) {
                    final boolean dead;
                    synchronized (records) {
                        dead = r.dead;
                    }
                    if (!dead) {
                        r.receiver.onReceive(appContext, intent);
                    }
                }
            }
        });
        return true;
    }
}
