/*
 * Credit reply holding the score as a string.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserCredit {

    private String score;

    public String getScore() {
        return score;
    }
}
