/*
 * Holds one article's detail: its id, title, content, read count and add time.
 */
package com.privitro.adultexamination.bean;

/** Index/articleDet */
public class ArticleDetailBean {
    private String article_id;
    private String title;
    /**
     * Kept as received; the class does no formatting or escaping of it.
     */
    private String content;
    /**
     * An int, so it is 0 when the answer omits it.
     */
    private int readNum;
    /**
     * A String as sent; it is not parsed into a date here.
     */
    private String add_time;

    public String getArticle_id() {
        return article_id;
    }

    public void setArticle_id(String article_id) {
        this.article_id = article_id;
    }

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

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }
}
