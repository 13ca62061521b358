/*
 * Lists the teach plans of a product, one per area. Each plan gives an id and the area name to
 * show.
 */
package com.privitro.adultexamination.bean;

import java.util.List;

/** MsProduct/getProductTeachPlan */
public class ProductTeachPlanBean {
    private List<TeachPlanBean> teachPlan;

    public List<TeachPlanBean> getTeachPlan() {
        return teachPlan;
    }

    public void setTeachPlan(List<TeachPlanBean> teachPlan) {
        this.teachPlan = teachPlan;
    }

    /** A teach plan (one per area) */
    public static class TeachPlanBean {
        /**
         * A String here, unlike the int buy_teachPlanId in ProductInfo, so matching a purchase
         * against this list needs a conversion.
         */
        private String teachPlanId;
        private String areaName;

        public String getTeachPlanId() {
            return teachPlanId;
        }

        public void setTeachPlanId(String teachPlanId) {
            this.teachPlanId = teachPlanId;
        }

        public String getAreaName() {
            return areaName;
        }

        public void setAreaName(String areaName) {
            this.areaName = areaName;
        }
    }
}
