/*
 * Message list reply: list holds Message items, each with a title, content and ctime as strings.
 */
package com.norrolio.zhuimeng.model.bean;

import java.util.List;

public class UserMessageList {

    /**
     * list is null when the reply has no list field.
     */
    private List<Message> list;

    public List<Message> getList() {
        return list;
    }

    public static class Message {
        private String title;
        private String content;
        private String ctime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getCtime() {
            return ctime;
        }
    }
}
