/*
 * Holds one message summary as eight public String fields with matching getters and setters, laid
 * out exactly like Historymodel. Nothing is parsed or checked, so RPostedDate stays text and any
 * field may be null, especially after the empty constructor.
 */
package com.cyravan.redsix.Model;

public class Messagemodel
{
    public String RCustomerId;
    public String RMessageId;
    public String RMessage;
    public String REmail;
    public String RMobile;
    public String RPostedDate;
    public String RName;
    public String RProfileImage;

    /**
     * Leaves all eight fields null; fill them through setters or direct field assignment.
     */
    public Messagemodel()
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
     * Takes customer id, message id, message, email, mobile, posted date, name and profile image
     * in that order. Because every parameter is a String, a misordered call compiles and stores
     * values under the wrong names.
     */
    public Messagemodel(String rCustomerId, String rMessageId, String rMessage, String rEmail, String rMobile, String rPostedDate, String rName, String rProfileImage) {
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
