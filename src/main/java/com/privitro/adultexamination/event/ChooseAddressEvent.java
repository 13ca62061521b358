package com.privitro.adultexamination.event;

import com.privitro.adultexamination.bean.AddressBean;

/**
 * The address the user picked in the address list.
 */
public class ChooseAddressEvent {
    private AddressBean addressBean;

    public ChooseAddressEvent(AddressBean addressBean) {
        this.addressBean = addressBean;
    }

    public AddressBean getAddressBean() {
        return addressBean;
    }
}
