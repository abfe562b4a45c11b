/*
 * Holds one help entry, a title and its content text, which the help dialogs read through the two
 * getters.
 */
package com.norrolio.zhuimeng.model.bean;

public class UserNotLoginHelp {

    private String title;
    private String content;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
