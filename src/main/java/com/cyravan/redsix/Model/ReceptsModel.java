/*
 * Holds one order receipt: a JSONArray of line items, plus order id, address, postal code, amounts
 * and order date as Strings. TotalAmount is stored as given and is not computed from Amount and
 * ShippingCost here, so the three values can disagree.
 */
package com.cyravan.redsix.Model;

import org.json.JSONArray;

public class ReceptsModel
{
    /**
     * Holds the caller's array reference itself, so later changes to that JSONArray show through
     * getItems.
     */
    public JSONArray items;
    public String orderid;
    public String address,PostalCode,Amount,ShippingCost,TotalAmount,OrderDate;

    public ReceptsModel()
    {

    }

    public JSONArray getItems() {
        return items;
    }

    /**
     * Stores the given reference as is; a null argument leaves items null.
     */
    public void setItems(JSONArray items) {

        this.items = items;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getPostalCode() {
        return PostalCode;
    }

    public void setPostalCode(String postalCode) {
        PostalCode = postalCode;
    }

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getShippingCost() {
        return ShippingCost;
    }

    public void setShippingCost(String shippingCost) {
        ShippingCost = shippingCost;
    }

    public String getTotalAmount() {
        return TotalAmount;
    }

    public void setTotalAmount(String totalAmount) {
        TotalAmount = totalAmount;
    }

    public String getOrderDate() {
        return OrderDate;
    }

    public void setOrderDate(String orderDate) {
        OrderDate = orderDate;
    }

    /**
     * The order is items, order id, address, postal code, amount, shipping cost, total amount,
     * order date.
     */
    public ReceptsModel(JSONArray items, String orderid, String address, String postalCode, String amount, String shippingCost, String totalAmount, String orderDate) {
        this.items = items;
        this.orderid = orderid;
        this.address = address;
        PostalCode = postalCode;
        Amount = amount;
        ShippingCost = shippingCost;
        TotalAmount = totalAmount;
        OrderDate = orderDate;
    }
}
