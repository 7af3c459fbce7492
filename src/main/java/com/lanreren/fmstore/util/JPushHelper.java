package com.lanreren.fmstore.util;

import android.net.Uri;

import com.lanreren.fmstore.base.Config;

import java.util.HashSet;
import java.util.Set;

/**
 * JPush tags of a user.
 */
public class JPushHelper {

    /**
     * The user's push tag for the server the app talks to: "&lt;API host&gt;_&lt;user id&gt;", so a
     * test server's pushes don't reach users of another server.
     */
    public static Set<String> addTagByDevEnv(String userId) {
        Set<String> tags = new HashSet<>();
        tags.add(Uri.parse(Config.getBaseUrl()).getHost() + "_" + userId);
        return tags;
    }
}
