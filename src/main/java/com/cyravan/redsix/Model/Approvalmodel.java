/*
 * Holds one approval entry as eight plain String values. They are filled either through the
 * eight-argument constructor or one at a time with the setters after the empty constructor. No
 * getter or setter validates or converts anything, so null or empty text passes straight through
 * to callers.
 */
package com.cyravan.redsix.Model;

public class Approvalmodel
{
    private String names,served,info,customerid;
    private String group;
    private String image;
    private String statusmoodimag,friendvalue;

    /**
     * Leaves every field null until the setters are called.
     */
    public Approvalmodel()
    {

    }

    /**
     * Arguments are positional, and their order differs from the field declarations: image comes
     * second, then info, then served. Swapping adjacent Strings therefore still compiles and
     * stores values in the wrong fields.
     */
    public Approvalmodel(String names,String image,String info,String served,String friendvalue,String customerid,String group,String statusmoodimag) {
        this.names=names;
        this.image=image;
        this.info=info;
        this.served=served;
        this.friendvalue=friendvalue;
        this.customerid=customerid;
        this.group=group;
        this.statusmoodimag=statusmoodimag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getServed() {
        return served;
    }

    public void setServed(String served) {
        this.served = served;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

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

    public String getStatusmoodimag() {
        return statusmoodimag;
    }

    public void setStatusmoodimag(String statusmoodimag) {
        this.statusmoodimag = statusmoodimag;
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
}
