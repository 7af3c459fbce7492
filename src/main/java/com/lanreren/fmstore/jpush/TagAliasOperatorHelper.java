package com.lanreren.fmstore.jpush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/**
 * Sends JPush tag and alias requests and retries the ones JPush reports as timed out or busy.
 * Each request carries the caller's sequence number (callers bump the shared sequence first);
 * it is kept until its result arrives.
 */
public class TagAliasOperatorHelper {

    private static final String TAG = "TagAliasOperatorHelper";
    /**
     * Replace the tags (or set the alias).
     */
    public static final int ACTION_SET = 2;
    /**
     * Delete the tags (or the alias).
     */
    public static final int ACTION_DELETE = 3;
    /**
     * JPush's "timed out" and "server busy" codes: the request is sent again after a minute.
     */
    private static final int ERROR_TIMEOUT = 6002;
    private static final int ERROR_BUSY = 6014;
    private static final long RETRY_DELAY = 60 * 1000;

    /**
     * The last sequence number used.
     */
    public static int sequence = 1;

    private static TagAliasOperatorHelper instance;

    private final SparseArray<TagAliasBean> pending = new SparseArray<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized TagAliasOperatorHelper getInstance() {
        if (instance == null) {
            instance = new TagAliasOperatorHelper();
        }
        return instance;
    }

    public void handleAction(Context context, int sequence, TagAliasBean bean) {
        if (bean == null) {
            return;
        }
        Context appContext = context.getApplicationContext();
        JpushLogger.i(TAG, "handleAction " + sequence + " " + bean);
        if (bean.action != ACTION_SET && bean.action != ACTION_DELETE) {
            JpushLogger.w(TAG, "unsupported action " + bean.action);
            return;
        }
        pending.put(sequence, bean);
        if (bean.isAliasAction) {
            if (bean.action == ACTION_SET) {
                JPushInterface.setAlias(appContext, sequence, bean.alias);
            } else {
                JPushInterface.deleteAlias(appContext, sequence);
            }
        } else {
            if (bean.action == ACTION_SET) {
                JPushInterface.setTags(appContext, sequence, bean.tags);
            } else {
                JPushInterface.deleteTags(appContext, sequence, bean.tags);
            }
        }
    }

    /**
     * The result of a request: done on success, sent again later on a timeout or busy error,
     * dropped on any other error.
     */
    public void onAliasOperatorResult(final Context context, JPushMessage message) {
        final int seq = message.getSequence();
        final TagAliasBean bean = pending.get(seq);
        if (bean == null) {
            return;
        }
        int errorCode = message.getErrorCode();
        if (errorCode == ERROR_TIMEOUT || errorCode == ERROR_BUSY) {
            JpushLogger.w(TAG, "retry " + seq + " in 60s, error " + errorCode);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    handleAction(context, seq, bean);
                }
            }, RETRY_DELAY);
            return;
        }
        pending.remove(seq);
        if (errorCode == 0) {
            JpushLogger.i(TAG, "done " + seq + " " + message);
        } else {
            JpushLogger.e(TAG, "failed " + seq + ", error " + errorCode);
        }
    }
}
