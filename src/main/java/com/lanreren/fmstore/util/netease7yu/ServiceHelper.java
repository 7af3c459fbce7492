/*
 * Holds one lazily created instance. login passes the logged-in user's id and a JSON list of
 * key/value items to the Unicorn SDK, then opens its chat screen with a fixed title and consult
 * source.
 */
package com.lanreren.fmstore.util.netease7yu;

import android.content.Context;

import com.google.gson.Gson;
import com.lanreren.fmstore.bean.LoginInfo;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFUserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Online customer service through NetEase Qiyu (Unicorn).
 */
public class ServiceHelper {

    private static ServiceHelper instance;

    /**
     * Synchronized so that calls from several threads still share one instance.
     */
    public static synchronized ServiceHelper getInstance() {
        if (instance == null) {
            instance = new ServiceHelper();
        }
        return instance;
    }

    /**
     * Tells Qiyu who the user is (when logged in) and opens the chat.
     */
    public void login(Context context, LoginInfo loginInfo) {
        // With no login info, no user data is set and only the chat screen is opened.
        if (loginInfo != null) {
            YSFUserInfo userInfo = new YSFUserInfo();
            userInfo.userId = loginInfo.id;
            // Each entry becomes a map with "key" and "value"; Gson writes the list as a JSON
            // array of such objects, which is set as the user data text.
            List<Map<String, Object>> data = new ArrayList<>();
            data.add(item("real_name", loginInfo.user_nickname));
            data.add(item("mobile_phone", loginInfo.mobile));
            data.add(item("avatar", loginInfo.avatar));
            userInfo.data = new Gson().toJson(data);
            Unicorn.setUserInfo(userInfo);
        }
        // The title and source strings are passed to the SDK exactly as written here.
        Unicorn.openServiceActivity(context, "在线客服", new ConsultSource(null, "商家端", null));
    }

    /**
     * Builds one entry of the data list: a field name and its value.
     */
    private static Map<String, Object> item(String key, String value) {
        Map<String, Object> map = new HashMap<>();
        map.put("key", key);
        map.put("value", value);
        return map;
    }
}
