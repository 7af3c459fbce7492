package com.lanreren.fmstore.util;

import com.lanreren.fmstore.base.BaseResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the server's envelope with org.json.
 */
public class JSONUtil {

    /**
     * code and msg as read; data as the org.json value (its toString() is the data's JSON text),
     * null when absent or null.
     */
    public static BaseResult<Object> jsonParse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        BaseResult<Object> result = new BaseResult<>();
        result.code = jsonObject.optInt("code");
        result.msg = jsonObject.optString("msg");
        result.data = jsonObject.isNull("data") ? null : jsonObject.get("data");
        return result;
    }
}
