package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the support library's local broadcast manager, under the shrunk name the app
 * uses: field a maps each receiver to its records, field b each action to its records.
 */
public final class c {
    /**
     * One registration: a is its filter, b its receiver, c whether it has been unregistered.
     */
    public static final class a {
        public final IntentFilter a;
        public final BroadcastReceiver b;
        public boolean c;

        a(final IntentFilter filter, final BroadcastReceiver receiver) {
            this.a = filter;
            this.b = receiver;
        }
    }

    private static c instance;
    private final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<a>> a = new HashMap<BroadcastReceiver, ArrayList<a>>();
    public final HashMap<String, ArrayList<a>> b = new HashMap<String, ArrayList<a>>();

    private c(final Context context) {
        this.context = context;
    }

    public static synchronized c getInstance(final Context context) {
        if (instance == null) {
            instance = new c(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        synchronized (this.a) {
            final a record = new a(filter, receiver);
            this.a.computeIfAbsent(receiver, key -> new ArrayList<a>()).add(record);
            for (int i = 0; i < filter.countActions(); ++i) {
                this.b.computeIfAbsent(filter.getAction(i), key -> new ArrayList<a>()).add(record);
            }
        }
    }

    public void sendBroadcast(final Intent intent) {
        final ArrayList<a> matched = new ArrayList<a>();
        synchronized (this.a) {
            final ArrayList<a> records = this.b.get(intent.getAction());
            if (records != null) {
                for (final a record : records) {
                    if (record.a.match(this.context.getContentResolver(), intent, false, "c") >= 0) {
                        matched.add(record);
                    }
                }
            }
        }
        for (final a record : matched) {
            if (!record.c) {
                record.b.onReceive(this.context, intent);
            }
        }
    }
}
