/*
 * Keeps the signed-in user in one process-wide instance; user is public and is read and cleared
 * directly by callers.
 */
package com.norrolio.zhuimeng.util;

import com.norrolio.zhuimeng.model.bean.User;

/**
 * 持有当前登录的用户
 */
public class AppHolder {

    private static final AppHolder INSTANCE = new AppHolder();

    public User user;

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    public void setUser(User user) {
        this.user = user;
    }
}
