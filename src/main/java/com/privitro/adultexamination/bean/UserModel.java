/*
 * Holds the student_id and token from a successful login. Both are strings and null when the
 * response lacks them.
 */
package com.privitro.adultexamination.bean;

/** User/account_login, User/mobile_login */
public class UserModel {
    private String student_id;
    private String token;

    public String getStudent_id() {
        return student_id;
    }

    public void setStudent_id(String student_id) {
        this.student_id = student_id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
