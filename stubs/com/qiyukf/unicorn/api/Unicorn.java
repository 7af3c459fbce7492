// Plain stand-in for NetEase Qiyu (com.qiyukf.unicorn) online customer service, with no service cloud; written from the app's calls, not the library source.
package com.qiyukf.unicorn.api;

import android.content.Context;
import android.widget.Toast;

/**
 * Stand-in for NetEase Qiyu's Unicorn (online customer service): a plain stand-in with no
 * service cloud. It only remembers the user set by setUserInfo until logout();
 * openServiceActivity shows a Toast saying online service is not available instead of a chat.
 */
public class Unicorn {

    private static YSFUserInfo userInfo;

    private Unicorn() {
    }

    /**
     * Remembers the current user. Always succeeds.
     */
    public static boolean setUserInfo(YSFUserInfo info) {
        userInfo = info;
        return true;
    }

    /**
     * Forgets the current user.
     */
    public static void logout() {
        userInfo = null;
    }

    /**
     * Would open the chat screen; here it only shows a Toast.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Toast.makeText(context, "在线客服暂不可用", Toast.LENGTH_SHORT).show();
    }
}
