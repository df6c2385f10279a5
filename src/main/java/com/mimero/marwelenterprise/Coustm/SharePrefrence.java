/*
 * Single place for the preference file name "login_pref" and the key strings stored in it.
 * Instances hold no state, so each caller creates one and uses the same getters both to write and
 * to read, which keeps writer and reader on identical keys. Most keys repeat the JSON names of
 * Data's profile fields.
 */
package com.mimero.marwelenterprise.Coustm;

/**
 * Name of the login preference file and the keys of the values stored in it.
 */
public class SharePrefrence {
    private String prefernceNameLogin = "login_pref";
    private String userId = "user_id";
    private String userName = "user_name";
    private String userType = "user_type";
    private String userEmail = "user_email";
    /**
     * The login test checks that nothing is stored under this key.
     */
    private String orPassword = "or_password";
    private String status = "status";
    private String cname = "cname";
    private String phone = "phone";
    private String fname = "fname";
    private String address = "address";
    private String image = "image";
    private String gst = "gst";
    /**
     * Key of the boolean set to true after a successful login, unlike the other keys, which hold
     * strings.
     */
    private String flag = "flag";

    public String getPrefernceNameLogin() {
        return prefernceNameLogin;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserType() {
        return userType;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public String getOrPassword() {
        return orPassword;
    }

    public String getStatus() {
        return status;
    }

    public String getCname() {
        return cname;
    }

    public String getPhone() {
        return phone;
    }

    public String getFname() {
        return fname;
    }

    public String getAddress() {
        return address;
    }

    public String getImage() {
        return image;
    }

    public String getGst() {
        return gst;
    }

    public String getFlag() {
        return flag;
    }
}
