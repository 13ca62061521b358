/*
 * Holds one notice as three strings, a title, the content and the created time, all kept as text
 * with no parsing.
 */
package com.privitro.adultexamination.bean;

/** UserCenter/user_notices (list item) */
public class MsgBean {
    private String title;
    private String content;
    private String created;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreated() {
        return created;
    }

    public void setCreated(String created) {
        this.created = created;
    }
}
