/*
 * Nested event types for login, sign-out, user-info change and lock results. Only LoginEvent
 * carries data, the logged-in User; every other class is empty, so its type alone is the message.
 */
package com.norrolio.zhuimeng.model;

import com.norrolio.zhuimeng.model.bean.User;

public class EventModel {
    //登录成功EVENT
    public static class LoginEvent{
        public User mUser;

        public LoginEvent(User user) {
            mUser = user;
        }
    }

    //注销成功EVENT
    public static class SignOutEvent{

    }
    //用户信息变更
    public static class ChangeUserInfoEvent{

    }

    //开锁
    public static class Unlock {
    }
    //关锁

    public static class Lock {
    }
    //开锁成功
    public static class SuccessUnlock{

    }
    //开锁失败

    public static class NotUnlock{

    }
    public static class HaveReverse{

    }
    public static class UserUnlockEsc{

    }
}
