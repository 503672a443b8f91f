package android.support.v4.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the support library's local broadcast manager.
 */
public final class LocalBroadcastManager {
    public static final class ReceiverRecord {
        public final IntentFilter filter;
        public final BroadcastReceiver receiver;
        public boolean dead;

        ReceiverRecord(final IntentFilter filter, final BroadcastReceiver receiver) {
            this.filter = filter;
            this.receiver = receiver;
        }
    }

    private static LocalBroadcastManager instance;
    private final Context context;
    public final HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>> mReceivers = new HashMap<BroadcastReceiver, ArrayList<ReceiverRecord>>();
    public final HashMap<String, ArrayList<ReceiverRecord>> mActions = new HashMap<String, ArrayList<ReceiverRecord>>();

    private LocalBroadcastManager(final Context context) {
        this.context = context;
    }

    public static synchronized LocalBroadcastManager getInstance(final Context context) {
        if (instance == null) {
            instance = new LocalBroadcastManager(context.getApplicationContext());
        }
        return instance;
    }

    public void registerReceiver(final BroadcastReceiver receiver, final IntentFilter filter) {
        synchronized (this.mReceivers) {
            final ReceiverRecord record = new ReceiverRecord(filter, receiver);
            this.mReceivers.computeIfAbsent(receiver, key -> new ArrayList<ReceiverRecord>()).add(record);
            for (int i = 0; i < filter.countActions(); ++i) {
                this.mActions.computeIfAbsent(filter.getAction(i), key -> new ArrayList<ReceiverRecord>()).add(record);
            }
        }
    }

    /**
     * Unlike the support library, which queues the broadcast for the main thread and returns
     * whether any receiver matched, this stub returns nothing and calls each matching receiver on
     * the sending thread before returning.
     */
    public void sendBroadcast(final Intent intent) {
        final ArrayList<ReceiverRecord> matched = new ArrayList<ReceiverRecord>();
        synchronized (this.mReceivers) {
            final ArrayList<ReceiverRecord> records = this.mActions.get(intent.getAction());
            if (records != null) {
                for (final ReceiverRecord record : records) {
                    if (record.filter.match(this.context.getContentResolver(), intent, false, "LocalBroadcastManager") >= 0) {
                        matched.add(record);
                    }
                }
            }
        }
        for (final ReceiverRecord record : matched) {
            if (!record.dead) {
                record.receiver.onReceive(this.context, intent);
            }
        }
    }
}
