/*
 * Holds the randomCode string from the response; null when the key is absent.
 */
package com.privitro.adultexamination.bean;

/** User/toSetRandom */
public class RandomBean {
    private String randomCode;

    public String getRandomCode() {
        return randomCode;
    }

    public void setRandomCode(String randomCode) {
        this.randomCode = randomCode;
    }
}
