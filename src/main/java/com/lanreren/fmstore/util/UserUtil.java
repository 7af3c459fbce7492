/*
 * Reads saved user data through SPUtil by fixed keys, casting stored objects to LoginInfo,
 * StoreBean, UserInfo and VerifyDetail and reading simple values for the alias, roles and
 * announcement settings. The getters don't depend on each other, except getShopID, which tries
 * three of the object getters in turn to find a shop id.
 */
package com.lanreren.fmstore.util;

import android.content.Context;
import android.text.TextUtils;

import com.lanreren.fmstore.bean.LoginInfo;
import com.lanreren.fmstore.bean.StoreBean;
import com.lanreren.fmstore.bean.UserInfo;
import com.lanreren.fmstore.bean.VerifyDetail;

/**
 * 用于获取用户信息的工具
 */
public class UserUtil {

    //获取登录信息
    public static LoginInfo getLoginInfo(Context context) {
        // The cast below throws ClassCastException if anything other than a LoginInfo is stored
        // under this key; the other object getters have the same rule for their types.
        Object info = SPUtil.getObject(context, "login_info");
        if (info != null) {
            return (LoginInfo) info;
        } else {
            return null;
        }
    }

    //获取店铺信息
    public static StoreBean getStoreInfo(Context context) {
        Object info = SPUtil.getObject(context, "storeInfo");
        if (info != null) {
            return (StoreBean) info;
        } else {
            return null;
        }
    }

    //获取userinfo
    public static UserInfo getUserInfo(Context context) {
        Object info = SPUtil.getObject(context, "user_info");
        if (info != null) {
            return (UserInfo) info;
        } else {
            return null;
        }
    }

    //获取验证信息
    public static VerifyDetail getVerifyInfo(Context context) {
        Object info = SPUtil.getObject(context, "user_verify");
        if (info != null) {
            return (VerifyDetail) info;
        } else {
            return null;
        }
    }


    //获取别名
    public static String getAliasInfo(Context context) {
        // String.valueOf turns any stored value into text, so a stored number comes back as its
        // decimal string.
        Object info = SPUtil.get(context, "alias", "");
        if (info != null) {
            return String.valueOf(info);
        } else {
            return null;
        }
    }

    //获取角色
    public static int getRoleInfo(Context context, String content) {
        // The key is "role" plus content, so content "1" reads "role1"; the value is parsed from
        // its toString form and must be an integer string.
        Object info = SPUtil.get(context, "role" + content, 0);
        if (info != null) {
            return Integer.valueOf(info.toString());
        } else {
            return 0;
        }
    }

    //获取shop_id，依次从storeInfo、userInfo、loginInfo中获取
    public static String getShopID(Context context) {
        // Example: a store shop_id of "" and a user shop_id of "12" returns "12" without reading
        // login info; with no bean found, "" is returned.
        String shop_id="";
        StoreBean storeBean = UserUtil.getStoreInfo(context);//1、先看storeInfo是否获取到shop_id
        if (storeBean != null) {
            shop_id=storeBean.shop_id;
        }
        // TextUtils.isEmpty counts both null and "" as missing, so a bean whose shop_id is null
        // also falls through to the next source.
        if (TextUtils.isEmpty(shop_id)){
            UserInfo userInfo = UserUtil.getUserInfo(context);
            if (userInfo!=null){
                shop_id=userInfo.shop_id;
            }
        }
        if (TextUtils.isEmpty(shop_id)){
            LoginInfo loginInfo = UserUtil.getLoginInfo(context);
            if (loginInfo!=null){
                shop_id=loginInfo.shop_id;
            }
        }
        return shop_id;
    }

    //获取语音播报开启状态
    public static boolean getVoiceState(Context context) {
        // The default passed in is true, so announcements are on unless a value is saved.
        Object info = SPUtil.get(context, "voicePlay", true);
        if (info != null) {
            return (boolean) info;
        }else {
            return true;
        }
    }

    //获取交班音开启状态
    public static boolean getShiftState(Context context) {
        Object info = SPUtil.get(context, "shiftPlay", false);
        if (info != null) {
            return (boolean) info;
        }else {
            return true;
        }
    }

    //获取交班音时间
    public static int getShiftClock(Context context) {
        // Parsed from its toString form, so the stored value must be an integer string.
        Object info = SPUtil.get(context, "shiftClock", 0);
        if (info != null) {
            return Integer.valueOf(info.toString());
        }else {
            return 0;
        }
    }
}
