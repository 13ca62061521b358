/*
 * Describes the latest release: an int version, the is_force flag, a download URI and a
 * description text. The ints default to 0 and the strings to null when a key is missing.
 */
package com.privitro.adultexamination.bean;

/** Index/appVersion */
public class VersionBean {
    /**
     * An int, so it can be compared numerically with a local version code.
     */
    private int version;
    private int is_force;
    private String downUri;
    private String desc;

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public int getIs_force() {
        return is_force;
    }

    public void setIs_force(int is_force) {
        this.is_force = is_force;
    }

    public String getDownUri() {
        return downUri;
    }

    public void setDownUri(String downUri) {
        this.downUri = downUri;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
