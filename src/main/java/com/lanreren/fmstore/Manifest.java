/*
 * Declares the app's custom permission names as string constants inside a nested permission class.
 */
package com.lanreren.fmstore;

public final class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.lanreren.fmstore.permission.JPUSH_MESSAGE";
        public static final String MIPUSH_RECEIVE = "com.lanreren.fmstore.permission.MIPUSH_RECEIVE";

    }
}
