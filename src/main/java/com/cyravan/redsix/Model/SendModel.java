/*
 * Mutable holder of three readable String values and a boolean flag; setters store each argument
 * as given, without validation, and getters return it unchanged.
 */
package com.cyravan.redsix.Model;

/**
 * fname and lname are set but never read. selected starts false.
 */
public class SendModel
{
    private String image;
    private String name;
    private String cid;
    private String fname;
    private String lname;
    /**
     * Unlike the String fields it has an is-prefixed getter and, being a primitive, can never be
     * null; toggling it changes only this object.
     */
    private boolean selected;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setFname(String fname) {
        this.fname = fname;
    }

    public void setLname(String lname) {
        this.lname = lname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
