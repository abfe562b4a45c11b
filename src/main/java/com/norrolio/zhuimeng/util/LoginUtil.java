/*
 * Treats a session as signed in only when a user is held and a non-empty userToken is saved.
 */
package com.norrolio.zhuimeng.util;

import android.text.TextUtils;

import com.norrolio.arad.Arad;

public class LoginUtil {

    /** 持有用户且保存的 userToken 不为空 */
    public static boolean isLogin() {
        return AppHolder.getInstance().user != null && !TextUtils.isEmpty(Arad.preferences.getString("userToken"));
    }
}
