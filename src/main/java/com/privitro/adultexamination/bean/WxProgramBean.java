/*
 * Holds the appletsId and path strings from the response; either one is null when its key is
 * absent.
 */
package com.privitro.adultexamination.bean;

/** Index/getAppletsId */
public class WxProgramBean {
    private String appletsId;
    private String path;

    public String getAppletsId() {
        return appletsId;
    }

    public void setAppletsId(String appletsId) {
        this.appletsId = appletsId;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
