/*
 * Mutable holder for one cart as a whole. Ids and the quantity are ints, while the totals are
 * Strings, so totalPrice and totalDisplayPrice are never recomputed from the items and can
 * disagree with them if one side changes. Most fields have only a setter; just cartId,
 * totalDisplayPrice and the item list can be read back.
 */
package com.cyravan.redsix.Model.goods_cart_items;

import java.util.ArrayList;
import java.util.List;

/**
 * cartItems starts as an empty list: CartItemsActivity calls setCartItems only from inside the
 * item loop, so a cart with no items (or one whose parsing stopped early) keeps this list and
 * CartItemListAdapter's getCartItems().size() returns 0 instead of throwing.
 */
public class CartIResponse
{
    /**
     * Reads 0 until setCartId runs, since an int has no null.
     */
    private int cartId;
    private int customerId;
    private int merchantId;
    private String merchantName;
    private String merchantPaypalAccount;
    private String merchantLogo;
    private String customerName;
    private String customerEmail;
    private String customerMobile;
    /**
     * Not derived from the items' qty values; it holds whatever was last set, 0 by default.
     */
    private int totalQty;
    private String totalPrice;
    private String totalDisplayPrice;
    private String addedDate;
    private List<CartItem> cartItems = new ArrayList<>();

    public int getCartId() {
        return cartId;
    }

    public void setCartId(int cartId) {
        this.cartId = cartId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setMerchantId(int merchantId) {
        this.merchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        this.merchantName = merchantName;
    }

    public void setMerchantPaypalAccount(String merchantPaypalAccount) {
        this.merchantPaypalAccount = merchantPaypalAccount;
    }

    public void setMerchantLogo(String merchantLogo) {
        this.merchantLogo = merchantLogo;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public void setCustomerEmail(String customerEmail) {
        this.customerEmail = customerEmail;
    }

    public void setCustomerMobile(String customerMobile) {
        this.customerMobile = customerMobile;
    }

    public void setTotalQty(int totalQty) {
        this.totalQty = totalQty;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalDisplayPrice() {
        return totalDisplayPrice;
    }

    public void setTotalDisplayPrice(String totalDisplayPrice) {
        this.totalDisplayPrice = totalDisplayPrice;
    }

    public void setAddedDate(String addedDate) {
        this.addedDate = addedDate;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing entries through it changes
     * this cart's items directly.
     */
    public List<CartItem> getCartItems() {
        return cartItems;
    }

    /**
     * Stores the given reference as is; passing null replaces the empty default with null, after
     * which getCartItems().size() throws NullPointerException.
     */
    public void setCartItems(List<CartItem> cartItems) {
        this.cartItems = cartItems;
    }
}
