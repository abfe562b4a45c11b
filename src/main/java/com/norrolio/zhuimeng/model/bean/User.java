/*
 * A user as the server returns it: mobile, nickname, avatar, access token and secret, registration
 * step, money and deposit as text, vschool, and three totals. Setters exist only for
 * register_step, money, deposit and vschool, so only these can change after parsing.
 */
package com.norrolio.zhuimeng.model.bean;

public class User {

    private String mobile;
    private String unickname;
    private String avatar;
    private String accessToken;
    private String accessSecret;
    /**
     * Numeric fields stay 0 when the reply leaves them out.
     */
    private int register_step;
    /**
     * Money and deposit are strings, so any arithmetic on them must parse them first.
     */
    private String money;
    private String deposit;
    private int vschool;
    /**
     * The three totals are kept as the server's text.
     */
    private String total_juli;
    private String total_paitan;
    private String total_haoneng;

    public String getMobile() {
        return mobile;
    }

    public String getUnickname() {
        return unickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getAccessSecret() {
        return accessSecret;
    }

    public int getRegister_step() {
        return register_step;
    }

    public void setRegister_step(int register_step) {
        this.register_step = register_step;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public void setVschool(int vschool) {
        this.vschool = vschool;
    }

    public String getTotal_juli() {
        return total_juli;
    }

    public String getTotal_paitan() {
        return total_paitan;
    }

    public String getTotal_haoneng() {
        return total_haoneng;
    }
}
