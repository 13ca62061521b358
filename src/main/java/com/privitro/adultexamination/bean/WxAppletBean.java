/*
 * Holds the popup flag and the list of image strings to show. A missing ispop reads as 0, which is
 * not the value that shows the popup.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** Index/popupDo: ispop 1 shows the welfare popup with its images */
public class WxAppletBean {
    private int ispop;
    private List<String> images;

    public int getIspop() {
        return ispop;
    }

    public void setIspop(int ispop) {
        this.ispop = ispop;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
