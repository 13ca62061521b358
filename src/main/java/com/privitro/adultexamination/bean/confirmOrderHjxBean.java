/*
 * Sums up an order before payment: goods name, total price, effective date and quantity. Price and
 * date stay strings as the server formats them, so any arithmetic on the price needs parsing
 * first.
 */
package com.privitro.adultexamination.bean;

/** MsProduct/confirm_order */
public class confirmOrderHjxBean {
    private String goods_name;
    private String total_price;
    private String effective_date;
    /**
     * The only numeric field; 0 when the key is absent.
     */
    private int buy_num;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getTotal_price() {
        return total_price;
    }

    public void setTotal_price(String total_price) {
        this.total_price = total_price;
    }

    public String getEffective_date() {
        return effective_date;
    }

    public void setEffective_date(String effective_date) {
        this.effective_date = effective_date;
    }

    public int getBuy_num() {
        return buy_num;
    }

    public void setBuy_num(int buy_num) {
        this.buy_num = buy_num;
    }
}
