/*
 * Holds the single url string of the answer, which stays null until set.
 */
package com.privitro.adultexamination.bean;

/** Index/online_consultation */
public class OnlineBean {
    private String url;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
