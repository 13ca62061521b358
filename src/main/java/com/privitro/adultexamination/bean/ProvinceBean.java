/*
 * One selectable area with its column_id and the title to show.
 */
package com.privitro.adultexamination.bean;

/** Index/getAddressInfo (list item) */
public class ProvinceBean {
    /**
     * Kept as a String, so the id is passed on as text.
     */
    private String column_id;
    private String title;

    public String getColumn_id() {
        return column_id;
    }

    public void setColumn_id(String column_id) {
        this.column_id = column_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
