/*
 * Groups four Page entries (login, recharge, agreement and unlock_help), each holding only a
 * linkurl string, so a caller picks a page by its getter and then reads that page's link.
 */
package com.norrolio.zhuimeng.model.bean;

public class Web {

    private Page login;
    private Page recharge;
    private Page agreement;
    private Page unlock_help;

    public Page getLogin() {
        return login;
    }

    public Page getRecharge() {
        return recharge;
    }

    public Page getAgreement() {
        return agreement;
    }

    public Page getUnlock_help() {
        return unlock_help;
    }

    /** web 3 = recharge 充值协议, 4 = agreement 用户协议, 5 = unlock_help 开锁帮助 */
    public static class Page {
        private String linkurl;

        public String getLinkurl() {
            return linkurl;
        }
    }
}
