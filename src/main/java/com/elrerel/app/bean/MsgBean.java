package com.elrerel.app.bean;

/**
 * One system message (MessageDetail); addtime comes already formatted.
 */
public class MsgBean {

    private String title;
    private String content;
    private String addtime;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddtime() {
        return addtime;
    }
}
