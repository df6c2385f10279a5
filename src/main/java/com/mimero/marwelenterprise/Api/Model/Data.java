/*
 * Gson target for one element of an API answer: each JSON key named in a @SerializedName lands in
 * the matching String field. The class offers getters only, so its values come solely from
 * deserialization. An answer holds these inside a "user" object, reached through ModelMain's list
 * and User.getUser, as the tests do it. Which group of fields is filled depends on the request:
 * the profile keys for a login, the product keys for a product list, the order keys for orders.
 * Keys absent from the JSON leave their fields null.
 */
package com.mimero.marwelenterprise.Api.Model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One element of an answer: a login profile, a product or an order, or only the error text of a
 * refused request.
 */
public class Data {
    /**
     * Set alone when a request is refused, as in {"user":{"error":"Server Busy"}}, so every other
     * getter then returns null.
     */
    @SerializedName("error")
    @Expose
    private String error;
    /**
     * Profile keys use the same strings as the keys SharePrefrence hands out, so a login answer
     * maps onto the stored preferences name for name.
     */
    @SerializedName("user_id")
    @Expose
    private String userId;
    @SerializedName("user_name")
    @Expose
    private String userName;
    @SerializedName("user_type")
    @Expose
    private String userType;
    @SerializedName("user_email")
    @Expose
    private String userEmail;
    @SerializedName("or_password")
    @Expose
    private String orPassword;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("cname")
    @Expose
    private String cname;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("fname")
    @Expose
    private String fname;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("image")
    @Expose
    private String image;
    @SerializedName("gst")
    @Expose
    private String gst;
    @SerializedName("product_id")
    @Expose
    private String productId;
    @SerializedName("product_name")
    @Expose
    private String productName;
    @SerializedName("web_home_img")
    @Expose
    private String webHomeImg;
    @SerializedName("sku")
    @Expose
    private String sku;
    @SerializedName("category")
    @Expose
    private String category;
    @SerializedName("cat_name")
    @Expose
    private String cat_name;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * For a placed order each of these fields holds one comma-joined list over the cart rows. Two
     * rows give productname "Steel Bolt M8,Wood Screw 2in" and quantity "2 dz,3 dz", each quantity
     * being a count and a unit.
     */
    @SerializedName("orderid")
    @Expose
    private String orderid;
    @SerializedName("productname")
    @Expose
    private String productname;
    @SerializedName("quantity")
    @Expose
    private String quantity;

    public String getError() {
        return error;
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

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getWebHomeImg() {
        return webHomeImg;
    }

    public String getSku() {
        return sku;
    }

    public String getCategory() {
        return category;
    }

    public String getCat_name() {
        return cat_name;
    }

    public String getTime() {
        return time;
    }

    public String getOrderid() {
        return orderid;
    }

    public String getProductname() {
        return productname;
    }

    public String getQuantity() {
        return quantity;
    }
}
