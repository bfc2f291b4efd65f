/*
 * Mutable set of fifteen String fields, each with one getter and one setter that store and return
 * the value unchanged. Nothing is validated, parsed or defaulted, so values such as profileHide,
 * friendvalue, email and mobile are arbitrary text that callers must interpret, and each is null
 * until set.
 */
package com.cyravan.redsix.Model;

public class Socialmediamodel
{
    private String names;
    /**
     * Independent of thumbimage: setting one never updates the other, so a caller that wants both
     * filled must set both.
     */
    private String image;
    private String lastname;
    private String friendvalue;
    /**
     * Text here, while CartItem and CartIResponse keep customerId as an int, so matching them
     * needs a parse that throws NumberFormatException on non-numeric or null text.
     */
    private String customerid;
    private String statusmoodimag;
    private String email;
    private String category;
    private String groupname;
    private String served;
    private String overseas;
    private String mobile;
    private String info;
    private String thumbimage;
    /**
     * A String rather than a boolean, so any check on it has to compare text, and null, empty and
     * unexpected values all fall to the caller to handle.
     */
    private String profileHide;

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLastname() {
        return lastname;
    }

    public void setLastname(String lastname) {
        this.lastname = lastname;
    }

    public String getFriendvalue() {
        return friendvalue;
    }

    public void setFriendvalue(String friendvalue) {
        this.friendvalue = friendvalue;
    }

    public String getCustomerid() {
        return customerid;
    }

    public void setCustomerid(String customerid) {
        this.customerid = customerid;
    }

    public String getStatusmoodimag() {
        return statusmoodimag;
    }

    public void setStatusmoodimag(String statusmoodimag) {
        this.statusmoodimag = statusmoodimag;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getGroupname() {
        return groupname;
    }

    public void setGroupname(String groupname) {
        this.groupname = groupname;
    }

    public String getServed() {
        return served;
    }

    public void setServed(String served) {
        this.served = served;
    }

    public String getOverseas() {
        return overseas;
    }

    public void setOverseas(String overseas) {
        this.overseas = overseas;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getThumbimage() {
        return thumbimage;
    }

    public void setThumbimage(String thumbimage) {
        this.thumbimage = thumbimage;
    }

    public String getProfileHide() {
        return profileHide;
    }

    public void setProfileHide(String profileHide) {
        this.profileHide = profileHide;
    }
}
