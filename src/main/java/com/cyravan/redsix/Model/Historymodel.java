/*
 * Holds one message-history row as eight String values, each public and also wrapped by a getter
 * and setter. Its fields and constructor order match Messagemodel exactly. The two are still
 * distinct types, so one cannot be passed where the other is expected without copying each field.
 */
package com.cyravan.redsix.Model;

public class Historymodel
{
    /**
     * Public fields let callers bypass the setters, but both routes write the same storage, so
     * there is no hidden state to keep in sync.
     */
    public String RCustomerId;
    public String RMessageId;
    public String RMessage;
    public String REmail;
    public String RMobile;
    public String RPostedDate;
    public String RName;
    public String RProfileImage;

    public Historymodel()
    {

    }

    public String getRCustomerId() {
        return RCustomerId;
    }

    public void setRCustomerId(String rCustomerId) {
        RCustomerId = rCustomerId;
    }

    public String getRMessageId() {
        return RMessageId;
    }

    public void setRMessageId(String rMessageId) {
        RMessageId = rMessageId;
    }

    public String getRMessage() {
        return RMessage;
    }

    public void setRMessage(String rMessage) {
        RMessage = rMessage;
    }

    public String getREmail() {
        return REmail;
    }

    public void setREmail(String rEmail) {
        REmail = rEmail;
    }

    public String getRMobile() {
        return RMobile;
    }

    public void setRMobile(String rMobile) {
        RMobile = rMobile;
    }

    public String getRPostedDate() {
        return RPostedDate;
    }

    public void setRPostedDate(String rPostedDate) {
        RPostedDate = rPostedDate;
    }

    public String getRName() {
        return RName;
    }

    public void setRName(String rName) {
        RName = rName;
    }

    public String getRProfileImage() {
        return RProfileImage;
    }

    public void setRProfileImage(String rProfileImage) {
        RProfileImage = rProfileImage;
    }

    /**
     * The order is customer id, message id, message, email, mobile, posted date, name, profile
     * image. All are Strings, so swapped arguments still compile.
     */
    public Historymodel(String rCustomerId, String rMessageId, String rMessage, String rEmail, String rMobile, String rPostedDate, String rName, String rProfileImage) {
        RCustomerId = rCustomerId;
        RMessageId = rMessageId;
        RMessage = rMessage;
        REmail = rEmail;
        RMobile = rMobile;
        RPostedDate = rPostedDate;
        RName = rName;
        RProfileImage = rProfileImage;
    }
}
