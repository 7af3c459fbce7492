/*
 * Wraps one private preferences file that each call opens by name. put writes in the background
 * with apply, and get picks the typed getter from the default's runtime type, so a value has to be
 * read with a default of the type it was stored with. putObject and getObject use Java
 * serialization plus Base64, so any Serializable object fits in a string entry.
 */
package com.lanreren.fmstore.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * The app's SharedPreferences. put/get store a String, Integer, Boolean, Float or Long and read it
 * back with the type of the default; putObject/getObject store any Serializable object as Base64
 * text.
 */
public class SPUtil {

    /**
     * Renaming this file leaves every stored value unreachable under the new name.
     */
    private static final String FILE_NAME = "fmstore_data";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Any type other than these four, including String, goes to the string branch, so a Double
        // 2.5 is stored as the text "2.5".
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // A null value is passed to putString as null, which SharedPreferences treats as
            // removing the key.
            editor.putString(key, value == null ? null : value.toString());
        }
        // apply updates the in-memory copy at once, so a get right after sees the value, and the
        // disk write happens later.
        editor.apply();
    }

    /**
     * Reads the value with the type of defaultValue; a missing key gives defaultValue.
     */
    public static Object get(Context context, String key, Object defaultValue) {
        SharedPreferences sp = sp(context);
        // Reading a key stored with another type makes SharedPreferences throw ClassCastException,
        // e.g. get with default 0 after put with "5".
        if (defaultValue instanceof Integer) {
            return sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            return sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            return sp.getLong(key, (Long) defaultValue);
        }
        // A String default, a null default and any other type read as a string; a Double default
        // 1.5 comes back as the text "1.5" when the key is missing.
        return sp.getString(key, defaultValue == null ? null : defaultValue.toString());
    }

    public static boolean contains(Context context, String key) {
        return sp(context).contains(key);
    }

    public static void remove(Context context, String key) {
        sp(context).edit().remove(key).apply();
    }

    /**
     * Stores a Serializable object (null removes the key).
     */
    public static void putObject(Context context, String key, Object object) {
        if (object == null) {
            remove(context, key);
            return;
        }
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ObjectOutputStream out = new ObjectOutputStream(bytes);
            out.writeObject(object);
            // Closing flushes the object stream, so the byte array holds the whole object before
            // it is encoded.
            out.close();
            // Base64.DEFAULT may add line breaks; getObject decodes with the same flag.
            sp(context).edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).apply();
        } catch (Exception e) {
            // A non-Serializable object fails here; nothing is written and any older value under
            // the key stays.
            LogUtil.e("SPUtil", "putObject " + key + ": " + e);
        }
    }

    /**
     * Reads an object stored by putObject; null if absent or unreadable.
     */
    public static Object getObject(Context context, String key) {
        String text = sp(context).getString(key, null);
        if (text == null) {
            return null;
        }
        try {
            // Any failure while decoding or deserializing, such as a class that has changed since
            // it was written, is caught below and gives null.
            ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(text, Base64.DEFAULT)));
            Object object = in.readObject();
            in.close();
            return object;
        } catch (Exception e) {
            LogUtil.e("SPUtil", "getObject " + key + ": " + e);
            return null;
        }
    }
}
