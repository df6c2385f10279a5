/*
 * Plain holder for one cart-table row, filled through its setters by Database.getCartItems and
 * read back through its getters; every value except the int id stays the String it was stored as.
 */
package com.mimero.marwelenterprise.Coustm;

/**
 * One row of the cart table, as Database.getCartItems reads it.
 */
public class Cart {
    private int id;
    private String pid;
    private String name;
    /**
     * Count as text, such as "2", paired with the unit in type, "dz" or "pcs"; the order screens
     * show the two together as "2 dz".
     */
    private String qty;
    private String img;
    private String sku;
    private String type;
    private String category;

    public void setId(int id) {
        this.id = id;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }
}
