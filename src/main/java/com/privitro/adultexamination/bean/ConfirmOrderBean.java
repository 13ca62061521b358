/*
 * Holds the confirm-order summary: goods name, total price, validity period, quantity and the
 * user's default delivery address.
 */
package com.privitro.adultexamination.bean;

/** Order/confirm_order */
public class ConfirmOrderBean {
    private String goods_name;
    /**
     * A String as sent, so any formatting or currency sign is left to the screen.
     */
    private String total_price;
    /**
     * Kept as received text and not parsed into a date.
     */
    private String effective_date;
    /**
     * An int, so it is 0 when the answer omits it.
     */
    private int buy_num;
    /**
     * The spelling "adress_info" must match the answer's key; null means the user has no default
     * address yet.
     */
    private AdressInfoBean adress_info;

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

    public AdressInfoBean getAdress_info() {
        return adress_info;
    }

    public void setAdress_info(AdressInfoBean adress_info) {
        this.adress_info = adress_info;
    }

    /** Default address, null when none */
    public static class AdressInfoBean {
        /**
         * Kept as a String so it can be sent back with the order as received.
         */
        private String address_id;
        private String consignee;
        private String mobile;
        private String address;

        public String getAddress_id() {
            return address_id;
        }

        public void setAddress_id(String address_id) {
            this.address_id = address_id;
        }

        public String getConsignee() {
            return consignee;
        }

        public void setConsignee(String consignee) {
            this.consignee = consignee;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}
