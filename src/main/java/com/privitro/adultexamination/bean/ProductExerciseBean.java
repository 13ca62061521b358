/*
 * Holds the exercise papers of a product as a list of id and name pairs. Each field name matches a
 * response key, so renaming a field breaks the Gson mapping.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getProductExercise */
public class ProductExerciseBean {
    /**
     * Null, not empty, when the response has no info key.
     */
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public void setInfo(List<InfoBean> info) {
        this.info = info;
    }

    /** A paper */
    public static class InfoBean {
        private int id;
        private String paperName;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getPaperName() {
            return paperName;
        }

        public void setPaperName(String paperName) {
            this.paperName = paperName;
        }
    }
}
