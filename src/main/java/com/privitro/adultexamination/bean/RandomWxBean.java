/*
 * Holds the wxcode string from the response; null when the key is absent.
 */
package com.privitro.adultexamination.bean;

/** Order/randomWx */
public class RandomWxBean {
    private String wxcode;

    public String getWxcode() {
        return wxcode;
    }

    public void setWxcode(String wxcode) {
        this.wxcode = wxcode;
    }
}
