/*
 * Holds the label of one long-press menu item; TipView shows the title and passes it back when the
 * item is tapped.
 */
package com.elrerel.app.view.jmessage.chat;

/**
 * 长按菜单的一项
 */
public class TipItem {

    private String title;

    public TipItem(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }
}
