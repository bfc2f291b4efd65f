/*
 * Holds a pair of Strings, Merchnatname and MerchnaTID, set through the two-argument constructor
 * or through setters after the empty one.
 */
package com.cyravan.redsix.Model;

public class GroupModel
{
    private String Merchnatname,MerchnaTID;

    public String getMerchnatname() {
        return Merchnatname;
    }

    public void setMerchnatname(String merchnatname) {
        Merchnatname = merchnatname;
    }

    public String getMerchnaTID() {
        return MerchnaTID;
    }

    public void setMerchnaTID(String merchnaTID) {
        MerchnaTID = merchnaTID;
    }

    /**
     * Takes Merchnatname first, then MerchnaTID.
     */
    public GroupModel(String merchnatname, String merchnaTID) {
        Merchnatname = merchnatname;
        MerchnaTID = merchnaTID;
    }

    public GroupModel()
    {

    }
}
