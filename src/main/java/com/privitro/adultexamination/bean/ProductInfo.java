/*
 * Carries the purchase flag and buy_teachPlanId of a product. Either int stays 0 when its key is
 * missing from the response, so a missing is_buy reads as not bought.
 */
package com.privitro.adultexamination.bean;

/** MsProduct/getProductInfo: is_buy 1 = bought */
public class ProductInfo {
    private int is_buy;
    private int buy_teachPlanId;

    public int getIs_buy() {
        return is_buy;
    }

    public void setIs_buy(int is_buy) {
        this.is_buy = is_buy;
    }

    public int getBuy_teachPlanId() {
        return buy_teachPlanId;
    }

    public void setBuy_teachPlanId(int buy_teachPlanId) {
        this.buy_teachPlanId = buy_teachPlanId;
    }
}
