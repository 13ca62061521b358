/*
 * Holds one address from the address list. Its fields carry the address id, the consignee, the
 * mobile number, a short and a full address text, and the default flag.
 */
package com.privitro.adultexamination.bean;

import java.io.Serializable;

/** UserCenter/my_address_list (list item); is_default 1 marks the default address */
public class AddressBean implements Serializable {
    /**
     * Kept as a String and passed back as received when an address is chosen or edited.
     */
    private String address_id;
    private String consignee;
    private String mobile;
    /**
     * A short form of the address beside the full one in address; the class does not tie the two
     * together.
     */
    private String simple_address;
    private String address;
    /**
     * 1 marks the default address; any other value, including the 0 an unset int takes, means it
     * is not the default.
     */
    private int is_default;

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

    public String getSimple_address() {
        return simple_address;
    }

    public void setSimple_address(String simple_address) {
        this.simple_address = simple_address;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getIs_default() {
        return is_default;
    }

    public void setIs_default(int is_default) {
        this.is_default = is_default;
    }
}
