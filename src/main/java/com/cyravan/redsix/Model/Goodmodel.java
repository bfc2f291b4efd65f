/*
 * Mutable set of String values for one listed item. Every field is text, price included, so any
 * number parsing or formatting is left to callers. Setters store the argument as given and getters
 * return it unchanged, with no validation, defaults or rules linking one field to another, so each
 * value is null until its setter runs.
 */
package com.cyravan.redsix.Model;

/**
 * Holds strings only. displayPrice and merchantId are set but never read; size has no setter,
 * so getSize() always returns null.
 */
public class Goodmodel
{
    private String dealname;
    /**
     * Kept as a String, so arithmetic or comparison needs the caller to parse it first; malformed
     * text is stored without complaint.
     */
    private String price;
    private String displayPrice;
    private String dealimag;
    private String merchantimage;
    private String dealId;
    private String discription;
    private String merchantId;
    private String bussinessaddress;
    private String bussinessName;
    private String dealType;
    private String url;
    private String attributename;
    private String condition;
    private String size;

    public String getDealname() {
        return dealname;
    }

    public void setDealname(String dealname) {
        this.dealname = dealname;
    }

    public String getPrice() {
        return price;
    }

    /**
     * Stores the text as given, with no check that it is numeric or non-negative.
     */
    public void setPrice(String price) {
        this.price = price;
    }

    public void setDisplayPrice(String displayPrice) {
        this.displayPrice = displayPrice;
    }

    public String getDealimag() {
        return dealimag;
    }

    public void setDealimag(String dealimag) {
        this.dealimag = dealimag;
    }

    public String getMerchantimage() {
        return merchantimage;
    }

    public void setMerchantimage(String merchantimage) {
        this.merchantimage = merchantimage;
    }

    public String getDealId() {
        return dealId;
    }

    /**
     * The id is text here, unlike the int dealId on CartItem, so matching the two needs a
     * conversion such as Integer.parseInt, which throws NumberFormatException on non-numeric or
     * null text.
     */
    public void setDealId(String dealId) {
        this.dealId = dealId;
    }

    public String getDiscription() {
        return discription;
    }

    public void setDiscription(String discription) {
        this.discription = discription;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getBussinessaddress() {
        return bussinessaddress;
    }

    public void setBussinessaddress(String bussinessaddress) {
        this.bussinessaddress = bussinessaddress;
    }

    public String getBussinessName() {
        return bussinessName;
    }

    public void setBussinessName(String bussinessName) {
        this.bussinessName = bussinessName;
    }

    public String getDealType() {
        return dealType;
    }

    public void setDealType(String dealType) {
        this.dealType = dealType;
    }

    public String getUrl() {
        return url;
    }

    /**
     * Stored unchanged; nothing checks that the value is a well-formed address before a caller
     * uses it.
     */
    public void setUrl(String url) {
        this.url = url;
    }

    public String getAttributename() {
        return attributename;
    }

    public void setAttributename(String attributename) {
        this.attributename = attributename;
    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    public String getSize() {
        return size;
    }
}
