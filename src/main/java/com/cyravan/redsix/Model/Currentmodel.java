/*
 * Holds one deal record and its order details as plain Strings. An instance is created in one of
 * three ways: empty, with only the selling price, or with nineteen deal and order values. None of
 * the constructors fills every field, so code reading a getter must allow for null unless it set
 * that field itself. Accessors only store and return references; no price, limit or status is
 * parsed or checked.
 */
package com.cyravan.redsix.Model;

public class Currentmodel
{
    /**
     * Two fields differ only by letter case, redeemcode and RedeemCode; the accessors and the long
     * constructor all use RedeemCode. desc and DealDescription are likewise separate fields with
     * separate accessors.
     */
    private String redeemcode,
            dealname, dealimage,desc,dealid,Status,QuantityLimit,DealPerPerson,website,ProgramTypeId,ProgramType,
            DealOrderId,RedeemCode,DealOrderStatus,Address,MerchantName,Location,DealDescription,price,condition,sellingprioe;

    /**
     * Sets only sellingprioe; every other field stays null.
     */
    public Currentmodel(String sellingprioe) {
        this.sellingprioe = sellingprioe;
    }

    /**
     * Only the one-argument constructor and this getter and setter pair read or write
     * sellingprioe. The nineteen-argument constructor leaves it null.
     */
    public String getSellingprioe() {
        return sellingprioe;
    }

    public void setSellingprioe(String sellingprioe) {
        this.sellingprioe = sellingprioe;
    }

    /**
     * Leaves all fields null so they can be filled through setters.
     */
    public Currentmodel() {

    }

    public String getCondition() {
        return condition;
    }

    public void setCondition(String condition) {
        this.condition = condition;
    }

    /**
     * Price is text, so arithmetic or comparison needs parsing by the caller, which must handle
     * null and non-numeric values.
     */
    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public String getDealname() {
        return dealname;
    }

    public void setDealname(String dealname) {
        this.dealname = dealname;
    }

    public String getDealimage() {
        return dealimage;
    }

    public void setDealimage(String dealimage) {
        this.dealimage = dealimage;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDealid() {
        return dealid;
    }

    public void setDealid(String dealid) {
        this.dealid = dealid;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    /**
     * QuantityLimit and DealPerPerson are stored as text; no numeric range is enforced here.
     */
    public String getQuantityLimit() {
        return QuantityLimit;
    }

    public void setQuantityLimit(String quantityLimit) {
        QuantityLimit = quantityLimit;
    }

    public String getDealPerPerson() {
        return DealPerPerson;
    }

    public void setDealPerPerson(String dealPerPerson) {
        DealPerPerson = dealPerPerson;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getProgramTypeId() {
        return ProgramTypeId;
    }

    public void setProgramTypeId(String programTypeId) {
        ProgramTypeId = programTypeId;
    }

    public String getProgramType() {
        return ProgramType;
    }

    public void setProgramType(String programType) {
        ProgramType = programType;
    }

    public String getDealOrderId() {
        return DealOrderId;
    }

    public void setDealOrderId(String dealOrderId) {
        DealOrderId = dealOrderId;
    }

    /**
     * Reads the capitalised RedeemCode field, which the long constructor sets.
     */
    public String getRedeemCode() {
        return RedeemCode;
    }

    public void setRedeemCode(String redeemCode) {
        RedeemCode = redeemCode;
    }

    public String getDealOrderStatus() {
        return DealOrderStatus;
    }

    public void setDealOrderStatus(String dealOrderStatus) {
        DealOrderStatus = dealOrderStatus;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getMerchantName() {
        return MerchantName;
    }

    public void setMerchantName(String merchantName) {
        MerchantName = merchantName;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String location) {
        Location = location;
    }

    public String getDealDescription() {
        return DealDescription;
    }

    public void setDealDescription(String dealDescription) {
        DealDescription = dealDescription;
    }

    /**
     * Arguments are positional Strings in this order: deal name, image, desc, id, status, quantity
     * limit, per-person limit, website, program type id, program type, order id, redeem code,
     * order status, address, merchant name, location, deal description, price, condition.
     * sellingprioe is not among them, so it stays null unless setSellingprioe is called
     * afterwards.
     */
    public Currentmodel(String dealname, String dealimage, String desc, String dealid, String status, String quantityLimit, String dealPerPerson, String website, String programTypeId, String programType, String dealOrderId, String redeemCode, String dealOrderStatus, String address, String merchantName, String location, String dealDescription, String price, String condition) {
        this.dealname = dealname;
        this.dealimage = dealimage;
        this.desc = desc;
        this.dealid = dealid;
        Status = status;
        QuantityLimit = quantityLimit;
        DealPerPerson = dealPerPerson;
        this.website = website;
        ProgramTypeId = programTypeId;
        ProgramType = programType;
        DealOrderId = dealOrderId;
        RedeemCode = redeemCode;
        DealOrderStatus = dealOrderStatus;
        Address = address;
        MerchantName = merchantName;
        Location = location;
        DealDescription = dealDescription;
        this.price = price;
        this.condition = condition;
    }


}
