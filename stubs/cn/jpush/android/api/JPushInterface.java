// Stand-in for the JPush Android client (cn.jpush.android), a local stand-in for the push cloud with no network; written from the app's calls, not the library source.
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import cn.jpush.android.service.JPushMessageReceiver;

/**
 * Stand-in for JPush's JPushInterface: a plain local stand-in for the push cloud, with no network.
 * It keeps the registration id, alias, tags and the stopped flag in SharedPreferences
 * ("jpush_stand_in"), and reports each operation to the app's JPushMessageReceiver (the manifest
 * receiver for JPushMessageReceiver.ACTION, category = the app's package) by a broadcast, so the
 * callback runs later on the main thread: alias operations to onAliasOperatorResult, tag
 * operations to onTagOperatorResult, checkTagBindState to onCheckTagOperatorResult, init to
 * onRegister. Every operation succeeds (errorCode 0) and carries the caller's sequence.
 */
public class JPushInterface {

    private static final String PREFS = "jpush_stand_in";
    private static final String KEY_REGISTRATION_ID = "registration_id";
    private static final String KEY_ALIAS = "alias";
    private static final String KEY_TAGS = "tags";
    private static final String KEY_STOPPED = "stopped";

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    /**
     * Gives the device a registration id (kept across runs) and reports it to onRegister.
     */
    public static void init(Context context) {
        String id = getRegistrationID(context);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 20);
            prefs(context).edit().putString(KEY_REGISTRATION_ID, id).apply();
        }
        Intent intent = newIntent(context, JPushMessageReceiver.KIND_REGISTER);
        intent.putExtra(JPushMessageReceiver.EXTRA_REGISTRATION_ID, id);
        context.sendBroadcast(intent);
    }

    /** The id given by init, or "" before init. */
    public static String getRegistrationID(Context context) {
        return prefs(context).getString(KEY_REGISTRATION_ID, "");
    }

    public static void stopPush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, true).apply();
    }

    public static void resumePush(Context context) {
        prefs(context).edit().putBoolean(KEY_STOPPED, false).apply();
    }

    public static boolean isPushStopped(Context context) {
        return prefs(context).getBoolean(KEY_STOPPED, false);
    }

    // ---------------------------------------------------------------- alias

    public static void setAlias(Context context, int sequence, String alias) {
        if (alias == null) {
            prefs(context).edit().remove(KEY_ALIAS).apply();
        } else {
            prefs(context).edit().putString(KEY_ALIAS, alias).apply();
        }
        reportAlias(context, sequence, alias);
    }

    public static void deleteAlias(Context context, int sequence) {
        prefs(context).edit().remove(KEY_ALIAS).apply();
        reportAlias(context, sequence, null);
    }

    /** Reports the stored alias (null when none). */
    public static void getAlias(Context context, int sequence) {
        reportAlias(context, sequence, prefs(context).getString(KEY_ALIAS, null));
    }

    // ---------------------------------------------------------------- tags

    /** Replaces all tags. */
    public static void setTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = tags == null ? new HashSet<String>() : new HashSet<>(tags);
        storeTags(context, stored);
        reportTags(context, sequence, stored);
    }

    public static void addTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = loadTags(context);
        if (tags != null) {
            stored.addAll(tags);
        }
        storeTags(context, stored);
        reportTags(context, sequence, tags == null ? new HashSet<String>() : new HashSet<>(tags));
    }

    public static void deleteTags(Context context, int sequence, Set<String> tags) {
        Set<String> stored = loadTags(context);
        if (tags != null) {
            stored.removeAll(tags);
        }
        storeTags(context, stored);
        reportTags(context, sequence, tags == null ? new HashSet<String>() : new HashSet<>(tags));
    }

    public static void cleanTags(Context context, int sequence) {
        storeTags(context, new HashSet<String>());
        reportTags(context, sequence, new HashSet<String>());
    }

    /** Reports all stored tags. */
    public static void getAllTags(Context context, int sequence) {
        reportTags(context, sequence, loadTags(context));
    }

    /** Reports whether tag is among the stored tags. */
    public static void checkTagBindState(Context context, int sequence, String tag) {
        Intent intent = newIntent(context, JPushMessageReceiver.KIND_CHECK_TAG);
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, new JPushMessage(sequence, tag, loadTags(context).contains(tag)));
        context.sendBroadcast(intent);
    }

    // ---------------------------------------------------------------- internals

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static Set<String> loadTags(Context context) {
        return new HashSet<>(prefs(context).getStringSet(KEY_TAGS, new HashSet<String>()));
    }

    private static void storeTags(Context context, Set<String> tags) {
        prefs(context).edit().putStringSet(KEY_TAGS, new HashSet<>(tags)).apply();
    }

    private static void reportAlias(Context context, int sequence, String alias) {
        Intent intent = newIntent(context, JPushMessageReceiver.KIND_ALIAS);
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, new JPushMessage(sequence, 0, alias, null));
        context.sendBroadcast(intent);
    }

    private static void reportTags(Context context, int sequence, Set<String> tags) {
        Intent intent = newIntent(context, JPushMessageReceiver.KIND_TAG);
        intent.putExtra(JPushMessageReceiver.EXTRA_MESSAGE, new JPushMessage(sequence, 0, null, new HashSet<>(tags)));
        context.sendBroadcast(intent);
    }

    private static Intent newIntent(Context context, String kind) {
        Intent intent = new Intent(JPushMessageReceiver.ACTION);
        intent.addCategory(context.getPackageName());
        intent.setPackage(context.getPackageName());
        intent.putExtra(JPushMessageReceiver.EXTRA_KIND, kind);
        return intent;
    }
}
