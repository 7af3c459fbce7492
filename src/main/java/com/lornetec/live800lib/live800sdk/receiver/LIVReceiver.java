/*
 * One shared instance keeps a thread-safe list of listeners. For each message passed to
 * setMessage, it posts one task to the main looper, and that task calls every listener registered
 * when it runs.
 */
package com.lornetec.live800lib.live800sdk.receiver;

import android.os.Handler;
import android.os.Looper;

import com.lornetec.live800lib.live800sdk.db.bean.Message;
import com.lornetec.live800lib.live800sdk.listener.LIVReceiverListener;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands every received message to the registered listeners, on the main thread.
 */
public class LIVReceiver {
    private static final LIVReceiver instance = new LIVReceiver();
    /**
     * Copy-on-write lets listeners be added or removed during a dispatch loop without a
     * ConcurrentModificationException; the loop walks the snapshot taken when it started.
     */
    private final CopyOnWriteArrayList<LIVReceiverListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Bound to the main looper, so setMessage may be called from any thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static LIVReceiver getInstance() {
        return instance;
    }

    public void addReceiverListener(LIVReceiverListener listener) {
        // Null and duplicate listeners are ignored, so an added listener is called once per
        // message.
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeReceiverListener(LIVReceiverListener listener) {
        listeners.remove(listener);
    }

    public void cleanReceiverListener() {
        listeners.clear();
    }

    public void setMessage(final Message message) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LIVReceiverListener listener : listeners) {
                    listener.onReceiver(message);
                }
            }
        });
    }
}
