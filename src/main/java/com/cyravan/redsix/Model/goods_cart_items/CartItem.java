/*
 * Mutable holder for one line of a cart: ids and qty are ints, price and sellingDealPrice are
 * doubles, and displayPrice is separate preformatted text. No value is derived from another, so
 * changing qty or price leaves displayPrice untouched, and unset numbers read as 0 rather than
 * null.
 */
package com.cyravan.redsix.Model.goods_cart_items;

public class CartItem
{
    private int cartId;
    private int cartItemId;
    private int dealId;
    private int customerId;
    private int merchantId;
    private String dealName;
    private String dealImage;
    /**
     * No lower bound is enforced; setQty accepts 0 or negative values unchanged.
     */
    private int qty;
    /**
     * Has a setter but no getter, so sellingDealPrice is the only price that can be read back as a
     * number.
     */
    private double price;
    private String displayPrice;
    /**
     * Stored as a double, so sums can carry binary rounding, for example 0.1 + 0.2 gives
     * 0.30000000000000004; callers round to two decimals when showing money.
     */
    private double sellingDealPrice;
    private String addedDate;
    /**
     * One String for all of the line's attribute values; any splitting into separate values is up
     * to the caller.
     */
    private String dealAttributeValues;

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public int getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(int cartItemId) {
        this.cartItemId = cartItemId;
    }

    public int getDealId() {
        return dealId;
    }

    public void setDealId(int dealId) {
        this.dealId = dealId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public int getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public String getDealName() {
        return dealName;
    }

    public void setDealName(String dealName) {
        this.dealName = dealName;
    }

    public String getDealImage() {
        return dealImage;
    }

    public void setDealImage(String dealImage) {
        this.dealImage = dealImage;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public String getDisplayPrice() {
        return displayPrice;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public double getSellingDealPrice() {
        return sellingDealPrice;
    }

    public void setSellingDealPrice(double sellingDealPrice) {
        this.sellingDealPrice = sellingDealPrice;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    public String getDealAttributeValues() {
        return dealAttributeValues;
    }

    public void setDealAttributeValues(String dealAttributeValues) {
        this.dealAttributeValues = dealAttributeValues;
    }
}
