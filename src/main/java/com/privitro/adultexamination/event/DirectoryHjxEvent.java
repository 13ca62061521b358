/*
 * Event that carries one chosen ProductTeachPlanBean.TeachPlanBean; the reference is fixed at
 * construction and there is no setter.
 */
package com.privitro.adultexamination.event;

import com.privitro.adultexamination.bean.ProductTeachPlanBean;

/**
 * The teach plan (area) chosen in HjxTeachPlanPop.
 */
public class DirectoryHjxEvent {
    private ProductTeachPlanBean.TeachPlanBean bean;

    public DirectoryHjxEvent(ProductTeachPlanBean.TeachPlanBean bean) {
        this.bean = bean;
    }

    public ProductTeachPlanBean.TeachPlanBean getBean() {
        return bean;
    }
}
